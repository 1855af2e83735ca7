/*
 * Pairs the comment screen's view and presenter. The presenter side declares requests for comment
 * details, counts and user info, and for sending, liking, reporting and deleting comments. The
 * view side declares the callbacks that show their results, progress, errors and pages.
 */
package com.valvorix.video.uimodule.comment;

import android.widget.ImageView;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

public interface CommentContract {

    /**
     * Extends CommonView, so implementations also provide that interface's methods.
     */
    interface View extends CommonView {
        int TYPE_COMMENT_EMPTY = 1;

        void setProgressIndicator(boolean active);

        void showUploadNotice(boolean show);

        void showCommentCount(Integer count);

        void showUserInfo(Member member);

        void showComments(List<Comment> comments);

        void showLoadMoreEnd();

        void showLoadMoreFailed();

        void showUploadDone();

        void showSendCommentError(int errorCode);

        void setCommentPosition(int viewPosition);

        void showFavor(int commentPosition);

        void showLoginPage();

        void showReportUploadDone(boolean b);

        void showProfilePage(int position);

        /**
         * Receives the outcome together with the position, so the view knows which row the delete
         * was for.
         */
        void showDeleteCommentDone(boolean success, int position);

        void showTabNumber(int count);

        void showDialogGeneric(int position, boolean generic);

        void showContentView(boolean active);
    }

    /**
     * Positions passed in and out are list positions on the view side.
     */
    interface Presenter {
        void requestVideoCommentDetail(String videoId, boolean isRefresh);

        void fetchCommentCount(String userToken, String videoId);

        void requestUserInfo(String token, String userId);

        void replyComment(int position);

        void favorComment(int position);

        /**
         * Unlike uploadComment, which takes every field as a separate string including the token
         * and reply ids, this takes a Comment object plus the video code, author id and title.
         */
        void sendComment(Comment comment, String code,
                         String videoAuthorId, String videoTitle);

        void uploadComment(String userToken, String code, String suid,
                           String title, String content, String reply_id, String reply_uid, String quote);

        void uploadCommentLiked(String token, String commentId, int viewPosition);

        void setMemberAvatar(ImageView imageView);

        void showCommentDialog(int commentPos, String publisherId, String loginUserId);

        void gotoProfilePage(int position);

        void uploadReportComment(String token, String commentId, String userId, String reportType, String description, String videoId);

        void uploadDeleteComment(String token, String commentId, String styleId, int position);
    }
}
