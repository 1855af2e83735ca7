package com.valvorix.video.uimodule.subscribe;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** A finger pulling a list down from its top, as a pull-to-refresh gesture. */
public final class Pull {
    private Pull() {
    }

    public static void down(ViewGroup layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        touch(layout, t, MotionEvent.ACTION_DOWN, x, 10);
        for (int y = 10; y <= 1210; y += 100) {
            touch(layout, t, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(layout, t, MotionEvent.ACTION_UP, x, 1210);
        // The spinner springs back to its place before the layout calls its listener. Nothing
        // draws frames here, so the end of each running animation is reported as drawing would.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getAnimation() != null) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(ViewGroup layout, long t, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }
}
