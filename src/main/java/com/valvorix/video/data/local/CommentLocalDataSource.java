/*
 * Serves as the local side of the comment data source. Only getUser does any work; the fetch,
 * upload, report, like and delete methods have empty bodies and leave their callbacks uncalled.
 * getUser reads the member that UserLocalDataSource.saveUser stores as JSON under the same
 * preference key.
 */
package com.valvorix.video.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.data.contract.CommentDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Comment;
import com.valvorix.video.vo.Member;

import java.util.List;

import javax.inject.Inject;

public class CommentLocalDataSource implements CommentDataSource {

    private final Context mContext;

    private SharedPreferences mPrefs;

    @Inject
    public CommentLocalDataSource(Context context) {
        this.mContext = context;
        // The context is cast to WatchMeApplication, so the injected context must be that
        // application object or construction throws ClassCastException.
        mPrefs = ((WatchMeApplication) mContext).getApplicationComponent().getSharedPreferences();
    }

    @Override
    public void fetchCommentDetail(String userToken, String code, int page, boolean isUser,
                                   TransactionCallback<List<Comment>> callback) {

    }

    @Override
    public void uploadComment(String userToken, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote,
                              TransactionCallback<Boolean> callback) {

    }

    @Override
    public void uploadReportComment(String userToken, String comment_id, String uId, String reason, String content, String code,
                                    TransactionCallback<Boolean> callback) {
    }

    @Override
    public void uploadLike(String userToken, String comment_id, TransactionCallback<Boolean> callback) {

    }

    @Override
    public void uploadDeleteComment(String userToken, String comment_id, String code, TransactionCallback<Boolean> callback) {

    }

    public Member getUser() {
        // With no saved user the lookup yields null, and Gson.fromJson returns null for a null
        // string, so getUser returns null in that case.
        String userJson = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        Gson gson = new Gson();
        Member user = gson.fromJson(userJson, Member.class);
        return user;
    }
}
