/*
 * Turns a FeedbackPresenterModule and an ApplicationComponent into FeedbackPresenter instances.
 * The Builder collects both inputs, and build() refuses to continue until each one is set. The
 * private constructor then runs initialize() once, which wraps the inputs in Provider objects.
 * getFeedbackPresenter() takes one value from each of the view, user and message providers and
 * passes them to the FeedbackPresenter constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.di.module.FeedbackPresenterModule_ProvideFeedbackViewFactory;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.feedback.FeedbackContract;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FeedbackPresenter from the view held by FeedbackPresenterModule and the UserRepository,
 * MessageRepository repositories exposed by ApplicationComponent. Create instances through
 * builder(); the constructor is private.
 */
public final class DaggerFeedbackComponent implements FeedbackComponent {
  /**
   * Filled once by initialize() from the module given to the Builder; each getFeedbackPresenter()
   * call asks it for the view again.
   */
  private Provider<FeedbackContract.View> provideFeedbackViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private DaggerFeedbackComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled; the sole caller, build(), passes
    // itself, so the argument is never null on that path.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideFeedbackViewProvider =
        FeedbackPresenterModule_ProvideFeedbackViewFactory.create(builder.feedbackPresenterModule);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.messageRepositoryProvider = new MessageRepositoryProvider(builder.applicationComponent);

    // Assigned last because it takes the three providers above as arguments, in the presenter
    // constructor's order (view, user repository, message repository); if it ran earlier, those
    // fields would still be null when passed.
    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(
            provideFeedbackViewProvider,
            userRepositoryProvider,
            messageRepositoryProvider);
  }

  @Override
  public FeedbackPresenter getFeedbackPresenter() {
    return new FeedbackPresenter(provideFeedbackViewProvider.get(), userRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static final class Builder {
    private FeedbackPresenterModule feedbackPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FeedbackComponent build() {
      // The module is checked before the application component, so when both are missing the
      // exception names FeedbackPresenterModule.
      if (feedbackPresenterModule == null) {
        throw new IllegalStateException(FeedbackPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    /**
     * Rejects null as soon as it is set, by throwing NullPointerException through
     * Preconditions.checkNotNull; calling it again replaces the earlier module.
     */
    public Builder feedbackPresenterModule(FeedbackPresenterModule feedbackPresenterModule) {
      this.feedbackPresenterModule = Preconditions.checkNotNull(feedbackPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MessageRepositoryProvider implements Provider<MessageRepository> {
    private final ApplicationComponent applicationComponent;

    MessageRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MessageRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
