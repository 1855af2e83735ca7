/*
 * Supplies ColumnVideoPresenter instances for the dependency graph. It keeps one provider for the
 * view and one for the repository, and each get() call builds a new presenter from their current
 * values.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.model.data.SubjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnVideoPresenter_Factory implements Factory<ColumnVideoPresenter> {
  private final Provider<ColumnVideoContract.View> viewProvider;
  private final Provider<SubjectsRepository> repositoryProvider;

  public ColumnVideoPresenter_Factory(Provider<ColumnVideoContract.View> viewProvider, Provider<SubjectsRepository> repositoryProvider) {  
    // With assertions enabled, a null provider fails here rather than at the first get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ColumnVideoPresenter get() {  
    return new ColumnVideoPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ColumnVideoPresenter> create(Provider<ColumnVideoContract.View> viewProvider, Provider<SubjectsRepository> repositoryProvider) {  
    return new ColumnVideoPresenter_Factory(viewProvider, repositoryProvider);
  }
}
