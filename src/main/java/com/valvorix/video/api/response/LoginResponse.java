/*
 * Gson model of the login reply: user, domain, settings, version, ad and region are each read from
 * their own key and stay null when absent. Setters exist for user, domain, setting and version,
 * while marketing and region can only be read. toString prints only user and domain.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Marketing;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.Region;
import com.valvorix.video.vo.Setting;
import com.valvorix.video.vo.Version;

/**
 * The response of the login.
 */
public class LoginResponse extends BaseResponse {

    @SerializedName("user")
    private Member mUser;

    @SerializedName("domain")
    private Domain mDomain;

    @SerializedName("settings")
    private Setting mSetting;

    @SerializedName("version")
    private Version mVersion;

    /**
     * The "ad" key is read into a Marketing object.
     */
    @SerializedName("ad")
    private Marketing mMarketing;

    @SerializedName("region")
    private Region region;

    public LoginResponse() {
    }

    public Member getUser() {
        return mUser;
    }

    public void setUser(Member mUser) {
        this.mUser = mUser;
    }

    public Domain getDomain() {
        return mDomain;
    }

    public void setDomain(Domain mDomain) {
        this.mDomain = mDomain;
    }

    public Setting getSetting() {
        return mSetting;
    }

    public void setSetting(Setting setting) {
        this.mSetting = setting;
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version version) {
        this.mVersion = version;
    }

    public Marketing getMarketing() {
        return mMarketing;
    }

    public Region getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "mUser=" + mUser +
                ", mDomain=" + mDomain +
                '}';
    }
}
