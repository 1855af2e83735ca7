/*
 * Shows one video's detail page inside a WebView and passes calls from the page's JavaScript back
 * into the app. onCreate reads the video id from the arguments, builds the presenter through
 * Dagger and records a loading-start event. onCreateView wraps the WebView, attaches the progress
 * client and the JavaScript binding object, starts listening to preferences and then asks for
 * details. Every load goes through requestVideoDetails, which the mShouldRefreshPage flag gates;
 * the presenter answers with showDetails, showError or showLoginView. The binding interface
 * forwards page actions to the host activity's OnDetailsCommunicateListener or opens other screens
 * directly.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerVideoDetailsViewComponent;
import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.subjects.SubjectDetailActivity;
import com.valvorix.video.uimodule.subjects.SubjectDetailFragment;
import com.valvorix.video.uimodule.videos.TaggedVideoActivity;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * A fragment representing a single Video detail screen.
 */
public class VideoWebViewFragment extends BaseFragment implements VideoWebViewContract.View {
    private static final String TAG = "VideoWebViewFragment";

    @BindView(R.id.notice_view) protected NoticeWidget mNoticeWidget;
    @BindView(R.id.progress_horizontal) protected ProgressBar mProgressBar;

    @BindView(R.id.ll_top) protected View mRlTop;
    @BindView(R.id.tv_commentnum) protected TextView mTvInfo;

    protected View mMView;
    protected Context mContext;

    protected VideoWebViewPresenter mPresenter;
    protected FunctionalWebView mFunctionalWebView;
    protected OnDetailsCommunicateListener mListener;

    protected String mPageCode;
    protected String mVideoId;

    /**
     * Starts true so the first request after creation loads; requestVideoDetails clears it after
     * each load request, and a new id, a new view or a watched preference change sets it again.
     */
    protected boolean mShouldRefreshPage = true;

    /**
     * Only marks the page stale; the reload itself happens at the next requestVideoDetails call,
     * for example in onResume. Changes that arrive while the fragment is not added are ignored.
     */
    protected final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
        if (!isInactive()) {
            if (TextUtils.equals(key, getString(R.string.pref_key_if_login))
                    || TextUtils.equals(key, getString(R.string.pref_key_subscription_state))) {
                mShouldRefreshPage = true;
            }
        }
                    };

    /**
     * The bundle is expected to carry the "video_id" string that getFragmentArguments reads in
     * onCreate.
     */
    public static VideoWebViewFragment newInstance(Bundle b) {
        VideoWebViewFragment fragment = new VideoWebViewFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Adds a new fragment on top of whatever is already in containerId rather than replacing it.
     * The context must be a BaseActivity or the cast throws. commit only schedules the
     * transaction, so the returned fragment is not attached yet.
     */
    public static VideoWebViewFragment show(Context context, Bundle bundle, int containerId) {
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        VideoWebViewFragment fragment = VideoWebViewFragment.newInstance(bundle);
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.commit();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // If the host does not implement the listener, mListener stays null and only an error is
        // logged.
        try {
            mListener = (OnDetailsCommunicateListener) context;
        } catch (ClassCastException ex) {
            Log.e(TAG, "parent activity must implement OnEpisodeSelectListener");
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mMView = inflater.inflate(R.layout.fragment_webview_details, container, false);
        ButterKnife.bind(this, mMView);

        WebView webView = ButterKnife.findById(mMView, R.id.global_webview);
        // The binding interface below captures mListener when it is built, so onAttach must
        // already have run, which the fragment lifecycle ensures.
        mFunctionalWebView = new FunctionalWebView(webView, null);
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);
        mFunctionalWebView.addBindingInterface(new VideoDetailsBindingInterface(mListener));

        registerSettingsListener();

        // A freshly inflated WebView is empty even when the retained fragment keeps the same id,
        // so a reload is forced here.
        mShouldRefreshPage = true;
        requestVideoDetails(mVideoId);

        initTabView();
        return mMView;
    }

    /**
     * Hidden by default; it is protected, so a subclass can override it and show the bar.
     */
    protected void initTabView() {
        mRlTop.setVisibility(View.GONE);
    }

    protected void registerSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                       .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    protected void unregisterSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                       .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Null or empty ids do nothing. Example: with mVideoId "a", a call with "b" sets the flag,
     * stores "b", loads it and clears the flag; a second call with "b" then does nothing until the
     * flag is set again. mVideoId is stored before loadDetails so that callbacks and retries use
     * the new id.
     */
    public void requestVideoDetails(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            if (!TextUtils.equals(mVideoId, videoId)) mShouldRefreshPage = true;
            if (mShouldRefreshPage) {
                mVideoId = videoId;
                mPresenter.loadDetails(videoId);
                mShouldRefreshPage = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was set while the fragment was paused, such as after a login
        // or subscription change.
        requestVideoDetails(mVideoId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps mPresenter and mVideoId across configuration changes; onCreate is not called again
        // then, but onCreateView is.
        setRetainInstance(true);

        Bundle b = getArguments();
        getFragmentArguments(b);

        mPresenter = DaggerVideoDetailsViewComponent.builder()
                                                    .applicationComponent(getAppComponent())
                                                    .videoDetailsPresenterModule(
                                                          new VideoDetailsPresenterModule(this))
                                                    .build()
                                                    .getVideoDetailsPresenter();
        // mContext is already set because onAttach runs before onCreate.
        mPageCode =
                String.format(mContext.getString(R.string.formatter_app_event), "video", "detailpage");

        trackLoadingStartEvent(mPageCode);
    }

    /**
     * A null bundle leaves mVideoId null, and requestVideoDetails then loads nothing.
     */
    public void getFragmentArguments(Bundle b) {
        if (b != null) {
            mVideoId = b.getString("video_id");
        }
    }

    /**
     * Left empty; the horizontal progress bar is driven by mWebChromeClient instead.
     */
    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void showDetails(String videoId) {
        // The user token goes out twice: once as the X-USERTOKEN header taken from the cached
        // user, and once as the usertoken query parameter added in buildShareUrl.
        mFunctionalWebView.setVisibility(View.VISIBLE);

        String detailUrl = buildShareUrl(videoId);

        Map<String, String> headers = new HashMap<>();
        headers.put("X-USERTOKEN",
                    UserRepository.getGlobalCachedUser(mContext).getUserToken());

        mFunctionalWebView.loadUrl(detailUrl + "&v=234", false, headers);
    }

    @Override
    public void showSubscribeResult(boolean result) {
    }

    /**
     * Called by the presenter when a subscribe request comes from the page while no user is signed
     * in.
     */
    @Override
    public void showLoginView() {
        startActivity(new Intent(getContext(), SignInActivity.class));
    }

    @NonNull protected String buildShareUrl(String videoId) {
        // LinkedHashMap keeps insertion order, so the parameters are iterated as code, usertoken,
        // nv.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("code", videoId);
        map.put("usertoken", UserRepository.getUserToken(mContext));
        map.put("nv", "1");
        return ApiGenerator.buildFullGetUrl(map, "page/detailnew",
                                            ApiGenerator.BASE_URL_EPG);
    }

    /**
     * Example: progress 30 while the bar is hidden shows it and sets 30; progress 100 sets 100,
     * records the loaded event and hides the bar until the next load reports less than 100.
     */
    protected final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar.getVisibility() == View.GONE && newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);

            if (newProgress == 100) {
                trackLoadedEvent(mPageCode);

                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView so the fragment stops receiving preference
        // callbacks once detached.
        unregisterSettingsListener();
    }

    @Override
    public boolean isInactive() {
        // Presenter work and the preference listener both check this, so nothing is done while the
        // fragment is not added.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        super.trackLoadedFailureEvent(mPageCode);
        // The presenter also calls this with null before each load; the retry action calls
        // requestVideoDetails again with the current id.
        mNoticeWidget.displayError(error, () -> requestVideoDetails(mVideoId));
    }

    @OnClick({ R.id.ib_del, R.id.root_view }) public void onClick(View view) {
        // Only ib_del does anything, by routing to the host activity's back handling; clicks on
        // root_view match no case.
        switch (view.getId()) {

            case R.id.ib_del:
                ((BaseActivity) mContext).onBackPressed();
                break;
        }
    }

    /**
     * Implemented by the host activity; the JavaScript binding forwards page events to it.
     */
    public interface OnDetailsCommunicateListener {
        void onEpisodeClicked(String videoCode);
        void onRecommendationClicked(String videoId);
        void onShowSummary(String videoCode);
        void onShowEpisodeList(String videoCode);
        void onColumnVideo(String videoCode);
    }

    private class VideoDetailsBindingInterface {
        /**
         * Shadows the fragment's field and keeps the listener as it was when the interface was
         * created.
         */
        protected final OnDetailsCommunicateListener mListener;

        public VideoDetailsBindingInterface(OnDetailsCommunicateListener listener) {
            mListener = listener;
        }

        @Deprecated
        @JavascriptInterface
        public void shareVod(String data) {

        }

        @JavascriptInterface
        public void viewEpisode(String videoCode) {
            mListener.onEpisodeClicked(videoCode);
        }

        @JavascriptInterface
        public void viewVod(String videoId) {
            mListener.onRecommendationClicked(videoId);
        }

        @JavascriptInterface
        public void showSummary(String code) {
            // When PackageUtils.cancelToProfile returns true, the call stops here and the listener
            // is not told.
            if (PackageUtils.cancelToProfile(mContext)) return;

            mListener.onShowSummary(code);
        }

        @JavascriptInterface
        public void showEpisode(String code) {
            mListener.onShowEpisodeList(code);
        }

        @JavascriptInterface
        public void columnVideo(String cid) {
            // The host must be a SubjectDetailActivity or the cast throws; cid is not used.
            // showColumnVideo is called on every SubjectDetailFragment currently in that
            // activity's manager.
            SubjectDetailActivity activity = (SubjectDetailActivity) mContext;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SubjectDetailFragment) {
                    ((SubjectDetailFragment) fragment).showColumnVideo();
                }
            }
        }

        @JavascriptInterface
        public void subscribe(final String subscribeData) {
            // Moves to the UI thread before calling the presenter, which may update views.
            getActivity().runOnUiThread(() -> {
                if (TextUtils.isEmpty(subscribeData)) return;

                // Example: "42|1" gives action 0 and "42|0" gives action 1 for user "42"; input
                // without a '|' throws on args[1], and that exception is caught and printed here.
                try {
                    // data is "userId|state"; a non-zero state maps to action 0, otherwise 1
                    String[] args = subscribeData.split("\\|");
                    Timber.d("unreadable %s", Arrays.toString(args));
                    mPresenter.requestSubscribeUser(args[0],
                                                    NumberUtil.parseStringToInt(args[1]) != 0 ? 0 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void showUser(String userId) {
            // Same cancelToProfile gate as showSummary; otherwise opens the profile of userId.
            if (PackageUtils.cancelToProfile(mContext)) return;

            ProfileActivity.show(mContext, userId);
        }

        @JavascriptInterface public void browseItems(String data) {
            String[] datas = data.split("\\|");
            // Needs exactly two parts: "a|b" opens TaggedVideoActivity with "a", "b", "a". Any
            // other count is ignored.
            if (datas.length == 2) {
                TaggedVideoActivity.show(mContext, datas[0], datas[1], datas[0]);
            }
        }
    }
}
