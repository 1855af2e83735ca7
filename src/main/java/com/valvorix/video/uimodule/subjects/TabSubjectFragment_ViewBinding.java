/*
 * Binds four views of a fragment's layout into that fragment's fields when constructed: a
 * MaterialSearchView, the toolbar container, a swipe-refresh layout and a recycler view. unbind
 * clears the same four. The constructor must run after the layout is inflated, because every
 * lookup is required.
 */
package com.valvorix.video.uimodule.subjects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class TabSubjectFragment_ViewBinding implements Unbinder {
  private TabSubjectFragment target;

  @UiThread
  public TabSubjectFragment_ViewBinding(TabSubjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name goes into that message.
    target.mMaterialSearchView = Utils.findRequiredViewAsType(source, R.id.material_search_view, "field 'mMaterialSearchView'", MaterialSearchView.class);
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbarContainer'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubjectFragment target = this.target;
    // Because target is nulled just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialSearchView = null;
    target.mToolbarContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
