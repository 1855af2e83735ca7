/*
 * Shows a paged list of videos for one tag and category under a collapsing toolbar, following a
 * view/presenter split. The fragment builds its presenter through Dagger and hands itself in as
 * the view. It asks for page 0 when the view is created and for later pages through the adapter's
 * load-more listener. The presenter then calls back into the show and set methods to append rows,
 * toggle indicators or show errors. The page counter is shared between the load-more listener and
 * showLoadingMoreError, which keeps it in step when a page fails.
 */
package com.valvorix.video.uimodule.videos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTaggedVideosComponent;
import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class TaggedVideosFragment extends BaseFragment implements TaggedVideosContract.View {

    /**
     * These keys are read from the fragment arguments in onCreate and are the same keys
     * TaggedVideoActivity.show writes into its intent.
     */
    static final String EXTRA_TITLE = "wm_title";
    static final String EXTRA_TAG = "wm_tag";
    static final String EXTRA_CATEGORY = "wm_category";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapse_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.parallel_image)
    ImageView mParallelImage;

    private TaggedVideosContract.Presenter mPresenter;

    private Context mContext;

    private VideosAdapter mAdapter;
    private String mTitle, mTag, mCategory;

    /**
     * As the app bar collapses, the back arrow is tinted from white toward black so it stays
     * visible over the toolbar.
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalRange = appBarLayout.getTotalScrollRange();

            // The drawable is fetched and tinted again on every offset change.
            Drawable drawable = CompatUtil.getDrawable(mContext, R.drawable.ic_vector_arrow_back_black);

            // The fraction is the share of the scroll range already collapsed. With a range of 200
            // and an offset of -100, the fraction is 0.5 and the arrow is a mid grey. At -200 the
            // fraction is 1 and the arrow is black.
            int color = ColorUtils.blendARGB(Color.WHITE, Color.BLACK, (float) (Math.abs(verticalOffset) * 1.0 / totalRange));
            DrawableCompat.setTint(drawable, color);

            mToolbar.setNavigationIcon(drawable);
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Page 0 makes the presenter use the full-screen progress indicator and error paths
            // rather than the load-more ones.
            requestTaggedVideosByPage(0);
        }
    };

    /**
     * This holds the event code shared by the loading-start, loaded and failure tracking calls.
     */
    private String mPageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(EXTRA_TITLE);
            mTag = args.getString(EXTRA_TAG);
            mCategory = args.getString(EXTRA_CATEGORY);
        }

        // The presenter receives this fragment as its view through TaggedVideosPresenterModule, so
        // every presenter callback lands on the methods below.
        mPresenter = DaggerTaggedVideosComponent.builder()
                .applicationComponent(getAppComponent())
                .taggedVideosPresenterModule(new TaggedVideosPresenterModule(this))
                .build()
                .getPresenter();

        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "video", "tagged_videos");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tagged_videos, container, false);

        ButterKnife.bind(this, rootView);

        // The toolbar must be installed as the support action bar before it is fetched, or
        // getSupportActionBar would not return a bar backed by it.
        getBaseActivity().setSupportActionBar(mToolbar);
        final ActionBar actionBar = getBaseActivity().getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        Timber.d("fragment context " + getContext());

        // The title is drawn by the collapsing toolbar layout, so the action bar's own title is
        // turned off to avoid showing it twice.
        actionBar.setDisplayShowTitleEnabled(false);
        mCollapsingToolbarLayout.setTitle(mTitle);

        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);

        // The pull gesture is disabled. The refresh spinner is still driven by
        // setProgressIndicator through setRefreshing.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        initRecyclerView();

        requestTaggedVideosByPage(0);

        return rootView;
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);

        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mAdapter = new VideosAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A tap goes through the presenter, which calls back showVideo to open the details screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.openVideo((Video) adapter.getItem(position)));

        mRecyclerView.setAdapter(mAdapter);
        // The counter is incremented before the call. Because it starts at 1, the first load-more
        // asks for page 2, then page 3, and so on.
        mAdapter.setOnLoadMoreListener(() -> requestTaggedVideosByPage(++mCurrentPage), mRecyclerView);
    }

    /**
     * This is the page last asked for by load-more, and it is rolled back by one when that page
     * fails.
     */
    private int mCurrentPage = 1;

    /**
     * The user token is read from UserRepository on every request, so each page goes out with the
     * current token.
     */
    private void requestTaggedVideosByPage(int page) {
        mPresenter.requestTaggedVideos(UserRepository.getUserToken(mContext),
                page, mTag, mCategory);
    }

    @Override
    public void showTaggedVideos(List<Video> videos) {
        super.trackLoadedEvent(mPageCode);

        // Rows are appended to the adapter's existing data rather than replacing it.
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Only the hide case is handled; the adapter shows its own load-more footer while loading.
        if (!visible) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The call is posted to the refresh layout's message queue, so the spinner changes on the
        // main thread after pending layout work.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
    }

    @Override
    public void showLoadingMoreError(Error error) {
        // Rolled back, so the next load-more asks for the failed page again.
        mCurrentPage--;
        mAdapter.loadMoreFail();
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before making a request, and skips the request once the
        // fragment is detached.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        super.trackLoadedFailureEvent(mPageCode);

        // The notice widget's retry action asks for page 0 again, which takes the first-load path.
        mNoticeWidget.displayError(error, () -> requestTaggedVideosByPage(0));
    }

    /**
     * The adapter binds each Video to list_item_video_details.
     */
    private static class VideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public VideosAdapter() {
            super(R.layout.list_item_video_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            // A null item leaves the recycled row as it was.
            if (item == null) {
                return;
            }

            final Context cxt = helper.itemView.getContext();
            ImageLoader.loadImage(cxt, (ImageView) helper.getView(R.id.poster), item.getEpisodePicture());

            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time_length, item.getDuration());
            // The play count is put into a localized format string.
            helper.setText(R.id.aside_text1, String.format(cxt.getString(R.string.formatter_video_views), item.getPlayCount()));
            helper.setVisible(R.id.support_function_tag, item.hasSubTitles());

            // The subtitle is cleared on every bind so a recycled row never keeps text from an
            // earlier item.
            helper.setText(R.id.subtitle, "");
        }
    }
}
