package com.valvorix.video.uimodule.account;

import com.valvorix.video.uimodule.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity with the Me tab chosen before the tabs attach, as a user on that tab sees it. */
public final class MeTab {
    private MeTab() {
    }

    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.get().getTabHost().setCurrentTabByTag("New_me");
        return controller.start().postCreate(null).resume().visible();
    }
}
