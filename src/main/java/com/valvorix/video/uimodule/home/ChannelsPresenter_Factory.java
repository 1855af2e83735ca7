/*
 * Creates ChannelsPresenter instances for dependency injection. Each get builds a new presenter
 * from the current view and repository providers. It then runs the members injector, so the
 * field-injected repository is set before the instance is returned.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.ChannelsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChannelsPresenter_Factory implements Factory<ChannelsPresenter> {
  private final MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;

  private final Provider<ChannelsContract.View> channelsViewProvider;

  private final Provider<ChannelsRepository> modelProvider;

  public ChannelsPresenter_Factory(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    // These checks run only when assertions are enabled.
    assert channelsPresenterMembersInjector != null;
    this.channelsPresenterMembersInjector = channelsPresenterMembersInjector;
    assert channelsViewProvider != null;
    this.channelsViewProvider = channelsViewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChannelsPresenter get() {
    // Construction comes first and member injection second, so field-injected values are not
    // available in the constructor.
    return MembersInjectors.injectMembers(
        channelsPresenterMembersInjector,
        new ChannelsPresenter(channelsViewProvider.get(), modelProvider.get()));
  }

  public static Factory<ChannelsPresenter> create(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    return new ChannelsPresenter_Factory(
        channelsPresenterMembersInjector, channelsViewProvider, modelProvider);
  }
}
