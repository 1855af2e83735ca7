/*
 * Gives out two kinds of player presenter that take the same four inputs: a view from
 * PlayPresenterModule2 and three repositories read from ApplicationComponent. Builder checks that
 * the module and component are present, and initialize wires every provider once, in dependency
 * order. getPlayPresenter calls the constructor directly. getLocalPlayerPresenter goes through the
 * factory built in initialize. Either way, each call gets a new presenter and fresh repository
 * lookups.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.di.module.PlayPresenterModule2_ProvidePlayViewFactory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2_Factory;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;
import com.valvorix.video.uimodule.player.PlayerPresenter2_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PlayerPresenter2 and LocalPlayerPresenter2 from the view held by PlayPresenterModule2 and
 * the VideoDetailsRepository, VideosRepository, PlayHistoryRepository repositories exposed by
 * ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerPlayerViewComponent2 implements PlayerViewComponent2 {
  /**
   * Used both by the direct constructor call and by the two factories, so every presenter from
   * this component takes its view from the same module.
   */
  private Provider<PlayerContract2.View> providePlayViewProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<PlayHistoryRepository> playHistoryRepositoryProvider;

  private Provider<PlayerPresenter2> playerPresenter2Provider;

  private Provider<LocalPlayerPresenter2> localPlayerPresenter2Provider;

  private DaggerPlayerViewComponent2(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Created first because both presenter factories below receive this field's value when they
    // are built; a later assignment would leave them holding null.
    this.providePlayViewProvider =
        PlayPresenterModule2_ProvidePlayViewFactory.create(builder.playPresenterModule2);

    // All three repository providers wrap the same ApplicationComponent and differ only in which
    // getter they call.
    this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.playHistoryRepositoryProvider = new PlayHistoryRepositoryProvider(builder.applicationComponent);

    // Arguments go in constructor order (view, details, videos, history); a swap between the
    // repository providers fails to type-check because their types differ.
    this.playerPresenter2Provider =
        PlayerPresenter2_Factory.create(
            providePlayViewProvider,
            videoDetailsRepositoryProvider,
            videosRepositoryProvider,
            playHistoryRepositoryProvider);

    // The leading argument is a members injector that does nothing, so the factory's result is
    // exactly what the constructor returns.
    this.localPlayerPresenter2Provider =
        LocalPlayerPresenter2_Factory.create(
            MembersInjectors.<LocalPlayerPresenter2>noOp(),
            providePlayViewProvider,
            videoDetailsRepositoryProvider,
            videosRepositoryProvider,
            playHistoryRepositoryProvider);
  }

  @Override
  public PlayerPresenter2 getPlayPresenter() {
    // Four provider reads per call: the module's view plus one lookup on ApplicationComponent per
    // repository, any of which throws NullPointerException if it comes back null.
    return new PlayerPresenter2(providePlayViewProvider.get(), videoDetailsRepositoryProvider.get(), videosRepositoryProvider.get(), playHistoryRepositoryProvider.get());
  }

  /**
   * Goes through the factory, which runs the presenter's (empty) members injection; each call
   * still returns a new presenter.
   */
  @Override
  public LocalPlayerPresenter2 getLocalPlayerPresenter() {
    return localPlayerPresenter2Provider.get();
  }

  public static final class Builder {
    private PlayPresenterModule2 playPresenterModule2;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming PlayPresenterModule2 first if both inputs are missing;
     * the new component reads this builder only during construction.
     */
    public PlayerViewComponent2 build() {
      if (playPresenterModule2 == null) {
        throw new IllegalStateException(PlayPresenterModule2.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerViewComponent2(this);
    }

    public Builder playPresenterModule2(PlayPresenterModule2 playPresenterModule2) {
      this.playPresenterModule2 = Preconditions.checkNotNull(playPresenterModule2);
      return this;
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Calls getVideoDetailsRepository anew on each get() and turns a null result into
   * NullPointerException with the message below.
   */
  private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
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
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for play history: no stored value, a fresh ApplicationComponent lookup and null
   * check per get().
   */
  private static class PlayHistoryRepositoryProvider implements Provider<PlayHistoryRepository> {
    private final ApplicationComponent applicationComponent;

    PlayHistoryRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlayHistoryRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPlayHistoryRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
