package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Message;

/**
 * Contract between the feedback screen and FeedbackPresenter, which uploads the attached images
 * and sends the message.
 */
public interface FeedbackContract {

    interface View extends CommonView {
        void showProgress();

        void hideProgress();

        void showSuccess();
    }

    interface Presenter {
        void sendUserFeedback(String userToken, Message message);
    }
}
