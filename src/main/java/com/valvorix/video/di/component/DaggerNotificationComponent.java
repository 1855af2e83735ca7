/*
 * Turns a NotificationPresenterModule and an ApplicationComponent into NotificationPresenter
 * instances. The Builder must hold both before build() creates the component. The private
 * constructor runs initialize() once, which wraps the module's NotificationContract.View and the
 * component's UserRepository in Provider objects. getNotificationPresenter() reads each provider
 * on every call and passes the view and the repository, in that order, to the presenter
 * constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.di.module.NotificationPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.notification.NotificationContract;
import com.valvorix.video.uimodule.notification.NotificationPresenter;
import com.valvorix.video.uimodule.notification.NotificationPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds NotificationPresenter from the view held by NotificationPresenterModule and the
 * UserRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerNotificationComponent implements NotificationComponent {
  /**
   * Holds the NotificationContract.View supplied through
   * NotificationPresenterModule_ProvideUpdateInfoViewFactory; it is assigned once in initialize().
   */
  private Provider<NotificationContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private DaggerNotificationComponent(Builder builder) {
    // Evaluated only when assertions are enabled; the constructor is private and build() passes
    // this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        NotificationPresenterModule_ProvideUpdateInfoViewFactory.create(builder.notificationPresenterModule);

    // Stores the component reference only; the UserRepository is requested on each get().
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Assigned after the view and repository providers, because it receives both as arguments.
    this.notificationPresenterProvider =
        NotificationPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            userRepositoryProvider);
  }

  @Override
  public NotificationPresenter getNotificationPresenter() {
    return new NotificationPresenter(provideUpdateInfoViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private NotificationPresenterModule notificationPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public NotificationComponent build() {
      // Validation order is module first, then application component, so only the first missing
      // input is reported.
      if (notificationPresenterModule == null) {
        throw new IllegalStateException(NotificationPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once; repeated calls keep the last module.
     */
    public Builder notificationPresenterModule(NotificationPresenterModule notificationPresenterModule) {
      this.notificationPresenterModule = Preconditions.checkNotNull(notificationPresenterModule);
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
}
