/*
 * Shows search results in a single fragment pane, starting from a query in the launch intent and
 * taking later queries through onNewIntent. Each query, first or later, is logged as an analytics
 * event whose name depends on the search type extra. Back presses go to the fragment first.
 */
package com.valvorix.video.uimodule.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.WMAnalytics;

public class SearchableActivity extends BaseActivity {

    public static final int CODE_REQUEST = 1;
    private static final String KEY_SEARCH_TYPE = "search_type";
    private SearchResultFragment mSearchResultFragment;

    public static void show(Context context, String query, int searchType) {
        Intent intent = new Intent(context, SearchableActivity.class);
        intent.putExtra(SearchManager.QUERY, query);
        intent.putExtra(KEY_SEARCH_TYPE, searchType);
        // From an activity the search is started for a result under CODE_REQUEST; any other
        // context just starts it.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, CODE_REQUEST);
        } else {
            context.startActivity(intent);
        }
    }

    @Override protected boolean shouldInsertFragment() {
        return true;
    }

    @Override protected Fragment onCreatePane() {
        Intent intent = getIntent();
        String query = intent.getStringExtra(SearchManager.QUERY);
        mSearchResultFragment = SearchResultFragment.newInstance(query);
        trackSearchEvent(intent);
        return mSearchResultFragment;
    }

    /**
     * A new intent reuses the existing results fragment and hands it the new query rather than
     * building another pane.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String query = intent.getStringExtra(SearchManager.QUERY);
        mSearchResultFragment.onSubmitQuery(query);
        trackSearchEvent(intent);
    }

    private void trackSearchEvent(Intent intent) {
        // A missing type extra defaults to 2, which selects the by-type event; every other value
        // logs the hot-words event.
        int searchType = intent.getIntExtra(KEY_SEARCH_TYPE, 2);
        String query = intent.getStringExtra(SearchManager.QUERY);
        WMAnalytics.trackWithGA(this, R.string.ga_category_search,
                searchType == 2 ?
                        R.string.ga_event_search_by_type : R.string.ga_event_search_by_hotwords,
                query);
    }

    /**
     * The activity's own back handling runs only when the fragment reports that it did not consume
     * the press.
     */
    @Override public void onBackPressed() {
        if (mSearchResultFragment != null && !mSearchResultFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
