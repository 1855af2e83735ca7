package com.valvorix.video.di.component;

import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.uimodule.gossip.GossipPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a GossipPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = GossipPresenterModule.class)
public interface GossipComponent {
    GossipPresenter getGossipPresenter();
}
