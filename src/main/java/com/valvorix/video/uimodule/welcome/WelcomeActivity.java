package com.valvorix.video.uimodule.welcome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerAppInitComponent;
import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.request.LoginSettings;
import com.valvorix.video.model.vo.Version;
import com.valvorix.video.pretender.ui.activity.AuditActivity;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import timber.log.Timber;

/**
 * The launch screen. It logs the device in (api/user/open), loads the ad configuration, may show
 * the marketing poster for a moment, and then opens: the review cover screen for the cover
 * packages, the intro pager on the first run, or the main screen with the update URL and FORCE
 * extras. Offline it opens the downloads list. Extras it was started with (a notification's) go on
 * to the next screen.
 */
public class WelcomeActivity extends BaseActivity implements AppInitContract.View {

    /**
     * Set by SwipActivity once the intro pager has been passed.
     */
    private static final String PREF_KEY_OLD_ENTER = "is_old_enter";

    private static final long POSTER_DURATION_MS = 3000;

    private final Handler mHandler = new Handler();

    private AppInitContract.Presenter mPresenter;

    private ImageView mPosterView;
    private ProgressBar mProgressBar;
    private TextView mSkipView;
    private TextView mErrorView;

    private boolean mNavigated;

    private final Runnable mLeavePoster = () -> navigateToMain(null, false);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());

        mPresenter = DaggerAppInitComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getAppInitPresenter();

        if (isFirstRun() && PackageUtils.requestAppInstalled()) {
            mPresenter.postAdInstall(DeviceUtils.appId(), DeviceUtils.androidId(this), "", "",
                    readClipboard());
        }
        mPresenter.loadAdConfig();
        requestLogin();
    }

    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        mPosterView = new ImageView(this);
        mPosterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPosterView.setVisibility(View.GONE);
        mPosterView.setOnClickListener(v -> mPresenter.requestOpenMarketingPage());
        root.addView(mPosterView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        mErrorView = new TextView(this);
        mErrorView.setTextColor(Color.DKGRAY);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setPadding(padding, padding, padding, padding);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(v -> requestLogin());
        root.addView(mErrorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mSkipView = new TextView(this);
        mSkipView.setText(R.string.text_skip);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setBackgroundColor(0x99000000);
        mSkipView.setPadding(padding, padding / 2, padding, padding / 2);
        mSkipView.setVisibility(View.GONE);
        mSkipView.setOnClickListener(v -> {
            mHandler.removeCallbacks(mLeavePoster);
            navigateToMain(null, false);
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        skipParams.setMargins(padding, padding * 2, padding, padding);
        root.addView(mSkipView, skipParams);
        return root;
    }

    private void requestLogin() {
        mErrorView.setVisibility(View.GONE);
        LoginSettings settings = new LoginSettings();
        settings.versionName = DeviceUtils.appVersion();
        mPresenter.requestLogin(DeviceUtils.androidId(this),
                String.valueOf(System.currentTimeMillis()),
                PreferenceUtils.localeCode(this),
                DeviceUtils.osVersion(),
                DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(),
                DeviceUtils.appId(),
                new Gson().toJson(settings),
                LocaleHelper.getCurrentRegionId(this));
    }

    private boolean isFirstRun() {
        return !PreferenceUtils.getBoolean(this, PREF_KEY_OLD_ENTER);
    }

    private String readClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    @Override
    public void showLoginSuccess(@Nullable Version version) {
        if (version != null) {
            navigateToMain(version.getUrl(), version.isForce());
        } else {
            navigateToMain(null, false);
        }
    }

    /**
     * Leaves the launch screen once: the cover packages go to the review cover screen, a first run
     * to the intro pager, every other start to the main screen.
     */
    @Override
    public void navigateToMain(String updateUrl, boolean forceUpdate) {
        if (mNavigated) {
            return;
        }
        mNavigated = true;
        Timber.d("leave welcome, update url %s, force %s", updateUrl, forceUpdate);
        if (PackageUtils.isChildPackage(this)) {
            showAudit();
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (isFirstRun()) {
            SwipActivity.show(this, updateUrl, forceUpdate, extras);
        } else {
            MainActivity.show(this, updateUrl, forceUpdate, extras);
        }
        finish();
    }

    @Override
    public void showOfflineCache() {
        if (mNavigated) {
            return;
        }
        mNavigated = true;
        DownloadViewerActivity.showDownloadViewer(this);
        finish();
    }

    /**
     * @param posterPath the poster file, already downloaded by the presenter
     */
    @Override
    public void showMarketingPoster(String posterPath) {
        ImageLoader.loadImage(this, mPosterView, posterPath);
        mPosterView.setVisibility(View.VISIBLE);
        mSkipView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mLeavePoster, POSTER_DURATION_MS);
    }

    /**
     * The page opens over the main screen, so Back from it lands there.
     */
    @Override
    public void showMarketingPage(String link) {
        mHandler.removeCallbacks(mLeavePoster);
        navigateToMain(null, false);
        WebViewActivity.show(this, link);
    }

    @Override
    public void showAudit() {
        startActivity(new Intent(this, AuditActivity.class));
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isInactive() {
        return isFinishing();
    }

    /**
     * A failed login stays on this screen with the reason; a tap on it tries again. Null clears it.
     */
    @Override
    public void showError(@Nullable Error error) {
        if (error == null || mNavigated) {
            mErrorView.setVisibility(View.GONE);
            return;
        }
        mErrorView.setText(NoticeWidget.noticeMessage(this, error));
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.onUnsubscribe();
    }
}
