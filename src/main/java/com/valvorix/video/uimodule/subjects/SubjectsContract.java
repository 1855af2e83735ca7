/*
 * Pairs the subject list presenter and its view. The presenter loads subjects for a region and a
 * request path, and the view shows progress and the list, with errors and the inactive check
 * coming from CommonView.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.framework.BasePresenter;
import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

public interface SubjectsContract {

    interface Presenter extends BasePresenter {
        void requestSubjects(boolean forceUpdate, String regionId, String pathWithQueries);
    }

    interface View extends CommonView {
        void setProgressIndicator(boolean active);
        void showSubjects(List<Subject> subjects);
    }
}
