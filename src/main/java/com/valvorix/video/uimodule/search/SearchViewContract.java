package com.valvorix.video.uimodule.search;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

/**
 * Contract between the search box with its suggestions (SearchViewFragment) and
 * SuggestionsPresenter.
 */
public interface SearchViewContract {

    interface SuggestionsView extends CommonView {
        /**
         * clearExists is true for the first list of a load, which replaces the shown suggestions;
         * later lists are appended.
         */
        void showRelatedWords(List<Keyword> keywords, boolean clearExists);
    }

    interface SuggestionsPresenterIn extends PresenterIn {
        void loadRelatedWords(String newText, String token);

        void loadLocalSuggestions(String newText);
    }
}
