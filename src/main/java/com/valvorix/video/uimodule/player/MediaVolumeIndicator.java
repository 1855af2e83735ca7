/*
 * A volume overlay that inflates its own layout, binds a label and a progress bar, and shows a
 * clamped fraction as a percentage with a matching icon. changeProgress makes the view visible,
 * and dismiss hides it.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

public class MediaVolumeIndicator extends LinearLayout {
  @BindView(R.id.volume)
  TextView mVolume;

  @BindView(R.id.progress_horizontal)
  ProgressBar mProgress;

  public MediaVolumeIndicator(Context context) {
    this(context, null);
  }

  public MediaVolumeIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaVolumeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The children are added and bound only here, so the view has to be inflated from a layout
   * before changeProgress runs, or the bound fields are null.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    LayoutInflater.from(getContext()).inflate(R.layout.widget_media_volume_indicator, this, true);
    ButterKnife.bind(this);
  }


  public void changeProgress(float singlePercent) {
    // just to make sure the indicator view is always not GONE state.
    if (this.getVisibility() == View.GONE)
      this.setVisibility(View.VISIBLE);

    // Clamps the fraction to 0..1, e.g. 1.3 gives 1 and -0.2 gives 0.
    singlePercent = singlePercent >= 1 ? 1 : (singlePercent < 0 ? 0 : singlePercent);
    // Exactly zero shows the silent text and icon in place of a percentage.
    if (singlePercent == 0) {
      mVolume.setText(R.string.media_volume_silent);
      mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_volume_silent, 0, 0);
    } else {
      mVolume.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_volume, 0, 0);
      // Rounds to whole percent, e.g. 0.456 shows "46%".
      mVolume.setText(String.format("%.0f", singlePercent * 100) + "%");
    }
    // Scales by the bar's own max and truncates, e.g. max 100 and 0.456 gives 45.
    mProgress.setProgress((int) (mProgress.getMax() * singlePercent));
  }

  /**
   * Only a VISIBLE view is hidden; an INVISIBLE one is left as it is.
   */
  public void dismiss() {
    if (this.getVisibility() == View.VISIBLE)
      this.setVisibility(View.GONE);
  }
}
