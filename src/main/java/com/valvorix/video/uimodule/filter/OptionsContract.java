/*
 * Defines the two sides of loading filter menus: the presenter fetches menus by type and tag, and
 * the view shows them and a progress indicator.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.FilterMenuVoList;

public interface OptionsContract {

    interface View extends CommonView {
        void showOptions(FilterMenuVoList filterMenuVoList);

        void showProgress(boolean show);
    }

    interface Presenter {
        void loadFilterMenus(String type, String tag);
    }

}
