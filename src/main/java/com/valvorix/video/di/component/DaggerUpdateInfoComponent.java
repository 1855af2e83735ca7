/*
 * Assembles an UpdateInfoPresenter from the view that UpdateInfoPresenterModule supplies and the
 * UserRepository that ApplicationComponent returns. Both must be set on the Builder before
 * build(). The private constructor then calls initialize(), which creates one provider per
 * dependency. getUpdateInfoPresenter() queries both providers afresh on each call and constructs a
 * new presenter, so this class stores no presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.di.module.UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.UpdateInfoContract;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds UpdateInfoPresenter from the view held by UpdateInfoPresenterModule and the
 * UserRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerUpdateInfoComponent implements UpdateInfoComponent {
  private Provider<UpdateInfoContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<UpdateInfoPresenter> updateInfoPresenterProvider;

  private DaggerUpdateInfoComponent(Builder builder) {
    // Evaluated only when assertions are enabled; the private constructor is reached only from
    // build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory captures the module reference the builder holds at this moment; changing the
    // builder later does not affect this component.
    this.provideUpdateInfoViewProvider =
        UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory.create(builder.updateInfoPresenterModule);

    // The provider defers getUserRepository() until get(), so a null repository fails when a
    // presenter is requested.
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Assigned last because it takes the two providers above; reordering would pass it null
    // fields.
    this.updateInfoPresenterProvider =
        UpdateInfoPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            userRepositoryProvider);
  }

  @Override
  public UpdateInfoPresenter getUpdateInfoPresenter() {
    // Every call yields a new presenter and a new repository lookup; repository identity across
    // calls depends on ApplicationComponent.
    return new UpdateInfoPresenter(provideUpdateInfoViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private UpdateInfoPresenterModule updateInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UpdateInfoComponent build() {
      // Checked first, so if both dependencies are missing the exception names
      // UpdateInfoPresenterModule.
      if (updateInfoPresenterModule == null) {
        throw new IllegalStateException(UpdateInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateInfoComponent(this);
    }

    public Builder updateInfoPresenterModule(UpdateInfoPresenterModule updateInfoPresenterModule) {
      // Rejects null with NullPointerException right away; repeated calls keep only the last
      // module.
      this.updateInfoPresenterModule = Preconditions.checkNotNull(updateInfoPresenterModule);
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
      // A null from getUserRepository() throws NullPointerException with this message, preventing
      // construction with a missing repository.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
