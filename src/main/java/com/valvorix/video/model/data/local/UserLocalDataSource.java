/*
 * Persists the signed-in member, the sign-in flag, the domain list and the last successful login
 * response in the default SharedPreferences, with objects stored as Gson JSON strings. Writes go
 * through apply(), and reads parse the JSON back. getLoginResponse is the only read exposed as an
 * Observable, and it marks its result as taken from cache.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.model.R;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;

import javax.inject.Inject;

import rx.Observable;

public class UserLocalDataSource implements UserDataSource.Local {

    SharedPreferences mPrefs;
    private final Context mContext;

    @Inject
    public UserLocalDataSource(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public void saveUser(Member user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after sees the new value.
        mPrefs.edit().putString(mContext.getString(R.string.pref_user_info), json).apply();
    }

    @Override
    public void saveSignInState(boolean signIn) {
        mPrefs.edit().putBoolean(mContext.getString(R.string.pref_key_if_login), signIn).apply();
    }

    @Override
    public void saveLoginResponse(LoginResponse response) {
        // Only a successful response is cached, so a failed login leaves the previous one in
        // place.
        if (response != null && response.isSuccessful()) {
            String json = new Gson().toJson(response);
            // This literal key, unlike the resource-based keys, must match the one read in
            // getLoginResponse.
            mPrefs.edit().putString("pref_key_device_login_response", json).apply();
        }
    }

    @Override
    public Observable<LoginResponse> getLoginResponse() {
        return Observable.create(subscriber -> {
            String json = mPrefs.getString("pref_key_device_login_response", null);
            // With nothing stored, the Observable completes without emitting.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                LoginResponse resp = gson.fromJson(json, LoginResponse.class);
                // The flag lets consumers tell a cached response from a fresh one.
                resp.setFromCache(true);
                subscriber.onNext(resp);
            }
            subscriber.onCompleted();
        });
    }

    @Override
    public void saveDomains(Domain domain) {
        Gson gson = new Gson();
        String json = gson.toJson(domain);
        mPrefs.edit().putString(mContext.getString(R.string.pref_domain_list), json).apply();
    }

    @Override
    public Member getUser() {
        String userJson = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        Gson gson = new Gson();
        // When no user has been saved, the string is null and Gson's fromJson returns null, so
        // callers get null; getDomain behaves the same way.
        return gson.fromJson(userJson, Member.class);
    }

    @Override
    public Domain getDomain() {
        String domainJson = mPrefs.getString(mContext.getString(R.string.pref_domain_list), null);
        Gson gson = new Gson();
        return gson.fromJson(domainJson, Domain.class);
    }
}
