package com.valvorix.video.uimodule.main;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code, so the tabs land in the TabWidget as on a
 * device; Robolectric's own shadows of them only keep a list. For
 * {@code @Config(shadows = {TabHostAsOnDevice.class, TabHostAsOnDevice.Spec.class})}.
 */
@Implements(TabHost.class)
public class TabHostAsOnDevice extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
