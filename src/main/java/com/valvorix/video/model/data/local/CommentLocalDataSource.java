/*
 * Gives the local side of comment operations, where the fetch and upload methods have empty bodies
 * and never call their callbacks. `getUserComments` returns a stream that completes without
 * emitting. The only working code is `getUser`, which reads the stored member from the default
 * shared preferences. Those preferences are opened once in the constructor from the injected
 * `Context`.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.IntRange;

import com.google.gson.Gson;
import com.valvorix.video.model.R;
import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CommentLocalDataSource implements CommentDataSource {

    private final Context mContext;
    /**
     * Default shared preferences, loaded once in the constructor and used by `getUser`.
     */
    private SharedPreferences mPrefs;


    @Inject
    public CommentLocalDataSource(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public void fetchCommentDetail(
            String postCode,
            int pageSize,
            boolean isHot,
            TransactionCallback<List<Comment>> callback) {

    }

    @Override
    public void uploadComment( String userToken,  String quote_comment_id,  String quote_user_id,  String quote_poster_id,  String quote_author_id,  String quote_name,  String type,  String content, TransactionCallback<Boolean> callback) {

    }

    @Override
    public void uploadReportComment(String userToken,
                                    String comment_id,
                                    String uId,
                                    String report_id,
                                    String desc,
                                    String poster_id,
                                    TransactionCallback<Boolean> callback) {

    }

    @Override
    public void uploadLike(String userToken, String post_id, TransactionCallback<Boolean> callback) {

    }

    @Override
    public void uploadDeleteComment(String token, String postId, String code, TransactionCallback<Boolean> callback) {

    }

    @Override
    public Observable<List<Comment>> getUserComments(String code, @IntRange(from = 1) int pageIndex) {
        // An empty `Observable` completes at once, so subscribers get `onCompleted` and no list.
        return Observable.empty();
    }

    /**
     * Reads the member JSON saved under the key from `R.string.pref_user_info` and parses it with
     * Gson. If nothing is stored, the default is null and Gson returns null for a null string, so
     * callers must handle a null `Member`.
     */
    public Member getUser() {
        String member_string = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        Gson gson = new Gson();
        Member member = gson.fromJson(member_string, Member.class);

        return member;
    }
}
