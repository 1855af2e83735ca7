/*
 * Background Handler that builds one animated GIF from frames sent by ExpandingProgressBar. The
 * constructor sets up the encoder and opens a new file. recordOneFrame and beginGenerating only
 * post messages, and handleMessage runs them on the given looper's thread. Because frames and the
 * finish request share one message queue, every frame queued before beginGenerating is encoded
 * before the file is closed. After finishing, startGifEncoder must open a new file before more
 * frames can be added; ExpandingProgressBar.start does this.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.jaldevex.me.commons.util.BitmapUtil;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.ui.ExpandingProgressBar;

import java.io.File;
import java.util.UUID;

public class RecordingHandler extends Handler {

    private final Context mContext;
    private final ExpandingProgressBar mExpandingProgressBar;
    private String mGifFileName;
    /**
     * Message codes for this handler's queue only; they need only be distinct from each other.
     */
    private static final int MSG_RECORD_ONE_FRAME = 11;
    private static final int MSG_GENERATING = 12;
    private AnimatedGifEncoder mGifEncoder;

    public RecordingHandler(ExpandingProgressBar expandingProgressBar,Looper looper) {
        super(looper);
        this.mContext = expandingProgressBar.getContext();
        this.mExpandingProgressBar = expandingProgressBar;
        mGifEncoder = new AnimatedGifEncoder();
        // AnimatedGifEncoder's quality is a colour-sampling step, so a larger number trades colour
        // accuracy for faster encoding.
        mGifEncoder.setQuality(20);
        // 200 ms matches ExpandingProgressBar.UPDATE_DELAYS, the interval at which frames are
        // captured, so the GIF plays at roughly the recorded speed.
        mGifEncoder.setDelay(200);
        startGifEncoder();
    }

    /**
     * Opens a fresh UUID-named file and points mGifFileName at it, so the finish step reports the
     * file from the current recording.
     */
    public void startGifEncoder(){
        mGifFileName =
                mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/"
                        + UUID.randomUUID() + ".gif";
        mGifEncoder.start(mGifFileName);
    }

    public void recordOneFrame(Bitmap bitmap){
        // Message.obtain with this handler as target makes sendToTarget queue the bitmap on the
        // recording thread, and the caller returns at once.
        Message message = Message.obtain(this,MSG_RECORD_ONE_FRAME);
        message.obj = bitmap;
        message.sendToTarget();
    }

    public void beginGenerating(){
        Message message = Message.obtain(this,MSG_GENERATING);
        message.sendToTarget();
    }

    @Override public void handleMessage(Message msg) {
        switch (msg.what){
            case MSG_RECORD_ONE_FRAME:
                Bitmap bitmap = (Bitmap) msg.obj;
                if(bitmap != null){
                    // scaleSize is computed only for the log line; the frame itself is scaled to
                    // exactly 320x180 below.
                    int scaleSize = BitmapUtil.calculateScaleDownSize(bitmap,320 ,180);
                    Log.d(getClass().getSimpleName(),"scale size " + scaleSize);
                    // Each frame is scaled to 320x180 and then watermarked before it is added.
                    mGifEncoder.addFrame(BitmapUtil.addWatermark(mContext,BitmapUtil.scaleBitmap(bitmap,320 ,180),R.drawable.ic_watermark));
                }
                break;
            case MSG_GENERATING:
                // finish closes the output; the name and existence checks then make sure a URI is
                // reported only for a file that is really on disk.
                mGifEncoder.finish();
                if (!TextUtils.isEmpty(mGifFileName)) {
                    File file = new File(mGifFileName);
                    if (file.exists()) {
                        // This call runs on the recording thread; finishGeneratingGif posts the
                        // result back to the view's thread.
                        mExpandingProgressBar.finishGeneratingGif(Uri.fromFile(file));
                    }
                }
                break;
        }
    }
}
