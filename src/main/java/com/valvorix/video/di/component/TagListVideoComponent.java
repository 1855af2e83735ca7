package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoPresenter;

import dagger.Component;

/**
 * This is a Dagger component depending on {@link ApplicationComponent}.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = TagListVideoPresenterModule.class)
public interface TagListVideoComponent {

    /**
     * Types it needs from the app graph must be exposed by ApplicationComponent.
     */
    TagListVideoPresenter getTagListVideoPresenter();
}
