/*
 * Shows the signed-in user's favorite videos in a swipeable list and forwards taps and deletes to
 * the presenter. onCreate builds the presenter through the Dagger component and reads the cached
 * user token and the page code. onCreateView then binds views, sets up the adapter and asks for
 * the first load, so the token must already be read before requestMyCollections runs. The
 * presenter calls back into the View methods to toggle the progress, empty and error notices and
 * to apply list changes. Rows report clicks through mOnItemClickListener and deletes through
 * onDelete.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerMoreCollectionsViewComponent;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

public class MoreCollectionsFragment extends BaseFragment implements MoreCollectionsContract.View,
        BaseRecyclerViewAdapter.OnItemViewActionListener {

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private View mView;
    private MoreCollectionsContract.Presenter mPresenter;
    private Context mContext;
    private MoreSwipeVideosAdapter mAdapter;

    /**
     * A row tap resolves the Video at the tapped adapter position and lets the presenter decide
     * how to open it, which ends in showCollectedVideo.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openCollectedVideo(mAdapter.getItem(position));
        }
    };
    /**
     * Token of the cached user, read once in onCreate and sent with every load and delete request.
     */
    private String mUserToken;
    /**
     * Analytics page code built from the app-event format with the account and favorites parts; it
     * is used for the loading-start and loaded events.
     */
    private String mPageCode;

    public MoreCollectionsFragment() {
    }

    public static MoreCollectionsFragment newInstance() {
        MoreCollectionsFragment fragment = new MoreCollectionsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreate, which formats the page code with it before any view exists.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is passed to the presenter module as the View, so the presenter's
        // callbacks land here.
        mPresenter = DaggerMoreCollectionsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreCollectionsPresenterModule(new MoreCollectionsPresenterModule(this))
                .build()
                .getMoreCollectionsPresenter();
        mUserToken = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "account", "favorites");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_more_collections, container, false);
        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_favorite), Gravity.CENTER);
        // Binding must happen before initRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this, mView);
        initRecyclerView();
        // The first load starts here, so it runs again each time the view is recreated.
        requestMyCollections();
        return mView;
    }

    final void requestMyCollections() {
        mPresenter.requestCollections(mUserToken);
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter starts with a null list and is filled by showCollections; this fragment also
        // receives row delete actions through setOnItemActionListener.
        mAdapter = new MoreSwipeVideosAdapter(getContext(), null, mOnItemClickListener);
        mAdapter.setOnItemActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The progress bar and the list swap visibility, so only one of them shows at a time.
        if (active) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyVisibility(int visibility) {
        // error code 1020 shows the empty-collection notice
        mNoticeView.displayError(visibility == View.VISIBLE ? new Error(Error.ERROR_EMPTY_COLLECTIONS) : null, null);
        // For any visibility other than VISIBLE, the notice receives a null error and the list
        // becomes visible again.
        mRecyclerView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCollections(List<Video> collections) {
        // Replaces the whole adapter content; it is used for the first load and for retries.
        mAdapter.replaceAllAndNotify(collections);
    }

    @Override
    public void showCollectedVideo(Video video) {
        // Details open by the video's parent code, the same code that onDelete sends for removal.
        VideoDetailsActivity.showDetailsUI(getContext(), video.getParentCode());
    }

    @Override
    public void setDeletingCollectionIndicator(int position, boolean active) {
        //NOP
    }

    @Override
    public void showVideoDeleted(int position) {
        // Only the removed row is notified, so the rows below it shift up by one; the presenter
        // adjusts its pending positions to match.
        mAdapter.notifyItemViewRemoved(position);
    }

    @Override
    public void showDeleteError(int position) {
        NoticeUtil.toastShort(getContext(), R.string.message_error_delete_collection);
    }

    @Override
    public void setLoadMoreCollectionsIndicator(boolean active) {
        //Do nothing
    }

    @Override
    public void showNextGroupCollections(List<Video> videos) {
        super.trackLoadedEvent(mPageCode);
        // Appends to the current list, unlike showCollections, which replaces it.
        mAdapter.addAndNotify(videos);
    }

    @Override
    public void showLoadNextGroupError(Error error) {
        //Do nothing
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive once the fragment is no longer added to its activity, which
        // makes the presenter skip new requests.
        return !this.isAdded();
    }

    @Override
    public void showError(Error error) {
        super.trackLoadingStartEvent(mPageCode);
        // Tapping the error notice retries the full load with the same token.
        mNoticeView.displayError(error, new NoticeWidget.OnErrorClickedListener() {
            @Override
            public void handleErrorClick() {
                requestMyCollections();
            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Delete goes by the item's parent code; the position is sent along so the presenter can
        // report back which row to remove or flag.
        Video video = mAdapter.getItem(position);
        mPresenter.requestDeleteVideo(video.getParentCode(), position, mUserToken);
    }
}
