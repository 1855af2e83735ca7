/*
 * Dagger component that supplies a CommentListPresenter from CommentListPresenterModule. It takes
 * its shared repositories from an ApplicationComponent that must be given when it is built.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
  modules = CommentListPresenterModule.class)
public interface CommentListComponent {
  CommentListPresenter getCommentListPresenter();
}
