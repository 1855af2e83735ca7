/*
 * Assembles a SubjectsPresenter by pairing the view that SubjectsPresenterModule supplies with the
 * SubjectsRepository that ApplicationComponent returns. A caller sets both on the Builder and
 * calls build(). The private constructor then runs initialize(), which creates one provider per
 * dependency. Each getSubjectsPresenter() call reads both providers afresh and constructs a new
 * presenter, so this class stores no presenter of its own.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.di.module.SubjectsPresenterModule_ProvideSubjectsViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.uimodule.subjects.SubjectsContract;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SubjectsPresenter from the view held by SubjectsPresenterModule and the
 * SubjectsRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerTabSubjectsComponent implements TabSubjectsComponent {
  private Provider<SubjectsContract.View> provideSubjectsViewProvider;

  private Provider<SubjectsRepository> subjectsRepositoryProvider;

  private Provider<SubjectsPresenter> subjectsPresenterProvider;

  private DaggerTabSubjectsComponent(Builder builder) {
    // The assert runs only when the JVM has assertions enabled; build() is the only caller and
    // passes itself, so the value is never null there.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSubjectsViewProvider =
        SubjectsPresenterModule_ProvideSubjectsViewFactory.create(builder.subjectsPresenterModule);

    // The provider keeps the component reference and asks it for the repository only when get()
    // runs, so a null repository fails when a presenter is requested, not when the component is
    // built.
    this.subjectsRepositoryProvider = new SubjectsRepositoryProvider(builder.applicationComponent);

    // Assigned after the view and repository providers because it takes them as arguments; placed
    // earlier, it would receive null fields.
    this.subjectsPresenterProvider =
        SubjectsPresenter_Factory.create(
            provideSubjectsViewProvider,
            subjectsRepositoryProvider);
  }

  @Override
  public SubjectsPresenter getSubjectsPresenter() {
    // Every call triggers a new repository lookup and a new presenter object; whether two
    // presenters share one repository depends on what ApplicationComponent returns.
    return new SubjectsPresenter(provideSubjectsViewProvider.get(), subjectsRepositoryProvider.get());
  }

  public static final class Builder {
    private SubjectsPresenterModule subjectsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TabSubjectsComponent build() {
      // The module is checked before the component, so when neither was set the exception names
      // SubjectsPresenterModule.
      if (subjectsPresenterModule == null) {
        throw new IllegalStateException(SubjectsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTabSubjectsComponent(this);
    }

    public Builder subjectsPresenterModule(SubjectsPresenterModule subjectsPresenterModule) {
      // Rejects null immediately with a NullPointerException instead of leaving the failure to
      // build(); a second call replaces the earlier module.
      this.subjectsPresenterModule = Preconditions.checkNotNull(subjectsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class SubjectsRepositoryProvider implements Provider<SubjectsRepository> {
    private final ApplicationComponent applicationComponent;

    SubjectsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubjectsRepository get() {
      // A null from getSubjectsRepository() throws NullPointerException with this message, so no
      // presenter is built around a missing repository.
      return Preconditions.checkNotNull(
          applicationComponent.getSubjectsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
