package com.valvorix.video.pretender.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * ButterKnife binder that looks up the three dialog views and assigns them to the dialog's
 * package-visible fields.
 */
public class DownloadDialog_ViewBinding implements Unbinder {
    private DownloadDialog target;

    @UiThread
    public DownloadDialog_ViewBinding(DownloadDialog target) {
        // Looks views up under the window's decor view, so the dialog's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
        this.target = target;

        target.pg_download = Utils.findRequiredViewAsType(source, R.id.pg_download, "field 'pg_download'", ProgressBar.class);
        target.tv_ready = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'tv_ready'", TextView.class);
        target.pg_progress = Utils.findRequiredViewAsType(source, R.id.pg_progress, "field 'pg_progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadDialog target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's progress methods would hit null views.
        target.pg_download = null;
        target.tv_ready = null;
        target.pg_progress = null;
    }
}
