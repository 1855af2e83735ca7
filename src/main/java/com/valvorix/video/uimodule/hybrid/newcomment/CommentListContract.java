package com.valvorix.video.uimodule.hybrid.newcomment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
 * Contract between the comment list screen and its presenter.
 */
public interface CommentListContract {

    /**
     * Screen-side callbacks, each reporting one outcome such as a sent message, a list change, a
     * count or an error text.
     */
    interface View extends CommonView {
        void sendMessageSucc();

        void controlEmptyView(List<CommentPost.CommentVideoPost> result);

        void notifyCommentData(List<CommentPost.CommentVideoPost> result);

        void notifyBottomItem(boolean isAdd);

        void notifyIndexData(int index);

        void likeActionResult(boolean islike);

        void notifyRemoveData(CommentPost.CommentVideoPost result);

        void notifyAddData(CommentPost.CommentVideoPost result);

        void showErrMeg(String meg);

        void showRefreProgress(boolean isShow);

        void setUserInfo(Member member);

        void setCommentNum(int num);

        void smoothBottom();
    }

    /**
     * Requests the screen makes.
     */
    interface Presenter {
        void loadPublicCommentListData(String type, String videoId, boolean isRefre, int page);

        void loadUserCommentListData(String type, boolean isRefre, int page);

        void sendLike(String commentId, String type, boolean isLike, int position);

        void sendRemove(String removeId, String videoId, String type, CommentPost.CommentVideoPost result);

        void sendReport(String commentId, int position, int reportId, int childPosition, String videoId, String type);

        /**
         * Most parameters are Strings, so swapped arguments compile; callers must keep this exact
         * order.
         */
        void sendMessage(CommentPost.CommentVideoPost replay, String userId, String msg, String videoId, String videoName, String type, String nickName, String commet_id, String reply_id);

        void requestUserInfo(String id, String msg);

    }

}
