/*
 * Hosts a search box that opens itself shortly after its view is created, shows suggestions while
 * the user types and passes submitted queries to a parent fragment or the activity. Text changes
 * go through requestSuggestions to the injected presenter, which calls back showRelatedWords to
 * fill the adapter. A submit or a tapped suggestion goes through doSearchByKeyword, which records
 * the query as a recent suggestion, cancels pending loads and notifies OnQuerySubmitListener.
 * These paths share mKeyword, the last text submitted or sent for suggestions, so a change to that
 * same text does not load suggestions again.
 */
package com.valvorix.video.uimodule.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerRealSearchViewComponent;
import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Keyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SearchViewFragment extends BaseFragment implements
        SearchViewContract.SuggestionsView {

    @BindView(R.id.material_search_view) MaterialSearchView mSearchView;
    @BindView(R.id.transparent_view) View mSuggestionsShadowView;
    /**
     * Kept across view recreation, so the layout is inflated and its listeners are bound only
     * once; later calls to onCreateView return this same view.
     */
    private View mRootView;

    /**
     * Starts as the query from the arguments or launch intent; requestSuggestions compares new
     * text against it to skip repeated loads.
     */
    private String mKeyword;
    private SearchViewContract.SuggestionsPresenterIn mPresenter;
    private SuggestionsAdapter mSuggestionsAdapter;

    private OnQuerySubmitListener mOnQuerySubmitListener;
    private SearchRecentSuggestions mSearchRecentSuggestions;
    private boolean mShouldRefreshLocalSuggestions = true;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is tried first. A missing parent or a failed cast falls back to the
        // activity, and if both casts fail, attaching aborts.
        try {
            mOnQuerySubmitListener = (OnQuerySubmitListener) getParentFragment();
            if (mOnQuerySubmitListener == null) {
                mOnQuerySubmitListener = (OnQuerySubmitListener) getActivity();
            }
        } catch (Exception parent) {
            try {
                mOnQuerySubmitListener = (OnQuerySubmitListener) getActivity();
            } catch (Exception activity) {
                throw new RuntimeException("ParentFragment or Activity should "
                        + "implement OnQuerySubmitListener", activity);
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is built with this fragment as its view, and the text listener wired in
        // onCreateView calls it, so it is created here first.
        mPresenter = DaggerRealSearchViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchViewPresenterModule(new SearchViewPresenterModule(this))
                .build()
                .getPresenter();

        Bundle b = getArguments();
        // Arguments take priority over the activity intent: a bundle that exists but lacks the
        // query leaves mKeyword null, and the intent is not read.
        if (b != null) {
            mKeyword = b.getString(SearchManager.QUERY);
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                mKeyword = intent.getStringExtra(SearchManager.QUERY);
            }
        }

        // Uses the same authority and mode as SuggestionsProvider, so saved queries go into the
        // store that the presenter reads back.
        mSearchRecentSuggestions = new SearchRecentSuggestions(mContext,
                SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,

            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_view, container, false);

            ButterKnife.bind(this, mRootView);

            mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

                @Override public boolean onQueryTextSubmit(String query) {
                    doSearchByKeyword(query);
                    return true;
                }

                @Override public boolean onQueryTextChange(String newText) {
                    requestSuggestions(newText);
                    return true;
                }
            });
            mSuggestionsAdapter = new SuggestionsAdapter(mContext);
            mSearchView.setAdapter(mSuggestionsAdapter);
            // mKeyword is set before the text, so a text change caused by setQueryText matches it
            // and requestSuggestions does not start another load; the search itself runs 50 ms
            // later, once the text is in place.
            mSearchView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                Keyword keyword = mSuggestionsAdapter.getItem(position);
                if (keyword != null) {
                    mKeyword = keyword.getContent();
                    setQueryText(mKeyword, false);
                    mSearchView.postDelayed(() -> doSearchByKeyword(mKeyword), 50);
                    mSearchView.clearFocus();
                }
            });

            // Deferred by 50 ms rather than run inside onCreateView; the initial keyword is then
            // shown without being submitted, so opening the screen starts no search.
            mSearchView.postDelayed(() -> {
                mSearchView.showSearch(true);
                setQueryText(mKeyword, false);
            }, 50);
        }
        return mRootView;
    }

    /**
     * Opens the search box if it is closed, then sets the text; passing submit as true lets the
     * view run its submit path, which this fragment's listener turns into doSearchByKeyword.
     */
    public void setQueryText(String newText, boolean submit) {
        if (!mSearchView.isSearchOpen()) {
            mSearchView.showSearch();
        }
        mSearchView.setQuery(newText, submit);
    }

    /**
     * Order matters: the query is stored and saved to recent suggestions, and the list is hidden
     * and any in-flight suggestion load cancelled before the listener is told, so late results
     * cannot call showSuggestions over the search.
     */
    private void doSearchByKeyword(String query) {
        Timber.d("do search by keyword %s", query);
        mKeyword = query;
        mShouldRefreshLocalSuggestions = true;

        mSearchRecentSuggestions.saveRecentQuery(query, null);

        showSuggestionsShadow(false);
        mSearchView.dismissSuggestions();

        mPresenter.onUnsubscribe();
        if (mOnQuerySubmitListener != null) {
            mOnQuerySubmitListener.onSubmitQuery(query);
        }
    }

    /**
     * Blank or whitespace-only text cancels loads and empties the list, and text equal to mKeyword
     * is ignored. Example: typing "ca" then "cat" starts two loads, the second clearing the first
     * inside the presenter, while setting "cat" again when mKeyword is "cat" does nothing.
     */
    private void requestSuggestions(String newText) {
        if (newText == null || newText.trim().isEmpty() || TextUtils.isEmpty(newText)) {
            mPresenter.onUnsubscribe();
            mSuggestionsAdapter.clear();
        } else if (!TextUtils.equals(mKeyword, newText)) {
            mKeyword = newText;
            showSuggestionsShadow(true);
            mPresenter.loadRelatedWords(newText, UserRepository.getUserToken(mContext));
        }
    }

    private void showSuggestionsShadow(boolean show) {
        if (mSuggestionsShadowView != null) {
            mSuggestionsShadowView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called by the presenter on the main thread. clearExists is true only for the first list of a
     * load, so later lists are appended; the filter pass keeps every item and only refreshes the
     * list before the suggestions are shown.
     */
    @Override public void showRelatedWords(List<Keyword> keywords, boolean clearExists) {
        if (clearExists) {
            mSuggestionsAdapter.clear();
        }
        Timber.d("clear exists %s, keywords %s", clearExists, keywords);
        mSuggestionsAdapter.addAll(keywords);
        mSuggestionsAdapter.getFilter().filter(mKeyword, mSearchView);
        mSearchView.showSuggestions();
    }

    /**
     * The presenter checks this before each load, so nothing starts while the fragment is not
     * added.
     */
    @Override public boolean isInactive() {
        return !isAdded();
    }

    @Override public void showError(@Nullable com.valvorix.video.model.api.Error error) {
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        // Relies on mSearchView already being bound by onCreateView.
        mSearchView.setMenuItem(menu.findItem(R.id.action_search));
    }

    /**
     * Returns true when it closed an open search box, meaning the back press was consumed; false
     * leaves it to the caller.
     */
    public boolean onBackPressed() {
        boolean b = false;
        if (mSearchView != null && mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
            b = true;
        }
        return b;
    }

    /**
     * Holds Keyword items and styles each row as a line with a search icon; its filter never
     * removes items, so the presenter alone decides what the list holds.
     */
    private static class SuggestionsAdapter extends ArrayAdapter<Keyword> {

        private Filter mFilter;
        /**
         * Spacing dimensions in pixels, read once and truncated to int each time a row is styled.
         */
        private final float mXLarge;
        private final float mLarge;

        public SuggestionsAdapter(@NonNull Context context) {
            super(context, android.R.layout.simple_list_item_1, new ArrayList<>());
            mXLarge = context.getResources().getDimension(R.dimen.spacing_xlarge);
            mLarge = context.getResources().getDimension(R.dimen.spacing_large);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Context context = parent.getContext();
            // simple_list_item_1 has a TextView as its root, which makes the cast valid; a
            // recycled view has every attribute set again below, so no styling from another row
            // remains.
            TextView contentView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false));

            Keyword keyword = getItem(position);
            String content = keyword.getContent();
            contentView.setText(content);

            contentView.setPadding((int) mXLarge, (int) mLarge, 0, (int) mLarge);
            contentView.setTextColor(CompatUtil.getColor(context, R.color.black_secondary));
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            contentView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_vector_tab_search_activated, 0, 0, 0);
            contentView.setCompoundDrawablePadding((int) mLarge);

            return contentView;
        }

        @Override
        @NonNull
        public Filter getFilter() {
            if (mFilter == null) {
                // Keeps the adapter's items as they are; only refreshes the list
                mFilter = new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        final FilterResults results = new FilterResults();

                        // Only the count is used: publishResults refreshes the list when there are
                        // items and invalidates it when empty; the values are never read.
                        results.count = getCount();
                        results.values = Collections.emptyList();
                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        if (results.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    }
                };
            }
            return mFilter;
        }
    }

    /**
     * Implemented by the parent fragment or the activity, as resolved in onAttach, and receives
     * each submitted query.
     */
    public interface OnQuerySubmitListener {
        void onSubmitQuery(String query);
    }
}
