package com.valvorix.video.uimodule.account;

import com.valvorix.video.Idle;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Accounts in the states these tests start from, made through the app's own UserRepository. */
final class Accounts {
    private Accounts() {
    }

    static UserRepository repository() {
        return ((WatchMeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .getUserRepository();
    }

    /** A registered account whose device has signed out again: a guest token, the e-mail to sign in with. */
    static String signedOutUser() {
        String email = SignedIn.newUser();
        AtomicBoolean done = new AtomicBoolean();
        repository().requestSignOutUser(UserRepository.getUserToken(RuntimeEnvironment.getApplication()),
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        done.set(true);
                    }

                    @Override
                    public void onFail(Error error) {
                        done.set(true);
                    }
                });
        Idle.until("sign-out", done::get);
        return email;
    }
}
