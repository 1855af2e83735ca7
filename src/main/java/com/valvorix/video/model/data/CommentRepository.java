/*
 * Handles comment operations for videos and users, delegating every one to the remote comment
 * source. Fetches and uploads report through the caller's TransactionCallback unchanged, while
 * getUserComments returns the remote Observable. Both sources arrive as the CommentDataSource
 * interface and are cast to their concrete classes at construction.
 */
package com.valvorix.video.model.data;

import android.support.annotation.IntRange;

import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.local.CommentLocalDataSource;
import com.valvorix.video.model.data.remote.CommentRemoteDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CommentRepository implements CommentDataSource {

    @Local
    private CommentLocalDataSource mLocal;
    @Remote
    private CommentRemoteDataSource mRemote;

    /**
     * Use For Injection
     */
    @Inject
    public CommentRepository(@Remote CommentDataSource remoteDs,
                             @Local CommentDataSource localDs) {
        // The parameters come remote first, unlike the other repositories here, and the factory
        // passes them in that order. The casts throw ClassCastException at construction if a bound
        // source is not the expected concrete class.
        mRemote = (CommentRemoteDataSource) remoteDs;
        mLocal = (CommentLocalDataSource) localDs;
    }

    @Override
    public void fetchCommentDetail(String code, int page, boolean isUser,
                                   TransactionCallback<List<Comment>> callback) {
        mRemote.fetchCommentDetail(code, page, isUser, callback);
    }

    @Override
    public void uploadComment(String userToken, String code, String suid,
                              String title, String content, String reply_id, String reply_uid,
                              String quote, TransactionCallback<Boolean> callback) {
        mRemote.uploadComment(userToken, code, suid, title, content, reply_id, reply_uid, quote, callback);
    }

    @Override
    public void uploadReportComment(String userToken, String comment_id, String uId, String reason, String content,
                                    String code, TransactionCallback<Boolean> callback) {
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

    /**
     * The annotation says pageIndex starts at 1, but only lint checks that. The value reaches the
     * remote source without validation.
     */
    @Override
    public Observable<List<Comment>> getUserComments(String pathWithQueries, @IntRange(from = 1) int pageIndex) {
        return mRemote.getUserComments(pathWithQueries, pageIndex);
    }
}
