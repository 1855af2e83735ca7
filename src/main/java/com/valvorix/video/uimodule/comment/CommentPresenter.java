/*
 * Runs the comment screen: it loads pages of comments, sends new comments and replies, and passes
 * likes, reports and deletes to the repositories, turning each result into a call on the view.
 * Callbacks and Rx results all come back to one CommentContract.View, taken from the injected
 * CommonView. mPage is shared paging state. handleFetchedComments advances it after a non-empty
 * page, resetPage sets it back to 1, and both result handlers read it to choose between the
 * first-load state and the load-more state. Login state, the token and the cached member come from
 * static UserRepository lookups that use the view's context.
 */
package com.valvorix.video.uimodule.comment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CommentPresenter implements CommentContract.Presenter {
    protected CommentContract.View mView;
    protected final CommentRepository mRepository;
    protected final VideoDetailsRepository mVideoDetailsRepository;
    protected final UserRepository mUserRepository;
    /**
     * Next page to fetch, starting at 1. A value above 1 tells the handlers that the request was a
     * load-more rather than a first load.
     */
    protected int mPage = 1;
    private Context mContext;

    @Inject
    public CommentPresenter(CommonView view,
                            CommentRepository repository,
                            VideoDetailsRepository videoDetailsRepository,
                            UserRepository userRepository) {
        // The injected view must also implement CommentContract.View, or this cast throws
        // ClassCastException. The context is read from it once and reused for every login, token
        // and avatar lookup.
        this.mView = (CommentContract.View) view;
        this.mRepository = repository;
        this.mVideoDetailsRepository = videoDetailsRepository;
        this.mUserRepository = userRepository;
        mContext = mView.getContext();
    }

    @Override
    public void requestUserInfo(String userToken, String userId) {
        mView.showContentView(false);
        // The load runs on the io scheduler and its result is delivered on the main thread. The
        // filter drops a null member, so neither callback runs and the content stays hidden.
        mUserRepository.loadUserInfo(userId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(member -> member != null)
                .subscribe(member -> {
                            mView.showContentView(true);
                            mView.showUserInfo(member);
                        },
                        throwable -> {
                            // On error the view is given a null member and the content stays
                            // hidden.
                            mView.showContentView(false);
                            mView.showUserInfo(null);
                        });
    }

    @Override
    public void sendComment(Comment comment, String code, String videoAuthorId, String videoTitle) {
        String quote = comment.getQuote();
        Member publisher = comment.getPublisher();
        // Both reply fields stay null unless the comment has a publisher. In that case it is sent
        // as a reply to that publisher, with the comment's own id as reply_id.
        String reply_id = null;
        String reply_uid = null;
        if (publisher != null) {
            reply_uid = publisher.getUserId();
            reply_id = comment.getId();
        }

        String content = comment.getContent();
        // Null or empty content skips the network and only closes the upload UI.
        if (TextUtils.isEmpty(content)) {
            mView.showUploadDone();
        } else {
            uploadComment(UserRepository.getUserToken(mContext),
                    code, videoAuthorId, videoTitle, content, reply_id, reply_uid, quote);
        }
    }

    @Override
    public void uploadComment(String userToken, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote) {
        // The upload UI is closed before the login check. The result then arrives later through
        // showUploadNotice, or the login page opens instead.
        mView.showUploadDone();
        if (userLogin()) {
            mRepository.uploadComment(userToken, code, suid, title, content, reply_id, reply_uid, quote, new TransactionCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean data) {
                    mView.showUploadNotice(true);
                }

                @Override
                public void onFail(Error error) {
                    mView.showUploadNotice(false);
                }
            });
        } else {
            mView.showLoginPage();
        }
    }

    @Override
    public void uploadCommentLiked(String userToken, String id, final int position) {
        // A like is sent only while the view is active. On success the row at position is marked,
        // and a failure is ignored.
        if (!mView.isInactive()) {
            mRepository.uploadLike(userToken, id, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mView.showFavor(position);
                }

                @Override
                public void onFail(Error error) {

                }
            });
        }
    }

    @Override
    public void uploadReportComment(String userToken, String comment_id, String uId, String reason, String content, String code) {
        if (!mView.isInactive()) {
            mRepository.uploadReportComment(userToken, comment_id, uId, reason, content, code, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mView.showReportUploadDone(true);
                }

                @Override
                public void onFail(Error error) {
                    mView.showReportUploadDone(false);
                }
            });
        }
    }

    @Override
    public void uploadDeleteComment(String userToken, String comment_id, String code, final int position) {
        if (!mView.isInactive()) {
            // position is passed back in both outcomes, so the view can update the same row
            // whether the delete succeeded or failed.
            mRepository.uploadDeleteComment(userToken, comment_id, code, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mView.showDeleteCommentDone(true, position);
                }

                @Override
                public void onFail(Error error) {
                    mView.showDeleteCommentDone(false, position);
                }
            });
        }
    }

    @Override
    public void requestVideoCommentDetail(String code, boolean isUser) {
        if (!mView.isInactive()) {
            // Shows the spinner and clears any earlier error before fetching page mPage. Results
            // go to the shared handlers below, so subclasses page the same way.
            mView.setProgressIndicator(true);
            mView.showError(null);
            mRepository.fetchCommentDetail(code, mPage, isUser, new TransactionCallback<List<Comment>>() {
                @Override
                public void onSuccess(List<Comment> data) {
                    handleFetchedComments(data);
                }

                @Override
                public void onFail(Error error) {
                    handleIfGetCommentsError(error);
                }
            });
        }
    }

    protected void handleIfGetCommentsError(Error error) {
        mView.setProgressIndicator(false);
        // A failure after the first page only marks load-more as failed and keeps the rows already
        // shown. On page 1 the full error view is shown instead.
        if (mPage > 1) {
            mView.showLoadMoreFailed();
        } else {
            mView.showError(error);
        }
    }

    protected void handleFetchedComments(List<Comment> comments) {
        boolean isEmpty = comments.isEmpty();
        mView.setProgressIndicator(false);
        // The tab number is the size of this page alone, not a running total.
        mView.showTabNumber(comments.size());
        mView.showComments(comments);
        // Example: page 1 returns 10 comments, so they are shown and mPage becomes 2. If page 2
        // then returns none, showLoadMoreEnd runs and mPage stays 2. An empty page 1 shows the
        // empty-comment error instead.
        if (isEmpty) {
            if (mPage > 1) {
                mView.showLoadMoreEnd();
            } else {
                mView.showError(new Error(Error.ERROR_EMPTY_COMMENT));
            }
        }

        if (!isEmpty) {
            mPage++;
        }
    }

    @Override
    public void gotoProfilePage(int position) {
        mView.showProfilePage(position);
    }

    @Override
    public void favorComment(int position) {
        mView.showFavor(position);
    }

    @Override
    public void replyComment(int position) {
        mView.setCommentPosition(position);
    }

    @Override
    public void setMemberAvatar(ImageView iv) {
        Member member = getMember();
        // The avatar loads only when the user is signed in, a cached member exists and the view is
        // active. Otherwise the ImageView is left as it was.
        if (userLogin() && member != null) {
            if (!mView.isInactive()) {
                ImageLoader.loadImage(mContext, iv, member.getAvatar(), R.drawable.ic_placeholder_user);
            }
        }
    }

    @Override
    public void showCommentDialog(int position, String uid, String memberId) {
        Timber.d("uid %s member id %s", uid, memberId);
        // TextUtils.equals treats two nulls as equal, so a null uid with a null memberId counts as
        // the same user. One null against a non-null id counts as a different user.
        boolean isDifferentUser = !TextUtils.equals(uid, memberId);
        mView.showDialogGeneric(position, isDifferentUser);
    }

    /**
     * Needed before reloading from the start. Without it, the next request asks for the page after
     * the last non-empty one.
     */
    void resetPage() {
        this.mPage = 1;
    }

    private boolean userLogin() {
        return UserRepository.isUserSignIn(mContext);
    }

    private Member getMember() {
        return UserRepository.getGlobalCachedUser(mContext);
    }

    @Override
    public void fetchCommentCount(String userToken, String parentCode) {
        // The count is requested only while the view is active. A failure leaves the shown count
        // unchanged.
        if (!mView.isInactive()) {
            mVideoDetailsRepository.requestCommentCount(userToken, parentCode, new TransactionCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    mView.showCommentCount(data);
                }

                @Override
                public void onFail(Error error) {

                }
            });
        }
    }
}
