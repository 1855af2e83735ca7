/*
 * Assembles a PostDetailsPresenter from three dependencies: the view that PostPresenterModule
 * supplies, and the PostRepo and UserRepository that ApplicationComponent returns. The Builder
 * must hold both the module and the component before build() succeeds. The private constructor
 * passes the builder to initialize(), which wires one provider per dependency. Each getPresenter()
 * call then reads all three providers and constructs a new presenter in the order view, PostRepo,
 * UserRepository.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.di.module.PostPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.topics.PostContract;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PostDetailsPresenter from the view held by PostPresenterModule and the PostRepo,
 * UserRepository repositories exposed by ApplicationComponent. Create instances through builder();
 * the constructor is private.
 */
public final class DaggerTopicDetailViewComponent implements TopicDetailViewComponent {
  private Provider<PostContract.View> provideViewProvider;

  private Provider<PostRepo> postRepoProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<PostDetailsPresenter> postDetailsPresenterProvider;

  private DaggerTopicDetailViewComponent(Builder builder) {
    // Evaluated only when the JVM runs with assertions enabled; build() is the sole caller and
    // passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Binds the view factory to the module reference held by the builder now; reassigning the
    // builder's module afterwards does not change this component.
    this.provideViewProvider =
        PostPresenterModule_ProvideViewFactory.create(builder.postPresenterModule);

    // Both repository providers keep the same ApplicationComponent and defer their lookups until
    // get().
    this.postRepoProvider = new PostRepoProvider(builder.applicationComponent);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Placed after the three providers it consumes; if it were moved earlier it would receive null
    // fields.
    this.postDetailsPresenterProvider =
        PostDetailsPresenter_Factory.create(
            provideViewProvider,
            postRepoProvider,
            userRepositoryProvider);
  }

  @Override
  public PostDetailsPresenter getPresenter() {
    // Each call yields a new presenter and asks the component again for PostRepo and
    // UserRepository; whether those are the same objects each time is up to ApplicationComponent.
    return new PostDetailsPresenter(provideViewProvider.get(), postRepoProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private PostPresenterModule postPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TopicDetailViewComponent build() {
      // The module check comes first, so when both are missing the message names
      // PostPresenterModule.
      if (postPresenterModule == null) {
        throw new IllegalStateException(PostPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicDetailViewComponent(this);
    }

    public Builder postPresenterModule(PostPresenterModule postPresenterModule) {
      // Null is rejected at once with NullPointerException; a repeated call overwrites the
      // previously stored module.
      this.postPresenterModule = Preconditions.checkNotNull(postPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PostRepoProvider implements Provider<PostRepo> {
    private final ApplicationComponent applicationComponent;

    PostRepoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepo get() {
      // If getPostRepo() returns null, NullPointerException with this message is thrown and the
      // presenter is not constructed.
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Same null rule, applied to getUserRepository(), the presenter's third constructor
      // argument.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
