/*
 * Shows a three-column grid of videos matching a URL and Params taken from its arguments, under a
 * collapsing header of filter options. Choosing options rewrites fields of the Params object and
 * asks the presenter for the first page again. Scrolling to the end asks for the next page. The
 * presenter answers through the FilterContract.View methods here, always handing back the one list
 * it keeps and mutates; this fragment wraps that list in an adapter on first delivery. The empty
 * view serves as a retry button for both the empty and error states.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFilterComponent;
import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.home.Holder.HomeChildItemHolder;
import com.valvorix.video.uimodule.home.Holder.SimpleOnImageClickListener;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

/**
 * 过滤视频界面
 */
public class FilterFragment extends BaseFragment  implements FilterContract.View, View.OnClickListener {
    /**
     * These argument keys are also used by FilterActivity for its Intent extras.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PARAMS = "extra_params";
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.national_flag)
    View mNationalFlag;
    @BindView(R.id.ll_openselect)
    View mLlOpenselect;
    @BindView(R.id.tv_options)
    TextView mTvOptions;
    @BindView(R.id.option_container)
    ViewGroup mOptionContainer;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private FilterPresenter mPresenter;
    private HomeChildItemHolder.QuickAdapter mAdapter;
    /**
     * These are set by getEmptyView when the adapter is first built; the page-switching methods
     * check them for null.
     */
    private View mEmptyView,mEmptyPic,mErrorPic;
    /**
     * The root view is kept across onCreateView calls, so the layout, bindings and presenter are
     * made once per fragment instance.
     */
    private View mView;
    private String mUrl;
    private Params mParams;

    /**
     * Replaces whatever occupies the container with a new instance; the context must be a
     * BaseActivity or the cast fails. Because state loss is allowed, the commit still goes through
     * after the activity has saved its state.
     */
    public static void show(Context context, int container, String url, Params params){
        BaseActivity activity = (BaseActivity) context;
        activity.getSupportFragmentManager().beginTransaction().replace(container, getInstance(url,params)).commitAllowingStateLoss();
    }

    /**
     * Stores url and params as arguments so they are restored with the fragment; onCreate reads
     * them back.
     */
    public static FilterFragment getInstance(String url, Params params){
        Bundle bundle=new Bundle();
        bundle.putString(EXTRA_URL,url);
        bundle.putParcelable(EXTRA_PARAMS,params);
        FilterFragment fragment = getInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FilterFragment getInstance(){
        return new FilterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL);
            mParams = bundle.getParcelable(EXTRA_PARAMS);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is still attached to its old parent. It must be
        // detached before it is returned, since Android refuses to add a view that already has a
        // parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }else {
            // On the first call only, this builds the presenter with this fragment as its view,
            // inflates and binds the layout, then loads page one. loadData needs mPresenter, so
            // this order matters.
            mPresenter = DaggerFilterComponent.builder()
                    .applicationComponent(getAppComponent())
                    .filterPresenterModule(new FilterPresenterModule(this))
                    .build()
                    .getFilterPresenter();
            mView = inflater.inflate(R.layout.fragment_filter, container, false);
            ButterKnife.bind(this,mView);
            initView();
            initRecyclerView();
            loadData(false);
        }
        return mView;
    }

    private void initView(){
        mNationalFlag.setVisibility(View.GONE);
        // Pull-to-refresh is off; the layout serves only as a spinner through showProgress.
        mRefreshLayout.setEnabled(false);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Fades the collapsed summary bar in as the header collapses. An offset of -150 with a
            // scroll range of 300 gives alpha 0.5; at 0.2 or below, the bar is hidden.
            mLlOpenselect.setAlpha((float) Math.abs(verticalOffset) / Math.abs(totalScrollRange));
            if (mLlOpenselect.getAlpha() > 0.2f){
                mLlOpenselect.setVisibility(View.VISIBLE);
            }else {
                mLlOpenselect.setVisibility(View.GONE);
            }
        });
        // The options panel gets the same Params reference that the selection listener below
        // modifies.
        OptionsHolder optionsHolder = new OptionsHolder(mContext,mParams,mUrl);
        mOptionContainer.removeAllViews();
        mOptionContainer.addView(optionsHolder.mView);
        optionsHolder.setOnMenuOptionSelectListener(filterMenus -> {
            // Maps the selected menus by position to the four Params setters, ignoring entries
            // past the fourth, then reloads page one with the changed Params.
            for (int i=0;i<filterMenus.size();i++){
                switch (i){
                    case 0:
                        mParams.setF(filterMenus.get(i).getValue());
                        break;
                    case 1:
                        mParams.setR(filterMenus.get(i).getValue());
                        break;
                    case 2:
                        mParams.setG(filterMenus.get(i).getValue());
                        break;
                    case 3:
                        mParams.setY(filterMenus.get(i).getValue());
                        break;
                }
            }
           loadData(false);
        });
        optionsHolder.setOnSetOptionTextListener(filterMenus -> {
            // Joins the titles of non-default selections with a middle dot and strips the trailing
            // one, so titles A and B give "A·B". With nothing selected, the text falls back to the
            // text_filter_all string.
            StringBuilder builder = new StringBuilder();
            for (FilterMenuVoList.FilterMenu menu:filterMenus){
                if (!menu.isDefault()){
                    builder.append(menu.getTitle()).append("\u00b7");
                }
            }
            String s = builder.toString();
            if (s.endsWith("\u00b7")){
                int index =s.lastIndexOf("\u00b7");
                s=s.substring(0,index);
            }
            if (TextUtils.isEmpty(s)){
                s = mContext.getString(R.string.text_filter_all);
            }
            mTvOptions.setText(s);
        });
    }

    private void initRecyclerView(){
        // The grid has three columns, spaced on both axes by the spacing_nano dimension.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.spacing_nano),getResources().getDimensionPixelOffset(R.dimen.spacing_nano)));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void showVideos(List<Video> data) {
        LogUtils.LOGD("showVideos",data.toString());
        // The first result creates the adapter around the presenter's list and wires the load-more
        // view, the empty view and the load-more callback. Later results only notify, because the
        // presenter keeps refilling that same list.
        if (mAdapter == null){
            mAdapter = new HomeChildItemHolder.QuickAdapter(R.layout.list_item_home_portrait, data, new SimpleOnImageClickListener(){
                @Override
                public void onMovieImageClick(Video data) {
                    super.onMovieImageClick(data);
                    VideoDetailsActivity.showDetailsUI(mContext,data.getCode());
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.setEmptyView(getEmptyView());
            // Reaching the end of the grid requests the next page; the presenter derives the page
            // number from how many items it holds.
            mAdapter.setOnLoadMoreListener(() -> loadData(true),mRecyclerView);

        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call passes the current mUrl and mParams, so a filter change takes effect on the next
     * request.
     */
    private void loadData(boolean isLoadMore){
        mPresenter.requestFilterVideos(mUrl,mParams,isLoadMore);
    }

    @Override
    public void showProgress(boolean active) {
        mRefreshLayout.setRefreshing(active);
    }

    /**
     * Tapping the collapsed summary bar expands the header to reveal the options again. The other
     * targets open TrendsActivity, MoreHistoriesActivity and DownloadViewerActivity.
     */
    @OnClick({R.id.ll_openselect, R.id.ll_search, R.id.iv_history, R.id.iv_download})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_openselect:
                mAppBarLayout.setExpanded(true,true);
                break;
            case R.id.ll_search:
                TrendsActivity.show(mContext);
                break;
            case R.id.iv_history:
                MoreHistoriesActivity.show(mContext);
                break;
            case R.id.iv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
        }
    }

    @Override
    public void loadmoreComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadmoreEnd() {
        if (mAdapter !=null){
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadmoreFailed() {
        if (mAdapter != null){
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public boolean isInactive() {
        // Reports inactive once the fragment is detached, which makes the presenter skip new
        // requests.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showErrorPage() {
        // Both states share one view and only swap which picture shows; tapping either picture
        // reloads page one.
        if (mErrorPic != null && mEmptyPic != null){
            mErrorPic.setVisibility(View.VISIBLE);
            mEmptyPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyPage() {
        if (mErrorPic != null && mEmptyPic != null){
            mEmptyPic.setVisibility(View.VISIBLE);
            mErrorPic.setVisibility(View.GONE);
        }
    }

    /**
     * The view is inflated without a parent and handed to the adapter as its empty view.
     */
    private View getEmptyView(){
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_empty,null,false);
        mEmptyPic = mEmptyView.findViewById(R.id.iv_empty);
        mErrorPic =mEmptyView.findViewById(R.id.iv_error);
        mErrorPic.setOnClickListener(v -> loadData(false));
        mEmptyPic.setOnClickListener(v -> loadData(false));
        return mEmptyView;
    }
}
