/*
 * Shows a paged, single-column list of posts fetched through a presenter, with an optional header
 * area and two request modes. The construction arguments decide whether the header is shown and
 * whether requests send a supplied URL or the current region id. refreshData can switch both
 * options later and reloads from page 1. Pull-down, error retry and refreshData all go through
 * loadData, which records the page in mCurrentPage before calling the presenter, and the presenter
 * answers through the View callbacks. The inflated view is kept across view re-creation, so list
 * setup, listeners and the first load happen once per fragment instance.
 */
package com.valvorix.video.uimodule.subscribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.hybrid.taglist.TagListActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscoverFragment extends BaseFragment implements DiscoverVideosContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.scrollview)
    ViewGroup scrollview;
    @BindView(R.id.container_fragment)
    View mContainerFragment;

    private DiscoverVideoAdapter mAdapter;
    private static final String TAG_DISCOVERFRAGMENT = "tag_discoverfragment";
    private DiscoverVideosContract.Presenter mPresenter;
    /**
     * Last page requested, starting at 1. loadData sets it, load-more raises it, and
     * showLoadingMoreError lowers it but never below 1.
     */
    private int mCurrentPage = 1;
    private NoticeWidget mNoticeWidget;

    private static final String EXTRA_HEADER = "extra_header";
    /**
     * Defaults to true when no arguments are set. onCreate overwrites it from the arguments and
     * refreshData replaces it.
     */
    private boolean mShouleHeader = true;
    private Fragment mHeaderFragment;

    private static final String EXTRA_BUBBLE = "extra_bubble";
    private static final String EXTRA_BUBBLE_URL = "extra_bubble_url";
    /**
     * When true, loadData sends mBubbleUrl in place of the region id.
     */
    private boolean mIsBubble = false;
    private String mBubbleUrl = null;

    /**
     * Root view kept for the fragment's lifetime so the adapter contents survive view re-creation.
     */
    private View mView;

    /**
     * Packs the three options into arguments for onCreate to read. A null url is stored as is.
     */
    public static BaseFragment getInstance(boolean shouldHeader,boolean isBubble,String url) {
        DiscoverFragment discoverFragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_HEADER,shouldHeader);
        args.putBoolean(EXTRA_BUBBLE,isBubble);
        args.putString(EXTRA_BUBBLE_URL,url);
        discoverFragment.setArguments(args);
        return discoverFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the field defaults stay: header shown, region mode and no URL.
        if (args != null){
            mShouleHeader = args.getBoolean(EXTRA_HEADER);
            mIsBubble = args.getBoolean(EXTRA_BUBBLE);
            mBubbleUrl = args.getString(EXTRA_BUBBLE_URL);
        }
        // The presenter must exist before onCreateView, because the first loadData runs there.
        mPresenter = getActivityComponent(this).getDiscoverVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned again.
        if (mView != null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null){
                parent.removeView(mView);
            }
        }
        try {
            // Runs only on the first inflation, so listeners are not registered twice and
            // returning to the fragment does not reload page 1.
            if (mView == null){
                mView = inflater.inflate(R.layout.fragment_discover, container, false);
                ButterKnife.bind(this,mView);
                initRecyclerView();
                mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
                    // Set while the user drags down, so a release reloads only after a real pull.
                    private boolean mPulled;

                    @Override
                    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                        super.onPullingDown(refreshLayout, fraction);
                        mPulled = true;
                    }

                    @Override
                    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                        super.onPullDownReleasing(refreshLayout, fraction);
                        if (mPulled) {
                            mPulled = false;
                            loadData(1);
                        }
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        // The page is incremented before the request and is rolled back by
                        // showLoadingMoreError. For example, after page 1 the first load-more asks
                        // for page 2, and if it fails the next one asks for page 2 again.
                        loadData(++mCurrentPage);
                    }
                });
                loadData(1);
            }
        }catch (InflateException e){
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Every fresh load passes page 1. The request key depends on the mode: the stored URL in
     * bubble mode, otherwise the current region id, with the boolean telling the presenter which
     * one it is.
     */
    private void loadData(int startPage){
        mCurrentPage = startPage;
        mPresenter.requestDiscoverVideos(startPage,mIsBubble ? mBubbleUrl : LocaleHelper.getCurrentRegionId(mContext),mIsBubble);
    }

    private void initRecyclerView() {
        mAdapter = new DiscoverVideoAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        final GridLayoutManager glm = new GridLayoutManager(mContext,1);

        mRecyclerView.setLayoutManager(glm);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the play list from the tapped item to the end of the loaded data. For
                // example, tapping position 3 of 10 items passes items 3 to 9, with the tapped
                // item first.
                List<StaticPost> data = mAdapter.getData();
                ArrayList<StaticPost> playData = new ArrayList<StaticPost>();
                for (int i = position; i < data.size(); i++){
                    playData.add(data.get(i));
                }
                // mCurrentPage is the last page requested by this list.
                TagListActivity.show(mContext,playData,1,null,null,mCurrentPage,null);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Header visibility is applied here at first view creation and again by refreshData
        // when mShouleHeader changes.
        mContainerFragment.setVisibility(mShouleHeader ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless the header is enabled and mHeaderFragment holds a
     * DiscoverHeaderFragment.
     */
    public void refreshHeader(){
        if (mShouleHeader && mHeaderFragment != null && mHeaderFragment instanceof DiscoverHeaderFragment){
            ((DiscoverHeaderFragment)mHeaderFragment).reFreshData();
        }
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // The ViewStub can be inflated only once, so the widget is created on the first call and
        // reused by later ones. Retry reloads from page 1.
        if (mNoticeWidget == null) {
            mNoticeWidget = (NoticeWidget) ((ViewStub) mView.findViewById(R.id.delayedloading_notice_widget)).inflate();
        }
        mNoticeWidget.displayError(error, new NoticeWidget.OnErrorClickedListener() {
            @Override
            public void handleErrorClick() {
                loadData(1);
            }
        });
    }

    @Override
    public void showVideos(List<StaticPost> videos, boolean clearAll) {
        // clearAll replaces the list, otherwise the new page is appended. The clear notifies the
        // adapter only when there were items to remove.
        if (clearAll){
            List<StaticPost> datas = mAdapter.getData();
            if (datas != null && !datas.isEmpty()){
                datas.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(mContext,video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // The flag is not read; every call ends the load-more animation.
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Maps the presenter's progress state onto the pull-to-refresh animation.
        if (active){
            mTwinklingRefreshLayout.startRefresh();
        }else {
            mTwinklingRefreshLayout.finishRefreshing();
        }
    }

    @Override
    public void showLoadingMoreError(Error error) {
        // The guard keeps the page at 1 or above. For example, a failure while mCurrentPage is 1
        // leaves it at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mTwinklingRefreshLayout.finishLoadmore();
    }

    public boolean hasHeader(){
        return mShouleHeader;
    }

    /**
     * Needs onCreate to have run, because loadData uses mPresenter. Header visibility is applied
     * only once the view is bound, but the reload and the header refresh run either way.
     */
    public void refreshData(boolean shouldHeader,boolean isBubble,String bubbleUrl){
        this.mShouleHeader = shouldHeader;
        this.mIsBubble = isBubble;
        this.mBubbleUrl = bubbleUrl;
        if (mContainerFragment != null) {
            mContainerFragment.setVisibility(mShouleHeader ? View.VISIBLE : View.GONE);
        }
        loadData(1);
        refreshHeader();
    }

    /**
     * Binds one post to a list row: image, title, view count, uploader, hidden time and duration.
     */
    public static class DiscoverVideoAdapter extends BaseQuickAdapter<StaticPost,BaseViewHolder>{

        public DiscoverVideoAdapter() {
            super(R.layout.list_item_profilevideo);
        }

        public DiscoverVideoAdapter(List<StaticPost> dataSet) {
            super(R.layout.list_item_profilevideo, dataSet);
        }

        @Override
        protected void convert(BaseViewHolder helper, StaticPost item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic),
                    item.getLastNotNullImage());
            helper.setText(R.id.tv_title, item.getTitle());
            // The view count is hidden when empty, but its text is still formatted.
            helper.setVisible(R.id.tv_viewnum,!TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum,String.format(mContext.getString(R.string.formatter_video_views), item.getViews()));
            Timber.d("user views " + item.getViews());
            // A missing author or an empty nickname clears the field, so a recycled row does not
            // show the previous uploader.
            if (item.getAuthor() != null && !TextUtils.isEmpty(item.getAuthor().getNickname())) {
                helper.setText(R.id.tv_upload, String.format(mContext.getString(R.string.formatter_video_upload), item.getAuthor().getNickname()));
            } else {
                helper.setText(R.id.tv_upload, "");
            }
            // The time view is always hidden even though its text is set on the next line.
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_time, StringUtils.parseStuffTime(NumberUtil.parseString(item.getPublishtime())));
            // Duration is hidden when empty, otherwise shown as received.
            helper.setVisible(R.id.tv_during,!TextUtils.isEmpty(item.getDuration()));
            helper.setText(R.id.tv_during,item.getDuration());
        }
    }
}
