/*
 * Implements dagger's Factory for the presenter: each get() pulls a view and a repository from the
 * stored providers and builds a new NewDiscoverPresenter from them.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.model.data.ChannelsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDiscoverPresenter_Factory implements Factory<NewDiscoverPresenter> {
  private final Provider<NewDiscoverContract.View> viewProvider;
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public NewDiscoverPresenter_Factory(
      Provider<NewDiscoverContract.View> viewProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert channelsRepositoryProvider != null;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public NewDiscoverPresenter get() {
    // Both providers are asked again on every call, so each get() returns a distinct presenter.
    return new NewDiscoverPresenter(viewProvider.get(), channelsRepositoryProvider.get());
  }

  public static Factory<NewDiscoverPresenter> create(
      Provider<NewDiscoverContract.View> viewProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    return new NewDiscoverPresenter_Factory(viewProvider, channelsRepositoryProvider);
  }
}
