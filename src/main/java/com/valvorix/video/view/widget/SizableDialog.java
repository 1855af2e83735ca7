/*
 * Dialog with no title and the fullscreen flag set, whose window is laid out on creation according
 * to the device's current orientation. In landscape it is a panel on the right half of the screen;
 * in any other orientation it is a full-width sheet along the bottom.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldevex.me.commons.util.DensityUtil;

public class SizableDialog extends AppCompatDialog {

    private int mOrientation = Configuration.ORIENTATION_LANDSCAPE;

    public SizableDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The title feature is removed in the constructor, before any content is set, because window
     * features must be requested before that point.
     */
    public SizableDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The orientation given here is replaced in onCreate by the value from the current
     * configuration.
     */
    public SizableDialog(
            Context context,
            int themeResId,
            int orientation) {
        this(context, themeResId);
        mOrientation = orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Window window = getWindow();
        // Any orientation other than landscape, including portrait or undefined, takes the
        // bottom-sheet branch.
        mOrientation = context.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The width is half the value from DensityUtil.getWidthInPx; for example, 1920 px
            // gives a 960 px panel that spans the full height.
            window.setLayout(DensityUtil.getWidthInPx(getContext()) / 2,
                             ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            // Zero offsets keep the window flush against the corner chosen by gravity.
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set again in pixels on the attributes object, and the height wraps the
            // content.
            params.width = DensityUtil.getWidthInPx(getContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
    }
}
