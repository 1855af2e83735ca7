/*
 * Drives the home tab's web page. The page sits under a pull-to-refresh container, a notice widget
 * and a header bar with search, history, download and flag buttons. The constructor inflates and
 * binds the layout, normalizes the page URL, wraps the WebView and builds a presenter through
 * Dagger. build() asks the presenter to load, and the presenter answers through the
 * VideosContract.View methods here, which show errors or load the page with a user-token header.
 * Page JavaScript calls into VideosBindingIn, which either forwards to the presenter or starts
 * player activities directly. onViewReleased undoes the scroll-listener registration and destroys
 * the web wrapper.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.UrlUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerVideosViewComponent;
import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.regions.AllRegionsActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Serves three listeners at once: FunctionalWebView reports page events here, the presenter drives
 * it as its view, and mSrl calls onRefresh on a swipe.
 */
public class VideosWebView implements FunctionalWebView.WebViewEventListener, VideosContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSrl;

    @BindView(R.id.top_search)
    View mTopSearch;

    @BindView(R.id.national_flag)
    ImageView mNationalFlagImg;

    private final Context mContext;
    private final View mView;
    /**
     * Holds the URL as returned by urlAppendToken. setUrl replaces it and showChannelVideos reads
     * it, so a new URL only shows on the next load.
     */
    private String mUrl;
    private FunctionalWebView mFunctionalWebView;
    private VideosPresenter mVideosPresenter;

    public VideosWebView(LayoutInflater inflater,
                         @Nullable ViewGroup container,String url) {
        mContext = inflater.getContext();

        mView = inflater.inflate(R.layout.videos_webview,
                container, false);
        // Binding must come before mSrl is configured below, because mSrl is one of the injected
        // fields.
        ButterKnife.bind(this, mView);
        WebView webView = ButterKnife.findById(mView, R.id.global_webview);

        mSrl.setOnRefreshListener(this);
        // Refresh starts disabled, and mOnScrollChangedListener turns it on only while the page is
        // at its top.
        mSrl.setEnabled(false);
        mSrl.setColorSchemeResources(R.color.colorAccent);

        mFunctionalWebView = new FunctionalWebView(webView,this);

        setUrl(url);

        Uri uri = Uri.parse(mUrl);
        int threshold = 250;
        if (uri != null && TextUtils.equals("1", uri.getQueryParameter("disablescroll"))) {
            threshold = 0;
        }
        mFunctionalWebView.setThreshold(DensityUtil.dip2px(mContext, threshold));
        mFunctionalWebView.addBindingInterface(new VideosBindingIn());

        ViewTreeObserver viewTreeObserver = webView.getViewTreeObserver();

        // This listener stays registered until onViewReleased removes the same instance, which is
        // why it is held in a field rather than created inline.
        viewTreeObserver.addOnScrollChangedListener(mOnScrollChangedListener);

        mVideosPresenter = DaggerVideosViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .videosPresenterModule(new VideosPresenterModule(this))
                .build()
                .getVideosPresenter();

        initView();
        displayNationalFlag();
    }

    public void setUrl(String url) {
        this.mUrl =urlAppendToken(url);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WatchMeApplication) mContext.getApplicationContext())
                .getApplicationComponent();
    }

    /**
     * Gets a canonical absolute URL. HttpUrl.parse returns null for anything that is not an
     * absolute http or https URL, so a relative value such as "home/index" is retried as
     * BASE_URL_EPG + "home/index". The builder round trip adds no parameters, because the token
     * travels as a header in showChannelVideos instead.
     */
    private String urlAppendToken(String url) {
        LogUtils.LOGD(getClass().getSimpleName(), "raw url " + url + ", " + ApiGenerator.BASE_URL_AAA);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null ) {
            httpUrl = HttpUrl.parse(ApiGenerator.BASE_URL_EPG + url);
        }
        HttpUrl newHttpUrl = httpUrl
                .newBuilder()
                .build();
        return newHttpUrl.toString();
    }

    /**
     * Starts a non-forced load through the presenter and hands back the inflated root for the
     * caller to attach.
     */
    public View build() {
        mVideosPresenter.loadVideosFromNet(false);
        return mView;
    }

    @Override
    public void onWebLoadFinish() {
        setProgressIndicator(false);
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posting queues the change on the view's UI thread. This matters because the JavaScript
        // bridge calls this from a WebView background thread.
        mSrl.post(() -> mSrl.setRefreshing(active));
    }

    @Override
    public void onWebLoadError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void onViewReleased() {
        ViewTreeObserver viewTreeObserver = mFunctionalWebView.getWebView().getViewTreeObserver();

        if (viewTreeObserver != null)
            viewTreeObserver.removeOnScrollChangedListener(mOnScrollChangedListener);

        if (mFunctionalWebView != null) {
            WebSettings webSettings = mFunctionalWebView.getWebSettings();

            // Before destroy, the cache mode is put back to cache-first, the same mode a
            // non-forced load uses.
            if (webSettings != null)
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            mFunctionalWebView.destroy();
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /** enables pull-to-refresh only while the web view is scrolled to the top */
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener =
            () -> {
                // Runs on every scroll change in the WebView's tree. Any offset other than 0
                // disables the swipe, so dragging down inside the page scrolls it instead of
                // refreshing.
                if (mFunctionalWebView != null && mFunctionalWebView.getScrollY() == 0) mSrl.setEnabled(true);
                else mSrl.setEnabled(false);
            };

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error){

        // The retry action in the notice goes through onRefresh, so it forces a fresh load just
        // like a swipe does.
        mNoticeWidget.displayError(error, () -> onRefresh());

        // A sync-failure or connectivity error hides the page so only the notice shows, and a null
        // error shows the page again. Any other error code leaves visibility as it was.
        if (error != null && (error.errorCode() == com.valvorix.video.model.api.Error.ERROR_SYNC_FAILURE
                || error.errorCode() == com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY))
            mFunctionalWebView.setVisibility(View.GONE);
        else if (error == null)
            mFunctionalWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoDetailUI(boolean shown) {
        if (shown)
            mFunctionalWebView.setVisibility(View.VISIBLE);
        else
            mFunctionalWebView.setVisibility(View.GONE);
    }

    @Override
    public void showChannelVideos(boolean forceUpdate) {
        if (mFunctionalWebView.getVisibility() == View.GONE)
            mFunctionalWebView.setVisibility(View.VISIBLE);

        WebSettings webSettings = mFunctionalWebView.getWebSettings();
        // Passing true uses WebSettings.LOAD_DEFAULT, so normal HTTP cache rules apply. Passing
        // false serves cached content when it exists, even if it is stale.
        webSettings.setCacheMode(forceUpdate ? WebSettings.LOAD_DEFAULT
                : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        Map<String, String> headers = new HashMap<>();
        // The user token is sent as the X-USERTOKEN request header on this top-level load, taken
        // from the globally cached user.
        headers.put("X-USERTOKEN", UserRepository.getGlobalCachedUser(mContext).getUserToken());

        mFunctionalWebView.loadUrl(mUrl, false, headers);

    }

    @Override
    public void showVideoDetailUI(String videoId) {
        VideoDetailsActivity.showDetailsUI(getContext(), videoId);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showAllClassifiedVideos(String link) {
        if (!TextUtils.isEmpty(link)&&(link.contains(".m3u8")||link.startsWith("rtmp://"))){
            LivePlayerActivity.show(mContext,link,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else WebViewActivity.show(mContext, link);
    }

    @Override
    public void showActivityPage(String packageName, String customeUri, String fallback){
        // Posted to the view because the JavaScript bridge reaches this through the presenter off
        // the UI thread. An empty customeUri does nothing.
        mView.post(() -> {
            if (!TextUtils.isEmpty(customeUri)) {
                if (customeUri.startsWith("http://") || customeUri.startsWith("https://")) {
                    WebViewActivity.showUsingCustomTab(mContext, customeUri);
                } else {
                    try {
                        // Any failure to start the activity, for instance when no app handles the
                        // URI, is printed and swallowed.
                        mContext.startActivity(getOpenActivityIntent(packageName, customeUri, fallback));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * getPackageInfo throws when packageName is not installed. In that case the intent views the
     * fallback URI rather than the custom one, so an installed package gets action and a missing
     * one gets fallback.
     */
    private Intent getOpenActivityIntent(String packageName, String action, String fallback) {
        Intent intent;

        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        } catch (Exception e) {
            e.printStackTrace();

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
        }

        return intent;
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and the notice's retry end here. The presenter is asked to force
        // an update with a null argument.
        mVideosPresenter.forceUpdate(null);
    }

    public class VideosBindingIn {

        VideosBindingIn() {
        }

        @JavascriptInterface
        public void viewVod(String videoId) {
            LogUtils.LOGD("WIME", "video id " + videoId);
            mVideosPresenter.openVideoDetail(videoId);
        }

        @JavascriptInterface
        public void browseAll(String url) {
            mVideosPresenter.loadAllClassifiedVideos(url);
        }

        @JavascriptInterface
        public void browsePage(String packageName, String customeUri, String fallback){
            mVideosPresenter.loadActivityPage(packageName, customeUri, fallback);
        }

        /**
         * Left as a no-op, so search calls from the page have no effect.
         */
        @JavascriptInterface
        public void search(String keyword) {
        }

        /**
         * Expects "id|flag". For "abc|0", flag 0 means on-demand, so handleOnDemandVideo("abc")
         * looks the stream up. For "abc|1", "userid" in the template is replaced, giving
         * .../live/abc/playlist.m3u8.
         */
        @JavascriptInterface
        public void live(String info) {
            if (!TextUtils.isEmpty(info)) {
                String[] liveInfo = info.split("\\|");
                LogUtils.LOGD(getClass().getSimpleName(), "live info " + Arrays.toString(liveInfo));
                if (TextUtils.equals(liveInfo[1],"0")) {
                    handleOnDemandVideo(liveInfo[0]);
                }else {
                    String url = "http://live.streaming.example/live/userid/playlist.m3u8";
                    LivePlayerActivity.show(mContext,url.replace("userid",liveInfo[0]));
                }
            }
        }

        /**
         * Chains two API calls: the first resolves a liveId for the video and the second
         * authorizes that liveId to get a playable liveUrl. The spinner turns on first and is
         * cleared on every exit path, whether success, empty body or network failure. The player
         * opens only when a non-empty liveUrl comes back.
         */
        private void handleOnDemandVideo(String videoId) {
            ApiService apiService = getApplicationComponent().apiService();
            setProgressIndicator(true);

            Call<Live> call = apiService.fetchPublicLivedVideos(videoId);
            call.enqueue(new Callback<Live>() {
                @Override
                public void onResponse(Call<Live> call, Response<Live> response) {
                    if (!response.isSuccessful() || response.body() == null || TextUtils.isEmpty(response.body().liveId)) {
                        setProgressIndicator(false);
                        return;
                    }
                    Call<Live> call2 = apiService.authorizeLiveVideo(response.body().liveId);
                    call2.enqueue(new Callback<Live>() {

                        @Override
                        public void onResponse(Call<Live> call, Response<Live> response) {
                            setProgressIndicator(false);
                            if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().liveUrl)) {
                                LivePlayerActivity.show(mContext, response.body().liveUrl);
                            }
                        }

                        @Override
                        public void onFailure(Call<Live> call, Throwable t) {
                            setProgressIndicator(false);
                        }
                    });

                }

                @Override
                public void onFailure(Call<Live> call, Throwable t) {
                    setProgressIndicator(false);
                }
            });
        }

    }

    /**
     * Maps each header button to its screen, and the flag button opens region selection.
     */
    @OnClick({R.id.ll_search,R.id.iv_history,R.id.iv_download,R.id.national_flag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search :
                TrendsActivity.show(mContext);
                break;
            case R.id.iv_history :
                MoreHistoriesActivity.show(mContext);
                break;
            case R.id.iv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
            case R.id.national_flag:
                showAllChannelsUi();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The whole top search bar is hidden whenever PackageUtils.hideDownload returns true for
        // this context.
        if (PackageUtils.hideDownload(mContext)) {
            mTopSearch.setVisibility(View.GONE);
        }
    }

    public void showAllChannelsUi() {
        // Requires mContext to be a BaseActivity that holds a MainFragment tagged
        // "Home_MainFragment". The region picker returns its result to that fragment under
        // REQUEST_CONTENT_LOCATION.
        BaseActivity activity = (BaseActivity) mContext;
        MainFragment mainFragment = (MainFragment) activity
                .getSupportFragmentManager().findFragmentByTag("Home_MainFragment");

        AllRegionsActivity.startActivityForResult(mainFragment.getRegions(), MainFragment.REQUEST_CONTENT_LOCATION,
                mainFragment);
    }

    private void displayNationalFlag() {

        // An empty icon URL falls back to the generic location drawable. Otherwise the URL is
        // passed through UrlUtil.prefixBaseUrlIfShould with BASE_IMAGE_URL before loading.
        String url = LocaleHelper.getCurrentLocalIconUrl(mContext);

        if (TextUtils.isEmpty(url))
            ImageLoader.loadImage(mContext, mNationalFlagImg, R.drawable.ic_location_all);
        else
            ImageLoader.loadImage(mContext, mNationalFlagImg,
                    UrlUtil.prefixBaseUrlIfShould(url, ApiGenerator.BASE_IMAGE_URL));

        String regionId = LocaleHelper.getCurrentRegionId(mContext);
        Timber.d("regionId %s ", regionId);
        // Visibility depends on the current region id, so the flag may be hidden even after an
        // image was loaded above.
        if (PackageUtils.hideLocationIcon(regionId, mContext))
            mNationalFlagImg.setVisibility(View.GONE);
    }
}
