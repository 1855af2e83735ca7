package com.valvorix.video.view;

/**
 * A host screen that can open the search screen.
 */
public interface ShowSearchViewInterface {

    void showSearchView();
}
