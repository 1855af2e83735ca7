/*
 * Assembles a PostSummariesPresenter from the view that PostSummariesPresenterModule supplies,
 * together with the PostSummariesRepository and PostRepo that ApplicationComponent returns. A
 * caller sets the module and the component on the Builder, then calls build(). initialize()
 * creates one provider per dependency. getPresenter() draws from all three providers on every call
 * and returns a new presenter, taking the summaries repository from getPostSummariesRepo() and the
 * single-post repository from getPostRepo().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.di.module.PostSummariesPresenterModule_ProvideSearchViewFactory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter_Factory;
import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PostSummariesPresenter from the view held by PostSummariesPresenterModule and the
 * PostSummariesRepository, PostRepo repositories exposed by ApplicationComponent. Create instances
 * through builder(); the constructor is private.
 */
public final class DaggerTopicsViewComponent implements TopicsViewComponent {
  private Provider<PostsContract.View> provideSearchViewProvider;

  private Provider<PostSummariesRepository> postSummariesRepoProvider;

  private Provider<PostRepo> postRepoProvider;

  private Provider<PostSummariesPresenter> postSummariesPresenterProvider;

  private DaggerTopicsViewComponent(Builder builder) {
    // Active only with JVM assertions enabled; build() always passes its own instance, so this
    // never fails in practice.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory receives the module reference held by the builder at this moment; later builder
    // changes are not seen.
    this.provideSearchViewProvider =
        PostSummariesPresenterModule_ProvideSearchViewFactory.create(builder.postSummariesPresenterModule);

    // Holds the component and calls getPostSummariesRepo() only inside get(), so a null repository
    // surfaces when a presenter is requested.
    this.postSummariesRepoProvider = new PostSummariesRepoProvider(builder.applicationComponent);

    this.postRepoProvider = new PostRepoProvider(builder.applicationComponent);

    // Must stay after the three assignments above, because it takes those providers as arguments
    // and would otherwise get nulls.
    this.postSummariesPresenterProvider =
        PostSummariesPresenter_Factory.create(
            provideSearchViewProvider,
            postSummariesRepoProvider,
            postRepoProvider);
  }

  @Override
  public PostSummariesPresenter getPresenter() {
    // Argument order is view, PostSummariesRepository, PostRepo. Each call performs three fresh
    // lookups and produces a distinct presenter object.
    return new PostSummariesPresenter(provideSearchViewProvider.get(), postSummariesRepoProvider.get(), postRepoProvider.get());
  }

  public static final class Builder {
    private PostSummariesPresenterModule postSummariesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TopicsViewComponent build() {
      // The module is checked before the component, so when both are unset the exception names
      // PostSummariesPresenterModule.
      if (postSummariesPresenterModule == null) {
        throw new IllegalStateException(PostSummariesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicsViewComponent(this);
    }

    public Builder postSummariesPresenterModule(PostSummariesPresenterModule postSummariesPresenterModule) {
      // Null throws NullPointerException here rather than in build(); calling again replaces the
      // stored module.
      this.postSummariesPresenterModule = Preconditions.checkNotNull(postSummariesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // This single component later supplies both repositories through the nested providers.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PostSummariesRepoProvider implements Provider<PostSummariesRepository> {
    private final ApplicationComponent applicationComponent;

    PostSummariesRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostSummariesRepository get() {
      // A null from getPostSummariesRepo() throws NullPointerException with this message instead
      // of reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getPostSummariesRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostRepoProvider implements Provider<PostRepo> {
    private final ApplicationComponent applicationComponent;

    PostRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepo get() {
      // Same null rule, applied to getPostRepo(), which fills the presenter's third argument.
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
