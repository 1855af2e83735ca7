/*
 * Screen for requesting a password-recovery email. onCreate builds its presenter through a Dagger
 * component that receives this fragment as the view. onCreateView binds the layout and routes the
 * submit and pull-down buttons to one shared listener. The presenter then calls back into the view
 * methods to toggle the submit button, show a toast notice or error, or pop up a confirmation
 * dialog.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerResetPwsComponent;
import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View {

    private Context mContext;

    @BindView(R.id.pull_down) ImageView mPullDown;
    @BindView(R.id.email) AutoCompleteTextView mEmail;
    @BindView(R.id.submit) Button mSubmit;

    private ResetPasswordContract.Presenter mPresenter;

    public ResetPasswordFragment() {
    }

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click listener reads the globally cached user through this context.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built in onCreate, before onCreateView wires the buttons, so a click
        // always finds it. The module hands this fragment to the presenter as its view.
        mPresenter = DaggerResetPwsComponent.builder()
            .applicationComponent(getAppComponent())
            .resetPwdPresenterModule(new ResetPwdPresenterModule(this))
            .build()
            .getResetPasswordPresenter();
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.submit) {
                // On every submit the user token is read from the global cache and sent with the
                // raw text of the email field. Format validation is left to the presenter.
                Member member = UserRepository.getGlobalCachedUser(mContext);
                mPresenter.sendRecoveryEmail(member.getUserToken(), mEmail.getText().toString());
            } else if (v.getId() == R.id.pull_down) {
                // Pull-down closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recover_email, container, false);
        ButterKnife.bind(this, rootView);
        mPullDown.setOnClickListener(mOnclickListener);
        mSubmit.setOnClickListener(mOnclickListener);

        return rootView;
    }

    @Override
    public void showRequestSent() {
        AlertDialog alertDialog =
            new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        View view = View.inflate(getContext(), R.layout.dialog_send_email, null);
        alertDialog.getWindow().setContentView(view);
        alertDialog.show();
    }

    @Override
    public void showNotice(String notice) {
        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // While active, the button is unclickable and shown pressed with a progress label, so
        // repeated taps cannot start a second request. Passing false restores the normal label and
        // clickability.
        mSubmit.setClickable(!active);
        mSubmit.setPressed(active);
        mSubmit.setText(active ? R.string.message_prompting_submit :
            R.string.text_button_submit);
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive whenever it is not added to an activity, and the
        // presenter then ignores submissions.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        // Nothing is shown once the fragment is detached. A connectivity error gets its own
        // message, and every other error code falls back to the send-failed message.
        if (!isDetached()) {
            // 1024: no network connection
            if (error.errorCode() == com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY) {
                Toast.makeText(getContext(), R.string.message_error_unconnected,
                    Toast.LENGTH_SHORT).show();
            } else {
                // fail to send
                Toast.makeText(getContext(), getString(R.string.message_failed_send_email),
                    Toast.LENGTH_SHORT).show();
            }
        }
    }
}
