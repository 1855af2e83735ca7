package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvorix.video.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The like burst over a feed item: each addHeart() lets one emoji rise from the bottom centre
 * along a random Bézier curve and fade out. The emoji is Constants.ANIM_PICS[getIndex()], picked
 * once per view.
 */
public class Heart extends RelativeLayout {

    private static final long ENTER_DURATION = 200;
    private static final long FLOAT_DURATION = 2000;

    private final Random mRandom = new Random();
    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();
    private final int mIndex;

    public Heart(Context context) {
        this(context, null);
    }

    public Heart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Heart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndex = mRandom.nextInt(Constants.ANIM_PICS.length);
    }

    /**
     * Index into Constants.ANIM_PICS of the emoji this view lets fly.
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * Each listener hears the start and end of every later burst; adding the same one again has no
     * effect.
     */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(Constants.ANIM_PICS[mIndex]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);
        // Measured now so the path can start from the heart's own bottom-centre position.
        heart.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        AnimatorSet burst = new AnimatorSet();
        burst.playSequentially(enterAnimator(heart), floatAnimator(heart));
        burst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeView(heart);
            }
        });
        for (Animator.AnimatorListener listener : mListeners) {
            burst.addListener(listener);
        }
        burst.start();
    }

    private Animator enterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(
                ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(ENTER_DURATION);
        return enter;
    }

    private Animator floatAnimator(final View target) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        float startX = (width - target.getMeasuredWidth()) / 2f;
        float startY = height - target.getMeasuredHeight();
        PointF start = new PointF(startX, startY);
        PointF end = new PointF(mRandom.nextInt(width), 0);
        PointF control1 = new PointF(mRandom.nextInt(width), mRandom.nextInt(height / 2 + 1) + height / 2f);
        PointF control2 = new PointF(mRandom.nextInt(width), mRandom.nextInt(height / 2 + 1));

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            // Positions are relative to the layout place given by the bottom-centre rules.
            target.setTranslationX(point.x - startX);
            target.setTranslationY(point.y - startY);
            target.setAlpha(1f - animation.getAnimatedFraction());
        });
        animator.setDuration(FLOAT_DURATION);
        return animator;
    }
}
