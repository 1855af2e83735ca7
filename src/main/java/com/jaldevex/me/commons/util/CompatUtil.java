/*
 * Hides Android version differences: each public flag is computed once, when the class loads, from
 * the running SDK level, and each helper branches on one flag to call the theme-aware or newer API
 * on recent releases and the deprecated form on older ones. The colour, colour list and text
 * appearance helpers switch at API 23, getDrawable at 21 and setBackgroundDrawable at 16.
 */
package com.jaldevex.me.commons.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * 关于版本兼容的工具类
 */
public class CompatUtil
{
	/**
	 * Each flag is true when the device runs the named release or any later one.
	 */
	public static final boolean IS_ANDROID_M_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

	public static final boolean IS_ANDROID_N_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

	public static final boolean IS_ANDROID_L_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	public static final boolean IS_ANDROID_J_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

	public static final boolean IS_ANDROID_18_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

	public static final boolean IS_ANDROID_19_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	public static final boolean IS_ANDROID_17_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

	public static final boolean IS_ANDROID_15_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

	/**
	 * Private constructor: the class only offers static members.
	 */
	private CompatUtil()
	{

	}

	/**
	 * 获得颜色兼容6.0到以下版本
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.M)
	public static int getColor(Context context, int id)
	{
		int color;
		if (IS_ANDROID_M_LATER)
		{
			// The theme overload lets theme attribute references inside the colour resource
			// resolve.
			color = context.getResources().getColor(id, context.getTheme());
		}
		else
		{
			color = context.getResources().getColor(id);
		}
		return color;
	}

	/**
	 * 设置TextAppearance兼容6.0到以下版本
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@SuppressWarnings("deprecation")
	public static void setTextApperance(final TextView textView, final int resId)
	{
		if (IS_ANDROID_M_LATER)
		{
			// The single-argument form exists only from API 23; older releases need the context.
			textView.setTextAppearance(resId);
		}
		else
		{
			textView.setTextAppearance(textView.getContext(), resId);
		}
	}

	/**
	 * 获得颜色列表兼容6.0到以下版本
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@SuppressWarnings("deprecation")
	public static ColorStateList getColorList(Context context, int id)
	{
		ColorStateList colors;
		if (IS_ANDROID_M_LATER)
		{
			colors = context.getResources().getColorStateList(id, context.getTheme());
		}
		else
		{
			colors = context.getResources().getColorStateList(id);
		}
		return colors;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static Drawable getDrawable(Context context, int id)
	{
		Drawable drawable;
		if (IS_ANDROID_L_LATER)
		{
			// Passing the theme lets drawables that reference theme attributes resolve them.
			drawable = context.getResources().getDrawable(id, context.getTheme());
		}
		else
		{
			drawable = context.getResources().getDrawable(id);
		}
		return drawable;
	}

	/**
	 * setBackground 兼容低版本
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View view, Drawable drawable)
	{
		if(IS_ANDROID_J_LATER)
		{
			view.setBackground(drawable);
		}
		else
		{
			view.setBackgroundDrawable(drawable);
		}
	}
	
}
