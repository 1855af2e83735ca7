/*
 * The discover tab shows three lists: channels in a two-column grid, gossip in one column and tags
 * as wrapped chips. In onCreate it builds its presenter through the injection component, passing
 * itself as the view. It then registers a preference listener, which is removed again in onDetach.
 * Loads start in requestAllDiscoverDataSet and are gated by mShouldRefresh. The region id is read
 * when the view is first built, and later updated by the listener for the content-location key.
 * The swipe-refresh layout is disabled as a gesture and serves only as the spinner driven by
 * showProgress.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewDiscoverComponent;
import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.uimodule.gossip.GossipActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.tag.NewTagActivity;
import com.valvorix.video.uimodule.tag.NewTagFragment;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

public class TabNewDiscoverFragment extends BaseFragment implements NewDiscoverContract.View {
    public final static String TAG = "TabNewDiscoverFragment";
    @BindView(R.id.recyclerview_channel)
    RecyclerView mChannelRecyclerView;
    @BindView(R.id.recyclerview_gossip)
    RecyclerView mGossipRecyclerView;
    @BindView(R.id.recyclerview_tag)
    RecyclerView mTagRecyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * Root view cached across onCreateView calls, so inflation, binding and list setup happen only
     * once per fragment instance.
     */
    private View mView;
    private NewDiscoverPresenter mPresenter;
    /**
     * Region passed to findChannels; set in the first onCreateView, then replaced by the
     * preference listener.
     */
    private String mRegionId;
    /**
     * Starts true so the first visible, resumed moment triggers a load. The preference listener
     * and a failed load set it back to true.
     */
    private boolean mShouldRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built in onCreate with this fragment as the view, so the presenter exists before
        // onCreateView sets mView and lets requestAllDiscoverDataSet reach it.
        mPresenter = DaggerNewDiscoverComponent.builder()
                .applicationComponent(getAppComponent())
                .newDiscoverPresenterModule(new NewDiscoverPresenterModule(this))
                .build()
                .getNewDiscoverPresenter();
        // The listener field is initialised at declaration, before onCreate runs, so it is
        // non-null when registered.
        PreferenceUtils.getSharedPreferences(mContext).registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A second call after the view was built skips all setup and returns the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_newdiscover, container, false);
            ButterKnife.bind(this, mView);
            setupToolbar(mView, false, -1);
            setToolbarTitle(mContext.getString(R.string.text_tab_discover), Gravity.CENTER);
            initView();
            initRecyclerView();
            // Read once here; later region changes arrive only through mPreferenceChangeListener.
            mRegionId = LocaleHelper.getCurrentRegionId(mContext);
        }
        return mView;
    }

    private void requestAllDiscoverDataSet() {
        // Called from both setUserVisibleHint and onResume. The fetch needs a created view, a
        // pending refresh and the user-visible hint together.
        if (mView != null && mShouldRefresh && getUserVisibleHint()) {
            // mView and mRegionId are set in the same onCreateView block, so passing the view
            // check means the region has already been read.
            mPresenter.findChannels(mRegionId);
            // Cleared as soon as the request is issued, so later resumes or visibility changes do
            // not fetch again unless showError sets it after a failure.
            mShouldRefresh = false;
        }
    }

    /**
     * This hint can arrive before onCreate or onCreateView; the mView check in
     * requestAllDiscoverDataSet then skips the load until onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestAllDiscoverDataSet();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAllDiscoverDataSet();
    }

    private void initRecyclerView() {
        // Channels use two columns and gossip one, both scrolling vertically.
        mChannelRecyclerView.setLayoutManager(getLayoutManager(2));

        mGossipRecyclerView.setLayoutManager(getLayoutManager(1));

        // The same spacing_normal offset is used for both spacing arguments.
        mTagRecyclerview.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                getResources().getDimensionPixelOffset(R.dimen.spacing_normal)
        ));
        // Tags flow horizontally as chips, with at most five per row before wrapping.
        ChipsLayoutManager spanLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setMaxViewsInRow(5)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        mTagRecyclerview.setLayoutManager(spanLayoutManager);
        // Caps the shared recycled-view pool at ten views each for view types 0 and 1.
        mTagRecyclerview.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mTagRecyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
    }

    private void initView() {
        // Disabled so users cannot pull to refresh; showProgress still shows the spinner through
        // setRefreshing.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                TrendsActivity.show(mContext);
                break;
        }
        return super.onToolBarMenuClicked(item);
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // The failed load is asked for again on the next resume or visibility change.
        mShouldRefresh = true;
        NoticeUtil.toastShort(mContext, NoticeWidget.errorMessage(error, mContext));
    }

    @Override
    public void showProgress(boolean isActive) {
        mRefreshLayout.setRefreshing(isActive);
    }

    /**
     * Vertical grid with the given column count; 1 behaves as a plain list.
     */
    private GridLayoutManager getLayoutManager(int colume) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, colume);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return gridLayoutManager;
    }

    @Override
    public void showChannels(List<Channel> channels) {
        ChannelAdapter channelAdapter = new ChannelAdapter(channels);
        mChannelRecyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelActivity.show(mContext, channels, position);
        });
    }

    @Override
    public void showTags(List<Gossip> tags) {
        TagAdapter tagAdapter = new TagAdapter(tags);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            Gossip item = (Gossip) adapter.getItem(position);
            NewTagActivity.show(mContext, item.getTagid(), NewTagFragment.MODE_VODEO, item.getText(), item.getPic());
        });
        mTagRecyclerview.setAdapter(tagAdapter);
    }

    @Override
    public void showGossip(List<Gossip> gossops) {
        GossipAdapter gossipAdapter = new GossipAdapter(gossops);
        mGossipRecyclerView.setAdapter(gossipAdapter);
        gossipAdapter.setOnItemClickListener((adapter, view, position) -> {
            Gossip item = (Gossip) adapter.getItem(position);
            GossipActivity.show(mContext, item.getTagid(), item.getText(), item.getPic());
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clear menu to prevent repetitive addition
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
    }

    /**
     * Returns true after handling search; other ids fall through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                TrendsActivity.show(mContext);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PreferenceUtils.getSharedPreferences(mContext).unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Reacts only to the content-location key: the new region is stored, with "0" used when the
     * key has no value, and a refresh is marked. The actual fetch waits for the next resume or
     * visibility change.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener = (sharedPreferences, key) -> {
        if (TextUtils.equals(key, mContext.getString(R.string.pref_key_content_location_id))) {
            mRegionId = sharedPreferences.getString(key, "0");
            mShouldRefresh = true;
        }
    };

    /**
     * Binds only the channel name into each item.
     */
    private static class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {
        public ChannelAdapter(List<Channel> data) {
            super(R.layout.list_item_channel, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Channel item) {
            helper.setText(R.id.tv_title, item.getName());
        }
    }

    /**
     * Binds each tag's text as a chip title.
     */
    private class TagAdapter extends BaseQuickAdapter<Gossip, BaseViewHolder> {
        public TagAdapter(List<Gossip> data) {
            super(R.layout.list_item_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gossip item) {
            helper.setText(R.id.tv_title, item.getText());
        }
    }

    /**
     * Static, so mContext here is the adapter's own context from BaseQuickAdapter, not the
     * fragment's.
     */
    private static class GossipAdapter extends BaseQuickAdapter<Gossip, BaseViewHolder> {
        public GossipAdapter(List<Gossip> data) {
            super(R.layout.list_item_gossip, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gossip item) {
            // The title is built from "#" and the item text; the post line is built from "(", the
            // count, and the localized posts label followed by ")".
            helper.setText(R.id.tv_title, StringUtils.appendCharactor("#", item.getText()));
            helper.setText(R.id.tv_post, StringUtils.appendCharactor("(", item.getCount(), mContext.getString(R.string.text_discover_posts) + ")"));
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getPic());
        }
    }
}
