/*
 * Turns a GossipPresenterModule and an ApplicationComponent into GossipPresenter instances. The
 * Builder must hold both before build() creates the component. The private constructor calls
 * initialize(), which wraps the module's view and the component's PostsRepository in Provider
 * objects. getGossipPresenter() reads each provider once per call and passes the values to the
 * presenter constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.di.module.GossipPresenterModule_ProvideGossipViewFactory;
import com.valvorix.video.uimodule.gossip.GossipContract;
import com.valvorix.video.uimodule.gossip.GossipPresenter;
import com.valvorix.video.uimodule.gossip.GossipPresenter_Factory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds GossipPresenter from the view held by GossipPresenterModule and the PostsRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerGossipComponent implements GossipComponent {
  private Provider<GossipContract.View> provideGossipViewProvider;

  private Provider<PostsRepository> postsRepositoryProvider;

  private Provider<GossipPresenter> gossipPresenterProvider;

  private DaggerGossipComponent(Builder builder) {
    // Enforced only when the JVM runs with assertions enabled; the only caller, build(), passes
    // this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideGossipViewProvider =
        GossipPresenterModule_ProvideGossipViewFactory.create(builder.gossipPresenterModule);

    // Holds the component reference only; the repository is requested later, on each get().
    this.postsRepositoryProvider = new PostsRepositoryProvider(builder.applicationComponent);

    // Assigned after the view and posts providers, because both are passed in here, in that order.
    this.gossipPresenterProvider =
        GossipPresenter_Factory.create(
            provideGossipViewProvider,
            postsRepositoryProvider);
  }

  @Override
  public GossipPresenter getGossipPresenter() {
    return new GossipPresenter(provideGossipViewProvider.get(), postsRepositoryProvider.get());
  }

  public static final class Builder {
    private GossipPresenterModule gossipPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public GossipComponent build() {
      // The module is checked first, so when both inputs are missing, the exception message names
      // GossipPresenterModule.
      if (gossipPresenterModule == null) {
        throw new IllegalStateException(GossipPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGossipComponent(this);
    }

    /**
     * Passing null throws NullPointerException immediately; a later call overwrites the stored
     * module.
     */
    public Builder gossipPresenterModule(GossipPresenterModule gossipPresenterModule) {
      this.gossipPresenterModule = Preconditions.checkNotNull(gossipPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PostsRepositoryProvider implements Provider<PostsRepository> {
    private final ApplicationComponent applicationComponent;

    PostsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPostsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
