/*
 * Hosts the app's main tabbed screen and the in-app update flow. A FragmentTabHost gets a home
 * tab, then discover and topic tabs unless PackageUtils.hideDiscover says to hide them, then a me
 * tab last. When started with an update URL it prompts after a delay and warns on a mobile
 * connection. It then asks for storage permission and hands the APK to the system DownloadManager,
 * and a broadcast receiver opens the installer once that download completes. Launch extras from
 * pushed messages are routed to a dialog or to web and video screens, and on each resume the
 * presenter's unread count toggles a badge on the last tab.
 */
package com.valvorix.video.uimodule.main;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.error.IMMLeaks;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.WMNotification;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.account.UserContract;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.download.DownloadingViewerActivity;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.newdiscover.TabNewDiscoverFragment;
import com.valvorix.video.uimodule.notification.NotificationDialog;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.search.TrendsFragment;
import com.valvorix.video.uimodule.topics.TabTopicFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.ShowSearchViewInterface;

import java.util.UUID;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements ShowSearchViewInterface,
        CommonDialogFragment.OnReactListener, UserContract.UpdateView {

    /**
     * Intent extra read in onCreate; when true, declining the update dialog or the storage
     * permission finishes this screen.
     */
    public static final String EXTRA_APP_FORCE_UPDATE = "com.valvorix.video.FORCE";

    /**
     * Intent extra holding the update APK URL; checkForNavigation also reuses this key to pass a
     * page URL to WebViewActivity.
     */
    public static final String EXTRA_URL = "com.valvorix.video.URL";

    public static final String TAG_DISCOVER_FRAGMENT = "Discover";
    public static final String TAG_MAIN_FRAGMENT = "Home_MainFragment";
    private static final String TAG_NEWME_FRAGMENT = "New_me";
    private static final String TAG_SUBSCRIBE_FRAGMENT = "Subscribe";
    /**
     * Show types are passed to CommonDialogFragment and read back in onDialogPositiveClick to tell
     * which dialog was confirmed.
     */
    private static final int TYPE_UPDATE_APP = 11;
    private static final int TYPE_ALERT_MOBILE_NETWORK = 12;

    @BindView(R.id.tabhost)
    FragmentTabHost mFragmentTabHost;

    private UserContract.UpdatePresenter mPresenter;
    /**
     * Id returned by DownloadManager.enqueue; it stays -1 until an update download is started, and
     * the receiver ignores completions while it is -1.
     */
    private long mReferenceId = -1l;
    /**
     * Run through a Handler from checkSwitchDownloadingViewer rather than called directly.
     */
    private Runnable mDownloadRunner = () ->
            startActivity(new Intent(this, DownloadingViewerActivity.class));
    private Runnable mDownloadViewerRunner = () ->
            startActivity(new Intent(this, DownloadViewerActivity.class));
    private DownloadManager mDownloadManager;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this screen
     * exists; the filter also admits notification clicks, but only DOWNLOAD_COMPLETE is acted on.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mReferenceId != -1 && TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(mReferenceId);
                try {
                    // The query is filtered to the stored id; any failure reading the row or
                    // starting the installer ends in the catch, which shows an error toast and
                    // leaves mUpdating true.
                    Cursor cursor = mDownloadManager.query(query);
                    cursor.moveToFirst();
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    installApk(Uri.parse(uriString));
                    mUpdating = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    NoticeUtil.toastShort(MainActivity.this, R.string.message_error_update_app);
                }
            }
        }
    };

    private String mUpdateUrl;
    private boolean mForceUpdate;

    /**
     * Held in a field because SharedPreferences keeps its change listeners only weakly, so an
     * unreferenced lambda could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                if (TextUtils.equals(key, getString(R.string.pref_key_locale))) {
                    Timber.d("recreate %s", sharedPreferences.getString(key, null));
                    recreate();
                }
            };

    /**
     * Set true when the APK is enqueued and cleared once the installer is started; while true,
     * back presses send HOME instead of closing the screen.
     */
    private boolean mUpdating;

    /**
     * Extras from b are added after the URL and force flag, so a bundle carrying the same keys
     * overrides them.
     */
    public static void show(Context context, String updateUrl, boolean force, Bundle b) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_URL, updateUrl);
        intent.putExtra(EXTRA_APP_FORCE_UPDATE, force);
        if (b != null) {
            intent.putExtras(b);
        }
        context.startActivity(intent);
    }

    /**
     * The system installer is opened by viewing the downloaded file with the APK MIME type.
     */
    private void installApk(Uri data) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(data, "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        IMMLeaks.fixFocusedViewLeak(getApplication());

        Intent intent = getIntent();
        // A missing URL extra yields null, which TextUtils.isEmpty treats as empty, so no update
        // prompt is scheduled.
        mUpdateUrl = getIntent().getStringExtra(EXTRA_URL);
        mForceUpdate = getIntent().getBooleanExtra(EXTRA_APP_FORCE_UPDATE, false);
        if (!TextUtils.isEmpty(mUpdateUrl)) {
            // Posted on the tab host with a 1000 ms delay; alert uses showAllowingStateLoss, so
            // the dialog still shows if state was saved meanwhile.
            mFragmentTabHost.postDelayed(
                    () -> alert(getString(R.string.message_prompting_update_app), TYPE_UPDATE_APP), 1000);
        }
        initMainPage();
        registerBroadReceiver();
        // Kept while the screen exists, so a language picked in the settings (while this screen is
        // stopped) recreates it.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        // Either call may start another activity on top of this one, before the presenter below
        // exists; onResume, which uses the presenter, runs only after onCreate returns.
        checkForNavigation();
        checkSwitchDownloadingViewer(intent);
        // Create the presenter
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build().getUserPresenter();
    }

    /**
     * ACTION_MAIN opens the downloading viewer and ACTION_VIEW the finished-downloads viewer,
     * posted so they start after the current callback; other or missing actions do nothing. Called
     * from both onCreate and onNewIntent.
     */
    private void checkSwitchDownloadingViewer(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            Handler handler = new Handler();
            switch (intent.getAction()) {
                case Intent.ACTION_MAIN:
                    handler.post(() -> mDownloadRunner.run());
                    break;
                case Intent.ACTION_VIEW:
                    handler.post(() -> mDownloadViewerRunner.run());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count comes back through setMessageNum.
        if (UserRepository.isUserSignIn(this)) {
            mPresenter.requestMessageNum(UserRepository.getUserToken(this));
        }
    }

    /**
     * The notification dialog is shown whether or not wm_type is present. wm_type "activity" opens
     * WebViewActivity with wm_data as its URL, and "video" opens VideoDetailsActivity with wm_data
     * as video_id; any other type starts nothing.
     */
    private void checkForNavigation() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A pushed message that opened this screen (wm_type home, or any other through the
            // launch screen) is shown in a dialog.
            WMNotification notification = b.getParcelable("com.valvorix.video.NOTIFICATION");
            if (notification != null) {
                NotificationDialog.show(getSupportFragmentManager(), notification,
                        b.getParcelable("com.valvorix.video.BITMAP"));
            }
            String type = b.getString("wm_type");
            if (!TextUtils.isEmpty(type)) {
                Bundle bundle = new Bundle();
                Class target = null;
                String value = b.getString("wm_data");
                switch (type) {
                    case "activity":
                        bundle.putString(EXTRA_URL, value);
                        target = WebViewActivity.class;
                        break;
                    case "video":
                        bundle.putString("video_id", value);
                        target = VideoDetailsActivity.class;
                        break;
                }
                if (target != null) {
                    Intent intent = new Intent(this, target);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    private void alert(String message, int showType) {
        CommonDialogFragment.showAllowingStateLoss(getSupportFragmentManager(), message, showType);
    }

    /**
     * A fresh UUID in the file name keeps repeated updates from clashing with an earlier APK in
     * Downloads. Roaming is excluded, and the notification stays after completion so the user can
     * tap it.
     */
    private void startUpdateService(String url) {
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(String.format(getString(R.string.formatter_notification_app_update), getString(R.string.app_name)));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                String.format(getString(R.string.formatter_apk_name), UUID.randomUUID().toString()));
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned id is what the receiver later matches to find this download's local file.
        mReferenceId = mDownloadManager.enqueue(request);
        mUpdating = true;
    }

    private void registerBroadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    /**
     * Tabs are indexed in insertion order: home 0, then discover 1 and topic 2 when shown, then me
     * last, so me is index 3, or index 1 when discover is hidden.
     */
    private void initMainPage() {

        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        LayoutInflater inflater = getLayoutInflater();
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec(TAG_MAIN_FRAGMENT).setIndicator(
                        createTabSpec(inflater, R.string.text_tab_home, R.drawable.selector_tab_home)),
                MainFragment.class, null);
        initSubjectAndSearch(inflater);
        mFragmentTabHost.addTab(
                mFragmentTabHost.newTabSpec(TAG_NEWME_FRAGMENT).setIndicator(
                        createTabSpec(inflater, R.string.text_tab_me, R.drawable.selector_tab_me)),
                MeFragment.class, null);

    }

    private void initSubjectAndSearch(LayoutInflater inflater) {
        if (!PackageUtils.hideDiscover(this)) {
            mFragmentTabHost.addTab(
                    mFragmentTabHost.newTabSpec("TabNewDiscoverFragment").setIndicator(
                            createTabSpec(inflater, R.string.text_tab_discover, R.drawable.selector_tab_discover)),
                    TabNewDiscoverFragment.class, null);
            mFragmentTabHost.addTab(
                    mFragmentTabHost.newTabSpec("Topic").setIndicator(
                            createTabSpec(inflater, R.string.text_tab_forum, R.drawable.selector_tab_topic)),
                    TabTopicFragment.class, null);

        }
    }

    /**
     * Inflated against the TabWidget without attaching, so its layout params apply; one TextView
     * carries the icon above the text and the same text as the content description.
     */
    private View createTabSpec(LayoutInflater inflater, int tabDesId, int drawableId) {
        ViewGroup tab = (ViewGroup) inflater
                .inflate(R.layout.widget_tab_indicator, mFragmentTabHost.getTabWidget(), false);
        TextView tabItem = ButterKnife.findById(tab, R.id.tab_icon);
        tabItem.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        tabItem.setText(tabDesId);
        tabItem.setContentDescription(getString(tabDesId));
        return tab;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        super.onDestroy();
    }

    @Override
    public void showSearchView() {
        // Posted to the UI thread so callers on any thread can open the search screen.
        runOnUiThread(() -> SearchableActivity.show(this, "", 2));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkSwitchDownloadingViewer(intent);
    }

    /**
     * Granted starts the download with the stored URL. A refusal closes the screen when the update
     * is forced; otherwise it only shows a long toast.
     */
    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
        if (requestCode == REQUEST_PERMISSION_WRITE_EXTERNAL) {
            if (result) {
                startUpdateService(mUpdateUrl);
            } else {
                if (mForceUpdate) {
                    finish();
                } else {
                    NoticeUtil.toastLong(this, R.string.message_error_write_external);
                }
            }
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The cast assumes every dialog reporting here is a CommonDialogFragment.
        CommonDialogFragment fragment = (CommonDialogFragment) dialog;
        int showType = fragment.getShowType();
        // Trace: confirming the update dialog on mobile data opens the mobile-network alert, and
        // confirming that alert reaches responseToUserUpdateAction; on another connection the
        // first confirm goes there directly.
        switch (showType) {
            case TYPE_ALERT_MOBILE_NETWORK:
                responseToUserUpdateAction();
                break;
            case TYPE_UPDATE_APP:
                // If the network is not wifi connected
                if (NetworkUtil.isMobileConnected()) {
                    alert(getString(R.string.message_prompting_mobile_network), TYPE_ALERT_MOBILE_NETWORK);
                } else {
                    responseToUserUpdateAction();
                }
                break;
        }
    }

    /**
     * When requestPermissionIfNeeded returns false the download starts at once; when it returns
     * true the flow continues in handlePermissionResult with the same request code.
     */
    private void responseToUserUpdateAction() {
        if (!requestPermissionIfNeeded(REQUEST_PERMISSION_WRITE_EXTERNAL,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            startUpdateService(mUpdateUrl);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
        //If the update is force then exit.
        if (mForceUpdate) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Case 2 is the topic tab when discover is shown; it first offers the back press to a
        // TrendsFragment tagged "Discover" and falls through to the default handling if none
        // exists or it does not consume the press.
        int current = mFragmentTabHost.getCurrentTab();
        switch (current) {
            case 2:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DISCOVER_FRAGMENT);
                TrendsFragment searchFragment = null;
                if (fragment instanceof TrendsFragment) {
                    searchFragment = (TrendsFragment) fragment;
                }
                if (searchFragment != null && searchFragment.onBackPressed()) {
                    break;
                }
            default:
                // While an update download is in progress, back acts like HOME so the screen is
                // not finished and its receiver stays registered.
                if (mUpdating) {
                    onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    public FragmentTabHost getTabHost() {
        return mFragmentTabHost;
    }

    @Override
    public void showUserInfo(Member member) {

    }

    @Override
    public void setMessageNum(Integer num) {
        // Any count above zero shows the badge, and zero or less hides it. It is looked up in the
        // last tab's view, which is the me tab because that tab is added last.
        boolean visible = num > 0;
        TabWidget tabWidget = mFragmentTabHost.getTabWidget();
        View v = tabWidget.getChildTabViewAt(tabWidget.getTabCount() - 1);
        if (v != null) {
            View notice = ButterKnife.findById(v, R.id.tab_notice_badge);
            if (notice != null) {
                notice.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active, so the presenter may deliver results at any time.
        return false;
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
