/*
 * Dagger factory that builds SubscribePresenter from four providers, one for each constructor
 * argument.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribePresenter_Factory implements Factory<SubscribePresenter> {
  private final Provider<SubscribedVideosContract.View> viewProvider;
  private final Provider<SubscribeRepository> repositoryProvider;
  private final Provider<CollectionRepository> collectionRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public SubscribePresenter_Factory(
      Provider<SubscribedVideosContract.View> viewProvider,
      Provider<SubscribeRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscribePresenter get() {  
    // Each call builds a new presenter and asks every provider for an instance again, so whether
    // the view and repositories are shared depends on how those providers are scoped.
    return new SubscribePresenter(viewProvider.get(), repositoryProvider.get(), collectionRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it adds no checks of its own.
   */
  public static Factory<SubscribePresenter> create(Provider<SubscribedVideosContract.View> viewProvider, Provider<SubscribeRepository> repositoryProvider, Provider<CollectionRepository> collectionRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {    return new SubscribePresenter_Factory(viewProvider, repositoryProvider, collectionRepositoryProvider, userRepositoryProvider);
  }

  /** Proxies {@link SubscribePresenter#SubscribePresenter} */
  public static SubscribePresenter newSubscribePresenter(SubscribedVideosContract.View view, SubscribeRepository repository, CollectionRepository collectionRepository, UserRepository userRepository) {
    // Builds the presenter directly from ready instances, skipping the providers.
    return new SubscribePresenter(view, repository, collectionRepository, userRepository);
  }
}
