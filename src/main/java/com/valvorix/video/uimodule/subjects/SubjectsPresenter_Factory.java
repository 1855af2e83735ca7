/*
 * Supplies SubjectsPresenter instances to Dagger. The two providers are stored once, and each get
 * asks both of them for a view and a repository, then builds a new presenter from those.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.model.data.SubjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectsPresenter_Factory implements Factory<SubjectsPresenter> {
  private final Provider<SubjectsContract.View> viewProvider;
  private final Provider<SubjectsRepository> repositoryProvider;

  public SubjectsPresenter_Factory(
      Provider<SubjectsContract.View> viewProvider,
      Provider<SubjectsRepository> repositoryProvider) {
    // These null checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubjectsPresenter get() {
    return new SubjectsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<SubjectsPresenter> create(
      Provider<SubjectsContract.View> viewProvider,
      Provider<SubjectsRepository> repositoryProvider) {
    return new SubjectsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
