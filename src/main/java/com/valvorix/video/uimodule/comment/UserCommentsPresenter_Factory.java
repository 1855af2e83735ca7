/*
 * Builds UserCommentsPresenter objects for Dagger from one MembersInjector and four Providers held
 * in final fields. Each get call takes a fresh value from every provider, constructs the
 * presenter, then injects its members. Nothing is cached, so every call yields a new presenter.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserCommentsPresenter_Factory implements Factory<UserCommentsPresenter> {
    /**
     * Fills the presenter's injected fields and methods once construction is done, so the
     * constructor arguments alone do not finish the object.
     */
    private final MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector;
    private final Provider<CommonView> viewProvider;
    private final Provider<CommentRepository> repositoryProvider;
    private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public UserCommentsPresenter_Factory(MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector,
                                         Provider<CommonView> viewProvider,
                                         Provider<CommentRepository> repositoryProvider,
                                         Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
                                         Provider<UserRepository> userRepositoryProvider) {
        // These checks run only when Java assertions are enabled; with them off, a null argument
        // is stored and only fails at the first get call.
        assert userCommentsPresenterMembersInjector != null;
        this.userCommentsPresenterMembersInjector = userCommentsPresenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert videoDetailsRepositoryProvider != null;
        this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public UserCommentsPresenter get() {
        // The order matters: the constructor receives the view, comment repository, video details
        // repository and user repository in that order, and the injector runs afterwards, so
        // injected members are still unset while the constructor runs.
        return MembersInjectors.injectMembers(
                userCommentsPresenterMembersInjector,
                new UserCommentsPresenter(
                        viewProvider.get(),
                        repositoryProvider.get(),
                        videoDetailsRepositoryProvider.get(),
                        userRepositoryProvider.get()));
    }

    /**
     * Static entry point with the same effect as the constructor, typed as Factory so that callers
     * rely only on get.
     */
    public static Factory<UserCommentsPresenter> create(
            MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector,
            Provider<CommonView> viewProvider,
            Provider<CommentRepository> repositoryProvider,
            Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider) {
        return new UserCommentsPresenter_Factory(userCommentsPresenterMembersInjector, viewProvider, repositoryProvider,
                videoDetailsRepositoryProvider, userRepositoryProvider);
    }
}
