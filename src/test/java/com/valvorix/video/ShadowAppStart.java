package com.valvorix.video;

import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts the app anew, but in one process: ButterKnife's click debouncer keeps a static
 * flag that its main-looper post turns on again, and Robolectric drops that post between tests.
 * As on a device, where the post always runs, the app starts with bound clicks on. Its windows
 * are in touch mode, as a phone's are: out of it, the manifest's target (below 28) gives the first
 * focusable view focus, and a list scrolls to a focused row.
 */
@Implements(Application.class)
public class ShadowAppStart extends ShadowApplication {
    @Implementation
    protected void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }
}
