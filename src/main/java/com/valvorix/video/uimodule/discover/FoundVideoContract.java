package com.valvorix.video.uimodule.discover;

import com.valvorix.video.framework.CommonView;

/**
 * Contract of the found-videos view that FoundPresenterModule provides. No screen implements it
 * yet, so the view has only the common view calls.
 */
public interface FoundVideoContract {

    interface View extends CommonView {
    }
}
