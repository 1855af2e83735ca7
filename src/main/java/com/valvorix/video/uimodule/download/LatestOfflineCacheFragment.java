/*
 * Shows a horizontal strip of the user's most recent cached videos under a clickable title, acting
 * as the view for the cached-videos presenter. onCreate builds the presenter through a Dagger
 * component that receives this fragment as its view. onCreateView binds the layout and creates the
 * adapter, and onStart asks for the list again each time the fragment starts. The presenter then
 * drives the progress bar, the empty state and the list, and routes title and item clicks back
 * here for navigation.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerCachedVideosViewComponent;
import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.List;

public class LatestOfflineCacheFragment extends BaseFragment implements CachedVideosContract.View {

    @BindView(R.id.progress_small) ProgressBar mProgressBar;

    @BindView(R.id.title) TextView mTitleTV;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private LocalCachesAdapter mAdapter;

    private CachedVideosContract.Presenter mPresenter;

    /**
     * Stored in onAttach and used for the user token and for starting activities, so those calls
     * need the fragment attached.
     */
    private Context mContext;

    private View mView;

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int eventType) {
            // Looks up the video by position in the adapter and lets the presenter open it.
            mPresenter.openCachedVideo(mAdapter.getItem(position));
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the presenter
        mPresenter = DaggerCachedVideosViewComponent.builder()
            .applicationComponent(getAppComponent())
            .cachedVideosPresenterModule(new CachedVideosPresenterModule(this))
            .build().getCachedVideosPresenter();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container, container, false);
        ButterKnife.bind(this, mView);

        // Set the title and related icons
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_download,
            0,
            R.drawable.ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_cache);

        // Set up the recycler view
        initRecyclerView();

        return mView;
    }

    /**
     * Must run before any presenter callback, since setEmptyCacheVisible and showCacheVideos use
     * the adapter built here; onStart comes after onCreateView, which keeps that order.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the strip takes no part in a parent's nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);

        ShapeDrawable draw = new ShapeDrawable(new RectShape());
        // A fully transparent rectangle of spacing_micro on each side makes the divider act only
        // as a gap between items.
        draw.setAlpha(0);
        draw.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
            0, draw));

        // Starts without data; the list arrives through showCacheVideos.
        mAdapter = new LocalCachesAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestHistories() {
        // The token comes from the globally cached user for the stored context.
        mPresenter.requestCachedVideo(UserRepository
            .getGlobalCachedUser(mContext).getUserToken());
    }

    @OnClick(R.id.title)
    public void onClick() {
        mPresenter.openMoreCachedVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start, not just once, keeps the strip current each time the fragment
        // becomes visible again.
        requestHistories();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before and after loading, so its callbacks stop once the
        // fragment is detached.
        return !isAdded();
    }

    @Override
    public void setEmptyCacheVisible(boolean visible) {
        // The adapter is cleared whether or not the list is empty; for a non-empty result the
        // presenter follows with showCacheVideos.
        mAdapter.clearAllAndNotify();
        mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCacheVideos(List<Video> videos) {
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showMoreCachedVideos() {
        DownloadViewerActivity.showDownloadViewer(mContext);
    }

    @Override
    public void showCachedVideo(Video video) {
        LocalPlayerActivity.show(mContext, video);
    }
}
