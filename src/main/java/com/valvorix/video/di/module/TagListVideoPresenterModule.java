/*
 * Holds the tag list view and provides it to Dagger; the @Inject constructor also lets Dagger
 * create the module itself once a TagListVideoContract.View is available.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class TagListVideoPresenterModule {

    private final TagListVideoContract.View mView;

    @Inject
    public TagListVideoPresenterModule(TagListVideoContract.View view) {
        mView = view;
    }

    @Provides
    TagListVideoContract.View provideUpdateInfoView() {
        return mView;
    }
}
