/*
 * Supplies NewDiscoverPresenter objects built from the NewDiscoverContract.View held by a
 * NewDiscoverPresenterModule and the ChannelsRepository of an ApplicationComponent. A caller sets
 * both on the Builder and calls build, which constructs the component and runs initialize once to
 * connect the providers. Later, each getNewDiscoverPresenter call reads the view and the
 * repository through those providers and creates a new presenter from them.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.di.module.NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewDiscoverComponent implements NewDiscoverComponent {
  private Provider<NewDiscoverContract.View> provideUpdateInfoViewProvider;

  private Provider<ChannelsRepository> getChannelsRepositoryProvider;

  private Provider<NewDiscoverPresenter> newDiscoverPresenterProvider;

  private DaggerNewDiscoverComponent(Builder builder) {
    // This assertion runs only with assertions enabled; the only caller, build, passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.newDiscoverPresenterModule);

    // Keeps the application component instead of a repository, so the repository is requested at
    // each get.
    this.getChannelsRepositoryProvider =
        new ChannelsRepositoryProvider(builder.applicationComponent);

    // This step depends on both provider fields being set above, because the factory takes them in
    // their current state, view first and repository second.
    this.newDiscoverPresenterProvider =
        NewDiscoverPresenter_Factory.create(
            provideUpdateInfoViewProvider, getChannelsRepositoryProvider);
  }

  @Override
  public NewDiscoverPresenter getNewDiscoverPresenter() {
    // A new presenter results from each call, so a caller that needs the same one later must store
    // it.
    return new NewDiscoverPresenter(
        provideUpdateInfoViewProvider.get(), getChannelsRepositoryProvider.get());
  }

  public static final class Builder {
    private NewDiscoverPresenterModule newDiscoverPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Build stops with IllegalStateException naming the absent type unless both the module and the
     * application component were set, in either order; a repeated setter call keeps the latest
     * value.
     */
    public NewDiscoverComponent build() {
      if (newDiscoverPresenterModule == null) {
        throw new IllegalStateException(
            NewDiscoverPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewDiscoverComponent(this);
    }

    public Builder newDiscoverPresenterModule(
        NewDiscoverPresenterModule newDiscoverPresenterModule) {
      // Null is refused at once with NullPointerException.
      this.newDiscoverPresenterModule = Preconditions.checkNotNull(newDiscoverPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ChannelsRepositoryProvider implements Provider<ChannelsRepository> {
    private final ApplicationComponent applicationComponent;

    ChannelsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Asks the application component on every call and raises NullPointerException with the
     * message below when it returns null.
     */
    @Override
    public ChannelsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getChannelsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
