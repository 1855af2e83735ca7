/*
 * Application class that runs at process start: it sets the locale, builds the
 * dependency-injection component and registers a connectivity receiver. It then starts the
 * analytics, social, ad, push-registration and QR libraries. onCreate runs these in a fixed order,
 * but in LeakCanary's analyzer process it returns right after setting the static instance, so
 * nothing else is set up there and getApplicationComponent returns null. Other code reaches the
 * application through the deprecated static instance, or reaches injected services such as the API
 * service through getApplicationComponent.
 */
package com.valvorix.video;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.duapps.ad.base.DuAdNetwork;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.squareup.leakcanary.LeakCanary;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerApplicationComponent;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.receiver.NetworkReceiver;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import timber.log.Timber;

public class WatchMeApplication extends Application {

    /**
     * Set in onCreate. getContext dereferences it and getInstance returns it, so both are usable
     * only after onCreate has run.
     */
    @Deprecated
    public static WatchMeApplication instance = null;
    /**
     * Created lazily by getGoogleTracker and reused afterwards.
     */
    private Tracker mTracker;

    private ApplicationComponent mApplicationComponent;

    @Deprecated
    public static Context getContext() {
        return instance.getApplicationContext();
    }


    @Deprecated
    public static WatchMeApplication getInstance() {
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When PackageUtils.isKubo123() is true, traditional Chinese is forced with a true flag;
        // otherwise the language LocaleHelper reports for this context is applied with false.
        if (PackageUtils.isKubo123()) {
            LocaleHelper.setLocale(this, LocaleHelper.LOCALE_TRADITIONAL_CHINESE, true);
        } else {
            LocaleHelper.setLocale(this, LocaleHelper.localeLanguageCode(this), false);
        }
        installDumpHeapHandler();

        // instance is assigned before the analyzer check, so the static accessors work even in the
        // LeakCanary process.
        instance = this;
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);

        // The module receives the application and the interceptor returned by
        // HostSelectionInterceptor.getInstance for this context.
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, HostSelectionInterceptor
                        .getInstance(this)))
                .build();

        // NetworkReceiver is registered at runtime for connectivity changes and is not
        // unregistered here, so it stays registered for the life of the process.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, intentFilter);


        // code for facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        // code for twitter
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_key), getString(R.string.twitter_secret));
        // Fabric is started with the Twitter core kit, using the key pair read from string
        // resources.
        Fabric.with(this, new TwitterCore(authConfig));

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        // These run after the component is built. registerGcm starts RegistrationIntentService,
        // which later reads the API service from getApplicationComponent.
        setFirstOpenDate();

        registerGcm();
        getGoogleTracker();
        initFacebookDebug();
        initZxing();

        // A DebugTree is planted regardless of build type, so Timber output is logged in every
        // build.
        Timber.plant(new Timber.DebugTree());


        /**
         * init refresh style
         */
        initRefreshStyle();

        /**
         * init baidu advertisement
         */
        initBaiduAdv();

        /**
         * init Admob
         */
        initAdmob();

        /**
         * init flurry
         */
        initFlurry();


    }

    private void initFlurry() {
        // Flurry is built with verbose logging, crash capture and the app id from AdConfig; the
        // listener only logs that a session started.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10L)
                .withLogEnabled(true)
                .withLogLevel(Log.VERBOSE)
                .withListener(() -> LogUtils.LOGD("FlurryAgent", "onSessionStarted"))
                .build(this, AdConfig.getFlurryAppid(this));

        LogUtils.LOGD("FlurryAgent", AdConfig.getFlurryAppid(this));
    }

    private void initAdmob() {
        MobileAds.initialize(this, AdConfig.getAdmobAppid(this));
    }

    private void initBaiduAdv() {
        // The asset is read twice: once for the log and once for DuAdNetwork.init.
        LogUtils.LOGD("json_baidu", getConfigJSON(getApplicationContext()));
        DuAdNetwork.init(this, getConfigJSON(getApplicationContext()));
    }

    /**
     * Reads assets/json_baidu.txt in 4096-byte chunks into memory and returns it as a string in
     * the platform default charset. On IOException it returns whatever was read before the
     * failure, which is an empty string if the file could not be opened.
     */
    private String getConfigJSON(Context context) {
        String json = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bis = new BufferedInputStream(context.getAssets().open("json_baidu.txt"));
            byte[] buffer = new byte[4096];
            int len = -1;
            while ((len = bis.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(bis);
        }
        json = baos.toString();
        return json;
    }


    /**
     * Closes a possibly null stream and swallows any IOException from close.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    private void initRefreshStyle() {
        TwinklingRefreshLayout.setDefaultHeader(ProgressLayout.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(LoadingView.class.getName());
    }

    private void installDumpHeapHandler() {
    }

    private void initZxing() {
        ZXingLibrary.initDisplayOpinion(this);
    }

    private void initFacebookDebug() {
    }

    private void registerGcm() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    private void setFirstOpenDate() {
        // Stores the first-launch time in milliseconds only when no value is saved, so later
        // launches keep the original timestamp.
        String openDate = PreferenceUtils.getString(this, getString(R.string.pref_key_open_date));
        if (TextUtils.isEmpty(openDate)) {
            PreferenceUtils.saveString(this, getString(R.string.pref_key_open_date),
                    Long.toString(System.currentTimeMillis()));
        }
    }

    /**
     * Synchronized and lazy. The first call configures Google Analytics from R.xml.global_tracker
     * and turns on automatic activity reports and advertising-id collection; later calls return
     * the same tracker. Dry-run mode follows BuildConfig.DEBUG, so hits are not sent while it is
     * true.
     */
    synchronized public Tracker getGoogleTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);


            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            analytics.setDryRun(BuildConfig.DEBUG);
            mTracker = analytics.newTracker(R.xml.global_tracker);
            analytics.enableAutoActivityReports(this);
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }


    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    public void clearActivityStack(Activity activity) {
        Intent i = new Intent(activity, WelcomeActivity.class);
        // NEW_TASK is required because the start comes from the application context. CLEAR_TASK
        // discards the existing task, so WelcomeActivity becomes its only activity, after which
        // the caller is finished.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);
        activity.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale choice of onCreate; non-kubo123 builds take the new configuration's language.
        if (PackageUtils.isKubo123()) {
            LocaleHelper.setLocale(this, LocaleHelper.LOCALE_TRADITIONAL_CHINESE, true);
        } else {
            LocaleHelper.setLocale(this, newConfig.locale.getLanguage(), false);
        }
    }
}
