/*
 * Dagger component that supplies a CommentVideoPresenter from CommentVideoPresenterModule. It
 * takes its shared repositories from an ApplicationComponent that must be given when it is built.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
  modules = CommentVideoPresenterModule.class)
public interface CommentVideoComponent {
  CommentVideoPresenter getCommentVideoPresenter();
}
