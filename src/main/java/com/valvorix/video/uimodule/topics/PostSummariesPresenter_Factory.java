/*
 * Dagger factory that builds a PostSummariesPresenter by pulling a view, a summaries repository
 * and a post repo from three providers. Each get() call produces a new presenter. The static
 * create method gives wiring code a Factory without naming the class.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostSummariesPresenter_Factory implements Factory<PostSummariesPresenter> {

    private final Provider<PostsContract.View> viewProvider;

    private final Provider<PostSummariesRepository> repositoryProvider;

    private final Provider<PostRepo> repoProvider;

    public PostSummariesPresenter_Factory(final Provider<PostsContract.View> viewProvider,
            final Provider<PostSummariesRepository> repositoryProvider,
            final Provider<PostRepo> repoProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise null providers are
        // stored as given.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert repoProvider != null;
        this.repoProvider = repoProvider;
    }

    @Override
    public PostSummariesPresenter get() {
        // The providers are queried in constructor parameter order each time, so any per-call
        // scoping comes from the providers themselves.
        return new PostSummariesPresenter(viewProvider.get(), repositoryProvider.get(), repoProvider.get());
    }

    public static Factory<PostSummariesPresenter> create(final Provider<PostsContract.View> viewProvider,
            final Provider<PostSummariesRepository> repositoryProvider,
            final Provider<PostRepo> repoProvider) {
        return new PostSummariesPresenter_Factory(viewProvider, repositoryProvider, repoProvider);
    }
}
