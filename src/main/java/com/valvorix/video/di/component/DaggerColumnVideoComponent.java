/*
 * Dagger-generated implementation of ColumnVideoComponent. Its Builder takes a
 * ColumnVideoPresenterModule and an ApplicationComponent, and refuses to build without both.
 * initialize creates a view provider from the module and a subjects-repository provider that
 * forwards to the application component, then combines them in ColumnVideoPresenter_Factory.
 * getColumnVideoPresenter calls the presenter's constructor directly with fresh values from the
 * two providers, so each call returns a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.di.module.ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerColumnVideoComponent implements ColumnVideoComponent {
  private Provider<ColumnVideoContract.View> provideUpdateInfoViewProvider;

  private Provider<SubjectsRepository> getSubjectsRepositoryProvider;

  private Provider<ColumnVideoPresenter> columnVideoPresenterProvider;

  private DaggerColumnVideoComponent(final Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view provider is bound to the module instance held by the builder at this moment.
    this.provideUpdateInfoViewProvider =
      ColumnVideoPresenterModule_ProvideUpdateInfoViewFactory.create(builder.columnVideoPresenterModule);

    this.getSubjectsRepositoryProvider =
      new com_valvorix_video_di_component_ApplicationComponent_getSubjectsRepository(builder.applicationComponent);

    // Both providers above must be assigned first, since the factory keeps the references it is
    // given.
    this.columnVideoPresenterProvider =
      ColumnVideoPresenter_Factory.create(
        provideUpdateInfoViewProvider,
        getSubjectsRepositoryProvider);
  }

  @Override
  public ColumnVideoPresenter getColumnVideoPresenter() {
    // Bypasses columnVideoPresenterProvider and builds the presenter from the two providers, so a
    // null repository fails inside the adapter's get() before the constructor runs.
    return new ColumnVideoPresenter(
      provideUpdateInfoViewProvider.get(),
      getSubjectsRepositoryProvider.get());
  }

  public static final class Builder {

    private ColumnVideoPresenterModule columnVideoPresenterModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing type when either part is absent. The setters
     * already reject null arguments.
     */
    public ColumnVideoComponent build() {
      if (columnVideoPresenterModule == null) {
        throw new IllegalStateException(ColumnVideoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColumnVideoComponent(this);
    }

    public Builder columnVideoPresenterModule(final ColumnVideoPresenterModule columnVideoPresenterModule) {
      this.columnVideoPresenterModule = Preconditions.checkNotNull(columnVideoPresenterModule);
      return this;
    }

    public Builder applicationComponent(final ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter provider with a generated name. Each get() calls getSubjectsRepository on the
   * application component and rejects a null result with a NullPointerException.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getSubjectsRepository implements Provider<SubjectsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getSubjectsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubjectsRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.getSubjectsRepository(),
        "Cannot return null from a non-@Nullable component method");
    }
  }
}
