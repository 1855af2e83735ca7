/*
 * Comment repository that routes every comment operation to the remote source: loading pages of
 * comments, posting, reporting, liking and deleting. There is no connectivity check and no local
 * fallback. Callbacks are handed to the remote source as given, so when and on which thread they
 * fire is decided there.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.CommentDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.local.CommentLocalDataSource;
import com.valvorix.video.data.remote.CommentRemoteDataSource;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Comment;

import java.util.List;

import javax.inject.Inject;

public class CommentRepository implements CommentDataSource {

    /**
     * The qualifier on this field is not an injection point; the field is set only by the
     * constructor and is held by its concrete type, not the interface.
     */
    @Local
    private CommentLocalDataSource mLocal;
    @Remote
    private CommentRemoteDataSource mRemote;

    @Inject
    public CommentRepository(@Remote CommentDataSource remoteDs,
            @Local CommentDataSource localDs) {
        // The casts require the injected sources to be CommentRemoteDataSource and
        // CommentLocalDataSource; any other implementation makes construction fail with
        // ClassCastException. Remote comes first in the parameter list, and the factory passes its
        // arguments in that order.
        mRemote = (CommentRemoteDataSource) remoteDs;
        mLocal = (CommentLocalDataSource) localDs;
    }


    @Override
    public void fetchCommentDetail(String userToken, String code, int page, boolean isUser, TransactionCallback<List<Comment>> callback) {
        mRemote.fetchCommentDetail(userToken, code, page, isUser, callback);
    }

    @Override
    public void uploadComment(String userToken, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote, TransactionCallback<Boolean> callback) {
        mRemote.uploadComment(userToken, code, suid, title, content, reply_id, reply_uid, quote, callback);
    }

    @Override
    public void uploadReportComment(String userToken, String comment_id, String uId, String reason, String content, String code, TransactionCallback<Boolean> callback) {
        mRemote.uploadReportComment(userToken, comment_id, uId, reason, content, code, callback);
    }

    @Override
    public void uploadLike(String userToken, String comment_id, TransactionCallback<Boolean> callback) {
        mRemote.uploadLike(userToken, comment_id, callback);
    }

    @Override
    public void uploadDeleteComment(String userToken, String comment_id, String code, TransactionCallback<Boolean> callback) {
        mRemote.uploadDeleteComment(userToken, comment_id, code, callback);
    }
}
