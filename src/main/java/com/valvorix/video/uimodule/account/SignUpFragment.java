/*
 * Shows the sign-up form, sends the typed username, email and password to a presenter on a button
 * click, and reacts to the presenter's callbacks with toasts, a loading dialog or a switch of
 * screen. The presenter is built in onCreate with this fragment as its view, after onAttach has
 * stored the context, so it exists before any click can reach onButtonClicked. Both ways out
 * replace the content of the activity's root container with a SignInFragment. After a successful
 * sign-up the email and password from the form are passed along; the sign-in link passes nothing.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSignUpViewComponent;
import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.jaldevex.me.commons.ui.LoadingFragment;
import com.valvorix.video.view.widget.NoticeWidget;

public class SignUpFragment extends BaseFragment implements SignUpContract.View {

    @BindView(R.id.aside_text1) AutoCompleteTextView mUsername;
    @BindView(R.id.email) EditText mEmail;
    @BindView(R.id.password) EditText mPassword;
    @BindView(R.id.sign_up) Button mLoginUp;
    @BindView(R.id.sign_in) TextView mLoginIn;

    private SignUpPresenter mPresenter;
    /**
     * Stored in onAttach and used later for the user token lookup and for error text.
     */
    private Context mContext;
    /**
     * Created on the first showLoadingProgress call and reused after that, so showing and
     * dismissing act on the same dialog instance.
     */
    private LoadingFragment mLoadingFragment;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter's constructor reads getContext() from this view, which is non-null here
        // because onAttach always runs before onCreate.
        mPresenter = DaggerSignUpViewComponent.builder()
                .applicationComponent(this.getAppComponent())
                .signUpPresenterModule(new SignUpPresenterModule(this))
                .build()
                .getSignUpPresenter();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // The @BindView fields stay null until this call, so no handler may touch them before the
        // view exists.
        ButterKnife.bind(this, v);
        // The toolbar's up arrow is replaced with an expand-more icon.
        setupToolbar(v, true).setHomeAsUpIndicator(R.drawable.ic_vector_expand_more_accent);

        return v;
    }

    @OnClick({R.id.sign_up, R.id.sign_in})
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                String email = mEmail.getText().toString();
                String pwd = mPassword.getText().toString();
                String username = mUsername.getText().toString();
                // The timestamp is the current epoch time in milliseconds, as a decimal string.
                // The type and acceptTerm arguments are always 1.
                String timestamp = String.valueOf(System.currentTimeMillis());
                // Empty fields are sent as "" and not null, because the presenter's validation
                // handles empty input.
                mPresenter.requestLoginUp(UserRepository.getUserToken(mContext), email, pwd,
                        timestamp, 1, 1, username);
                break;
            case R.id.sign_in:
                mPresenter.openSignIn();
        }
    }

    @Override public void showNotice(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showError(Error error) {
        // noticeMessage can return null, and then no toast is shown.
        String message = NoticeWidget.noticeMessage(mContext, error);
        if (message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void showLoadingProgress(boolean active) {
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingFragment();
        }

        if (active) {
            // The dialog is shown under the tag loading_fragment.
            mLoadingFragment.show(getFragmentManager(), "loading_fragment");
        } else {
            mLoadingFragment.dismiss();
        }

    }

    /**
     * Always returns false, so the presenter's inactive checks never stop work for this view.
     */
    @Override public boolean isInactive() {
        return false;
    }

    /**
     * The email and password are read from the fields when the request succeeds, not when it was
     * sent.
     */
    @Override public void loginUpSuccessfully() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container,
                        SignInFragment.newInstance(mEmail.getText().toString(),
                                mPassword.getText().toString()), "single_pane")
                .commit();
    }

    /**
     * The same slide-in transition as after a successful sign-up, but the sign-in form starts
     * empty.
     */
    @Override public void openLoginIn() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container,
                        SignInFragment.newInstance(null, null), "single_pane")
                .commit();
    }
}
