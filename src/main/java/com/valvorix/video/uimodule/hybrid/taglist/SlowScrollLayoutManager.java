/*
 * Linear layout manager whose smooth scrolls use a custom LinearSmoothScroller. The scroller
 * aligns the target item's start edge with the list start and makes the final slowdown five times
 * longer than the default.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class SlowScrollLayoutManager extends LinearLayoutManager {

  public static final String TAG = SlowScrollLayoutManager.class.getSimpleName();
  /**
   * Kept because a new scroller, which needs a context, is built for every smooth scroll.
   */
  private Context mContext;

  public SlowScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    mContext = context;
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

      @Override protected void onTargetFound(View targetView, RecyclerView.State state,
          Action action) {
        Log.e(TAG, "onTargetFound");
        super.onTargetFound(targetView, state, action);
      }

      @Override protected int getVerticalSnapPreference() {
        // Applies only to vertical lists; the horizontal snap preference keeps the scroller's
        // default.
        return LinearSmoothScroller.SNAP_TO_START;
      }

      // Only the deceleration phase is stretched, while the linear phase from
      // calculateTimeForScrolling keeps its default speed. For example, a base of 120 ms becomes
      // 600 ms.
      @Override protected int calculateTimeForDeceleration(int dx) {
        int res = super.calculateTimeForDeceleration(dx);
        res = res * 5; //modify this value to alter scroll speed
        return res;
      }
    };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
