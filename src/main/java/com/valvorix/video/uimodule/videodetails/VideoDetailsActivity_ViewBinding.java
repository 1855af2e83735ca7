/*
 * Looks up the two container views in the activity's decor view and stores them in its fields,
 * failing if either id is missing. unbind clears both fields and may run only once: a second call
 * throws because the target reference has already been nulled.
 */
package com.valvorix.video.uimodule.videodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    private VideoDetailsActivity target;

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
        this.target = target;

        target.mPlayerContainer = Utils.findRequiredView(source, R.id.player_container, "field 'mPlayerContainer'");
        target.mDetailsContainer = Utils.findRequiredView(source, R.id.video_details_container, "field 'mDetailsContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerContainer = null;
        target.mDetailsContainer = null;
    }
}
