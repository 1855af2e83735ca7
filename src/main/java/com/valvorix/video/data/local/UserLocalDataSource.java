/*
 * Persists the signed-in member and the domain list as Gson JSON in the application's shared
 * preferences and reads them back. The sign-in flag goes through PreferenceUtils instead.
 * Preference keys come from string resources; saveUser and getUser share pref_user_info, which
 * CommentLocalDataSource.getUser also reads.
 */
package com.valvorix.video.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;

import javax.inject.Inject;

public class UserLocalDataSource implements UserDataSource.Local {

    private final Context mContext;

    SharedPreferences mPrefs;

    @Inject
    public UserLocalDataSource(Context context) {
        mContext = context;
        // The context must be the WatchMeApplication instance, or this cast throws at
        // construction.
        mPrefs = ((WatchMeApplication)mContext).getApplicationComponent().getSharedPreferences();
    }

    @Override
    public void saveUser(Member user) {
        Gson gson = new Gson();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUser call right after this sees the new value.
        mPrefs.edit().putString(mContext.getString(R.string.pref_user_info), gson.toJson(user)).apply();
    }

    @Override
    public void saveSignInState(boolean signIn) {
        PreferenceUtils.saveBooleanConfig(mContext, mContext.getString(R.string.pref_key_if_login), signIn);
    }

    @Override
    public void saveDomains(Domain domain) {
        Gson gson = new Gson();
        mPrefs.edit().putString(mContext.getString(R.string.pref_domain_list), gson.toJson(domain)).apply();

    }

    @Override
    public Member getUser() {
        // Returns null when no user has been saved, because Gson.fromJson yields null for a null
        // string.
        String userJson = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        Gson gson = new Gson();
        Member user = gson.fromJson(userJson, Member.class);
        return user;
    }

    @Override
    public Domain getDomain() {
        // Likewise returns null until saveDomains has stored a domain list.
        String domainJson = mPrefs.getString(mContext.getString(R.string.pref_domain_list), null);
        Gson gson = new Gson();
        return gson.fromJson(domainJson, Domain.class);
    }

}
