/*
 * Builds a CommentListPresenter from two inputs: a CommentListPresenterModule that supplies the
 * CommentListContract.View, and an ApplicationComponent that supplies the UserRepository. Callers
 * get a Builder from builder(), set both inputs, then call build(). The constructor wraps each
 * input in a Provider once. Each later getCommentListPresenter call pulls values from those
 * providers and constructs a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.di.module.CommentListPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListContract;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListPresenter;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentListComponent implements CommentListComponent {
    private Provider<CommentListContract.View> provideUpdateInfoViewProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<CommentListPresenter> commentListPresenterProvider;

    private DaggerCommentListComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. It reads the module and application component the builder
     * holds at that moment, so calling a setter on the same builder afterwards only affects
     * components built later.
     */
    private void initialize(final Builder builder) {

      this.provideUpdateInfoViewProvider =
          CommentListPresenterModule_ProvideUpdateInfoViewFactory.create(builder.commentListPresenterModule);

      this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

      this.commentListPresenterProvider =
          CommentListPresenter_Factory.create(
              provideUpdateInfoViewProvider, userRepositoryProvider);
    }

    @Override
    public CommentListPresenter getCommentListPresenter() {
        // Creates a new presenter on each call rather than reusing one. The view and the
        // repository are requested from their providers every time.
        return new CommentListPresenter(provideUpdateInfoViewProvider.get(), userRepositoryProvider.get());
    }

    public static final class Builder {
        private CommentListPresenterModule commentListPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public CommentListComponent build() {
            // The setters already reject null, so this check fires only when a setter was never
            // called. The module is checked first, so with both inputs missing this message is the
            // one reported.
            if (commentListPresenterModule == null) {
                throw new IllegalStateException(CommentListPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerCommentListComponent(this);
        }
    
        public Builder commentListPresenterModule(CommentListPresenterModule commentListPresenterModule) {
            this.commentListPresenterModule = Preconditions.checkNotNull(commentListPresenterModule);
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
                  applicationComponent.getUserRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
