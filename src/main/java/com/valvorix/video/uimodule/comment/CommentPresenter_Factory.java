/*
 * Dagger factory that builds CommentPresenter instances from four providers, one for each
 * constructor argument. The constructor stores the providers, and each get() call pulls a fresh
 * value from every provider and constructs a new presenter, so nothing is cached here. The static
 * create method is a shortcut to the constructor.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
    private final Provider<CommonView> viewProvider;
    private final Provider<CommentRepository> repositoryProvider;
    private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public CommentPresenter_Factory(Provider<CommonView> viewProvider,
                                    Provider<CommentRepository> repositoryProvider,
                                    Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
                                    Provider<UserRepository> userRepositoryProvider) {
        // These null checks run only when Java assertions are enabled. Otherwise a null provider
        // is stored and fails only when get() calls it.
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
    public CommentPresenter get() {
        // The arguments follow the presenter's constructor order: view, comment repository,
        // video-details repository, user repository.
        return new CommentPresenter(viewProvider.get(), repositoryProvider.get(),
                videoDetailsRepositoryProvider.get(), userRepositoryProvider.get());
    }

    public static Factory<CommentPresenter> create(Provider<CommonView> viewProvider,
                                                   Provider<CommentRepository> repositoryProvider,
                                                   Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
                                                   Provider<UserRepository> userRepositoryProvider) {
        return new CommentPresenter_Factory(viewProvider,
                repositoryProvider, videoDetailsRepositoryProvider,
                userRepositoryProvider);
    }
}
