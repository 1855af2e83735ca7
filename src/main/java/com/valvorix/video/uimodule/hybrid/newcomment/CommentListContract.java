/*
 * Declares the two sides of a comment list screen. View is a CommonView that receives comment
 * lists, single-item inserts, removals and index changes, like results, error text, refresh
 * progress, user info, comment counts and a scroll-to-bottom request. Presenter loads public or
 * per-user comment pages, sends likes, removals, reports and new comments, and requests user info,
 * each call taking an auth token as needed.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;

import java.util.List;

public interface CommentListContract {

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

    interface Presenter {
        void loadPublicCommentListData(String auth, String code, boolean more, int nextindex);

        void loadUserCommentListData(String auth, boolean more, int nextindex);

        void sendLike(String auth, String id, boolean doLike, int comment_uid);

        void sendRemove(String auth, String comment_id, String code, CommentPost.CommentVideoPost commentInfo);

        void sendReport(String token, int comment_id, int comment_uid, int reason, String suggest, String code);

        void sendMessage(CommentPost.CommentVideoPost localModel, String auth, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote);

        void requestUserInfo(String id, String token);

    }

}
