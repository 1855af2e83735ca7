/*
 * Builds a new ReportPresenter on each get() call. The view and repository are pulled from their
 * providers at that moment, not when the factory is created, and nothing is cached between calls.
 */
package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.data.ReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final Provider<ReportVideoContract.View> viewProvider;
  private final Provider<ReportRepository> repositoryProvider;
  
  public ReportPresenter_Factory(Provider<ReportVideoContract.View> viewProvider, Provider<ReportRepository> repositoryProvider) {  
    // These checks only run when JVM assertions are enabled; otherwise a null provider is stored
    // as given.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportPresenter get() {  
    // Both providers are asked again on every call, so any reuse of instances depends on the
    // providers.
    return new ReportPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory instance.
   */
  public static Factory<ReportPresenter> create(Provider<ReportVideoContract.View> viewProvider, Provider<ReportRepository> repositoryProvider) {  
    return new ReportPresenter_Factory(viewProvider, repositoryProvider);
  }

}
