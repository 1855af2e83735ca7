/*
 * Builds a MePresenter for dependency injection. Each get() pulls a fresh view and repository from
 * the providers, constructs the presenter, then applies the members injector to it before
 * returning it. create() is a static shortcut to the constructor.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> mePresenterMembersInjector;

  private final Provider<UserContract.UpdateView> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public MePresenter_Factory(MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside get().
    assert mePresenterMembersInjector != null;
    this.mePresenterMembersInjector = mePresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MePresenter get() {
    // Field and method injection happen after the constructor, so they act on a presenter whose
    // superclass setup has already run.
    return MembersInjectors.injectMembers(
        mePresenterMembersInjector, new MePresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new MePresenter_Factory(mePresenterMembersInjector, viewProvider, repositoryProvider);
  }
}
