/*
 * Loads pages of posts from the repositories on an IO thread and hands them to the view on the
 * Android main thread; it also fetches playable video sources, sends likes and follows users.
 * Requests are split between two composite subscriptions: mSubscriptions holds the main page load,
 * the video-source request and the like request, and loadPosts clears it before each new page,
 * while mLoadSubscriptions holds the load-more, fresh, activity and upload queries, which only
 * unsubscribe clears. mIsFirstLoad, shared by loadPosts and loadMoreData, keeps the refresh toast
 * from showing on the first successful result.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.UploadInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The view is fixed at construction, and every repository result reaches it on the main thread
 * because each chain ends with observeOn.
 */
public class TagListVideoPresenter implements TagListVideoContract.Presenter {
    private final TagListVideoContract.View mView;
    private final PostsRepository mRepository;
    private final UserDataSource mUserRepository;
    private final PostRepository mPostRepository;
    /**
     * Holds loadPosts, video-source and like requests; because loadPosts clears it first, a new
     * page load cancels any of these still pending.
     */
    @NonNull
    private final CompositeSubscription mSubscriptions;
    /**
     * Holds the load-more style queries; since only unsubscribe clears it, several of these can
     * run at once and each may push posts to the view.
     */
    private final CompositeSubscription mLoadSubscriptions = new CompositeSubscription();
    private final Context mContext;
    /**
     * Set to false by the first successful result of loadPosts or loadMoreData; while it is true,
     * a first page produces no refresh toast.
     */
    private boolean mIsFirstLoad;

    @Inject
    public TagListVideoPresenter(TagListVideoContract.View view, PostsRepository repository,
                                   PostRepository postRepository,
                                   UserRepository userRepository) {
        mView = Preconditions.checkNotNull(view, "trending contract view cannot be null");
        // The view's context is kept for token lookups and for the follow cache in subscribeUser.
        mContext = mView.getContext();
        mRepository = Preconditions.checkNotNull(repository, "post repository cannot be null");
        mPostRepository = Preconditions.checkNotNull(postRepository);
        mUserRepository = userRepository;

        mSubscriptions = new CompositeSubscription();
        mIsFirstLoad = true;

        Timber.tag(getClass().getSimpleName());
    }

    /**
     * Nothing starts here; loads begin only when the view calls the load methods.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Clearing unsubscribes every tracked request but leaves the composites usable for later
        // adds.
        mSubscriptions.clear();
        mLoadSubscriptions.clear();
    }

    @Override
    public void onUnsubscribe() {

    }

    @Override
    public void loadPosts(final int pageFrom,String tagid,String order) {


        // Page 0 or -1 shows the full progress indicator, and any other page shows the load-more
        // footer, so the success and error handlers must hide the matching one.
        if (isFirstPage(pageFrom)) {
            mView.displayProgressIndicator(true);
        } else {
            mView.displayLoadMoreView(true);
        }
        // Any earlier error is cleared before the request so it does not stay visible during the
        // reload.
        mView.showError(null);

        // A new page load cancels a pending video-URL or like request.
        mSubscriptions.clear();
        Observable<List<StaticPost>> listObservable = getDataFromServer(tagid,pageFrom,order);

        Subscription subscription = listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        posts -> {
                            // The flag is false only for a first page: pageFrom 0 passes false to
                            // the view, while pageFrom 20 passes true.
                            boolean notForceUpdate = true;
                            if (!isFirstPage(pageFrom)) {
                                mView.displayLoadMoreView(false);
                            } else {
                                notForceUpdate = false;
                                mView.displayProgressIndicator(false);
                            }

                            mView.displayStaticPosts(posts, notForceUpdate);
                            // Example: the first load at page 0 with 15 posts shows no toast and
                            // sets mIsFirstLoad false; a later refresh at page -1 with 15 posts
                            // calls showRefreshToast(15); an empty first page never toasts.
                            if (isFirstPage(pageFrom) && posts.size() > 0 && !mIsFirstLoad) {
                                mView.showRefreshToast(posts.size());
                            }
                            mIsFirstLoad = false;
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            // A failed first page shows the adapted error and hides the progress
                            // indicator; a failed later page only hides the footer and leaves the
                            // shown posts as they are.
                            if (isFirstPage(pageFrom)) {
                                mView.showError(Error.adapt(throwable));
                                mView.displayProgressIndicator(false);
                            } else {
                                mView.displayLoadMoreView(false);
                            }
                        });

        mSubscriptions.add(subscription);
    }

    private Observable<List<StaticPost>> getDataFromServer(String tagid,int pageStart,String order) {
        // A cached member must exist here, as its token is read without a check.
        Member user = UserRepository.getGlobalCachedUser(mContext);
        final String userToken = user.getUserToken();

        // order "3" lists the posts the user liked
        final Observable<List<StaticPost>> observable;
        // order must not be null here because equals is called on it; the page size is fixed at
        // 20.
        if(order.equals("3")){
            observable = mRepository.queryUserLikePosts(pageStart,20,userToken);
        } else {
            observable = mRepository.getLatestInfo(tagid, pageStart, 20, userToken, order);
        }
        return observable;
    }

    /**
     * These requests are tracked apart from mSubscriptions, so loadPosts does not cancel them.
     */
    private void getDataFromServer(String tagid,String tagname,int pageStart,String order) {
        Member user = UserRepository.getGlobalCachedUser(mContext);
        final String userToken = user.getUserToken();

        final Observable<List<StaticPost>> observable;
        if("3".equals(order)){
            observable = mRepository.queryUserLikePosts(pageStart,20,userToken);
        } else {
            // The tag name is used only when there is no id: tagid "" with tagname "funny" queries
            // by name, tagid "12" uses getLatestInfo whatever the name, and both empty still go to
            // getLatestInfo with the empty id.
            if (TextUtils.isEmpty(tagid) && !TextUtils.isEmpty(tagname)) {
                observable = mRepository.queryTagPostsByTagName(tagname, pageStart, 20, userToken,order);
            } else {
                observable = mRepository.getLatestInfo(tagid, pageStart, 20, userToken, order);
            }
        }
        mLoadSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                posts -> {
                    // Results are always treated as a later page: the footer is hidden and the
                    // flag passed is true; errors only hide the footer and show no message.
                    boolean notForceUpdate = true;
                    mView.displayLoadMoreView(false);
                    mView.displayStaticPosts(posts, notForceUpdate);
                    mIsFirstLoad = false;
                },
                throwable -> mView.displayLoadMoreView(false) ));
    }

    @Override
    public void loadMoreData(String tagid,String tagName,int pageStart,String order) {
        // Runs on mLoadSubscriptions, so a following loadPosts does not cancel this load.
        getDataFromServer(tagid,tagName,pageStart,order);
    }

    @Override
    public void loadStaticPosts(int pageStart,int pageLimit){

        // The token comes from UserRepository.getUserToken rather than from the cached member used
        // by the page loads.
        final String userToken = UserRepository.getUserToken(mContext);

        mLoadSubscriptions.add(mRepository.queryFreshStaticPosts(pageStart,pageLimit,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    // A response of any other type changes nothing in the view, not even the
                    // footer.
                    if(response instanceof BaseResponse.FreshPostsResponse) {
                        List<StaticPost> posts = response.getPosts();
                        List<StaticPost> mPosts = new ArrayList<>();

                        // Only posts whose isVideoPlay is true are kept: 10 fresh posts with 4
                        // playable display 4, and none playable passes an empty list.
                        for (StaticPost staticPost : posts) {
                            if (staticPost.isVideoPlay()) {
                                mPosts.add(staticPost);
                            }
                        }
                        boolean notForceUpdate = true;
                        mView.displayLoadMoreView(false);
                        mView.displayStaticPosts(mPosts, notForceUpdate);
                    }
                },
                throwable -> mView.displayLoadMoreView(false) ));

    }

    /**
     * Both 0 and -1 count as the first page, so page 1 or 20 takes the load-more path.
     */
    protected boolean isFirstPage(int pageStart) {
        return pageStart == 0 || pageStart == -1;
    }

    @Override
    public void loadActDetail(String id,String category, int pageIndex, int limitVal) {
        final String userToken = UserRepository.getUserToken(mContext);
        mLoadSubscriptions.add(mRepository.queryDisActPosts(id, pageIndex, limitVal, userToken, category).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(discoverActResponse -> {
              // Only a successful response's posts reach the view.
              mView.displayLoadMoreView(false);
              if(discoverActResponse.isSuccessful()){
                  mView.displayStaticPosts(discoverActResponse.getPosts(),true);
              }
        }, throwable -> mView.displayLoadMoreView(false) ));
    }

    @Override
    public void queryPublicVideo(String mid, int page) {
        String userToken = UserRepository.getUserToken(mContext);
        mLoadSubscriptions.add(mRepository.queryPublicVideo(userToken,mid,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                list ->{
                    // A null or empty list displays nothing and, unlike the other loads, this
                    // success path never hides the footer; each UploadInfo is unwrapped to its
                    // post.
                    if(list!=null&&list.size()>0) {
                        List<StaticPost> datas = new ArrayList<>();
                        for (UploadInfo post : list) {
                            datas.add(post.getPost());
                        }
                        mView.displayStaticPosts(datas, true);
                    }
        }, throwable -> mView.displayLoadMoreView(false)));
    }

    @Override
    public void queryUserVideo(int page,int pageSize) {
        String userToken = UserRepository.getUserToken(mContext);
        mLoadSubscriptions.add(mRepository.queryUserVideo(userToken,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                list ->{
                    // Same flow as queryPublicVideo, but for the current user's uploads with a
                    // caller-chosen page size.
                    if(list!=null&&list.size()>0) {
                        List<StaticPost> datas = new ArrayList<>();
                        for (UploadInfo post : list) {
                            datas.add(post.getPost());
                        }
                        mView.displayStaticPosts(datas, true);
                    }
                }, throwable -> mView.displayLoadMoreView(false)));
    }

    @Override
    public void loadVideoSourceUrl(final String postId, final String userToken) {
        // Starting this request leaves any pending page load or like running.
        Subscription subscription = mPostRepository
                .authVideoAccessibility("play", postId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        playAuth -> {
                            // There are three outcomes: a null or unsuccessful reply reports an
                            // error with null, a successful reply without media reports
                            // ERROR_PLAY_GET_SOURCE_URL, and otherwise the video plays with the
                            // returned rates.
                            if (playAuth != null && playAuth.isSuccessful()) {
                                MediaRates rate = playAuth.getAvailableMedia();
                                if (rate == null) {
                                    mView.displayLoadingVideoUrlError(postId, new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
                                } else {
                                    mView.playVideoOrGif(postId, rate);
                                }
                            } else {
                                mView.displayLoadingVideoUrlError(postId, null);
                            }
                        },
                        throwable -> mView.displayLoadingVideoUrlError(postId, Error.adapt(throwable)));
        mSubscriptions.add(subscription);
    }

    @Override
    public void sendPostLike(String id, String userToken) {
        // Starting the like leaves any pending page load or video-URL request running.
        Subscription subscription = mPostRepository
                .likePost(id, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        presences -> mView.showSendingLikeResult(id, true),
                        throwable -> mView.showSendingLikeResult(id, false));
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribeUser(String userToken, final String userId, final int actionFlag) {
        // This uses a callback instead of Rx, so neither composite tracks it and unsubscribe
        // cannot cancel it.
        mUserRepository.subscribeUser(userToken, userId, actionFlag, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                // Only a successful follow call records actionFlag for userId in the follow cache;
                // a failure leaves the cache unchanged.
                DualCacheUtil.getInstance(mContext).cacheFollow(mContext , userId,actionFlag,true);
            }

            @Override
            public void onFail(Error error) {

            }
        });
    }

}
