/*
 * Glide bitmap transformation that draws one fixed string centred on each image through
 * BitmapUtil.addTextCentered. The requested output width and height are only logged, and the text
 * is part of getId, so Glide caches results for different strings separately.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaldevex.me.commons.util.BitmapUtil;

import timber.log.Timber;

public class AddTextTransformation extends BitmapTransformation {

    private final Context mContext;
    private final String mToAddedText;

    public AddTextTransformation(Context context, String toAddedText) {
        super(context.getApplicationContext());
        // The application context is kept instead of the caller's, so a cached transformation does
        // not hold an activity alive.
        mContext = context.getApplicationContext();
        this.mToAddedText = toAddedText;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {
        Timber.d("transform width = %d , height = %d ", outWidth, outHeight);
        return BitmapUtil.addTextCentered(mContext, toTransform, mToAddedText);
    }

    @Override public String getId() {
        return "AddTextTransformation" + mToAddedText;
    }
}
