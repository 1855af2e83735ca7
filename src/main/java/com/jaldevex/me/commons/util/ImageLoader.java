/*
 * Wraps Glide: every loadImage overload builds a request from a URL string or drawable resource
 * and passes it, with a placeholder id, to continueImageRequestBuilding, which finishes the
 * request on the view's message queue so its measured size is known. There the decode size is
 * shrunk according to the heap limit. Other helpers load untransformed images, show a GIF's first
 * frame or animate it with that frame as thumbnail, and write a downloaded bitmap to a file.
 */
package com.jaldevex.me.commons.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapToGlideDrawableTranscoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jaldevex.me.commons.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * 图片加载工具类
 */
public final class ImageLoader
{
	private ImageLoader()
	{
	}

	/**
	 * 加载网络图片
	 *
	 * @param imageView 显示位置
	 * @param uri 图片链接地址
	 */
	public static void loadImage(RequestManager glide, ImageView imageView, String uri)
	{
		DrawableTypeRequest request = glide.load(uri);
		continueImageRequestBuilding(request, imageView, R.drawable.ic_placeholder_image);
	}

	/**
	 * 加载资源图片
	 */
	public static void loadImage(RequestManager glide, ImageView imageView, @DrawableRes int drawableRes)
	{
		DrawableTypeRequest request = glide.load(drawableRes);
		continueImageRequestBuilding(request, imageView, R.drawable.ic_placeholder_image);
	}

	/**
	 * 加载网络图片，并指定占位图
	 */
	public static void loadImage(RequestManager glide, ImageView imageView, String uri, @DrawableRes int imageRes)
	{
		DrawableTypeRequest request = glide.load(uri);
		continueImageRequestBuilding(request, imageView, imageRes);
	}

	/**
	 * 加载网络图片
	 *
	 * @param context 上下文
	 * @param imageView 显示位置
	 * @param uri 图片链接地址
	 */
	public static void loadImage(Context context, ImageView imageView, String uri)
	{
		// Context overloads fall back to the shared placeholder drawable.
		loadImage(context, imageView, uri, R.drawable.ic_placeholder_image);
	}

	/**
	 * 加载资源图片
	 * 
	 * @param context 上下文
	 * @param imageView 显示位置
	 * @param drawableRes 图片资源Id
	 */
	public static void loadImage(Context context, ImageView imageView, @DrawableRes int drawableRes)
	{
		loadImage(context, imageView, drawableRes, R.drawable.ic_placeholder_image);
	}

	/**
	 * 该方法主要是为了生成不裁剪的图片
	 */
	public static void loadRawImage(Activity activity, ImageView imageView, String uri)
	{
		// dontTransform() skips Glide's default fit or crop, so the image keeps its full content.
		Glide.with(activity).load(uri).dontTransform().into(imageView);
	}

	/**
	 * 加载资源图片
	 * 
	 * @param context 上下文
	 * @param imageView 显示位置
	 * @param drawableRes 图片资源Id
	 * @param imageRes 占位图
	 */
	public static void loadImage(Context context, ImageView imageView, @DrawableRes int drawableRes,
	int imageRes)
	{
		Timber.d("context when load image " + context);
		// Resolves to the private RequestManager overload below, since the arguments are a
		// RequestManager and two ints.
		loadImage(Glide.with(context), imageView, drawableRes, imageRes);
	}

	private static void loadImage(RequestManager glide, ImageView imageView, @DrawableRes int drawableRes,
	int imageRes)
	{
		DrawableTypeRequest request = glide.load(drawableRes);
		continueImageRequestBuilding(request, imageView, imageRes);
	}

	/**
	 * 继续构建图片请求
	 */
	@SuppressWarnings("unchecked")
	private static void continueImageRequestBuilding(DrawableTypeRequest request, ImageView imageView, int imageRes)
	{
		// Posting defers the build until after pending layout, so the measured size is filled in;
		// a view still unmeasured reports 0 and gets no size override.
		imageView.post(() ->
		{
			// dontAnimate() shows the result without a fade-in.
			DrawableRequestBuilder builder = request.centerCrop()
			.dontAnimate()
			.centerCrop();

			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			if(width > 0 && height > 0)
			{
				// 根据可用内存大小降低加载尺寸
				float scaleRatio;
				// maxMemory() is the heap limit in bytes, turned into MB to pick the band.
				// Example: a 128 MB limit gives 0.3, so a 1080x720 view asks Glide for 324x216;
				// the compound assignment truncates the float product back to int.
				Runtime runtime = Runtime.getRuntime();
				long available = runtime.maxMemory() / 1024 / 1024;
				if (available <= 96)
				{
					scaleRatio = 0.2f;
				}
				else if (available <= 128)
				{
					scaleRatio = 0.3f;
				}
				else if (available <= 196)
				{
					scaleRatio = 0.5f;
				}
				else
				{
					scaleRatio = 0.6f;
				}

				width *= scaleRatio;
				height *= scaleRatio;
				builder.override(width, height);
			}
			// Both callbacks return false, so Glide still applies its own error image and target
			// handling; the ready callback only logs sizes and swallows any cast failure.
			builder.listener(new RequestListener()
				{
					@Override
					public boolean onException(Exception e, Object model, Target target, boolean isFirstResource)
					{
						return false;
					}

					@Override
					public boolean onResourceReady(Object resource, Object model, Target target,
					boolean isFromMemoryCache, boolean isFirstResource)
					{
						try
						{
							Timber.d("resource width %d, height %d, target width %d, target height %d",
								((GlideDrawable)resource).getIntrinsicWidth(),
								((GlideDrawable)resource).getIntrinsicHeight(),
								((ImageViewTarget)target).getView().getWidth(),
								((ImageViewTarget)target).getView().getHeight());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						return false;
					}
				});
			// -1 means no placeholder; any other id serves as both placeholder and error image.
			if (imageRes != -1)
			{
				builder.placeholder(imageRes)
				.error(imageRes);
			}
			// into() starts the load; Glide ties it to the view, so a later request on the same
			// view replaces this one.
			builder.into(imageView);
		});
	}

	/**
	 * 加载网络图片
	 * 
	 * @param context 上下文
	 * @param imageView 显示位置
	 * @param uri 图片链接地址
	 * @param imageRes 占位图
	 */
	public static void loadImage(Context context, ImageView imageView, String uri, int imageRes)
	{
		Timber.d("image url " + uri);
		DrawableTypeRequest request = Glide.with(context).load(uri);
		continueImageRequestBuilding(request, imageView, imageRes);
	}

	public static void loadGifFirstFrame(@NonNull Context context, @NonNull ImageView imageView, String uri)
	{
		getThumbRequest(context, uri).into(imageView);
	}

	private static BitmapRequestBuilder<String, GlideDrawable> getThumbRequest(@NonNull Context context, String uri)
	{
		// asBitmap() decodes a still image, which for a GIF is its first frame; transcoding to
		// GlideDrawable lets this request serve as the thumbnail for animateGif's drawable
		// request. DiskCacheStrategy.ALL keeps both source and decoded result.
		return Glide.with(context).load(uri)
		.asBitmap().transcode(new BitmapToGlideDrawableTranscoder(context), GlideDrawable.class)
		.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder_image)
		.error(R.drawable.ic_placeholder_image).fitCenter();
	}

	public static void animateGif(@NonNull Context context, @NonNull ImageView imageView, String uri)
	{
		// SOURCE caches only the original bytes, which the animated GIF decoder needs; the still
		// first frame shows until the animation is ready.
		Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE)
		.placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
		.thumbnail(getThumbRequest(context, uri)).dontAnimate().into(imageView);
	}

	/**
	 * 将图片保存到指定的文件中
	 * 
	 * @param uri 图片地址
	 * @param filePath 保存的路径 ，格式为： path + File.separator + album + File.separator + fileName
	 */
	public static void loadImageIntoFile(Context context, String uri, String filePath)
	{
		// The callback runs on the main thread after Glide decodes the bitmap; it is then written
		// as JPEG at quality 100, replacing any existing file contents, with errors only printed.
		Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>()
		{
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
			{
				File file = new File(filePath);
				file.getParentFile().mkdirs();
				FileOutputStream fileOutputStream = null;
				try
				{
					file.createNewFile();
					fileOutputStream = new FileOutputStream(filePath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					Timber.d("path " + filePath);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (fileOutputStream != null)
					{
						try
						{
							fileOutputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * 获取一张图片的缩略图
	 */
	private Bitmap decodeThumbBitmapForFile(String originFilePath, int finalReqWidth, int finalReqHeight)
	{
		// Grabs a frame from a video file, then crops it around its centre to the requested size,
		// recycling the intermediate frame; null comes back if no frame could be read.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(originFilePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		if (bitmap != null)
		{
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, finalReqWidth, finalReqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		}
		return bitmap;
	}
}
