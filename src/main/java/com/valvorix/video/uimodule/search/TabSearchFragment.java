/*
 * Search tab: inflates its view once, fills a ListView with trending keywords from a presenter
 * injected through Dagger, and turns a tapped keyword into a query on the child
 * SearchViewFragment. A submitted query opens SearchableActivity. Page loading, loaded and failure
 * events are tracked under a page code built in onCreate. Later onCreateView calls return the
 * cached view without rebinding or reloading.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSearchViewComponent;
import com.valvorix.video.di.module.SearchPresenterModule2;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Search tab showing the trending keywords.
 */
public class TabSearchFragment extends BaseFragment implements SearchViewFragment.OnQuerySubmitListener, SearchContract.View {

    public static final String TAG = "trending_list_fragment";

    @BindView(R.id.trending_list)
    ListView mTrendingLV;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    /**
     * Set in onAttach; onCreate needs it to build the page code, and the fragment lifecycle runs
     * attach before create.
     */
    private Context mContext;
    /**
     * Inflated and bound only on the first onCreateView.
     */
    private View mView;
    /**
     * Last non-empty submitted query.
     */
    private String mNewText;
    private TrendingAdapter mTrendingAdapter;
    private String mPageCode;
    /**
     * Looked up in a posted task; while null, back presses return false and keyword taps are
     * ignored.
     */
    private SearchViewFragment mSearchViewFragment;
    private SearchContract.Presenter mPresenter;

    public static TabSearchFragment newInstance() {
        TabSearchFragment fragment = new TabSearchFragment();

        return fragment;
    }

    private void trackSearchEvent(int resId, String keyword) {
    }

    public boolean onBackPressed() {
        // Delegates to the child search view, which decides whether it consumed the press.
        return (mSearchViewFragment != null) ? mSearchViewFragment.onBackPressed() : false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The component receives this fragment as the presenter's view.
        mPresenter = DaggerSearchViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchPresenterModule2(new SearchPresenterModule2(this))
                .build()
                .getSearchPresenter();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "search", "home");

        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, mView);

            setupToolbar(mView, true);
            setToolbarTitle(mContext.getString(R.string.text_tab_search), Gravity.LEFT | Gravity.CENTER_VERTICAL);

            initTrendingListView();

            // Must follow initTrendingListView, since requestTrendingList does nothing while the
            // adapter is null.
            requestTrendingList();

            // The child fragment is looked up in a task posted to the view, so the lookup runs in
            // a later message-loop pass rather than during creation.
            mView.post(() -> {
                mSearchViewFragment = (SearchViewFragment) getChildFragmentManager().findFragmentById(R.id.search_view_fragment);
                Timber.d("mSearchViewFragment init %s", mSearchViewFragment);
            });
        }

        return mView;
    }

    final void requestTrendingList() {
        if (mTrendingAdapter != null) {
            String userId = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
            // updateUI is true only while the adapter holds no items.
            mPresenter.loadTrendingList(userId, mTrendingAdapter.getCount() == 0);
        }
    }

    private void initTrendingListView() {
        mTrendingAdapter = new TrendingAdapter(getContext(), new ArrayList<Keyword>(), R.layout.list_item_simple_2);
        mTrendingLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mTrendingLV.setEnabled(true);
        mTrendingLV.setAdapter(mTrendingAdapter);
        mTrendingLV.setOnItemClickListener(mOnKeywordClickedListener);
    }

    private final AdapterView.OnItemClickListener mOnKeywordClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions beyond the adapter's items.
            if(position < mTrendingAdapter.getCount()) {
                final Keyword keyword = mTrendingAdapter.getItem(position);
                Timber.d("msearchview fragment %s", mSearchViewFragment);
                if (keyword != null && mSearchViewFragment != null) {
                    // trigger search
                    mSearchViewFragment.setQueryText(keyword.getContent(), true);
                }
            }
        }
    };

    @Override
    public void showTrendingList(List<Keyword> keywords) {
        super.trackLoadedEvent(mPageCode);

        // Replaces the whole list instead of merging.
        mTrendingAdapter.clear();
        mTrendingAdapter.addAll(keywords);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Passes null to showError, which this class leaves empty.
        showError(null);
        if(active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTrendingView(boolean visible) {

    }

    @Override
    public void showTrendingListError(com.valvorix.video.model.api.Error error) {
        super.trackLoadedFailureEvent(mPageCode);

        // The notice's retry action reruns requestTrendingList.
        mNoticeWidget.displayError(error, this::requestTrendingList);
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public boolean isInactive() {
        // Counted inactive whenever the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void onSubmitQuery(String query) {
        // Empty queries are ignored.
        if(!TextUtils.isEmpty(query)) {
            mNewText = query;
            SearchableActivity.show(getActivity(), mNewText);
        }
    }
}
