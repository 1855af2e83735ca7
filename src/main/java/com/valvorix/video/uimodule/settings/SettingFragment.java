/*
 * Settings screen that shows the current language, the version, two Wi-Fi-only switches and a
 * sign-out button, and routes taps on its rows to other screens, dialogs or the sign-out
 * presenter. onCreate builds the presenter through the Dagger component with this fragment as its
 * view. onCreateView binds the layout with ButterKnife and fills it in. onStart refreshes the
 * language label and the sign-out button whenever the screen becomes visible. The presenter
 * answers through the SignOutContract.View callbacks below; the share flow shows loadingDialog
 * before asking for a link, and shareUrl dismisses it.
 */
package com.valvorix.video.uimodule.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerSignOutComponent;
import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.feedback.RatingDialog;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import java.util.Locale;

/**
 * Setting fragment
 */
public class SettingFragment extends BaseFragment implements SignOutContract.View {

    @BindView(R.id.language)
    TextView mLanguageTV;
    @BindView(R.id.version_tv)
    TextView mVersionTV;
    @BindView(R.id.download_wifi_only)
    Switch mDownloadWifiOnly;
    @BindView(R.id.play_wifi_only)
    Switch mPlayWifiOnly;

    private SignOutContract.Presenter mPresenter;
    @BindView(R.id.sign_in_out)
    Button mSignInOutBtn;
    @BindView(R.id.tv_shareapp)
    TextView mShareAppText;
    @BindView(R.id.tv_rate)
    TextView mRateText;
    @BindView(R.id.download)
    View download;
    @BindView(R.id.language_tr)
    View mLanguageTr;
    @BindView(R.id.copyright)
    View copyright;
    @BindView(R.id.terms)
    View terms;
    @BindView(R.id.privacy)
    View privacy;

    /**
     * Set in onAttach and used by the click handlers and the language label; onSettingItemClicked
     * also casts it to BaseActivity, so it must hold the host activity.
     */
    private Context mContext;
    private View mView;

    public static Fragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this fragment into SignOutPresenterModule makes it the presenter's view, and
        // SignOutPresenter reads getContext() from that view in its constructor, which works here
        // because onAttach has already run.
        mPresenter = DaggerSignOutComponent.builder()
                .applicationComponent(getAppComponent())
                .signOutPresenterModule(new SignOutPresenterModule(this))
                .build()
                .getSignOutPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        // The @BindView fields stay null until this call, so it must come before any of them is
        // touched below.
        ButterKnife.bind(this, mView);
        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_setting), Gravity.CENTER);

        mVersionTV.setText("2.1.1.1");

        // bind has already attached the checked-change listeners, so setChecked here can fire
        // onCheckChanged, which only writes the stored value back.
        mDownloadWifiOnly.setChecked(PreferenceUtils.isDownloadWifiOnly(getContext()));
        mPlayWifiOnly.setChecked(PreferenceUtils.isPlayWifiOnly(getContext()));

        // A new dialog per view; the share tap shows it and shareUrl dismisses it.
        loadingDialog = new CustomDialog(getActivity());
        initView();
        return mView;
    }

    /**
     * Two independent checks, so both groups of rows can be hidden at once.
     */
    private void initView() {

        // The switch and the download row are hidden together, so neither can be reached when
        // hideDownload returns true.
        if (PackageUtils.hideDownload(mContext)) {
            mDownloadWifiOnly.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
        }

        if (PackageUtils.isKubo123()) {
            mLanguageTr.setVisibility(View.GONE);
            copyright.setVisibility(View.GONE);
            terms.setVisibility(View.GONE);
            privacy.setVisibility(View.GONE);
        }

    }


    /**
     * Runs on every return to the screen, for example after LanguageActivity, so the label and the
     * button follow changes made elsewhere.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateShowingLanguage();

        // The button is visible only for a signed-in user and then always reads sign out;
        // otherwise it is gone.
        if (UserRepository.isUserSignIn(getContext())) {
            mSignInOutBtn.setVisibility(View.VISIBLE);
            mSignInOutBtn.setText(R.string.text_button_sign_out);
        } else {
            mSignInOutBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by country only: a CN locale shows the simplified Chinese string, a TW locale the
     * traditional one, and anything else its own display name, so en_US shows "English (United
     * States)".
     */
    private void updateShowingLanguage() {
        Locale l = LocaleHelper.getCurrentLocale(mContext);
        if (TextUtils.equals(l.getCountry(), Locale.PRC.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_spl_chinese));
        } else if (TextUtils.equals(l.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_traditional_chinese));
        } else {
            mLanguageTV.setText(l.getDisplayName(l));
        }
    }

    /**
     * One handler serves all ten ids listed here; feedback_tv and version_tr have no bound field
     * and exist only as click targets.
     */
    @OnClick({R.id.tv_shareapp, R.id.language, R.id.tv_rate,
            R.id.download, R.id.copyright, R.id.terms,
            R.id.privacy, R.id.feedback_tv, R.id.version_tr,
            R.id.sign_in_out})
    public void onSettingItemClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shareapp:
                // The dialog stays up until the presenter delivers a link to shareUrl.
                loadingDialog.show();
                // The token comes from the globally cached user, which is then passed to the
                // presenter.
                String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
                mPresenter.shareAppToFriends(userToken);
                break;
            case R.id.language: {
                jumpToLanguage();
                break;
            }
            case R.id.download:
                startActivity(new Intent(getActivity(), DownloadSettingActivity.class));
                break;
            case R.id.feedback_tv:
                RatingDialog.launchFeedbackEmailPage(mContext);
                break;
            case R.id.tv_rate:
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException here.
                RatingDialog.showAllowingStateLoss(mContext, ((BaseActivity) mContext).getSupportFragmentManager());
                break;
            case R.id.terms:
                WebViewActivity.show(mContext, String.format(mContext.getString(R.string.terms_url), ApiGenerator.BASE_URL_EPG));
                break;
            case R.id.privacy:
                WebViewActivity.show(mContext, String.format(mContext.getString(R.string.privacy_url), ApiGenerator.BASE_URL_EPG));
                break;
            case R.id.copyright:
                WebViewActivity.show(mContext, String.format(mContext.getString(R.string.copyright_url), ApiGenerator.BASE_URL_EPG));
                break;
            case R.id.version_tr:
                countDownShowingDeviceId();
                break;
            case R.id.sign_in_out:
                // The analytics event is sent before the presenter decides between signing out and
                // opening sign-in.
                WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_login), mContext.getString(R.string.ga_event_sign_out), null);
                mPresenter.requestSignOutOrIn();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and data must then be non-null; a missing
        // extra reads as false and leaves the activity open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            boolean hasRegisted = data.getBooleanExtra("activity_for_result", false);
            if (hasRegisted) {
                getActivity().finish();
            }

        }
    }

    private void jumpToLanguage() {
        LanguageActivity.show(mContext);
    }

    /**
     * Taps on the version row, counted for the life of this fragment instance.
     */
    private int mDeviceIdCountDown;

    // The device id is shown after ten taps on the version row
    private void countDownShowingDeviceId() {
        // Taps one to nine only count; the tenth shows the Android ID in the formatter_deviceid
        // string and resets to zero, so tap twenty shows it again.
        mDeviceIdCountDown++;
        if (mDeviceIdCountDown == 10) {
            NoticeUtil.toastLong(mContext, String.format(mContext.getString(R.string.formatter_deviceid),
                    DeviceUtils.androidId(mContext)));
            mDeviceIdCountDown = 0;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @OnCheckedChanged({R.id.play_wifi_only, R.id.download_wifi_only})
    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        // Each switch writes its own preference as soon as it changes, with no save step.
        switch (view.getId()) {
            case R.id.play_wifi_only:
                PreferenceUtils.savePlayPref(getContext(), isChecked);
                break;
            case R.id.download_wifi_only:
                PreferenceUtils.saveDownloadPref(getContext(), isChecked);
                break;
        }
    }


    @Override
    public void showSignOut() {
        // Each provider is signed out in turn; if one throws, the ones after it are skipped, but
        // the finally block still runs.
        try {
            signOutFacebook();
            signOutTwitter();
            signOutGoogle();
        } catch (Exception e) {
        } finally {
            // The activity may already be detached when the presenter calls back, so finish is
            // only called when it is present.
            mSignInOutBtn.setText(R.string.text_button_sign_in);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void signOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    private void signOutTwitter() {
        TwitterCore.getInstance().getSessionManager()
                .clearActiveSession();
    }

    private void signOutGoogle() {
        // Builds options carrying the server client id, then a client auto-managed by the
        // activity, and issues the Google sign-out through it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestProfile()
                .build();

        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        Auth.GoogleSignInApi.signOut(mGoogleApiClient);

    }

    @Override
    public void showSignIn() {
        // Opens sign-in and finishes the host so that Back does not return to settings.
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public boolean isInactive() {
        // True before the fragment is added and after it is removed from its activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        // Only errors that call for a new login act here: the application clears its activity
        // stack starting from this activity. Other errors are ignored.
        if (error.shouldUserRelogin()) {
            Activity activity = getActivity();
            ((WatchMeApplication) activity.getApplication()).clearActivityStack(activity);
        }
    }

    private CustomDialog loadingDialog;

    @Override
    public void shareUrl(String result) {
        // Closes the dialog opened by the share tap, then hands the link to ShareUtils.thirdShare.
        loadingDialog.dismiss();
        ShareUtils.thirdShare(getActivity(), result);
    }
}
