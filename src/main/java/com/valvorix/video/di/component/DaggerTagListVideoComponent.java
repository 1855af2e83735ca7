/*
 * Assembles a TagListVideoPresenter from four dependencies: the view supplied by
 * TagListVideoPresenterModule, plus the PostsRepository, PostRepository and UserRepository that
 * ApplicationComponent returns. A caller fills both Builder slots and calls build(), and
 * initialize() then creates one provider per dependency. getTagListVideoPresenter() reads every
 * provider afresh on each call and passes the values in a fixed order. The three nested provider
 * classes follow one pattern: each holds the component and looks the repository up only inside
 * get().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.di.module.TagListVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoContract;
import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoPresenter;
import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoPresenter_Factory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TagListVideoPresenter from the view held by TagListVideoPresenterModule and the
 * PostsRepository, PostRepository, UserRepository repositories exposed by ApplicationComponent.
 * Create instances through builder(); the constructor is private.
 */
public final class DaggerTagListVideoComponent implements TagListVideoComponent {
  private Provider<TagListVideoContract.View> provideUpdateInfoViewProvider;

  private Provider<PostsRepository> postsRepositoryProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<TagListVideoPresenter> tagListVideoPresenterProvider;

  private DaggerTagListVideoComponent(Builder builder) {
    // This check is active only with JVM assertions enabled; the private constructor is reached
    // solely from build(), which passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory receives the module reference the builder holds at this moment, so setter calls
    // made on the builder after build() do not reach this component.
    this.provideUpdateInfoViewProvider =
        TagListVideoPresenterModule_ProvideUpdateInfoViewFactory.create(builder.tagListVideoPresenterModule);

    this.postsRepositoryProvider = new PostsRepositoryProvider(builder.applicationComponent);

    this.postRepositoryProvider = new PostRepositoryProvider(builder.applicationComponent);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Built last because it receives the four providers assigned above; moving it up would hand it
    // null references.
    this.tagListVideoPresenterProvider =
        TagListVideoPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            postsRepositoryProvider,
            postRepositoryProvider,
            userRepositoryProvider);
  }

  @Override
  public TagListVideoPresenter getTagListVideoPresenter() {
    // Arguments follow the presenter constructor order: view, PostsRepository, PostRepository,
    // UserRepository. Each call performs four fresh provider lookups and yields a new presenter.
    return new TagListVideoPresenter(provideUpdateInfoViewProvider.get(), postsRepositoryProvider.get(), postRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private TagListVideoPresenterModule tagListVideoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TagListVideoComponent build() {
      // Checked before the component, so if both are missing the message names
      // TagListVideoPresenterModule.
      if (tagListVideoPresenterModule == null) {
        throw new IllegalStateException(TagListVideoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTagListVideoComponent(this);
    }

    public Builder tagListVideoPresenterModule(TagListVideoPresenterModule tagListVideoPresenterModule) {
      // Null fails here with NullPointerException, at the call site that passed it; repeated calls
      // keep only the last module.
      this.tagListVideoPresenterModule = Preconditions.checkNotNull(tagListVideoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // The same ApplicationComponent later backs all three repository providers.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Forwards get() to getPostsRepository() on every call rather than storing the first result.
   */
  private static class PostsRepositoryProvider implements Provider<PostsRepository> {
    private final ApplicationComponent applicationComponent;

    PostsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostsRepository get() {
      // A null result throws NullPointerException with this message instead of passing null into
      // the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getPostsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostRepositoryProvider implements Provider<PostRepository> {
    private final ApplicationComponent applicationComponent;

    PostRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepository get() {
      // Same null rule as the other providers, applied to getPostRepository().
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Same null rule, applied to getUserRepository(), which feeds the presenter's last
      // constructor argument.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
