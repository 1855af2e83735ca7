/*
 * Sets the presenter's field-injected user repository from a provider. injectMembers is applied to
 * newly built presenters, and the static helper sets the same field from a given provider.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsPresenter_MembersInjector implements MembersInjector<ChannelsPresenter> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public ChannelsPresenter_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<ChannelsPresenter> create(
      Provider<UserRepository> mUserRepositoryProvider) {
    return new ChannelsPresenter_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(ChannelsPresenter instance) {
    // A null instance fails at once with an exception rather than leaving the field unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(
      ChannelsPresenter instance, Provider<UserRepository> mUserRepositoryProvider) {
    // Unlike injectMembers, this static path does no null check on the instance.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
