package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps an activity's base context so that the audio service is looked up on the application
 * context. The audio service otherwise keeps the first activity that asked for it alive.
 */
public class AudioServiceActivityLeak extends ContextWrapper {

    AudioServiceActivityLeak(Context base) {
        super(base);
    }

    public static ContextWrapper preventLeakOf(Context base) {
        return new AudioServiceActivityLeak(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
