/*
 * Contract for search keywords: trending words arrive through a callback, while related words for
 * typed text come as an Observable.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import rx.Observable;

/**
 * Main entry point for accessing search keywords.
 */
public interface SearchDataSource {

    void fetchTrending(String token, TransactionCallback<List<Keyword>> callback);

    Observable<List<Keyword>> fetchRelatedKeywords(String token, String newText);
}
