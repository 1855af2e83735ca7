/*
 * Epoxy adapter that can append or drop a loading-spinner row after its content models. A single
 * LoaderModel instance per adapter is what the contains checks look for, so repeated add or remove
 * calls neither duplicate the spinner nor fail when it is absent.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BaseEpoxyHolder;

public class BaseEpoxyAdapter extends EpoxyAdapter {

  /**
   * One shared instance, so contains finds it by identity and at most one loader row is ever in
   * models.
   */
  private final LoaderModel mLoaderModel = new LoaderModel();

  public BaseEpoxyAdapter() {
  }

  /**
   * addModel appends, so the spinner lands after whatever models are present at that moment.
   */
  public void addLoadMoreModel() {
    if (!models.contains(mLoaderModel)) {
      addModel(mLoaderModel);
    }
  }

  public void removeLoaderModel() {
    if (models.contains(mLoaderModel)) {
      removeModel(mLoaderModel);
    }
  }

  public static class LoaderModel extends EpoxyModelWithHolder<LoaderModel.LoaderHolder> {

    @Override
    protected LoaderHolder createNewHolder() {
      return new LoaderHolder();
    }

    @Override
    public void bind(LoaderHolder holder) {
      holder.mProgressBar.setVisibility(View.VISIBLE);
      // span the full width in a staggered grid
      if (holder.getItemView().getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams())
            .setFullSpan(true);
      }
    }

    @Override
    protected int getDefaultLayout() {
      return R.layout.list_item_loader;
    }

    /**
     * mProgressBar is filled by the LoaderHolder view binding when the holder's view is bound.
     */
    static class LoaderHolder extends BaseEpoxyHolder {

      @BindView(R.id.progress_circular) ProgressBar mProgressBar;
    }
  }
}
