/*
 * Dagger-generated implementation of ActivityComponent. A Builder collects an ActivityModule and
 * an ApplicationComponent, and build() fails unless both are set. The constructor then wires
 * Provider objects once. The view comes from the module, and each repository comes from the
 * application component through a small adapter provider. Presenter factories are composed from
 * these providers. getUserCommentsPresenter goes through its factory, while the other three
 * getters call their presenter's constructor directly with fresh provider values, so each of those
 * calls returns a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.di.module.ActivityModule_ProvideViewFactory;
import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.comment.CommentPresenter;
import com.valvorix.video.uimodule.comment.CommentPresenter_Factory;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter_Factory;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter_Factory;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<CommonView> provideViewProvider;
  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;
  private Provider<VideoDetailPresenter> videoDetailPresenterProvider;
  private Provider<CommentRepository> getCommentRepositoryProvider;
  private Provider<UserRepository> getUserRepositoryProvider;
  private Provider<CommentPresenter> commentPresenterProvider;
  private Provider<UserCommentsPresenter> userCommentsPresenterProvider;
  private Provider<VideosRepository> getVideosRepositoryProvider;
  private Provider<DiscoverVideosPresenter> discoverVideosPresenterProvider;

  /**
   * The assert only runs when assertions are enabled. build() has already refused a builder with
   * either part missing.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory keeps the provider reference it is handed at creation time,
   * so a provider must be assigned before any factory that takes it. Moving
   * getVideoDetailsRepositoryProvider below videoDetailPresenterProvider would hand that factory a
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideViewProvider =
      ActivityModule_ProvideViewFactory.create(builder.activityModule);
    // This one provider is shared by the detail, comment and user-comments presenters. Each get()
    // asks the application component again.
    this.getVideoDetailsRepositoryProvider =
      new VideoDetailsRepositoryProvider(builder.applicationComponent);
    this.videoDetailPresenterProvider =
      VideoDetailPresenter_Factory.create(
        provideViewProvider,
        getVideoDetailsRepositoryProvider);
    this.getCommentRepositoryProvider =
      new CommentRepositoryProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
      new UserRepositoryProvider(builder.applicationComponent);
    this.commentPresenterProvider =
      CommentPresenter_Factory.create(
        provideViewProvider,
        getCommentRepositoryProvider,
        getVideoDetailsRepositoryProvider,
        getUserRepositoryProvider);
    // This is the only factory here that takes a members injector. The no-op injector means
    // nothing is injected after construction.
    this.userCommentsPresenterProvider =
      UserCommentsPresenter_Factory.create(
        MembersInjectors.<UserCommentsPresenter>noOp(),
        provideViewProvider,
        getCommentRepositoryProvider,
        getVideoDetailsRepositoryProvider,
        getUserRepositoryProvider);
    this.getVideosRepositoryProvider =
      new VideosRepositoryProvider(builder.applicationComponent);
    this.discoverVideosPresenterProvider =
      DiscoverVideosPresenter_Factory.create(
        provideViewProvider,
        getVideosRepositoryProvider);
  }

  /**
   * Calls the constructor directly with a fresh value from each provider, so every call builds a
   * new presenter.
   */
  @Override
  public VideoDetailPresenter getVideoDetailPresenter() {
    return new VideoDetailPresenter(
      provideViewProvider.get(),
      getVideoDetailsRepositoryProvider.get());
  }

  @Override
  public CommentPresenter getDetailCommentPresenter() {
    return new CommentPresenter(
      provideViewProvider.get(),
      getCommentRepositoryProvider.get(),
      getVideoDetailsRepositoryProvider.get(),
      getUserRepositoryProvider.get());
  }

  /**
   * Goes through the factory, which also applies the no-op members injector.
   */
  @Override
  public UserCommentsPresenter getUserCommentsPresenter() {
    return userCommentsPresenterProvider.get();
  }

  @Override
  public DiscoverVideosPresenter getDiscoverVideosPresenter() {
    return new DiscoverVideosPresenter(
      provideViewProvider.get(),
      getVideosRepositoryProvider.get());
  }

  /**
   * Both setters reject null at once through checkNotNull, and build() rejects a part that was
   * never set. As a result, initialize never reads a null field.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter provider: each get() asks the application component at call time. checkNotNull turns a
   * null result into a NullPointerException carrying the given message. The three adapters below
   * work the same way for their own repository types.
   */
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

  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getVideosRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getVideoDetailsRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommentRepositoryProvider implements Provider<CommentRepository> {
    private final ApplicationComponent applicationComponent;

    CommentRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CommentRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getCommentRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }
}
