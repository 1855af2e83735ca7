/*
 * Turns requests from the comment list screen into repository calls that return RxJava
 * observables, and passes each result back to the view. Every request subscribes on the io
 * scheduler and observes on the Android main thread, so the callbacks may touch the view directly.
 * The presenter keeps only the view, the repository and the view's context, all set once in the
 * constructor; the context is used to look up localized message strings. The two list loaders show
 * either a top refresh spinner or a bottom loading item, and hideProgress clears both. Send, like,
 * report and remove report their outcome through showErrMeg, and successful sends and removals
 * also update the view's list.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentListPresenter implements CommentListContract.Presenter {

    CommentListContract.View mView;

    UserDataSource mRepository;

    Context mContext;

    @Inject
    public CommentListPresenter(CommentListContract.View commentListView, UserRepository userRepository) {
        this.mView = commentListView;
        // The context is read from the view once, at injection time, so the view must already be
        // able to return one when the presenter is built.
        mContext = mView.getContext();
        this.mRepository = userRepository;
    }

    @Override
    public void requestUserInfo(String id, String token) {
        // Only the id reaches the repository. A failure goes to the second action, which does
        // nothing, so setUserInfo is called only when a Member arrives.
        mRepository.loadUserInfo(id, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Member>() {
                    @Override
                    public void call(Member member) {
                        mView.setUserInfo(member);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void loadPublicCommentListData(String auth, String code, boolean more, int nextindex) {
        // When more is false this is a first load or refresh and the top spinner shows. When more
        // is true it is a further page, the bottom item shows, and nextindex tells the repository
        // where that page starts.
        if (!more) {
            mView.showRefreProgress(true);
        } else {
            mView.notifyBottomItem(true);
        }
        Observable<BaseResponse.PublicCommentResponse> observable = this.mRepository.loadCommentData(auth, code, nextindex);

        // observeOn comes before map, so the map step also runs on the main thread. That is why it
        // can call the view.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseResponse.PublicCommentResponse, List<CommentPost.CommentVideoPost>>() {
                    @Override
                    public List<CommentPost.CommentVideoPost> call(BaseResponse.PublicCommentResponse publicCommentResponse) {
                        // The refresh spinner is hidden here and hidden again by hideProgress in
                        // the subscriber. Both calls run only on a successful response.
                        mView.showRefreProgress(false);
                        return publicCommentResponse.getPosts();
                    }
                })
                .subscribe(new Action1<List<CommentPost.CommentVideoPost>>() {
                    @Override
                    public void call(List<CommentPost.CommentVideoPost> commentVideoPosts) {
                        // Both indicators are cleared before the posts are handed over, so no
                        // indicator is left showing whether this was a refresh or a further page.
                        hideProgress();
                        mView.notifyCommentData(commentVideoPosts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view's list is left as it is and only the loading
                        // indicators are removed.
                        throwable.printStackTrace();
                        hideProgress();
                    }
                });

    }

    @Override
    public void loadUserCommentListData(String auth, boolean more, int nextindex) {
        // This works like the public list loader, but without a code argument. It fetches the
        // signed-in user's own comments through loadUserCommentData.
        if (!more) {
            mView.showRefreProgress(true);
        } else {
            mView.notifyBottomItem(true);
        }
        Observable<BaseResponse.MyCommentResponse> observable = this.mRepository.loadUserCommentData(auth, nextindex);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseResponse.MyCommentResponse, List<CommentPost.CommentVideoPost>>() {
                    @Override
                    public List<CommentPost.CommentVideoPost> call(BaseResponse.MyCommentResponse publicCommentResponse) {
                        mView.showRefreProgress(false);
                        return publicCommentResponse.getPosts();
                    }
                })
                .subscribe(new Action1<List<CommentPost.CommentVideoPost>>() {
                    @Override
                    public void call(List<CommentPost.CommentVideoPost> commentVideoPosts) {
                        hideProgress();
                        mView.notifyCommentData(commentVideoPosts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        hideProgress();
                    }
                });
    }

    /**
     * Clears the spinner and the bottom item together, so the callers need not remember which of
     * the two was shown.
     */
    private void hideProgress() {
        mView.notifyBottomItem(false);
        mView.showRefreProgress(false);
    }

    @Override
    public void sendMessage(final CommentPost.CommentVideoPost localModel, String auth, String code, String suid, String title, String content, String reply_id, String reply_uid, String quote) {
        Observable<BaseResponse.AddCommentRespons> observable = this.mRepository.addComment(auth, code, suid, title, content, reply_id, reply_uid, quote);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse.AddCommentRespons>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_senderror));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse.AddCommentRespons addCommentRespons) {
                        // A response that arrives but is not successful shows the server's own
                        // message instead of the success text, and the list is not changed.
                        if (addCommentRespons.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_sendsucc));
                            // The numeric id becomes a string, so an id of 42 is stored as "42".
                            localModel.setId(String.valueOf(addCommentRespons.getId()));
                            mView.notifyAddData(localModel);
                            mView.sendMessageSucc();
                        } else {
                            mView.showErrMeg(addCommentRespons.getResult().getMsg());
                        }
                    }
                });
    }


    @Override
    public void sendLike(String auth, String id, boolean doLike, int comment_uid) {
        // doLike is passed on so the repository can choose between liking and unliking. A
        // successful response shows the like-success text and calls likeActionResult(true).
        Observable<BaseResponse> observable = this.mRepository.commentLikeOrUnLike(auth, id, doLike);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        if (baseResponse.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_like_succ));
                            mView.likeActionResult(true);
                        } else {
                            mView.showErrMeg(baseResponse.responseMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.showErrMeg(mContext.getString(R.string.text_comment_like_error));
                    }
                });
    }

    @Override
    public void sendReport(String token, int comment_id, int comment_uid, int reason, String suggest, String code) {
        // Only success and a thrown error produce a message. A response that arrives but is not
        // successful shows nothing to the user.
        Observable<BaseResponse> observable = this.mRepository.commentReport(token, comment_id, comment_uid, reason, suggest, code);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_report_error));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse o) {
                        if (o.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_report_succ));
                        }
                    }
                });

    }

    @Override
    public void sendRemove(String auth, String comment_id, String code, final CommentPost.CommentVideoPost commentInfo) {
        // A null or empty id returns before any request is made. Any other id is parsed with
        // Integer.parseInt on the caller's thread, so a non-numeric value such as "abc" throws
        // NumberFormatException before the subscription starts.
        if (TextUtils.isEmpty(comment_id)) {
            return;
        }
        Observable<BaseResponse> observable = this.mRepository.commentRemove(auth, Integer.parseInt(comment_id), code);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_delete_error));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // commentInfo is removed from the view's list only after the server
                        // reports success.
                        if (baseResponse.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_delete_succ));
                            mView.notifyRemoveData(commentInfo);
                        }
                    }
                });
    }


}
