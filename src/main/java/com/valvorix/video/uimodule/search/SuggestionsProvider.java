/*
 * Stores recent search queries under AUTHORITY in query-only mode; the fragment saves to it and
 * the presenter reads it back.
 */
package com.valvorix.video.uimodule.search;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionsProvider extends SearchRecentSuggestionsProvider {

    public final static String AUTHORITY = "com.qualevia.watchmee.SuggestionsProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
