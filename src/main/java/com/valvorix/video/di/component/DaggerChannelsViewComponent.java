/*
 * Dagger-generated implementation of ChannelsViewComponent. Its Builder takes a
 * ChannelsPresenterModule and an ApplicationComponent. initialize wires the user repository into a
 * members injector, and the view from the module plus the channels repository from the application
 * component into ChannelsPresenter_Factory. getChannelsPresenter delegates to that factory on each
 * call. The presenter is constructed from the view and the channels repository, then
 * member-injected with the user repository.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.di.module.ChannelsPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.home.ChannelsContract;
import com.valvorix.video.uimodule.home.ChannelsPresenter;
import com.valvorix.video.uimodule.home.ChannelsPresenter_Factory;
import com.valvorix.video.uimodule.home.ChannelsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChannelsViewComponent implements ChannelsViewComponent {
  private Provider<UserRepository> getUserRepositoryProvider;
  private MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;
  private Provider<ChannelsContract.View> provideChannelsViewProvider;
  private Provider<ChannelsRepository> getChannelsRepositoryProvider;
  private Provider<ChannelsPresenter> channelsPresenterProvider;

  private DaggerChannelsViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    // The user repository reaches the presenter through member injection, not through its
    // constructor. This injector must be created before the factory that receives it.
    this.channelsPresenterMembersInjector =
      ChannelsPresenter_MembersInjector.create(getUserRepositoryProvider);
    // The view comes from the module instance given to the builder, so it is the view that module
    // was created with.
    this.provideChannelsViewProvider =
      ChannelsPresenterModule_ProvideChannelsViewFactory.create(builder.channelsPresenterModule);
    this.getChannelsRepositoryProvider = new ChannelsRepositoryProvider(builder.applicationComponent);
    // The three arguments are captured here, so all three fields above must already be set.
    this.channelsPresenterProvider =
      ChannelsPresenter_Factory.create(
        channelsPresenterMembersInjector,
        provideChannelsViewProvider,
        getChannelsRepositoryProvider);
  }

  @Override
  public ChannelsPresenter getChannelsPresenter() {
    // Every call goes through the factory, which constructs and then injects a presenter.
    return channelsPresenterProvider.get();
  }

  public static final class Builder {
    private ChannelsPresenterModule channelsPresenterModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Fails fast with the missing type's name if either setter was never called. The setters
     * themselves already reject null.
     */
    public ChannelsViewComponent build() {
      if (channelsPresenterModule == null) {
        throw new IllegalStateException(ChannelsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChannelsViewComponent(this);
    }

    public Builder channelsPresenterModule(ChannelsPresenterModule channelsPresenterModule) {
      this.channelsPresenterModule = Preconditions.checkNotNull(channelsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter provider: asks the application component on each get(), and turns a null result into a
   * NullPointerException. The user repository adapter below works the same way.
   */
  private static class ChannelsRepositoryProvider implements Provider<ChannelsRepository> {
    private final ApplicationComponent applicationComponent;

    ChannelsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ChannelsRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getChannelsRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getUserRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }
}
