package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.feedback.FeedbackContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the FeedbackContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class FeedbackPresenterModule {
    private final FeedbackContract.View mView;

    public FeedbackPresenterModule(FeedbackContract.View view) {
        mView = view;
    }

    @Provides
    FeedbackContract.View provideFeedbackView() {
        return mView;
    }
}
