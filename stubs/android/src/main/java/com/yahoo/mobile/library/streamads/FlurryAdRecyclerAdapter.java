/*
 * Stand-in for com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter of the stream-ads
 * library, which no registry serves: a RecyclerView adapter that wraps the app's adapter to mix ad
 * rows into it. No ad is ever filled, so it holds no ad rows and passes every position, view type,
 * holder and change notice straight to and from the wrapped adapter.
 */
package com.yahoo.mobile.library.streamads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.List;

@SuppressWarnings("unchecked")
public class FlurryAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BaseAdAdapter mBaseAdAdapter;

    private final RecyclerView.Adapter mAdapter;

    private FlurryAdRecyclerAdapter(RecyclerView.Adapter adapter, BaseAdAdapter baseAdAdapter) {
        mAdapter = adapter;
        mBaseAdAdapter = baseAdAdapter;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The view binder would build the ad rows; no ad row is ever built, so it is unused.
     */
    public static Builder from(Context context, RecyclerView.Adapter adapter,
            NativeAdViewBinder viewBinder, String adSpaceName, String adType) {
        return new Builder(adapter, new BaseAdAdapter(context, adSpaceName, adType));
    }

    /**
     * Fetches an ad for the list; the answer (always "no fill") goes to the listener set on the
     * builder.
     */
    public void refreshAds() {
        mBaseAdAdapter.fetchAd();
    }

    /**
     * False: no ad is ever held, so no position shows one.
     */
    public boolean shouldShowAd(int position, int itemCount) {
        return false;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return mAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    public static class Builder {

        private final RecyclerView.Adapter mAdapter;

        private final BaseAdAdapter mBaseAdAdapter;

        Builder(RecyclerView.Adapter adapter, BaseAdAdapter baseAdAdapter) {
            mAdapter = adapter;
            mBaseAdAdapter = baseAdAdapter;
        }

        /**
         * No ad row is ever placed, so the positioner is unused.
         */
        public Builder setAdPositioner(LinearIntervalAdPositioner positioner) {
            return this;
        }

        /**
         * Nothing is asked of an ad service, so the targeting is unused.
         */
        public Builder setTargeting(FlurryAdTargeting targeting) {
            return this;
        }

        public Builder setFlurryAdNativeListener(FlurryAdNativeListener listener) {
            mBaseAdAdapter.mListener = listener;
            return this;
        }

        /**
         * There are no fetched ads to destroy, so the flag is unused.
         */
        public Builder setAutoDestroy(boolean autoDestroy) {
            return this;
        }

        public FlurryAdRecyclerAdapter build() {
            return new FlurryAdRecyclerAdapter(mAdapter, mBaseAdAdapter);
        }
    }
}
