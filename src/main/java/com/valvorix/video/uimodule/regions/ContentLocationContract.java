package com.valvorix.video.uimodule.regions;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Region;

/**
 * Contract between the region picker and ContentLocationPresenter, which saves the chosen region.
 */
public interface ContentLocationContract {

    interface View extends CommonView {
        void showContentLocationChanged(Region region);

        void setProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {
        void submitUserSelectedLocation(Region region);
    }
}
