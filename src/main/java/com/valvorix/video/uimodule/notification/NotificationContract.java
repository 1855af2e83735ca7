/*
 * Contract between the notification list screen and its presenter: the View triggers loads and
 * read or delete actions on the Presenter, which answers through the View's callbacks for the
 * list, row removal, refresh spinner, load-more state and messages.
 */
package com.valvorix.video.uimodule.notification;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.List;

public interface NotificationContract {
    interface Presenter{
        public void loadNotificationData(String userToken, boolean isLoadMore);
        public void delMessage(String userToken, String id, String action, NotificationPost element);
    }

    interface View extends CommonView{
        public void showNotifications(List<NotificationPost> dataList);

        public void removeElement(int position);

        public void showRefreProgress();

        public void hideRefreProgress();

        public void loadmoreComplete();

        public void loadmoreEnd();

        public void loadmoreFailed();

        public void showErrorMsg(String msg);
    }
}
