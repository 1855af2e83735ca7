// Stand-in for CircularReveal's ViewAnimationUtils (io.codetail.animation), which no registry
// serves: a circular reveal (or hide) of a view, growing or shrinking a circle clip around a
// centre point. Before Lollipop, where the platform has no clip for it, the view fades instead.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius, endRadius);
        }
        return startRadius < endRadius ? ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                : ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }
}
