/*
 * Makes ReportPresenter instances for a report view. Builder gathers ReportPresenterModule and
 * ApplicationComponent, and build() refuses to continue without both. initialize turns them into
 * providers. getReportPresenter reads those providers on every call, so no presenter or repository
 * reference is held between calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.di.module.ReportPresenterModule_ProvideReportViewFactory;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.uimodule.report.ReportPresenter;
import com.valvorix.video.uimodule.report.ReportPresenter_Factory;
import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ReportPresenter from the view held by ReportPresenterModule and the ReportRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerReportViewComponent implements ReportViewComponent {
  private Provider<ReportVideoContract.View> provideReportViewProvider;

  private Provider<ReportRepository> reportRepositoryProvider;

  private Provider<ReportPresenter> reportPresenterProvider;

  private DaggerReportViewComponent(Builder builder) {
    // Assertions are checked only when enabled; build() always passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view provider is wired before ReportPresenter_Factory, which takes this field's value at
    // creation and would get null if the order were reversed.
    this.provideReportViewProvider =
        ReportPresenterModule_ProvideReportViewFactory.create(builder.reportPresenterModule);

    this.reportRepositoryProvider = new ReportRepositoryProvider(builder.applicationComponent);

    this.reportPresenterProvider =
        ReportPresenter_Factory.create(
            provideReportViewProvider,
            reportRepositoryProvider);
  }

  @Override
  public ReportPresenter getReportPresenter() {
    // A new presenter per call, with the repository fetched again from ApplicationComponent; a
    // null repository raises NullPointerException here.
    return new ReportPresenter(provideReportViewProvider.get(), reportRepositoryProvider.get());
  }

  public static final class Builder {
    private ReportPresenterModule reportPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Missing inputs cause IllegalStateException, with the module reported first; the builder is
     * read only during construction, so later changes to it don't affect the built component.
     */
    public ReportViewComponent build() {
      if (reportPresenterModule == null) {
        throw new IllegalStateException(ReportPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportViewComponent(this);
    }

    /**
     * Rejects null with NullPointerException; a second call replaces the stored module.
     */
    public Builder reportPresenterModule(ReportPresenterModule reportPresenterModule) {
      this.reportPresenterModule = Preconditions.checkNotNull(reportPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() calls getReportRepository again and turns a null result into NullPointerException
   * with the message below.
   */
  private static class ReportRepositoryProvider implements Provider<ReportRepository> {
    private final ApplicationComponent applicationComponent;

    ReportRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReportRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getReportRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
