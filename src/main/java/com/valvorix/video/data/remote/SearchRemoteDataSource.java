/*
 * Provides two keyword lookups for search. fetchTrending builds a complete URL that already
 * contains the search host, reads the raw body and parses it by hand with org.json into Keyword
 * pairs. fetchRelatedKeywords instead sets the search host on the interceptor and receives a typed
 * response whose strings become Keywords numbered by position. Both report through
 * TransactionCallback, and transport failures go through Error.adapt.
 */
package com.valvorix.video.data.remote;

import android.support.annotation.NonNull;

import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.RelatedWordResponse;
import com.valvorix.video.data.contract.SearchDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Keyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRemoteDataSource implements SearchDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SearchRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchTrending(String token, @NonNull final TransactionCallback<List<Keyword>> callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("token", token);
        // The base URL is built into the full GET URL here, so the interceptor is not set for this
        // request.
        Call<ResponseBody> call = mApiService.fetchTrending(ApiGenerator.buildFullGetUrl(param, "api/search/hotwords", ApiGenerator.BASE_SEARCH_URL));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any unsuccessful HTTP status is reported with the fixed error 10141, and the
                // body is not read.
                if (response.isSuccessful()) {
                    List<Keyword> topWords = null;
                    try {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String string = new String(response.body().bytes());
                        // Expects an object with a "hotwords" array of objects, and each key/value
                        // in every object becomes one Keyword. For example,
                        // {"hotwords":[{"a":"1","b":"2"},{"c":"3"}]} yields (a,1), (b,2), (c,3).
                        JSONArray arrays = new JSONObject(string).getJSONArray("hotwords");
                        String key;
                        JSONObject entryObj;
                        Iterator<String> iterator;
                        // The capacity is only a starting size; the list can grow past it because
                        // one array element may hold several keys.
                        topWords = new ArrayList<>(arrays.length());
                        for (int i = 0; i < arrays.length(); i++) {
                            entryObj = arrays.getJSONObject(i);
                            iterator = entryObj.keys();
                            while (iterator.hasNext()) {
                                key = iterator.next();
                                topWords.add(new Keyword(key, entryObj.getString(key)));
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read is reported with the HTTP status code, and the return
                        // prevents onSuccess from also being called.
                        callback.onFail(new Error(response.code()));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing "hotwords" key ends here with the fixed code
                        // 10144.
                        callback.onFail(new Error(10144));
                        return;
                    }
                    // This is reached only after every entry has parsed.
                    callback.onSuccess(topWords);
                } else {
                    callback.onFail(new Error(10141));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchRelatedKeywords(final String token, final String newText, @NonNull final TransactionCallback<List<Keyword>> callback) {
        // Unlike fetchTrending, this request relies on the interceptor for the search host.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_SEARCH_URL);
        Call<RelatedWordResponse> call = mApiService.fetchRelatedKeywords(newText);
        call.enqueue(new Callback<RelatedWordResponse>() {
            @Override
            public void onResponse(Call<RelatedWordResponse> call, Response<RelatedWordResponse> response) {
                // Errors are checked with handleErrorResponse2, and the datas list is read only
                // when no error was flagged.
                if(!ResponseChecker.handleErrorResponse2(response, callback)) {
                    int count = response.body().datas.size();
                    List<String> re = response.body().datas;
                    List<Keyword> words = new ArrayList<Keyword>(count);
                    Keyword keyword;
                    for(int i = 0; i < count; i++) {
                        // Each word is paired with its index as text, so ["cat","car"] becomes
                        // (cat,"0") and (car,"1").
                        keyword = new Keyword(re.get(i), Integer.toString(i));
                        words.add(keyword);
                    }
                    callback.onSuccess(words);
                }
            }

            @Override
            public void onFailure(Call<RelatedWordResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }


}
