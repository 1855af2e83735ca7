/*
 * Shows a side dialog listing a video's episodes and reports the one the user picks to the parent
 * fragment. The list travels in the fragment arguments. onCreate reads it and builds the presenter
 * through Dagger, with this fragment as its view. setupDialog inflates and binds the layout, then
 * shows either the empty message or a grid or single-column list, chosen by the first episode's
 * type. A tap goes to the presenter, which calls back showSelectedEpisode; that refreshes the old
 * and new rows, notifies the parent and dismisses.
 */
package com.valvorix.video.uimodule.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerEpisodeListViewComponent;
import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.GridDividerItemDecoration;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectEpisodeFragment extends DialogFragment implements OnItemClickListener,
    EpisodeListContract.View {
  public static final String TAG = SelectEpisodeFragment.class.getSimpleName();

  /**
   * Number of columns in grid mode. It is also the span an item gets when the first episode is
   * single type, which makes that item fill a whole row.
   */
  private static final int SPAN_COUNT = 4;
  private static final String EXTRA_EPISODE_LIST = "episode_list";
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.progress_circular)
  ProgressBar mProgressBar;
  @BindView(R.id.empty)
  TextView mEmptyTV;
  @BindDimen(R.dimen.spacing_micro)
  int mSpacingMicro;
  private EpisodeListContract.Presenter mPresenter;
  private SelectEpisodeAdapter mAdapter;
  private GridLayoutManager mGlm;
  private OnEpisodeSelectedListener mSelectedListener;
  private ArrayList<Video> mEpisodes;

  /**
   * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws
   * ClassCastException. commitNowAllowingStateLoss adds the dialog at once, and it does not throw
   * if the host's state has already been saved.
   */
  public static void showDialogAllowingStateLoss(List<Video> episodes, FragmentManager fm) {
    SelectEpisodeFragment fragment = new SelectEpisodeFragment();
    Bundle b = new Bundle();
    b.putParcelableArrayList(EXTRA_EPISODE_LIST, (ArrayList<Video>) episodes);
    fragment.setArguments(b);
    fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is the parent fragment, not the activity. The cast throws ClassCastException if
    // the parent does not implement OnEpisodeSelectedListener.
    mSelectedListener = (OnEpisodeSelectedListener) getParentFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the arguments are missing, mEpisodes stays null, and setupDialog treats that like an
    // empty list.
    Bundle b = getArguments();
    if (b != null) {
      mEpisodes = b.getParcelableArrayList(EXTRA_EPISODE_LIST);
    }

    // The application must be a WatchMeApplication. Each dialog instance builds its own presenter,
    // bound to this view.
    ApplicationComponent component =
        ((WatchMeApplication) getActivity().getApplication()).getApplicationComponent();
    mPresenter = DaggerEpisodeListViewComponent.builder()
        .applicationComponent(component)
        .episodeListPresenterModule(new EpisodeListPresenterModule(this))
        .build()
        .getEpisodeListPresenter();
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);

    View contentView =
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_episode, null);
    dialog.setContentView(contentView);
    ButterKnife.bind(this, contentView);

    // The empty case returns before the layout manager and adapter are created, so mGlm and
    // mAdapter stay null. showEpisodes and onItemClick rely on a non-empty setup having run.
    if (mEpisodes == null || mEpisodes.isEmpty()) {
      setEmptyEpisodesVisibility(View.VISIBLE);
      return;
    }
    mRecyclerView.addItemDecoration(
        new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_height),
            SPAN_COUNT));
    mGlm = new GridLayoutManager(getContext(), SPAN_COUNT);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(mGlm);
    // Scroll target is the index of the playing episode. If several are playing, the last one
    // wins; if none is, it stays 0. For example, with [A, B playing, C] the index is 1.
    int index = 0;
    Video video = mEpisodes.get(0);
    for (Video v : mEpisodes) {
      if (v.isPlaying()) {
        index = mEpisodes.indexOf(v);
      }
    }
    // The first episode decides for every row: all items take the full width when it is single
    // type, otherwise each takes one column.
    mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return video.isSingleType() ? SPAN_COUNT : 1;
      }
    });
    mAdapter = new SelectEpisodeAdapter(mEpisodes, this);
    // The first episode's type picks the layout: a one-column list with adapter view type -1, or a
    // SPAN_COUNT-column grid with view type 0.
    if (video.isTShow() || video.isTOther()) {
      // list layout
      mAdapter.setItemViewType(-1);
      mGlm.setSpanCount(1);
      mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mSpacingMicro, 1));
    } else {
      // grid layout
      mGlm.setSpanCount(SPAN_COUNT);
      mAdapter.setItemViewType(0);
      mRecyclerView.addItemDecoration(new GridDividerItemDecoration(mSpacingMicro, SPAN_COUNT));
    }
    // The layout manager keeps this pending position and applies it on the first layout after the
    // adapter is set.
    mRecyclerView.scrollToPosition(index);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The dialog is closed rather than laid out again for the new configuration.
    super.onConfigurationChanged(newConfig);
    dismiss();
  }

  /**
   * setupDialog later fills this dialog with the inflated content.
   */
  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side);
  }

  @Override
  public void setProgressIndicator(boolean active) {
    mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showError(com.valvorix.video.model.api.Error error) {

  }

  @Override
  public void showEpisodes(List<Video> episodes) {
    // The span lookup is rebuilt from the new list's first episode. An empty list throws
    // IndexOutOfBoundsException here.
    final Video video = episodes.get(0);
    mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return video.isSingleType() ? SPAN_COUNT : 1;
      }
    });
    mAdapter.replaceAllAndNotify(episodes);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Both the previously selected row and the newly selected row are refreshed before the parent
   * receives the selected code and the dialog closes.
   */
  @Override public void showSelectedEpisode(Video selectedVideo, Video previousVideo) {
    mAdapter.notifyDataChanged(previousVideo);
    mAdapter.notifyDataChanged(selectedVideo);
    mSelectedListener.onEpisodeSelected(selectedVideo.getCode());
    dismiss();
  }

  @Override public void setEmptyEpisodesVisibility(int visible) {
    mEmptyTV.setText(R.string.message_empty_episodes);
    mEmptyTV.setVisibility(visible);
  }

  /**
   * Becomes true once the fragment is detached, so the presenter can stop pushing updates.
   */
  @Override public boolean isInactive() {
    return !isAdded();
  }

  @Override
  public void onItemClick(int position, int action) {
    // Resolves the tapped item through the adapter, but passes the list from the arguments, not a
    // list given to showEpisodes.
    mPresenter.selectEpisode(mAdapter.getItem(position), mEpisodes);
  }

  public interface OnEpisodeSelectedListener {
    void onEpisodeSelected(String episodeCode);
  }
}
