/*
 * Dagger component that exposes the four presenters below, each built from the ActivityModule
 * bindings and what ApplicationComponent exposes.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.uimodule.comment.CommentPresenter;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an ActivityModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Each getter is a provision method that Dagger implements; call them on the instance build()
     * returned.
     */
    VideoDetailPresenter getVideoDetailPresenter();
    CommentPresenter getDetailCommentPresenter();
    UserCommentsPresenter getUserCommentsPresenter();
    DiscoverVideosPresenter getDiscoverVideosPresenter();
}
