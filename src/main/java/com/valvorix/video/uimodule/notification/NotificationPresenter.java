/*
 * Loads notifications page by page and applies read and delete actions for the list screen. It
 * keeps one list, mData, and hands it to the view on every update, so the view's adapter shares
 * it. Loads either replace or extend that list; deletes remove from it first and restore the item
 * on failure. Repository callbacks drive the view's progress and load-more state.
 */
package com.valvorix.video.uimodule.notification;

import android.content.Context;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationPresenter implements NotificationContract.Presenter{
    public static final int START_PAGE = 1;
    public static final int PAGE_SIZE = 20;

    UserDataSource mRepository;
    NotificationContract.View mView;
    Context mContext;

    /**
     * Shared with the view's adapter after the first showNotifications, so changes here show up
     * after a notify.
     */
    List<NotificationPost> mData = new ArrayList<>();

    @Inject
    public NotificationPresenter(NotificationContract.View notificationView,
                                 UserRepository userRepository){
        mView = notificationView;
        mContext = mView.getContext();
        mRepository = userRepository;
    }

    @Override
    public void loadNotificationData(String userToken, final boolean isLoadMore) {
        if(!isLoadMore){
            mView.showRefreProgress();
        }
        mRepository.requetMessages(userToken,
                getPageNum(isLoadMore),
                new TransactionCallback<List<NotificationPost>>() {
                    @Override
                    public void onSuccess(List<NotificationPost> notificationPosts) {
                        List<NotificationPost> moreData = notificationPosts;
                        if(!isLoadMore){
                            mData.clear();
                        }
                        if (isLoadMore) {
                            // Load-more ends when the page is empty or brings nothing new, judged
                            // by NotificationPost equality.
                            if (mData.containsAll(moreData) || moreData.size() == 0) {
                                mView.loadmoreEnd();
                            } else {
                                mView.loadmoreComplete();
                            }
                        }
                        // Remove then add: items already held move to the end instead of appearing
                        // twice, which covers a page fetched again after a partial one.
                        mData.removeAll(moreData);
                        mData.addAll(moreData);

                        mView.showNotifications(mData);
                        mView.hideRefreProgress();
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.hideRefreProgress();
                        // On failure the current list is still shown, which also creates the
                        // adapter and empty view if the very first load failed.
                        mView.showNotifications(mData);
                        if (isLoadMore) {

                            mView.loadmoreFailed();
                        }
                    }
                });
    }

    @Override
    public void delMessage(String userToken, String id, final String action, final NotificationPost element) {
        // The index is taken before removal so a failed delete can put the item back near its old
        // place, capped by the current size.
        final int index = mData.indexOf(element);
        if(action.equals(NotificationFragment.ACTION_MESSAGE_DEL)){
            mView.removeElement(index);
            mData.remove(element);
        }
        mRepository.reauestDelMessage(userToken, id ,action, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                if(action.equals(NotificationFragment.ACTION_MESSAGE_DEL)){
                    mView.showErrorMsg(mContext.getString(R.string.message_del_succ));
                }
            }

            @Override
            public void onFail(Error error) {
                if(action.equals(NotificationFragment.ACTION_MESSAGE_DEL)
                        && index >= 0 && !mData.contains(element)){
                    mData.add(Math.min(index, mData.size()), element);
                    mView.showNotifications(mData);
                    mView.showErrorMsg(mContext.getString(R.string.message_error));
                }
            }
        });
    }

    /**
     * The next page follows from how many items are held: 45 items gives 45 / 20 + 1 = 3, so a
     * partial page is fetched again and merged.
     */
    public int getPageNum(boolean isLoadmore) {
        if (isLoadmore && mData != null) {
            return ((mData.size() / PAGE_SIZE) + 1);
        }
        return START_PAGE;
    }
}
