/*
 * Lets subclasses bind items either fully or with RecyclerView payloads through BaseQuickAdapter's
 * single convert callback. onBindViewHolder stores non-empty payload lists by position before the
 * superclass binds. convert then reads them back by the holder's adapter position to choose which
 * bind overload runs.
 */
package com.valvorix.video.framework;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseListAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

  public BaseListAdapter2(int layoutResId, List<T> data) {
    super(layoutResId, data);
  }

  public BaseListAdapter2(List<T> data) {
    this(0, data);
  }

  public BaseListAdapter2(int layoutResId) {
    this(layoutResId, null);
  }

  /**
   * Payload lists keyed by adapter position, written in onBindViewHolder and read in convert.
   */
  private final SparseArray<List> mCachedPayloads = new SparseArray<>();

  @Override
  public void onBindViewHolder(K holder, int position, List<Object> payloads) {
    if (payloads != null && !payloads.isEmpty()) {
      mCachedPayloads.put(position, payloads);
    }
    super.onBindViewHolder(holder, position, payloads);
  }

  @Override
  protected final void convert(K helper, T item) {
    final int position = helper.getAdapterPosition();
    List payloads = mCachedPayloads.get(position);

    if (payloads != null && !payloads.isEmpty()) {
      bind(helper, item, payloads);
    } else {
      bind(helper, item);
    }
  }

  protected abstract void bind(K helper, T item);

  protected abstract void bind(K helper, T item, List payloads);
}
