/*
 * Contract for video comments: posting, liking, deleting and reporting all report success as a
 * Boolean through a callback, fetchCommentDetail pages through replies under a parent id, and
 * getUserComments lists a user's own comments as an Observable.
 */
package com.valvorix.video.model.data.contract;

import android.support.annotation.IntRange;

import com.valvorix.video.model.vo.Comment;

import java.util.List;

import rx.Observable;

public interface CommentDataSource {
    void uploadComment(String userToken, String videoId, String content, String parentId, String name,
                       String email, String photo, String action, TransactionCallback<Boolean> callback);

    void fetchCommentDetail(String parentId, int page, boolean hidden, TransactionCallback<List<Comment>> callback);

    void uploadLike(String commentId, String userToken, TransactionCallback<Boolean> callback);

    void uploadDeleteComment(String userToken, String videoId, String commentId, TransactionCallback<Boolean> callback);

    void uploadReportComment(String userToken, String videoId, String content, String type, String contentId,
                             String title, TransactionCallback<Boolean> callback);

    Observable<List<Comment>> getUserComments(String userToken, @IntRange(from = 1) int from);
}
