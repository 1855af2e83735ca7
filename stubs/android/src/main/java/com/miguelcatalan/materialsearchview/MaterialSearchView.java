// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview), which no registry serves.
// A search bar laid over the toolbar (back button, text box, clear button) with a suggestion list
// under it. It stays hidden until showSearch, reports text changes and submits to its
// OnQueryTextListener, and shows the suggestion list when a filter finds entries.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {

    private final EditText mSearchText;
    private final ListView mSuggestionsList;
    private OnQueryTextListener mOnQueryTextListener;
    private ListAdapter mAdapter;
    private boolean mSearchOpen;
    private boolean mVoiceSearch;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barHeight = (int) (56 * context.getResources().getDisplayMetrics().density);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        ImageButton back = newButton(android.R.drawable.ic_media_previous, "Back");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));

        mSearchText = new EditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setTextColor(Color.BLACK);
        mSearchText.setBackgroundColor(Color.TRANSPARENT);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        ImageButton clear = newButton(android.R.drawable.ic_menu_close_clear_cancel, "Clear");
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchText.setText(null);
            }
        });
        // The clear button is always visible here. In the library it shows only while the text box
        // holds text, and the voice button takes its place when the box is empty.
        bar.addView(clear, new LinearLayout.LayoutParams(barHeight, barHeight));

        mSuggestionsList = new ListView(context);
        mSuggestionsList.setBackgroundColor(Color.WHITE);
        mSuggestionsList.setVisibility(GONE);
        column.addView(mSuggestionsList,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes are only passed on to the listener. The library also filters a
                // Filterable adapter with the new text, using this view as the FilterListener.
                // Here onFilterComplete runs only when other code starts such a filter itself.
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });
        setVisibility(GONE);
    }

    private ImageButton newButton(int icon, String description) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setColorFilter(Color.DKGRAY);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setContentDescription(description);
        return button;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /**
     * Voice input is not offered by this stand-in; the flag is only kept.
     */
    public void setVoiceSearch(boolean voiceSearch) {
        mVoiceSearch = voiceSearch;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mSuggestionsList.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mSuggestionsList.setOnItemClickListener(listener);
    }

    /**
     * The menu item opens the search bar when tapped.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public boolean isSearchOpen() {
        return mSearchOpen;
    }

    public void showSearch() {
        showSearch(true);
    }

    /**
     * Shows the bar, focuses the text box and raises the keyboard.
     */
    public void showSearch(boolean animate) {
        if (mSearchOpen) {
            return;
        }
        mSearchOpen = true;
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            // Shown with a plain fade. The library uses a circular reveal on newer Android
            // versions.
            animate().alpha(1f).setDuration(200).start();
        }
        mSearchText.requestFocus();
        keyboard().showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeSearch() {
        if (!mSearchOpen) {
            return;
        }
        mSearchOpen = false;
        mSearchText.setText(null);
        dismissSuggestions();
        clearFocus();
        setVisibility(GONE);
    }

    /**
     * Sets the text; with submit, also submits it when it is not empty.
     */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchText.setText(query);
        if (query != null) {
            mSearchText.setSelection(mSearchText.length());
        }
        if (submit) {
            submitQuery();
        }
    }

    /**
     * A listener that does not handle the query leaves the search closed.
     */
    private void submitQuery() {
        CharSequence query = mSearchText.getText();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query.toString())) {
            closeSearch();
        }
    }

    public void showSuggestions() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mSuggestionsList.setVisibility(VISIBLE);
        }
    }

    public void dismissSuggestions() {
        mSuggestionsList.setVisibility(GONE);
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            showSuggestions();
        } else {
            dismissSuggestions();
        }
    }

    @Override
    public void clearFocus() {
        keyboard().hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        mSearchText.clearFocus();
        super.clearFocus();
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
