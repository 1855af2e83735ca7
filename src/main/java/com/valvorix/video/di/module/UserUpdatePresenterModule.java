/*
 * Supplies the UserContract.UpdateView passed in at construction to Dagger, returning that same
 * reference from providesUserView each time.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UserContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserUpdatePresenterModule {

    private final UserContract.UpdateView mView;

    public UserUpdatePresenterModule(UserContract.UpdateView view) {
        mView = view;
    }

    @Provides
    UserContract.UpdateView providesUserView() {
        return mView;
    }

}
