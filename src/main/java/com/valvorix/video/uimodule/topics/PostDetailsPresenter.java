/*
 * Handles the post-details screen's requests: loading a post's description, liking or disliking
 * it, voting, subscribing to its author and loading the author's profile. Each entry point returns
 * at once if the view is inactive, and the write actions first send a signed-out user to the login
 * view. Repository calls run on the io scheduler and report back to the view on the main thread.
 * The details fetch, up/down and vote requests share one subscription group, while the author load
 * has a group of its own, so clearing one group leaves the other running.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Vote;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PostDetailsPresenter implements PostContract.Presenter {
  /**
   * Holds the details fetch together with any up/down and vote requests, so clearing it cancels
   * all three kinds.
   */
  private final CompositeSubscription mSubscriptions = new CompositeSubscription();

  /**
   * Kept apart from mSubscriptions so that loading the author neither cancels the post requests
   * nor is cancelled by them.
   */
  private final CompositeSubscription mUserInfoSubscriptions = new CompositeSubscription();

  /**
   * The latest up/down request, so the next one can cancel it.
   */
  private Subscription mUpDownSubscription;

  private final PostContract.View mView;

  private final PostRepo mRepo;

  private final Context mContext;

  private final UserRepository mUserRepository;

  @Inject
  public PostDetailsPresenter(PostContract.View view, PostRepo repo,
      UserRepository userRepository) {
    mView = view;
    mRepo = repo;
    // Read once, so the view must already be able to give a context while it is being injected.
    mContext = mView.getContext();
    mUserRepository = userRepository;
  }

  @Override
  public void onUnsubscribe() {
    // Clear cancels the pending requests but leaves both groups usable, so the same presenter can
    // make new requests afterwards.
    mSubscriptions.clear();
    mUserInfoSubscriptions.clear();
  }

  @Override
  public void requestPostDetails(String cLinkOfPost) {
    if (mView.isInactive()) return;
    mView.setProgressIndicator(true);
    // Besides an older details fetch, this also cancels any pending up/down or vote request,
    // because they share this group.
    mSubscriptions.clear();
    Subscription subscription = mRepo.fetchPostDetails(cLinkOfPost)
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribeOn(Schedulers.io())
                                     .subscribe(
                                         post -> {
                                           // The progress indicator stays on here and is turned
                                           // off only by completion or by an error.
                                           mView.showPostHtmlDetails(post.getDescription());
                                         },
                                         throwable -> {
                                           mView.showError(
                                               com.valvorix.video.model.api.Error.adapt(throwable));
                                           mView.setProgressIndicator(false);
                                         },
                                         () -> {
                                           mView.setProgressIndicator(false);
                                         }
                                     );
    mSubscriptions.add(subscription);
  }

  @Override
  public void sendPostUpAndDown(String clinkOfPost, String actionType, String currentLikeAmount) {
    if (mView.isInactive()) return;
    if (!UserRepository.isUserSignIn(mContext)) {
      mView.showLoginView();
      return;
    }
    // This cancels a pending up/down request only; a pending details fetch keeps running.
    if (mUpDownSubscription != null) mSubscriptions.remove(mUpDownSubscription);
    Subscription s = mRepo.submitUpAndDownAction(clinkOfPost, actionType)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(Schedulers.io())
                          .subscribe(
                              arg -> {
                                // The count is worked out locally from the string the caller
                                // passed: with "12", "like" gives "13", and any other action type
                                // gives "11".
                                int amount = NumberUtil.parseStringToInt(currentLikeAmount);
                                if (TextUtils.equals(actionType, "like")) {
                                  amount++;
                                } else {
                                  amount--;
                                }
                                // The first argument is true only for "like".
                                mView.showUpResult(TextUtils.equals(actionType, "like"), arg,
                                    Integer.toString(amount));
                              },

                              throwable -> {
                                mView.showError(
                                    com.valvorix.video.model.api.Error.adapt(throwable));
                              });
    mSubscriptions.add(s);
    // Stored after being added, so a later call removes this request from the group.
    mUpDownSubscription = s;

  }

  @Override
  public void subscribeUser(String userId, @SubscribeAction int what) {
    if (mView.isInactive()) return;
    if (!UserRepository.isUserSignIn(mContext)) {
      mView.showLoginView();
    } else {
      // The view is updated once the request succeeds; a failure is reported.
      mUserRepository.subscribeUser(UserRepository.getUserToken(mContext), userId, what,
          new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
              // The flag is true only when what is 0, and the user id is passed back so the view
              // knows which author changed.
              mView.showSubscribeSuccess(what == 0, userId);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
              mView.showError(error);
            }
          });
    }
  }

  @Override
  public void voteFor(String postId, Vote vote, String currentVote) {
    if (mView.isInactive()) return;
    if (!UserRepository.isUserSignIn(mView.getContext())) {
      mView.showLoginView();
    } else {
      // The view shows the vote before the request is sent. A failed request reports the error
      // and leaves the shown vote in place.
      mView.showVotedResult(postId, currentVote, vote.getVoteId());
      // The id sent is getSelectedVoteId, while the view was shown getVoteId above.
      Subscription subscription = mRepo.submitVoteAction(postId, vote.getSelectedVoteId())
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(
                                           arg -> {

                                           },

                                           throwable -> {
                                             throwable.printStackTrace();
                                             mView.showError(
                                                 com.valvorix.video.model.api.Error.adapt(throwable));
                                           }
                                       );
      mSubscriptions.add(subscription);
    }
  }

  @Override
  public void requestPostAuthorInfo(String authorId) {
    if (mView.isInactive()) return;
    // Cancels any earlier author load, so only the latest author's info reaches the view.
    mUserInfoSubscriptions.clear();
    Subscription s = mUserRepository.loadUserInfo(authorId, false)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        member -> {
                                          mView.showAuthorInfo(member);
                                        },
                                        throwable -> {
                                          // A failed author load is only printed, so the view gets
                                          // no error and keeps what it already shows.
                                          throwable.printStackTrace();
                                        }
                                    );
    mUserInfoSubscriptions.add(s);
  }
}
