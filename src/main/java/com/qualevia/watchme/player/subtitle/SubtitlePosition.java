package com.qualevia.watchme.player.subtitle;

import android.support.annotation.IntDef;
import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where subtitles sit over the video: Gravity.TOP (48) or Gravity.BOTTOM (80).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({Gravity.TOP, Gravity.BOTTOM})
public @interface SubtitlePosition {
}
