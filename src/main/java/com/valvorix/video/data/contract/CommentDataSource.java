/*
 * Contract for comments: paged fetching for one video, posting or replying, reporting, deleting
 * and liking, each answering through a TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Comment;

import java.util.List;

public interface CommentDataSource {
    void fetchCommentDetail(String tag, String videoCode, int page, boolean isAll, TransactionCallback<List<Comment>> callback);

    /**
     * Each write operation reports only a Boolean outcome, not the changed comment.
     */
    void uploadComment(String tag, String token, String videoCode, String content, String replyTo, String commentCode,
                       String reason, String replyType, TransactionCallback<Boolean> callback);

    void uploadReportComment(String tag, String token, String commentCode, String materialType, String reason, String materialUrl, TransactionCallback<Boolean> transactionCallback);

    void uploadDeleteComment(String tag, String token, String commentCode, TransactionCallback<Boolean> transactionCallback);

    void uploadLike(String tag, String commentCode, TransactionCallback<Boolean> transactionCallback);
}
