/*
 * Shows one URL in a WebView with a toolbar, a progress bar and an options menu, and lets page
 * scripts call back into the app. onCreate reads the URL and tag from the arguments. onCreateView
 * binds the views, wraps the WebView in FunctionalWebView without a listener, exposes a
 * JSNativeBridge to scripts, installs the chrome client and loads the URL. Bridge calls go through
 * mPageListener, which opens pages, videos, searches or other apps. The tag decides the menu and
 * the title, and the web view is destroyed when the fragment detaches.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.global_webview)
    WebView mWebView;
    @BindView(R.id.progress_horizontal)
    ProgressBar mProgressBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    private String mUrl;

    private String mTag;

    private FunctionalWebView mFunctionalWebView;

    private MenuInflater mMenuInflater;

    private Menu mMenu;

    private ShareActionProvider mShareActionProvider;

    private ViewGroup.LayoutParams mWebViewLayoutParams;

    private ViewGroup.LayoutParams mProgressBarParams;

    private Context mContext;


    /**
     * The context must be a BaseActivity. This replaces the fragment in containerViewId with a new
     * one whose arguments carry only the URL, so it gets no tag and therefore no menu items.
     */
    public static void show(Context context, @IdRes int containerViewId, String url) {
        FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.EXTRA_URL, url);

        WebViewFragment fragment = WebViewFragment.newInstance();
        fragment.setArguments(bundle);
        ft.replace(containerViewId, fragment, "tag_commentfragment");
        ft.commit();
    }

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    public WebViewFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the bridge callbacks that start activities.
        mContext = context;
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so onBrowse posts its work
     * to the UI thread before touching the WebView.
     */
    private final OnPageEventListener mPageListener = new OnPageEventListener() {
        @Override
        public void onBrowse(String androidPkg, String deepLink, String fallbackUrl) {
            getActivity().runOnUiThread(() -> {
                // An empty deep link is ignored. An http or https link is loaded in this same view
                // without the token header. Any other link is opened with an ACTION_VIEW intent,
                // and a failure to start it is only logged.
                if(!TextUtils.isEmpty(deepLink)){
                    if(deepLink.startsWith("http://") || deepLink.startsWith("https://")){
                        mFunctionalWebView.loadUrl(deepLink, false);
                    }else {
                        try {
                            startActivity(getOpenActivityIntent(androidPkg, deepLink, fallbackUrl));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onOpenVideo(String videoId) {
            VideoDetailsActivity.showDetailsUI(getContext(), videoId);
        }

        @Override
        public void onBrowseAll(String url) {
            WebViewActivity.show(mContext, url);
        }

        @Override
        public void onSearchClicked(String keyword) {
            SearchableActivity.show(mContext, keyword,1);
        }
    };

    /**
     * Probes for the package with getPackageInfo. If the lookup succeeds, the deep link is viewed.
     * If it throws, for example because the package is not installed, the intent views fallbackUrl
     * instead.
     */
    private Intent getOpenActivityIntent(String androidPkg, String deepLink, String fallbackUrl) {
        Intent intent;
        try {
            getActivity().getPackageManager().getPackageInfo(androidPkg, 0);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(deepLink));
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fallbackUrl));
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        if (b != null) {
            mUrl = b.getString(WebViewActivity.EXTRA_URL);
            mTag = b.getString(WebViewActivity.EXTRA_TAG);
            // Here this adds nothing unless the menu already exists, because mMenu is only
            // assigned in onCreateOptionsMenu, which calls setMenu again.
            setMenu();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, v);
        setupToolbar(v, true);
        // With a null listener, load-finish and load-error events are not reported; the loading
        // state shows only through the chrome client's progress bar.
        mFunctionalWebView = new FunctionalWebView(mWebView, null);
        JSNativeBridge nativeBridge = new JSNativeBridge();
        nativeBridge.setOnPageEventListener(mPageListener);
        // Added before loadUrl below, so the first page can already reach the bridge.
        mFunctionalWebView.addBindingInterface(nativeBridge);
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);

        Map<String, String> header = new HashMap<>();
        // The login token goes only to the app's own hosts, not to an address a page opens.
        if (isAppHost(mUrl)) {
            header.put("X-USERTOKEN", UserRepository.getUserToken(mContext));
        }
        // When the URL is not an app host the map stays empty, and no extra header is sent.
        mFunctionalWebView.loadUrl(mUrl, false, header);
        // The original layout params are saved so showToolbar(true) can put them back after
        // landscape replaced them.
        mWebViewLayoutParams = mWebView.getLayoutParams();
        mProgressBarParams = mProgressBar.getLayoutParams();
        return v;
    }

    /**
     * Compares exact hosts only: true when the URL's host equals the host of one of the four
     * ApiGenerator base URLs. A null URL, a URL without a host, or a subdomain of a listed host
     * gives false.
     */
    private static boolean isAppHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String baseUrl : new String[]{ApiGenerator.BASE_URL_AAA, ApiGenerator.BASE_URL_AAA_KUBO,
                ApiGenerator.BASE_URL_EPG, ApiGenerator.BASE_SEARCH_URL}) {
            if (host != null && host.equals(Uri.parse(baseUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
        mMenuInflater = inflater;
        setMenu();
    }

    private void setMenu() {
        // Runs only when the menu, the inflater and the tag are all present, so a null tag leaves
        // the menu empty.
        if (mMenu != null && mMenuInflater != null && mTag != null) {
            if ("see_more".equals(mTag)) {
                setToolbarTitle(getString(R.string.text_more), Gravity.CENTER);
                mMenuInflater.inflate(R.menu.menu_found_search, mMenu);
                MenuItem miSearch = mMenu.findItem(R.id.action_search);
                // Returning false lets normal menu-item handling continue after TrendsActivity is
                // started.
                miSearch.setOnMenuItemClickListener(item -> {
                    TrendsActivity.show(mContext);
                    return false;
                });
            } else {
                mMenuInflater.inflate(R.menu.menu_webview, mMenu);
                MenuItem menuItem = mMenu.findItem(R.id.action_share);
                mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares mUrl, the URL the fragment was opened with, not the page currently shown
                // after navigation.
                sendIntent.putExtra(Intent.EXTRA_TEXT, mUrl);
                sendIntent.setType("text/plain");
                mShareActionProvider.setShareIntent(sendIntent);
            }
        }
    }


    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        private View myView = null;

        private CustomViewCallback myCallback = null;

        // The bar is shown on the first progress report of a load and hidden at 100, so a GONE bar
        // means no load is in progress.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        // Full-screen content replaces the WebView in its parent. If a callback is already held,
        // that callback is told its view is hidden and is cleared, and v is not shown.
        @Override
        public void onShowCustomView(View v, CustomViewCallback cb) {
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            parent.addView(v);
            myView = v;
            myCallback = cb;
        }

        // Reverses onShowCustomView: it notifies the callback, then swaps the WebView back into
        // the custom view's parent. addView appends the WebView at the end of the parent's
        // children.
        @Override
        public void onHideCustomView() {
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // For "see_more" the page title is ignored and the fixed "more" title is kept.
            if("see_more".equals(mTag)){
                setToolbarTitle(getString(R.string.text_more), Gravity.CENTER);
            }else {
                setToolbarTitle(title, Gravity.CENTER);
            }
        }
    };

    /**
     * Returns true only when a step back in web history was taken, which tells the activity not to
     * close.
     */
    public boolean onBackPressed() {
        if (mFunctionalWebView != null) {
            if (mFunctionalWebView.canGoBack()) {
                mFunctionalWebView.goBack();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Landscape hides the toolbar and portrait shows it; any other orientation value leaves it
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showToolbar(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            showToolbar(true);
        }
    }

    /**
     * Hiding gives both views new CoordinatorLayout params sized to the display in pixels, with
     * the bar keeping its current height. Example: on a 2000 by 1080 landscape display, the
     * WebView gets 2000 by 1080. Showing restores the params saved in onCreateView.
     */
    public void showToolbar(boolean isShow) {
        if (isShow) {
            mAppbarLayout.setVisibility(View.VISIBLE);
            mProgressBar.setLayoutParams(mProgressBarParams);
            mWebView.setLayoutParams(mWebViewLayoutParams);
        } else {
            mAppbarLayout.setVisibility(View.GONE);
            mProgressBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels, mProgressBar.getHeight()));
            mWebView.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mFunctionalWebView != null){
            // The WebView is destroyed here, so the fragment's view must not load content again
            // after detaching.
            mFunctionalWebView.destroy();
        }
    }

    public interface OnPageEventListener {
        void onBrowse(String androidPkg, String deepLink, String fallbackUrl);

        void onOpenVideo(String vid);

        void onBrowseAll(String url);

        void onSearchClicked(String keyword);
    }

    /**
     * Each annotated public method can be called from page script, for example
     * DabofunAndroid.viewVod("123"), which leads to onOpenVideo("123") and the video details
     * screen. Calls are dropped while no listener is set.
     */
    class JSNativeBridge {

        private OnPageEventListener mEventListener;

        void setOnPageEventListener(OnPageEventListener listener) {
            mEventListener = listener;
        }

        @JavascriptInterface
        public void browsePage(String androidPkg, String deepLink, String fallbackUrl) {
            if (mEventListener != null) {
                mEventListener.onBrowse(androidPkg, deepLink, fallbackUrl);
            }
        }

        @JavascriptInterface
        public void viewVod(String vid) {
            if (mEventListener != null) {
                mEventListener.onOpenVideo(vid);
            }
        }

        @JavascriptInterface
        public void browseAll(String url) {
            if (mEventListener != null) {
                mEventListener.onBrowseAll(url);
            }
        }

        @JavascriptInterface
        public void search(String keyword) {
            if (mEventListener != null) {
                mEventListener.onSearchClicked(keyword);
            }
        }
    }
}
