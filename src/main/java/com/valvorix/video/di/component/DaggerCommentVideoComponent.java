/*
 * Builds a CommentVideoPresenter from three values. The CommentVideoContract.View comes from a
 * CommentVideoPresenterModule, and both the PostRepository and the UserRepository come from one
 * ApplicationComponent. The Builder collects the module and the application component, and build()
 * refuses to continue until both are set. The constructor then turns them into three Providers,
 * which getCommentVideoPresenter reads on each call to construct a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.di.module.CommentVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoContract;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoPresenter;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoPresenter_Factory;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentVideoComponent implements CommentVideoComponent {
    private Provider<CommentVideoContract.View> provideUpdateInfoViewProvider;

    private Provider<PostRepository> postRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<CommentVideoPresenter> commentVideoPresenterProvider;

    private DaggerCommentVideoComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both repository providers wrap the same ApplicationComponent reference taken from the
     * builder here. Replacing the builder's application component after build() therefore has no
     * effect on this instance.
     */
    private void initialize(final Builder builder) {

      this.provideUpdateInfoViewProvider =
          CommentVideoPresenterModule_ProvideUpdateInfoViewFactory.create(builder.commentVideoPresenterModule);

      this.postRepositoryProvider = new PostRepositoryProvider(builder.applicationComponent);

      this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

      this.commentVideoPresenterProvider =
          CommentVideoPresenter_Factory.create(
              provideUpdateInfoViewProvider, postRepositoryProvider, userRepositoryProvider);
    }

    @Override
    public CommentVideoPresenter getCommentVideoPresenter() {
        // Argument order is view, post repository, user repository, matching the presenter
        // constructor. Each call yields a distinct presenter. A repository provider whose
        // application component returns null throws NullPointerException before the presenter is
        // built.
        return new CommentVideoPresenter(provideUpdateInfoViewProvider.get(), postRepositoryProvider.get(), userRepositoryProvider.get());
    }

    public static final class Builder {
        private CommentVideoPresenterModule commentVideoPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public CommentVideoComponent build() {
            // Reached only when commentVideoPresenterModule was never called, because that setter
            // throws on null. With both inputs unset, this module check fails first.
            if (commentVideoPresenterModule == null) {
                throw new IllegalStateException(CommentVideoPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerCommentVideoComponent(this);
        }
    
        public Builder commentVideoPresenterModule(CommentVideoPresenterModule commentVideoPresenterModule) {
            // Fails fast with NullPointerException on a null module. Calling it again replaces the
            // earlier value, and the last one set is used by build().
            this.commentVideoPresenterModule = Preconditions.checkNotNull(commentVideoPresenterModule);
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
            // Looks up the repository afresh on each get rather than holding onto it. A null from
            // the application component is turned into a NullPointerException with the message
            // below.
            return Preconditions.checkNotNull(
                  applicationComponent.getUserRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PostRepositoryProvider implements Provider<PostRepository> {
        private final ApplicationComponent applicationComponent;

        PostRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
          }

        @Override
        public PostRepository get() {
            // Follows the same per-call lookup and null check as the user repository provider, but
            // reads getPostRepository instead.
            return Preconditions.checkNotNull(
                  applicationComponent.getPostRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
