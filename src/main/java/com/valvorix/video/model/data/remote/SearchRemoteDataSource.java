/*
 * Supplies trending search words and related-keyword suggestions from the search host, setting the
 * interceptor's base URL before each request. fetchTrending enqueues a raw-body call, parses the
 * JSON by hand and answers through a TransactionCallback with either a list or an Error.
 * fetchRelatedKeywords returns an Observable that maps the server's list of strings into Keyword
 * objects, numbering them by position.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Keyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class SearchRemoteDataSource implements SearchDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SearchRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchTrending(String token, final TransactionCallback<List<Keyword>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
        Call<ResponseBody> call = mApiService.fetchTrending();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    List<Keyword> result = null;
                    try {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        String json = new String(response.body().bytes());
                        // Expects an object holding a "hotwords" array of objects. Every key/value
                        // pair of every inner object becomes Keyword(key, value), so
                        // [{"a":"1"},{"b":"2","c":"3"}] yields three keywords.
                        JSONArray jsonArray = new JSONObject(json).getJSONArray("hotwords");
                        // The capacity is only a hint; objects with several keys add more entries
                        // than the array length.
                        result = new ArrayList<>(jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            Iterator<String> nameItor = innerObject.keys();
                            while (nameItor.hasNext()) {
                                String name = nameItor.next();
                                result.add(new Keyword(name, innerObject.getString(name)));
                            }
                        }
                    } catch (IOException e) {
                        // A failure while reading the body is reported with the HTTP status code,
                        // and the return stops onSuccess from also firing.
                        e.printStackTrace();
                        callback.onFail(new Error(response.code()));
                        return;
                    } catch (JSONException e) {
                        // Malformed JSON or a missing "hotwords" key counts as a server error.
                        e.printStackTrace();
                        callback.onFail(new Error(Error.ERROR_SERVER));
                        return;
                    }
                    callback.onSuccess(result);
                } else callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures are adapted to the app's Error type.
                callback.onFail(Error.adapt(t));
            }
        });
    }


    @Override
    public Observable<List<Keyword>> fetchRelatedKeywords(String token, String newText) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
        return mApiService.fetchRelatedKeywords(newText)
                .map(listApiResponse -> {
                    // A null or empty data list maps to an empty immutable list rather than null.
                    List<String> tags = listApiResponse.getData();
                    List<Keyword> keywords;
                    if (tags != null && !tags.isEmpty()) {
                        final int N = tags.size();
                        keywords = new ArrayList<>(N);
                        for (int i = 0; i < N; i++) {
                            // The position becomes the second field, so ["x","y"] gives
                            // Keyword("x","0") and Keyword("y","1").
                            Keyword tag = new Keyword(tags.get(i), Integer.toString(i));
                            keywords.add(tag);
                        }
                    } else keywords = Collections.emptyList();
                    return keywords;
                });
    }

}
