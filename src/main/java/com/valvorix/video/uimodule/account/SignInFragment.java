/*
 * Hosts the sign-in screen, covering email/password entry plus Facebook, Twitter and Google
 * sign-in, and passes every attempt to the injected presenter as a request with a millisecond
 * timestamp. The presenter reports back through the SignInContract.View methods implemented here:
 * progress, errors, notices, navigation and success. Fields and SDK buttons are bound in
 * onCreateView, so any flow that touches them needs that call first. Activity results are
 * forwarded to the Facebook and Twitter handlers in onActivityResult, and the Google result is
 * picked out by its request code there. Credentials passed through newInstance prefill the form
 * and trigger one automatic email sign-in on the first resume.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSignInViewComponent;
import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

/**
 * Sign in fragment.
 */
public class SignInFragment extends BaseFragment implements SignInContract.View,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "login_in_fragment";

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to find the Google
     * result among results the other SDK handlers also receive.
     */
    public static final int GOOGLE_REQUEST_CODE =  10;
    public static final String RESULT = "activity_for_result";
    /**
     * Argument key read in onCreate; a non-null value here and under PASSWORD enables prefill and
     * the automatic sign-in.
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    /**
     * Result code handed to the host activity by showSuccessfullySignIn just before it finishes.
     */
    public static final int CODE_LOGIN_SUCCESS = 0x105;

    private SignInContract.Presenter mPresenter;

    private Context mContext;

    /**
     * Created in onCreate and given every activity result so the Twitter flow can complete.
     */
    TwitterAuthClient mTwitterClient;

    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.sign_in)
    Button mSignInBtn;
    @BindView(R.id.fb_login)
    LoginButton mFBLoginBtn;
    @BindView(R.id.btn_google_login)
    ImageView mGoogleLogin;
    @BindView(R.id.twitter_login)
    TwitterLoginButton mTwitterLoginBtn;

    /**
     * Credentials from the arguments; both must be non-null to prefill the fields and auto-submit
     * in onResume.
     */
    private String mEmailWord;
    private String mPasswordWord;
    /**
     * Set on the first auto-submit so that later resumes do not submit the form again.
     */
    private boolean mAutoSignInRequested;

    /**
     * Created in onCreateView, shown when Google sign-in starts and dismissed when the Google
     * result arrives.
     */
    private CustomDialog loadingDialog;
    /**
     * Rebuilt on every Google button press; the previous instance is released from auto-management
     * first.
     */
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;


    /**
     * Created in initFBLoginButton on every view creation, because onActivityResult calls it
     * without a null check.
     */
    private CallbackManager mFbCallbackManager;

    /**
     * Builds the fragment with both credentials in its arguments; onCreate reads these back, and
     * null values turn off prefill and auto sign-in.
     */
    public static SignInFragment newInstance(String email, String password){
        SignInFragment fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL , email);
        bundle.putString(PASSWORD, password);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives the outcome of the Facebook login button once mFbCallbackManager gets the activity
     * result; only the success path reaches the presenter.
     */
    private FacebookCallback<LoginResult> mFbCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken token = loginResult.getAccessToken();

           signInByFacebook(token);
        }

        @Override
        public void onCancel() {
            // Clears any partial Facebook session so the next attempt starts fresh.
            LoginManager.getInstance().logOut();
            Toast.makeText(getContext(), R.string.message_cancel_login, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(FacebookException exception) {
            Log.i("GLOBAL_TAG", "exception  "+exception.toString());
            Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the cached user token, the app's Facebook id string, the access token and the current
     * time in milliseconds (for example "1700000000000") to the presenter, after an analytics
     * event.
     */
    private void signInByFacebook(AccessToken token) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        WMAnalytics.trackWithGA(mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_facebook_login),
                null);
        mPresenter.signInByFacebook(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                getString(R.string.facebook_app_id),
                token.getToken(), timeStamp);
    }

    /**
     * Routes taps on the visible controls; the two proxy views forward a click to the SDK login
     * buttons, which then run their own flows.
     */
    @OnClick({R.id.forget_password, R.id.sign_up, R.id.sign_in,
            R.id.facebook_login_proxy, R.id.btn_google_login, R.id.twitter_login_proxy})
    public void OnClick(View v){
        int id = v.getId();
        switch (id){
            case R.id.forget_password:
                mPresenter.openFindPasswordView();
                break;
            case R.id.sign_up:
                mPresenter.openSignUpView();
                break;
            case R.id.sign_in:
                requestSignIn();
                break;
            case R.id.facebook_login_proxy:
                if (mFBLoginBtn != null){
                    mFBLoginBtn.performClick();
                }
                break;
            case R.id.btn_google_login:
                googleLogin();
                break;
            case R.id.twitter_login_proxy:
                if (mTwitterLoginBtn != null){
                    mTwitterLoginBtn.performClick();
                }
        }
    }

    /**
     * Order matters: release any old client, show the dialog, build fresh options and an
     * auto-managed client bound to the activity, then start the sign-in intent answered in
     * onActivityResult.
     */
    private void googleLogin() {
        stopAutoManage();
        loadingDialog.show();
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestProfile()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE);
    }

    public SignInFragment() {
        // Required empty public constructor
    }


    /**
     * Kept for string lookups and analytics in callbacks that may run after the fragment is
     * detached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its view and reads getContext() in its
        // constructor, which is valid because onAttach has already run.
        mPresenter = DaggerSignInViewComponent.builder()
                .applicationComponent(getAppComponent())
                .signInPresenterModule(new SignInPresenterModule(this))
                .build()
                .getSignInPresenter();
        // Assumes arguments were set, as newInstance does; the values themselves may be null.
        Bundle bundle = getArguments();
        mEmailWord = bundle.getString(EMAIL);
        mPasswordWord = bundle.getString(PASSWORD);
        mTwitterClient = new TwitterAuthClient();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding must precede the init calls below, which configure the bound SDK buttons.
        ButterKnife.bind(this, root);
        initFBLoginButton();
        initTwitterLogin();
        setupToolbar(root, true).setHomeAsUpIndicator(R.drawable.ic_vector_expand_more_accent);
        if (mEmailWord != null && mPasswordWord!=null) {
            mEmail.setText(mEmailWord);
            mPassword.setText(mPasswordWord);
        }
        // Watchers are added after the prefill, so setting the initial text does not run them.
        mEmail.addTextChangedListener(mTextWatcher);
        mPassword.addTextChangedListener(mTextWatcher);

        loadingDialog = new CustomDialog(getActivity());
        return root;
    }

    /**
     * A client with auto-management is tied to the activity, so it is released before another one
     * is registered there.
     */
    private void stopAutoManage() {
        if (mGoogleApiClient != null){
            mGoogleApiClient.stopAutoManage(getActivity());
        }
    }

    /**
     * Clears the red error styling once the user edits either field after a username/password
     * error.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (mError.getVisibility() == View.VISIBLE){
                restoreEditTextStatus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Sets up Twitter through Fabric with the app's key and secret and attaches the callback that
     * sends a successful session's id, token and secret to the presenter; failures only show a
     * toast.
     */
    private void initTwitterLogin() {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_key),
                getString(R.string.twitter_secret));
        TwitterCore core = new TwitterCore(authConfig);
        Fabric.with(getContext(), core);
        mTwitterLoginBtn.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                TwitterAuthToken authToken = session.getAuthToken();
                String timestamp = String.valueOf(System.currentTimeMillis());
                WMAnalytics.trackWithGA(mContext,
                        mContext.getString(R.string.ga_category_login),
                        mContext.getString(R.string.ga_event_twitter_sign_in),
                        null);
                mPresenter.signInByTwitter(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                        String.valueOf(session.getId()),
                        authToken.token,
                        authToken.secret,
                        timestamp);
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Initializes the Facebook SDK, asks for the email permission and sends the login result back
     * to this fragment.
     */
    private void initFBLoginButton() {
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        mFBLoginBtn.setReadPermissions("email");
        mFBLoginBtn.setFragment(this);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Created before the session check because onActivityResult always uses it, even when an
        // existing session skips callback registration.
        mFbCallbackManager = CallbackManager.Factory.create();
        // Reuse a still valid Facebook session instead of asking the user again
        if (accessToken !=null && !accessToken.isExpired() && !TextUtils.isEmpty(accessToken.getToken())){
            signInByFacebook(accessToken);
        }else {
            // The callback is registered only when no usable session exists; a valid token goes
            // straight to signInByFacebook above.
            mFBLoginBtn.registerCallback(mFbCallbackManager, mFbCallback);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // With both credentials supplied, the first resume submits the form once with whatever the
        // fields then hold.
        if (mEmailWord != null && mPasswordWord!=null && !mAutoSignInRequested){
            // The flag is set before the request, so it stays set even when validation stops the
            // request.
            mAutoSignInRequested = true;
            requestSignIn();
        }
    }

    /**
     * Takes whatever the fields hold; format checks and the early return on bad input happen in
     * the presenter, not here.
     */
    private void requestSignIn() {
        WMAnalytics.trackWithGA(mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_email_sign_in),
                null);
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        String timeStamp = String.valueOf(System.currentTimeMillis());
        mPresenter.requestSignIn(UserRepository.getUserId(mContext),
                UserRepository.getUserToken(mContext),
                email,
                password,
                timeStamp);
    }

    /**
     * Every result goes to the Facebook and Twitter handlers, each of which picks out its own
     * requests; only the Google branch is filtered here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("onActivityResult "+requestCode
                +", data "  + data);

        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);

        mTwitterClient.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_REQUEST_CODE) {
            // The dialog shown in googleLogin is dismissed whatever the result, including a
            // cancelled sign-in.
            loadingDialog.dismiss();
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()){
                GoogleSignInAccount acct = result.getSignInAccount();
                signInByGoogle(acct);

            }else {
                Toast.makeText(mContext, getString(R.string.message_error_login), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Passes the Google id, the id token requested through the server client id, the profile name
     * and email, and the photo URL as a string or null when the account has none.
     */
    private void signInByGoogle(GoogleSignInAccount acct) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        WMAnalytics.trackWithGA(mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_google_login),
                null);
        mPresenter.signInByGoogle(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                acct.getId(),
                acct.getIdToken(),
                timeStamp,
                acct.getDisplayName(),
                acct.getEmail(),
                acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : null);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * While loading, the button is disabled and its text blanked, so it cannot be pressed again
     * until the presenter ends the request.
     */
    @Override
    public void showLoadingProgress(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mSignInBtn.setEnabled(!loading);
        mSignInBtn.setText(loading ? "" : mContext.getString(R.string.text_button_sign_in));
    }

    @Override
    public void showSuccessfullySignIn() {
        NoticeUtil.toastShort(mContext, R.string.message_success_login);
        Intent data = new Intent();
        // The activity is told about success through CODE_LOGIN_SUCCESS with an empty intent and
        // then closed.
        getActivity().setResult(CODE_LOGIN_SUCCESS, data);
        getActivity().finish();

    }

    @Override
    public void showSignUp() {
        // Replaces this screen without adding to the back stack, unlike showResetPassword, so Back
        // from sign-up does not come back here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignUpFragment.newInstance())
                .commit();
    }

    @Override
    public void showResetPassword() {
        WMAnalytics.trackWithGA(mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_forget_password),
                null);
        // Added to the back stack so Back returns to this sign-in screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.horizontal_right_slide_in, R.anim.horizontal_left_slide_out)
                .addToBackStack(null)
                .replace(R.id.root_container, ResetPasswordFragment.newInstance())
                .commit();
    }

    @Override
    public void showNotice(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * Maps the error code to a reaction: toasts for connectivity, unknown user and third-party
     * failures, red field frames plus the error label for a bad username or password; other codes
     * show nothing.
     */
    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        Timber.d("error "+error);
        String message = null;
        switch (error.errorCode()){
            case com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY:
                message = mContext.getString(R.string.message_error_unconnected);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            case com.valvorix.video.model.api.Error.ERROR_USER_NOT_EXIST:
                message = mContext.getString(com.valvorix.video.R.string.message_error_user_no_exist);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            case com.valvorix.video.model.api.Error.ERROR_THIRD_REGISTER:
                NoticeUtil.toastShort(mContext, R.string.message_error_login);
                break;
            case com.valvorix.video.model.api.Error.ERROR_USERNAME_PASSWORD:
                mEmail.setBackgroundResource(R.drawable.shape_radius_red_frame);
                mError.setVisibility(View.VISIBLE);
                mPassword.setBackgroundResource(R.drawable.shape_radius_red_frame);
                break;
        }
    }

    /**
     * Clears error styling whenever the screen leaves the foreground, so it does not reappear on
     * return.
     */
    @Override
    public void onPause() {
        super.onPause();
        restoreEditTextStatus();
    }

    private void restoreEditTextStatus() {
        mError.setVisibility(View.INVISIBLE);
        mEmail.setBackgroundResource(R.drawable.shape_radius_gray_light_bg);
        mPassword.setBackgroundResource(R.drawable.shape_radius_gray_light_bg);
    }
}
