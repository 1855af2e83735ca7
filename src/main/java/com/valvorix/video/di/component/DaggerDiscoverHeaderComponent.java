/*
 * Builds a DiscoverHeaderPresenter from a DiscoverHeaderContract.View supplied by a
 * DiscoverHeaderPresenterModule, plus a VideosRepository and a SubjectsRepository supplied by an
 * ApplicationComponent. The Builder requires both the module and the application component before
 * build() will construct the component. The constructor sets up one Provider per dependency.
 * getDiscoverHeaderPresenter reads each provider and constructs a new presenter on every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.di.module.DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiscoverHeaderComponent implements DiscoverHeaderComponent {
    private Provider<DiscoverHeaderContract.View> provideUpdateInfoViewProvider;

    private Provider<VideosRepository> videosRepositoryProvider;

    private Provider<SubjectsRepository> subjectsRepositoryProvider;

    private Provider<DiscoverHeaderPresenter> discoverHeaderPresenterProvider;

    private DaggerDiscoverHeaderComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both repository providers share the single ApplicationComponent taken from the builder now.
     * Later changes to the builder do not reach this component.
     */
    private void initialize(final Builder builder) {

      this.provideUpdateInfoViewProvider =
          DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory.create(builder.discoverHeaderPresenterModule);

      this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

      this.subjectsRepositoryProvider = new SubjectsRepositoryProvider(builder.applicationComponent);

      this.discoverHeaderPresenterProvider =
          DiscoverHeaderPresenter_Factory.create(
              provideUpdateInfoViewProvider, videosRepositoryProvider, subjectsRepositoryProvider);
    }

    @Override
    public DiscoverHeaderPresenter getDiscoverHeaderPresenter() {
        // Argument order is view, videos repository, subjects repository, as the presenter
        // constructor expects. A new presenter results from each call. The two repository lookups
        // each throw NullPointerException if the application component returns null.
        return new DiscoverHeaderPresenter(provideUpdateInfoViewProvider.get(), videosRepositoryProvider.get(), subjectsRepositoryProvider.get());
    }

    public static final class Builder {
        private DiscoverHeaderPresenterModule discoverHeaderPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public DiscoverHeaderComponent build() {
            // Only possible when discoverHeaderPresenterModule was never invoked, as that setter
            // throws on null. If both inputs are absent, this is the message seen.
            if (discoverHeaderPresenterModule == null) {
                throw new IllegalStateException(DiscoverHeaderPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerDiscoverHeaderComponent(this);
        }
    
        public Builder discoverHeaderPresenterModule(DiscoverHeaderPresenterModule discoverHeaderPresenterModule) {
            // Throws NullPointerException immediately on null. A repeated call overwrites the
            // previous module, and the last value set is used by build().
            this.discoverHeaderPresenterModule = Preconditions.checkNotNull(discoverHeaderPresenterModule);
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
            // Queries getSubjectsRepository on each get rather than storing the result. A null
            // return becomes a NullPointerException carrying the message below.
            return Preconditions.checkNotNull(
                  applicationComponent.getSubjectsRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VideosRepositoryProvider implements Provider<VideosRepository> {
        private final ApplicationComponent applicationComponent;

        VideosRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
          }

        @Override
        public VideosRepository get() {
            // Same pattern for the videos repository. It looks up getVideosRepository on each call
            // and null-checks the result with the same message.
            return Preconditions.checkNotNull(
                  applicationComponent.getVideosRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
