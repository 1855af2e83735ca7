/*
 * Binds SearchViewFragment's two view fields by id from the inflated layout and clears them again
 * on unbind. The constructor fails if either view is missing from the layout. unbind nulls the
 * fields and drops the fragment reference, so a second call throws instead of clearing twice.
 */
package com.valvorix.video.uimodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valvorix.video.R;

public class SearchViewFragment_ViewBinding implements Unbinder {
  private SearchViewFragment target;

  @UiThread
  public SearchViewFragment_ViewBinding(SearchViewFragment target, View source) {
    this.target = target;

    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.material_search_view, "field 'mSearchView'", MaterialSearchView.class);
    target.mSuggestionsShadowView = Utils.findRequiredView(source, R.id.transparent_view, "field 'mSuggestionsShadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mSuggestionsShadowView = null;
  }
}
