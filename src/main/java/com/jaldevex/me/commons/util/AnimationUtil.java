/*
 * Plays a one-off pulse on a view: both axes scale from 1 to 1.5 and back to 1 together over 500
 * ms, eased by a bounce interpolator.
 */
package com.jaldevex.me.commons.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * 动画实用类
 */
public class AnimationUtil
{
	/**
	 * 缩放动画
	 */
	public static void scaleImpl(View view)
	{
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(scaleX).with(scaleY);
		animSet.setDuration(500);
		animSet.setInterpolator(new BounceInterpolator());
		animSet.start();
	}
}
