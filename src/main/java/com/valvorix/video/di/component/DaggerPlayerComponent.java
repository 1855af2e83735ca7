/*
 * Wires a PlayerPresenterModule and an ApplicationComponent, collected and null-checked by
 * Builder, into providers once at construction. getPlayerPresenter then combines the module's view
 * with a PostRepository fetched through ApplicationComponent to make a new presenter on every
 * call. Nothing is cached between calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.di.module.PlayerPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.uimodule.hybrid.newplayer.PlayerContract;
import com.valvorix.video.uimodule.hybrid.newplayer.PlayerPresenter;
import com.valvorix.video.uimodule.hybrid.newplayer.PlayerPresenter_Factory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PlayerPresenter from the view held by PlayerPresenterModule and the PostRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerPlayerComponent implements PlayerComponent {
  private Provider<PlayerContract.View> provideUpdateInfoViewProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<PlayerPresenter> playerPresenterProvider;

  private DaggerPlayerComponent(Builder builder) {
    // Active only with assertions enabled; the constructor is reached only from build(), which
    // passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view and repository providers must exist before the presenter factory is created,
    // because the factory receives the fields' values at that moment.
    this.provideUpdateInfoViewProvider =
        PlayerPresenterModule_ProvideUpdateInfoViewFactory.create(builder.playerPresenterModule);

    this.postRepositoryProvider = new PostRepositoryProvider(builder.applicationComponent);

    this.playerPresenterProvider =
        PlayerPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            postRepositoryProvider);
  }

  @Override
  public PlayerPresenter getPlayerPresenter() {
    // The constructor is called directly with freshly fetched arguments, so repeated calls never
    // share a presenter.
    return new PlayerPresenter(provideUpdateInfoViewProvider.get(), postRepositoryProvider.get());
  }

  public static final class Builder {
    private PlayerPresenterModule playerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both inputs must be set or this throws IllegalStateException naming the first missing one;
     * calling build() twice yields two components that share the same module and
     * ApplicationComponent.
     */
    public PlayerComponent build() {
      if (playerPresenterModule == null) {
        throw new IllegalStateException(PlayerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException; the last value set wins.
     */
    public Builder playerPresenterModule(PlayerPresenterModule playerPresenterModule) {
      this.playerPresenterModule = Preconditions.checkNotNull(playerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * No caching: each get() re-reads getPostRepository from ApplicationComponent and throws
   * NullPointerException if it returns null.
   */
  private static class PostRepositoryProvider implements Provider<PostRepository> {
    private final ApplicationComponent applicationComponent;

    PostRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPostRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
