package com.jaldevex.me.commons.error;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Keeps the InputMethodManager from holding on to a destroyed activity: older platforms keep the
 * last focused view of a window in the manager after the activity is gone, leaking it.
 */
public final class IMMLeaks {

    private static final String[] VIEW_FIELDS = {"mServedView", "mNextServedView"};

    private IMMLeaks() {
    }

    /**
     * From now on, when an activity is destroyed, clears the manager's references to that
     * activity's views. Platforms that hide these fields are left alone.
     */
    public static void fixFocusedViewLeak(Application application) {
        final InputMethodManager imm =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                clearViewsOf(imm, activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static void clearViewsOf(InputMethodManager imm, Activity activity) {
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                synchronized (imm) {
                    Object value = field.get(imm);
                    if (value instanceof View && ((View) value).getContext() == activity) {
                        field.set(imm, null);
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Field not present or not accessible on this platform.
            }
        }
    }
}
