/*
 * Response payload that Gson fills with the user, domain, settings, version, ad, region and menu
 * blocks, each under its own key. The result and status helpers come from ApiResponse. The blocks
 * are independent: a missing key leaves that getter returning null, so callers check isSuccessful
 * first and null-check the blocks they use.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Marketing;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Menu;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.model.vo.Setting;
import com.valvorix.video.model.vo.Version;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal"})
public class LoginResponse extends ApiResponse {
    @SerializedName("user")
    private Member mUser;

    @SerializedName("domain")
    private Domain mDomain;

    @SerializedName("settings")
    private Setting mSetting;

    @SerializedName("version")
    private Version mVersion;

    @SerializedName("ad")
    private Marketing mMarketing;

    @SerializedName("region")
    private Region region;

    @SerializedName("menu")
    private List<Menu> mMenus;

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

    public void setSetting(Setting mSetting) {
        this.mSetting = mSetting;
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version mVersion) {
        this.mVersion = mVersion;
    }

    public Marketing getMarketing() {
        return mMarketing;
    }

    public Region getRegion() {
        return region;
    }

    public List<Menu> getMenus() {
        return mMenus;
    }

    @Override
    public String toString() {
        // Only the user and domain are printed; the other blocks are left out of this text.
        return "LoginResponse{" +
                "mUser=" + mUser +
                ", mDomain=" + mDomain +
                '}';
    }
}
