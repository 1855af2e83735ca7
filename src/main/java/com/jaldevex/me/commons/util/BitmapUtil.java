/*
 * Loads, resizes, stamps and saves Android bitmaps. A file decode takes two passes: a bounds-only
 * decode feeds calculateInSampleSize, whose power-of-two factor drives the real decode. The
 * watermark and text helpers draw onto the bitmap passed in and return that same object, so it
 * must be mutable, while the scaling helpers return new bitmaps.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jaldevex.me.commons.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理实用方法
 */
public class BitmapUtil
{
	/**
	 * 生成带有水印的图片
	 */
	public static Bitmap addWatermark(Context context, Bitmap bitmap, @DrawableRes int logoDrawableId)
	{
		Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoDrawableId);
		return addWatermark(bitmap, logo);
	}

	/**
	 * 生成带有水印的图片
	 */
	public static Bitmap addWatermark(Bitmap bitmap, Bitmap logoBitmap)
	{
		Canvas canvas = new Canvas(bitmap);
		// Puts the logo in the top-right corner, 8 px from the top and right edges; a Canvas over
		// an immutable bitmap throws, so the target must be mutable.
		canvas.drawBitmap(logoBitmap, bitmap.getWidth() - logoBitmap.getWidth() - 8, 8f, null);
		return bitmap;
	}

	/**
	 * Picks the sample factor from options, which must already hold outWidth/outHeight from a
	 * bounds-only decode. It stays 1 unless the source exceeds the request on an axis, then
	 * doubles while both halved sides divided by it still cover the request. Example: a 1000x2000
	 * source with a 250x500 request halves to 500x1000, and the factor goes 1, 2, 4; at 4, 1000/4
	 * = 250 is below 500, so 4 is returned and the decode is 250x500.
	 */
	public static int calculateInSampleSize(
		BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// 取最大的2的幂，使缩放后的宽和高仍大于等于目标的宽和高
			while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
			{
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 计算缩小图片的大小
	 */
	public static int calculateScaleDownSize(Bitmap bm, int heightReference, int widthReference)
	{
		// Integer quotients of size over reference per axis; the larger wins, and 1 is kept when
		// it is 0, meaning the bitmap is smaller than the reference. Both references must be
		// non-zero. Example: 1000 high and 600 wide against 300 and 200 gives 3 and 3; the tie
		// takes the width branch, so 3.
		int scale = 1;
		int height = bm.getHeight();
		int width = bm.getWidth();
		if (height / heightReference > width / widthReference)
		{
			if (height / heightReference != 0)
			{
				scale = height / heightReference;
			}
		}
		else
		{
			if (width / widthReference != 0)
			{
				scale = width / widthReference;
			}
		}
		return scale;
	}

	/**
	 * 按照指定大小居中缩放对应的图片，不失真
	 * 
	 * @param source 输入的图片
	 * @param width 指定的宽度
	 * @param height 指定的高度
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmap(Bitmap source, int width, int height)
	{
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		float xScale;
		float yScale;
		float sourceHeight = source.getHeight();
		float sourceWidth = source.getWidth();
		float translateX = 0;
		float translateY = 0;
		// Landscape sources are scaled so their height fills the target and are centred
		// horizontally; others are scaled so their width fills it and are centred vertically.
		// Example: 400x200 into 100x100 gives scale 0.5, a 200-wide image and translateX = (100 -
		// 200) / 2 = -50, cutting 50 px from each side.
		if (sourceWidth > sourceHeight)
		{
			xScale = height / sourceHeight;
			yScale = xScale;
			translateX = (width - sourceWidth * xScale) / 2;
		}
		else
		{
			yScale = width / sourceWidth;
			xScale = yScale;
			translateY = (height - sourceHeight * xScale) / 2;
		}
		Matrix matrix = new Matrix();
		matrix.postTranslate(translateX, translateY);
		matrix.preScale(xScale, yScale);
		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		canvas.drawBitmap(source, matrix, paint);
		return result;
	}

	/**
	 * 缩放图片
	 */
	public static Bitmap scale(Bitmap bitmap, double newWidth, double newHeight)
	{
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Turns the target size into per-axis factors, e.g. 200x100 to 100x100 gives 0.5 and 1.0.
		// Integer arguments resolve to the float overload below, which treats them as factors,
		// since float is the more specific widening.
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
	}

	/**
	 * 缩放图片
	 */
	public static Bitmap scale(Bitmap bitmap, float scaleX, float scaleY)
	{
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * 给图像底部加入字符串
	 */
	public static Bitmap addTextCentered(Context context, Bitmap originBmp, String text)
	{
		Canvas canvas = new Canvas(originBmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);

		Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(ContextCompat.getColor(context, R.color.black_secondary));
		strokePaint.setStrokeWidth(2);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		strokePaint.setTextSize(24);
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setFakeBoldText(true);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		// Both passes share one baseline, centred horizontally and 16 px above the bottom; the
		// outline is drawn first so the white fill covers its inner half.
		canvas.drawText(text, originBmp.getWidth() / 2, originBmp.getHeight() - 16, strokePaint);
		canvas.drawText(text, originBmp.getWidth() / 2, originBmp.getHeight() - 16, paint);
		return originBmp;
	}

	/**
	 * Decode and sample down a bitmap from a file to the requested width and height.
	 * 
	 * @param filePath The path of the image file
	 * @param reqWidth The requested width of the resulting bitmap
	 * @param reqHeight The requested height of the resulting bitmap
	 * @return A bitmap sampled down from the original with the same aspect ratio and dimensions that are equal to or greater than the requested
	 *         width and height
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight)
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth/outHeight and returns no
		// pixels.
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		Log.d("FileUtils", "sample size " + options.inSampleSize);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 保存图片到文件
	 */
	public static void saveBitmap2File(Bitmap bitmap, File file)
	{
		File parentFile = file.getParentFile();
		if (!parentFile.exists())
		{
			parentFile.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try
		{
			fileOutputStream = new FileOutputStream(file);
			if (fileOutputStream != null)
			{
				// PNG is lossless, so the quality of 90 has no effect; errors are only printed,
				// leaving the caller no sign of failure.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				fileOutputStream.flush();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
