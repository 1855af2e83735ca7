/*
 * Connects SettingFragment's annotated fields to views in the inflated layout, wires their
 * listeners to the fragment's handlers, and undoes all of this in unbind. The constructor looks up
 * each id, casts it where the field has a type, and stores it on the target. It also keeps its own
 * reference to each view that got a listener so that unbind can detach it. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks; the two switches get plain
 * OnCheckedChangeListeners that call onCheckChanged.
 */
package com.valvorix.video.uimodule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SettingFragment target;

    /**
     * These twelve fields hold exactly the views that received a listener; mVersionTV and
     * mLanguageTr get no listener, so they are not kept here.
     */
    private View view2131821145;
    private View view2131821147;
    private View view2131821146;
    private View view2131821156;
    private View view2131821153;
    private View view2131821151;
    private View view2131821149;
    private View view2131821154;
    private View view2131821148;
    private View view2131821079;
    private View view2131821150;
    private View view2131821152;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click listener, since the same view fills
        // both roles.
        view = Utils.findRequiredView(source, R.id.language, "field 'mLanguageTV' and method 'onSettingItemClicked'");
        target.mLanguageTV = Utils.castView(view, R.id.language, "field 'mLanguageTV'", TextView.class);
        view2131821145 = view;
        // The anonymous listener captures target, which is why unbind must remove it to release
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        // Field only, with no listener.
        target.mVersionTV = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.download_wifi_only, "field 'mDownloadWifiOnly' and method 'onCheckChanged'");
        target.mDownloadWifiOnly = Utils.castView(view, R.id.download_wifi_only, "field 'mDownloadWifiOnly'", Switch.class);
        view2131821147 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_wifi_only, "field 'mPlayWifiOnly' and method 'onCheckChanged'");
        target.mPlayWifiOnly = Utils.castView(view, R.id.play_wifi_only, "field 'mPlayWifiOnly'", Switch.class);
        view2131821146 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_out, "field 'mSignInOutBtn' and method 'onSettingItemClicked'");
        target.mSignInOutBtn = Utils.castView(view, R.id.sign_in_out, "field 'mSignInOutBtn'", Button.class);
        view2131821156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shareapp, "field 'mShareAppText' and method 'onSettingItemClicked'");
        target.mShareAppText = Utils.castView(view, R.id.tv_shareapp, "field 'mShareAppText'", TextView.class);
        view2131821079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate, "field 'mRateText' and method 'onSettingItemClicked'");
        target.mRateText = Utils.castView(view, R.id.tv_rate, "field 'mRateText'", TextView.class);
        view2131821150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onSettingItemClicked'");
        target.download = view;
        view2131821148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        // Field only, with no listener; initView may hide it.
        target.mLanguageTr = Utils.findRequiredView(source, R.id.language_tr, "field 'mLanguageTr'");
        view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onSettingItemClicked'");
        target.copyright = view;
        view2131821153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onSettingItemClicked'");
        target.terms = view;
        view2131821151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onSettingItemClicked'");
        target.privacy = view;
        view2131821152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        // feedback_tv and version_tr get a listener but no field on the target, so the private
        // references are the only hold on them.
        view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'onSettingItemClicked'");
        view2131821149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_tr, "method 'onSettingItemClicked'");
        view2131821154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the target's fields first, then detaches every listener recorded by the
        // constructor.
        SettingFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLanguageTV = null;
        target.mVersionTV = null;
        target.mDownloadWifiOnly = null;
        target.mPlayWifiOnly = null;
        target.mSignInOutBtn = null;
        target.mShareAppText = null;
        target.mRateText = null;
        target.download = null;
        target.mLanguageTr = null;
        target.copyright = null;
        target.terms = null;
        target.privacy = null;

        // Removing the listener drops the captured fragment, so the view no longer keeps it
        // reachable.
        view2131821145.setOnClickListener(null);
        view2131821145 = null;
        ((CompoundButton) view2131821147).setOnCheckedChangeListener(null);
        view2131821147 = null;
        ((CompoundButton) view2131821146).setOnCheckedChangeListener(null);
        view2131821146 = null;
        view2131821156.setOnClickListener(null);
        view2131821156 = null;
        view2131821153.setOnClickListener(null);
        view2131821153 = null;
        view2131821151.setOnClickListener(null);
        view2131821151 = null;
        view2131821149.setOnClickListener(null);
        view2131821149 = null;
        view2131821154.setOnClickListener(null);
        view2131821154 = null;
        view2131821148.setOnClickListener(null);
        view2131821148 = null;
        view2131821079.setOnClickListener(null);
        view2131821079 = null;
        view2131821150.setOnClickListener(null);
        view2131821150 = null;
        view2131821152.setOnClickListener(null);
        view2131821152 = null;
    }
}
