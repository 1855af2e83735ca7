/*
 * Single paged query for post summaries, filtered by language, token and tag; the page is 1-based
 * according to its lint range.
 */
package com.valvorix.video.model.data.contract;

import android.support.annotation.IntRange;

import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import rx.Observable;

public interface PostSummariesDataSource {
    Observable<List<PostSummary>> fetchPostSummaries(
            @IntRange(from = 1, to = Integer.MAX_VALUE) int page, String lang,
            String token, String tag);
}
