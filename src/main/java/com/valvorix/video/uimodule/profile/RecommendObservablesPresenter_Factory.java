/*
 * Dagger factory that builds a new RecommendObservablesPresenter from its view provider and
 * repository provider each time get is called.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendObservablesPresenter_Factory implements Factory<RecommendObservablesPresenter> {
  private final Provider<ObserversContract.View> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public RecommendObservablesPresenter_Factory(Provider<ObserversContract.View> viewProvider, Provider<UserRepository> repositoryProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored without a check.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendObservablesPresenter get() {  
    return new RecommendObservablesPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<RecommendObservablesPresenter> create(Provider<ObserversContract.View> viewProvider, Provider<UserRepository> repositoryProvider) {  
    return new RecommendObservablesPresenter_Factory(viewProvider, repositoryProvider);
  }
}
