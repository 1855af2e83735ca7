/*
 * Shows a tag's videos as a vertical list with pull-to-refresh and paged loading, acting as the
 * view for NewTagPresenter. onCreate builds the presenter through Dagger and reads the tag id and
 * mode from its arguments. onCreateView binds the views and asks for page one. Refresh reloads
 * page one, and the adapter's load-more callback asks for the next page. The presenter calls back
 * into showVideos, the loadmore methods and showProgress, and checks isInactive before each one.
 */
package com.valvorix.video.uimodule.tag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewTagComponent;
import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.TagListActivity;
import com.valvorix.video.uimodule.subscribe.DiscoverFragment;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class NewTagFragment extends BaseFragment implements NewTagContract.View {
    /**
     * Keys and mode values shared with NewTagActivity and callers. The title and image keys are
     * only read by the activity.
     */
    public static String TAG_NEWTAGFRAGMENT = "NewTagFragment";
    public static String EXTRA_TAGID = "extra_tagid";
    public static String EXTRA_MODE = "extra_mode";
    public static String EXTRA_TITLE = "extra_title";
    public static String EXTRA_IMAGE = "extra_image";

    public static String MODE_VODEO = "video";
    public static String MODE_POST = "post";
    public static String MODE_TAG = "tag";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;

    private View mView;
    private DiscoverFragment.DiscoverVideoAdapter mAdapter;
    private NewTagPresenter mPresenter;

    private String mTagid;
    private String mTagMode;

    public static NewTagFragment getInstance() {
        return new NewTagFragment();
    }

    /**
     * Used when the fragment is embedded directly. The activity instead uses the no-argument form
     * and sets its full bundle as arguments.
     */
    public static NewTagFragment getInstance(String tagId, String tagMode) {
        Bundle bundle = new Bundle();
        bundle.putString(NewTagFragment.EXTRA_TAGID, tagId);
        bundle.putString(NewTagFragment.EXTRA_MODE, tagMode);

        NewTagFragment newtagFragment = new NewTagFragment();
        newtagFragment.setArguments(bundle);
        return newtagFragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this fragment to the module makes it the presenter's view. The presenter must
        // exist before onCreateView triggers the first load.
        mPresenter = DaggerNewTagComponent.builder()
                .applicationComponent(getAppComponent())
                .newTagPresenterModule(new NewTagPresenterModule(this))
                .build()
                .getNewTagPresenter();
        Bundle extras = getArguments();
        // Without arguments, the tag id and mode stay null and are passed as null to the
        // presenter.
        if (extras != null) {
            mTagid = extras.getString(EXTRA_TAGID);
            mTagMode = extras.getString(EXTRA_MODE);
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_newtag, container, false);
        ButterKnife.bind(this, mView);

        initView();
        // Runs each time the view is created, so returning from the back stack reloads the first
        // page.
        loadData(false);
        return mView;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(() -> loadData(false));

    }

    private void loadData(boolean isloadmore) {
        mPresenter.loadTagVideos(mTagid, mTagMode, isloadmore);
    }

    @Override public boolean isInactive() {
        // Once the fragment is detached, the presenter drops results instead of touching views
        // that may no longer exist.
        return !isAdded();
    }

    @Override public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override public void showVideos(List<StaticPost> staticPosts) {
        // The first result creates the adapter around the list it is given. Later calls only
        // notify a change, which relies on the presenter passing its same list, changed in place,
        // each time.
        if (mAdapter == null) {
            mAdapter = new DiscoverFragment.DiscoverVideoAdapter(staticPosts);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.setOnLoadMoreListener(() -> loadData(true), mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Play the clicked item and everything after it
                List<StaticPost> data = mAdapter.getData();
                ArrayList<StaticPost> playData = new ArrayList<>();
                // Copies from the clicked position to the end. With five items and position 2,
                // items 2, 3 and 4 are passed on.
                for (int i = position; i < data.size(); i ++) {
                    playData.add(data.get(i));
                }

                TagListActivity.show(mContext, playData, 1,
                        null, null,
                        mPresenter.getPageNum(true),
                        null);
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override public void loadmoreComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override public void loadmoreEnd() {
        // Load-more callbacks can arrive before any result has created the adapter.
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override public void loadmoreFailed() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    @Override public void showProgress(boolean active) {
        // Covers both the first load and a pull-to-refresh, since the presenter shows progress
        // only for non-load-more requests.
        mRefreshLayout.setRefreshing(active);
    }
}
