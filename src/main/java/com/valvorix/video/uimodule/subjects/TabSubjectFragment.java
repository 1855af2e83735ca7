/*
 * Shows a swipe-refreshable list of subjects that a Dagger-built presenter fetches for the path
 * with queries passed in the arguments. The fragment can also show a toolbar with search. The
 * mShouldRefresh flag decides whether any load happens. It starts true, and pull-to-refresh, error
 * retry and a change to the content-location preference each set it again; loadSubjects clears it
 * after each request. The presenter reports back through showSubjects, setProgressIndicator,
 * isInactive and showError. The preference listener is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTabSubjectsComponent;
import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class TabSubjectFragment extends BaseFragment implements SubjectsContract.View {
    /**
     * Argument keys that getInstance writes and onCreate reads back.
     */
    private static final String EXTRA_SHOULDTITLE = "extra_shouldtitle";
    private static final String EXTRA_PATH_WITH_QUERIES = "path_with_queries";

    @BindView(R.id.material_search_view)
    MaterialSearchView mMaterialSearchView;
    @BindView(R.id.toolbar_container)
    ViewGroup mToolbarContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Cached so the layout is inflated and bound only once; later onCreateView calls return the
     * same view and the adapter keeps its rows.
     */
    private View mView;
    /**
     * Stays null until the first non-null error inflates it from its ViewStub.
     */
    private NoticeWidget mNoticeWidget;

    private BaseQuickAdapter mAdapter;
    private SubjectsContract.Presenter mPresenter;
    private String mPathWithQueries;
    private boolean mShowTitle = true;
    /**
     * Starts true so the first onStart loads; while false, onStart does nothing.
     */
    private boolean mShouldRefresh = true;

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly. The listener only
     * marks the flag; the reload happens on the next onStart or refresh, and only then is the new
     * region id read.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                if (TextUtils.equals(key, mContext.getString(R.string.pref_key_content_location_id))) {
                    mShouldRefresh = true;
                }
            };

    /**
     * @param showTitle if showing toolbarTitle
     * @return A new instance of fragment TabSubjectFragment.
     */
    public static BaseFragment getInstance(boolean showTitle, String pathWithQueries) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOULDTITLE, showTitle);
        args.putString(EXTRA_PATH_WITH_QUERIES, pathWithQueries);
        BaseFragment fragment = new TabSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the defaults stay: title shown and a null path.
            mShowTitle = args.getBoolean(EXTRA_SHOULDTITLE);
            mPathWithQueries = args.getString(EXTRA_PATH_WITH_QUERIES);
        }
        // The presenter module gets this fragment as its view, so the presenter's callbacks land
        // on the methods below.
        mPresenter = DaggerTabSubjectsComponent.builder()
                .applicationComponent(getAppComponent())
                .subjectsPresenterModule(new SubjectsPresenterModule(this))
                .build()
                .getSubjectsPresenter();

        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Toolbar, list and refresh listener are set up only on first inflation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_subjects, container, false);
            ButterKnife.bind(this, mView);

            initToolbarWithSearchView();
            initRecyclerView();
            // Passes forceUpdate as true, while onStart passes false.
            mRefreshLayout.setOnRefreshListener(() -> {
                mShouldRefresh = true;
                loadSubjects(true);
            });
        }

        return mView;
    }

    private void initToolbarWithSearchView() {
        setupStandAloneToolbar(mView, -1, -1);
        setStandaloneToolbarTitle(R.string.text_subjects_title);
        // GONE collapses the container, so the list takes its space when there is no title.
        mToolbarContainer.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);

        mMaterialSearchView.setVoiceSearch(false);
        mMaterialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Closes the overlay before leaving, so it is not still open when the user
                // returns.
                if (mMaterialSearchView.isSearchOpen()) {
                    mMaterialSearchView.closeSearch();
                }
                SearchableActivity.show(mContext, query, 2);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the widget's default handling; searching
                // only happens on submit.
                return false;
            }
        });
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        boolean handled;

        // The search action opens the trends screen, not the inline search view.
        if (item.getItemId() == R.id.action_search) {
            handled = true;
            TrendsActivity.show(mContext);
        } else {
            handled = super.onToolBarMenuClicked(item);
        }

        return handled;
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        DividerItemDecoration decor =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_span_trend));
        mRecyclerView.addItemDecoration(decor);

        mAdapter = new SubjectsAdapter(Glide.with(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast is needed because mAdapter is declared with the raw adapter type.
            Subject subject = (Subject) mAdapter.getItem(position);
            SubjectDetailActivity.show(mContext, subject.getUrl(), subject.getCode(),
                    subject.getSharelink(), subject.getTitle());
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from another screen reloads nothing unless the flag was set. For example,
        // after the content location changes in settings, the listener sets the flag, so this call
        // makes one request with the new region id.
        loadSubjects(false);
    }

    private void loadSubjects(boolean forceUpdate) {
        // Any reload goes through this gate, so callers that want a reload must set the flag
        // first.
        if (mShouldRefresh) {
            Timber.d("path with queries %s", mPathWithQueries);
            mPresenter.requestSubjects(forceUpdate, LocaleHelper.getCurrentRegionId(mContext),
                    mPathWithQueries);

            // The flag is cleared when the request is sent, not when it succeeds; after a failure,
            // only a retry or pull-to-refresh loads again.
            mShouldRefresh = false;
        }
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
        // Replaces all rows instead of appending; an empty list leaves the list blank.
        mAdapter.getData().clear();
        mAdapter.addData(subjects);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mRefreshLayout.setRefreshing(active);
    }

    @Override
    public boolean isInactive() {
        // Lets the presenter skip view calls once the fragment is no longer attached.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // A null error with no widget yet does nothing; once the widget exists, null is passed on
        // to displayError.
        if (mNoticeWidget == null && error != null) {
            ViewStub viewStub = (ViewStub) mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) viewStub.inflate();
        }

        // Its retry sets the flag first, as pull-to-refresh does, or loadSubjects would skip it.
        if (mNoticeWidget != null) {
            mNoticeWidget.displayError(error, () -> {
                mShouldRefresh = true;
                loadSubjects(true);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView fits the cached view, which also lives
        // until the fragment is destroyed.
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Static, so it holds no fragment reference. Images load through the Glide manager tied to the
     * fragment's lifecycle.
     */
    private static class SubjectsAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {
        private final RequestManager mGlide;

        public SubjectsAdapter(RequestManager glide) {
            super(R.layout.list_item_subject);
            mGlide = glide;
        }

        @Override
        protected void convert(BaseViewHolder helper, Subject item) {
            // The row's own context supplies the views format string.
            Context context = helper.convertView.getContext();
            final ImageView imageView = helper.getView(R.id.subject_image);
            // Only the subject image gets a placeholder; the avatar uses the overload without one.
            ImageLoader.loadImage(mGlide, imageView, item.getImage(),
                    R.drawable.bg_placeholder_valvorix);

            TextView titleTV = helper.getView(R.id.subject_title);
            titleTV.setText(item.getTitle());

            final ImageView avatarIV = helper.getView(R.id.author_avatar);
            ImageLoader.loadImage(mGlide, avatarIV, item.getAvatar());

            helper.setText(R.id.comments, item.getComments());
            helper.setText(R.id.views,
                    String.format(context.getString(R.string.formatter_views), item.getViews()));
            helper.setText(R.id.author_name, item.getAuthorName());
        }
    }
}
