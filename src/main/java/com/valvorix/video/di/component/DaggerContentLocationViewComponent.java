/*
 * Builds a ContentLocationPresenter from a ContentLocationContract.View supplied by a
 * ContentLocationPresenterModule and a UserRepository obtained from an ApplicationComponent. A
 * caller creates a Builder, sets the module and the application component, and calls build().
 * build() throws IllegalStateException if either is missing. getPresenter then creates a new
 * presenter per call from providers set up once in the constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.di.module.ContentLocationPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.regions.ContentLocationContract;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContentLocationViewComponent implements ContentLocationViewComponent {
    private Provider<ContentLocationContract.View> provideViewProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<ContentLocationPresenter> contentLocationPresenterProvider;

    private DaggerContentLocationViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only the constructor calls this, so providers are created exactly once per component. They
     * hold the module and application component that were in the builder at construction time.
     */
    private void initialize(final Builder builder) {

      this.provideViewProvider =
          ContentLocationPresenterModule_ProvideViewFactory.create(builder.contentLocationPresenterModule);

      this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

      this.contentLocationPresenterProvider =
          ContentLocationPresenter_Factory.create(
              provideViewProvider, userRepositoryProvider);
    }

    @Override
    public ContentLocationPresenter getPresenter() {
        // Every call builds a separate presenter with freshly requested dependencies. If the
        // application component returns a null repository, the call throws NullPointerException
        // instead of passing null to the presenter.
        return new ContentLocationPresenter(provideViewProvider.get(), userRepositoryProvider.get());
    }

    public static final class Builder {
        private ContentLocationPresenterModule contentLocationPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public ContentLocationViewComponent build() {
            // Since the setter throws NullPointerException on null, a null here means the setter
            // was skipped entirely. The module is tested before the application component.
            if (contentLocationPresenterModule == null) {
                throw new IllegalStateException(ContentLocationPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerContentLocationViewComponent(this);
        }
    
        public Builder contentLocationPresenterModule(ContentLocationPresenterModule contentLocationPresenterModule) {
            this.contentLocationPresenterModule = Preconditions.checkNotNull(contentLocationPresenterModule);
            return this;
        }
    
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null at once rather than deferring the failure to build(). Returns the same
            // builder so calls can be chained.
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
            // Calls getUserRepository on each request with no caching. The Preconditions check
            // converts a null result into a NullPointerException with this message.
            return Preconditions.checkNotNull(
                  applicationComponent.getUserRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
