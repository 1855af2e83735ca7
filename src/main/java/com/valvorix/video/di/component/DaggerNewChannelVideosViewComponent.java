/*
 * Produces NewVideosPresenter instances from the NewVideosContract.View held by a
 * NewChannelVideosPresenterModule, plus a NewChannelsRepository and a UsersRepo, both exposed by
 * one ApplicationComponent. Callers set the module and the component on the Builder, then call
 * build, which constructs the component and wires its providers once in initialize. Each
 * getNewVideosPresenter call then takes one value from every provider and passes them to a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.di.module.NewChannelVideosPresenterModule_ProvideNewVideosViewFactory;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.uimodule.home.NewVideosContract;
import com.valvorix.video.uimodule.home.NewVideosPresenter;
import com.valvorix.video.uimodule.home.NewVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewChannelVideosViewComponent implements NewChannelVideosViewComponent {
  private Provider<NewVideosContract.View> provideNewVideosViewProvider;

  private Provider<NewChannelsRepository> getNewChannelsRepositoryProvider;

  private Provider<UsersRepo> getUsersRepoProvider;

  private Provider<NewVideosPresenter> newVideosPresenterProvider;

  private DaggerNewChannelVideosViewComponent(Builder builder) {
    // The assertion is evaluated only with assertions enabled, and build, the only caller, passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideNewVideosViewProvider =
        NewChannelVideosPresenterModule_ProvideNewVideosViewFactory.create(
            builder.newChannelVideosPresenterModule);

    // The wrappers keep a reference to the application component, so the repository and the users
    // repo are fetched at each get, not during wiring.
    this.getNewChannelsRepositoryProvider =
        new NewChannelsRepositoryProvider(builder.applicationComponent);

    this.getUsersRepoProvider = new UsersRepoProvider(builder.applicationComponent);

    // Must run after the three assignments above, because the factory receives the provider fields
    // as they are now, in the order view, channels repository, users repo.
    this.newVideosPresenterProvider =
        NewVideosPresenter_Factory.create(
            provideNewVideosViewProvider, getNewChannelsRepositoryProvider, getUsersRepoProvider);
  }

  @Override
  public NewVideosPresenter getNewVideosPresenter() {
    // Each call yields a new presenter, built from values read just now in constructor order;
    // callers needing the same presenter later must keep it.
    return new NewVideosPresenter(
        provideNewVideosViewProvider.get(),
        getNewChannelsRepositoryProvider.get(),
        getUsersRepoProvider.get());
  }

  public static final class Builder {
    private NewChannelVideosPresenterModule newChannelVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException that names whichever of the module or the application component
     * is still unset; the setters can be called in either order, and repeating one keeps its last
     * value.
     */
    public NewChannelVideosViewComponent build() {
      if (newChannelVideosPresenterModule == null) {
        throw new IllegalStateException(
            NewChannelVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewChannelVideosViewComponent(this);
    }

    public Builder newChannelVideosPresenterModule(
        NewChannelVideosPresenterModule newChannelVideosPresenterModule) {
      // A null module fails here with NullPointerException, so build never sees a null that was
      // set explicitly.
      this.newChannelVideosPresenterModule =
          Preconditions.checkNotNull(newChannelVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class NewChannelsRepositoryProvider
      implements Provider<NewChannelsRepository> {
    private final ApplicationComponent applicationComponent;

    NewChannelsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Forwards each call to the application component; whether it hands back the same repository
     * is decided there, and a null reply becomes a NullPointerException with the message below.
     */
    @Override
    public NewChannelsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getNewChannelsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UsersRepoProvider implements Provider<UsersRepo> {
    private final ApplicationComponent applicationComponent;

    UsersRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * This works like the channels wrapper above, with the users repo accessor of the same
     * component.
     */
    @Override
    public UsersRepo get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUsersRepo(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
