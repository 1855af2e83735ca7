/*
 * Binds the download settings views onto DownloadSettingActivity's fields and connects both
 * storage items to its onClick. The constructor searches the given root view, and unbind clears
 * every field and listener. unbind may run only once per binding.
 */
package com.valvorix.video.uimodule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DownloadSettingActivity_ViewBinding implements Unbinder {
    private DownloadSettingActivity target;

    private View mobileItemView;
    private View sdItemView;

    @UiThread
    public DownloadSettingActivity_ViewBinding(DownloadSettingActivity target) {
        // The window's decor view is used as the root, so every id below must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadSettingActivity_ViewBinding(DownloadSettingActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here with an exception, not later as a
        // null field.
        target.mMobileSize = Utils.findRequiredViewAsType(source, R.id.mobile_size, "field 'mMobileSize'", TextView.class);
        target.mSdSize = Utils.findRequiredViewAsType(source, R.id.sd_size, "field 'mSdSize'", TextView.class);
        target.mMobileHook = Utils.findRequiredViewAsType(source, R.id.choose_mobile, "field 'mMobileHook'", ImageView.class);
        target.mSdHook = Utils.findRequiredViewAsType(source, R.id.choose_sd, "field 'mSdHook'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mobile_item, "field 'mMobileItem' and method 'onClick'");
        target.mMobileItem = Utils.castView(view, R.id.mobile_item, "field 'mMobileItem'", RelativeLayout.class);
        // The view is kept so unbind can remove its click listener.
        mobileItemView = view;
        // Debouncing collapses rapid repeated taps, so onClick runs once per burst instead of
        // saving the path several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sd_item, "field 'mSDItem' and method 'onClick'");
        target.mSDItem = Utils.castView(view, R.id.sd_item, "field 'mSDItem'", RelativeLayout.class);
        sdItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSettingActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileSize = null;
        target.mSdSize = null;
        target.mMobileHook = null;
        target.mSdHook = null;
        target.mMobileItem = null;
        target.mSDItem = null;
        target.mTitleTV = null;

        // Removing the listeners drops their reference to the activity through the anonymous
        // classes.
        mobileItemView.setOnClickListener(null);
        mobileItemView = null;
        sdItemView.setOnClickListener(null);
        sdItemView = null;
    }
}
