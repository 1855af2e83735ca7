/*
 * Turns a NewTagPresenterModule and an ApplicationComponent into NewTagPresenter instances. The
 * Builder must receive both before build() succeeds. initialize() runs once from the private
 * constructor and wraps the module's NewTagContract.View and the component's PostsRepository in
 * providers. getNewTagPresenter() reads both providers and calls the presenter constructor with
 * the view first and the repository second.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.di.module.NewTagPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;
import com.valvorix.video.uimodule.tag.NewTagContract;
import com.valvorix.video.uimodule.tag.NewTagPresenter;
import com.valvorix.video.uimodule.tag.NewTagPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds NewTagPresenter from the view held by NewTagPresenterModule and the PostsRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerNewTagComponent implements NewTagComponent {
  /**
   * Holds the NewTagContract.View supplied through
   * NewTagPresenterModule_ProvideUpdateInfoViewFactory; it is set once in initialize().
   */
  private Provider<NewTagContract.View> provideUpdateInfoViewProvider;

  private Provider<PostsRepository> postsRepositoryProvider;

  private Provider<NewTagPresenter> newTagPresenterProvider;

  private DaggerNewTagComponent(Builder builder) {
    // Evaluated only with assertions enabled; build(), the only caller, passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        NewTagPresenterModule_ProvideUpdateInfoViewFactory.create(builder.newTagPresenterModule);

    this.postsRepositoryProvider = new PostsRepositoryProvider(builder.applicationComponent);

    // Takes the two providers above as arguments, so it has to be assigned after them.
    this.newTagPresenterProvider =
        NewTagPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            postsRepositoryProvider);
  }

  @Override
  public NewTagPresenter getNewTagPresenter() {
    return new NewTagPresenter(provideUpdateInfoViewProvider.get(), postsRepositoryProvider.get());
  }

  public static final class Builder {
    private NewTagPresenterModule newTagPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public NewTagComponent build() {
      // The module is checked first; when both inputs are missing, the reported one is
      // NewTagPresenterModule.
      if (newTagPresenterModule == null) {
        throw new IllegalStateException(NewTagPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewTagComponent(this);
    }

    /**
     * Null fails immediately with NullPointerException, not at build() time.
     */
    public Builder newTagPresenterModule(NewTagPresenterModule newTagPresenterModule) {
      this.newTagPresenterModule = Preconditions.checkNotNull(newTagPresenterModule);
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
