/*
 * Builds FeedbackPresenter instances for dependency injection from three providers: the view, the
 * user repository and the message repository. The constructor stores the providers. Each get()
 * call asks every provider for a value and creates a new presenter from them. The static create
 * method is shorthand for the constructor.
 */
package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating FeedbackPresenter objects.
 */
public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackContract.View> viewProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<MessageRepository> repositoryProvider;

  public FeedbackPresenter_Factory(
      Provider<FeedbackContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageRepository> repositoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No caching here: each call constructs a new presenter with freshly requested dependencies.
   */
  @Override
  public FeedbackPresenter get() {
    return new FeedbackPresenter(
        viewProvider.get(), userRepositoryProvider.get(), repositoryProvider.get());
  }

  public static Factory<FeedbackPresenter> create(
      Provider<FeedbackContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageRepository> repositoryProvider) {
    return new FeedbackPresenter_Factory(viewProvider, userRepositoryProvider, repositoryProvider);
  }
}
