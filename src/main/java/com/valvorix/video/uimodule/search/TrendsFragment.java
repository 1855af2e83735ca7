/*
 * Shows a ranked list of trending search keywords and turns a tap on one into a search. onCreate
 * builds the presenter with this fragment as its view, then onCreateView fills an empty adapter
 * and asks for keywords. The answer comes back through showTrendingList, setProgressIndicator or
 * showTrendingListError. Submitted queries open SearchableActivity with a type code taken from
 * mSearchType.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTrendsViewComponent;
import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TrendsFragment extends BaseFragment implements TrendsContract
        .View, SearchViewFragment.OnQuerySubmitListener {
    public static final String TAG = "trending_list_fragment";

    @BindView(R.id.trending_list)
    ListView mTrendingLV;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    private TrendingAdapter mTrendingAdapter;

    private String mNewText;
    /**
     * Set to 1 when a query comes from a tapped keyword and reset to 0 after each submit.
     * onSubmitQuery maps any value other than 2 to type 1.
     */
    private int mSearchType;

    private SearchViewFragment mSearchViewFragment;
    private TrendsContract.Presenter mPresenter;
    /**
     * Analytics key passed to the loading-start, loaded and load-failure tracking calls.
     */
    private String mPageCode;

    private Context mContext;

    /**
     * Kept after the first onCreateView, so later calls return it without re-binding, rebuilding
     * the list or reloading keywords.
     */
    private View mView;

    public static TrendsFragment newInstance() {
        return new TrendsFragment();
    }

    public boolean onBackPressed() {
        return mSearchViewFragment != null && mSearchViewFragment.onBackPressed();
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

        // Create the presenter
        mPresenter = DaggerTrendsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .trendsPresenterModule(new TrendsPresenterModule(this))
                .build()
                .getSearchPresenter();

        // Needs mContext, which onAttach has already set by now. The format string receives
        // "search" and "home" as its two arguments.
        mPageCode = String.format(mContext.getString(R.string
                .formatter_app_event), "search", "home");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, mView);

            setupToolbar(mView, true);
            setToolbarTitle(mContext.getString(R.string.text_tab_search),
                    Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The adapter must exist before requestTrendingList, which does nothing while
            // mTrendingAdapter is null.
            initTrendingListView();

            requestTrendingList();

            // Retrieve the search view fragment from the child fragment manager once the view is posted
            mView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchViewFragment = (SearchViewFragment) getChildFragmentManager()
                            .findFragmentById(R.id.search_view_fragment);
                    Timber.d("mSearchViewFragment init %s", mSearchViewFragment);
                }
            });
        }
        return mView;
    }

    /**
     * Asks for a full fetch only when the list is empty. On first load, or a retry with no rows,
     * clean is true and the repository is called; with rows already shown the presenter only calls
     * showTrendingView(true). The globally cached user's token is read on each call.
     */
    final void requestTrendingList() {
        if (mTrendingAdapter != null) {
            String token = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
            mPresenter.loadTrendingList(token, mTrendingAdapter.getCount() == 0);
        }
    }

    private void initTrendingListView() {
        mTrendingAdapter = new TrendingAdapter(getContext(), new ArrayList<>(), R.layout
                .list_item_simple_2);
        mTrendingLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mTrendingLV.setEnabled(true);
        mTrendingLV.setAdapter(mTrendingAdapter);
        mTrendingLV.setOnItemClickListener(mOnKeywordClickedListener);
    }

    private final AdapterView.OnItemClickListener mOnKeywordClickedListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Skips positions at or past the adapter's count before reading the keyword.
            if (position < mTrendingAdapter.getCount()) {
                final Keyword content = mTrendingAdapter.getItem(position);
                // 填充键盘输入内容，并执行搜索，
                if (content != null && mSearchViewFragment != null) {
                    // Marks the coming submit as keyword-driven; onSubmitQuery reads and then
                    // resets this flag.
                    mSearchType = 1;
                    mSearchViewFragment.setQueryText(content.getContent(), true);
                }
            }
        }
    };

    // --------------------- TrendsContract.View --------------------------------------

    @Override
    public void showTrendingList(List<Keyword> list) {
        // The presenter calls this only for a non-empty result, so an empty fetch records no
        // loaded event.
        super.trackLoadedEvent(mPageCode);
        // Replace the adapter contents with the new list.
        mTrendingAdapter.clear();
        mTrendingAdapter.addAll(list);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showError(null);
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because the list stays visible, so the presenter's true and false calls change
     * nothing here.
     */
    @Override
    public void showTrendingView(boolean shown) {
        // Trending View is fixed and visible.
    }

    @Override
    public void showTrendingListError(Error error) {
        super.trackLoadedFailureEvent(mPageCode);
        // Tapping the error notice retries through requestTrendingList, which fetches again only
        // if the list is still empty.
        mNoticeWidget.displayError(error, new NoticeWidget.OnErrorClickedListener() {
            @Override
            public void handleErrorClick() {
                requestTrendingList();
            }
        });
    }

    @Override
    public void showError(Error error) {
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before loading, so no request starts while the fragment is not
        // added to an activity.
        return !isAdded();
    }

    /**
     * Renders each keyword as a rank badge plus its text, and styles the badge by position.
     */
    private static class TrendingAdapter extends ArrayAdapter<Keyword> {
        private final int mLayoutResource;

        public TrendingAdapter(Context context, List<Keyword> trending, int layoutRes) {
            super(context, 0, trending == null ? new ArrayList<>() : trending);
            mLayoutResource = layoutRes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(position, convertView, parent, mLayoutResource);
        }

        protected View createViewFromResource(
                int position, View convertView, ViewGroup parent, int resource) {
            final Keyword item = getItem(position);
            View view;
            // Reuses a recycled row when one is given. Every property is set again below, so no
            // style from a previous position carries over.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            } else {
                view = convertView;
            }

            Context context = getContext();
            TextView text = (TextView) view.findViewById(R.id.text1);
            Drawable background = CompatUtil.getDrawable(getContext(),
                    R.drawable.shape_circle_red_primary);
            // White is the default for the top three badges and the final branch overrides it, so
            // recycled rows lose any earlier gray text.
            text.setTextColor(Color.WHITE);

            // First 3 rows are high light color.
            if (position == 0) {
                // Position 0 uses the drawable resource as is, without a tint. Positions 1 and 2
                // get the same shape tinted with the accent colour, and the rest get a gray tint.
                text.setBackgroundResource(R.drawable.shape_circle_red_primary);
            } else if (position == 1) {
                background.setColorFilter(CompatUtil.getColor(context, R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP);
                CompatUtil.setBackgroundDrawable(text, background);
            } else if (position == 2) {
                background.setColorFilter(CompatUtil.getColor(context, R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP);
                CompatUtil.setBackgroundDrawable(text, background);
            } else {
                text.setTextColor(CompatUtil.getColor(getContext(), R.color.black_hint_and_disable));
                background.setColorFilter(CompatUtil.getColor(context, R.color.gray),
                        PorterDuff.Mode.SRC_ATOP);
                CompatUtil.setBackgroundDrawable(text, background);
            }
            // Ranks are one-based: position 0 shows "1" and position 9 shows "10".
            text.setText(Integer.toString(position + 1));

            text = (TextView) view.findViewById(R.id.text2);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_small));
            text.setTextColor(CompatUtil.getColor(context, R.color.black_primary));
            text.setText(item.getContent());
            return view;
        }
    }

    @Override
    public void onSubmitQuery(String query) {
        // Empty or null queries are ignored and leave mSearchType unchanged.
        if (!TextUtils.isEmpty(query)) {
            mNewText = query;
            // A keyword tap sets type 1, and the reset value 0 also maps to 1. Only a value of 2
            // passes through as 2.
            SearchableActivity.show(getActivity(), mNewText,
                    mSearchType != 2 ? 1 : 2);
            mSearchType = 0;
        }
    }
}
