/*
 * Rebuilds an animated GIF with text: every frame from the drawable's decoder gets the string
 * drawn centred and is written by AnimatedGifEncoder to a new file under the app's external
 * Pictures directory. The file path is only logged. The caller gets a new GifDrawable built from
 * the original drawable, its first frame and an AddTextTransformation as the frame transformation,
 * so the text on screen comes from that per-frame transformation, not from the encoded file.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.jaldevex.me.commons.util.BitmapUtil;

import java.util.UUID;

import timber.log.Timber;

public class GifTextTransformation implements Transformation<GifDrawable> {

    private final Context mContext;
    private final BitmapPool mBitmapPool;
    private final CharSequence mToAddText;

    public GifTextTransformation(Context context, CharSequence toAddText) {
        mContext = context.getApplicationContext();
        mBitmapPool = Glide.get(mContext).getBitmapPool();
        this.mToAddText = toAddText;
    }

    @Override public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth,
            int outHeight) {
        final GifDrawable gifDrawable = resource.get();
        final GifDecoder decoder = gifDrawable.getDecoder();
        final AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // Each encoded frame lasts 200 ms, whatever the source GIF's own frame delays are.
        encoder.setDelay(200);
        final int count = gifDrawable.getFrameCount();

        // A random UUID name means each transform call writes its own file and never overwrites an
        // earlier one.
        String filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                  .getAbsolutePath() + "/" + UUID.randomUUID() + ".gif";
        encoder.start(filePath);
        // Moves the decoder onto the first frame before the loop's first getNextFrame call, and
        // each loop pass advances it again after a frame is read.
        decoder.advance();

        for (int index = 0; index < count; index++) {
            Bitmap gifFrame;
            gifFrame = decoder.getNextFrame();
            // A null frame ends encoding early, so the file can hold fewer than getFrameCount
            // frames.
            if (gifFrame == null) {break;}
            encoder.addFrame(BitmapUtil.addTextCentered(mContext, gifFrame, mToAddText.toString()));
            decoder.advance();
        }
        encoder.finish();
        Timber.d("file path %s ", filePath);
        // The returned resource shares the original decoder state and first frame, and
        // AddTextTransformation applies the text again to each frame as it is drawn.
        return new GifDrawableResource(new GifDrawable(gifDrawable, gifDrawable.getFirstFrame(),
                new AddTextTransformation(mContext,mToAddText.toString())));
    }

    @Override public String getId() {
        // The id includes the text, so instances with different texts get different cache keys.
        return "GifTextTransformation(text=" + mToAddText + ")";
    }
}
