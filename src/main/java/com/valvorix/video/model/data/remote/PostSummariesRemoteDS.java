/*
 * Loads one page of post summaries from the EPG host, choosing the endpoint by whether a tag id is
 * given. With no tag id, the caller's path and query string are appended to the EPG base URL and
 * parsed. Its path, "tags" and "mid" parameters, the region and the page are then forwarded to the
 * topic-summaries endpoint. With a tag id, the tag-based post endpoint is used instead. Both
 * branches ask for 20 items per page and unwrap the response's data list.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@Remote
public class PostSummariesRemoteDS implements PostSummariesDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public PostSummariesRemoteDS(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Observable<List<PostSummary>> fetchPostSummaries(
            @IntRange(from = 1, to = Integer.MAX_VALUE) int pageFrom, String tagId, String pathWithParameters, String regionId) {
        Timber.d("regionId %s", regionId);
        //noinspection unchecked
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        // Stays empty, completing with no items, if the URI cannot be parsed.
        Observable<List<PostSummary>> observable = Observable.empty();
        if (TextUtils.isEmpty(tagId)) {
            // The page number is sent as a string here but as an int in the tag branch.
            Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + pathWithParameters);
            if (uri != null) {
                Timber.d("mid %s", uri.getQueryParameter("mid"));
                // getPath starts with a slash, so substring(1) drops it; a combined path of
                // "/topics" is sent as "topics".
                observable = mApiService.fetchTopicSummaries(
                        uri.getPath().substring(1), /* Remove the slash at the top */
                        uri.getQueryParameter("tags"), uri.getQueryParameter("mid"), regionId,
                        String.valueOf(pageFrom), "20")
                        .map(postSummariesResponse -> postSummariesResponse.getData());
            }
        } else {
            // Tag branch: the type is fixed to "post", and pageFrom (1 or more, per its
            // annotation) is passed unchanged.
            observable = mApiService.getGissipPosts(tagId, "post", pageFrom, 20)
                    .map(postSummariesResponse -> postSummariesResponse.getData());
        }
        return observable;
    }

}
