/*
 * Holds server base URLs read from JSON and normalizes each one on read: a getter returns the
 * stored URL with a trailing slash added, or a default base URL when the value is missing. Setters
 * and toString work with the raw stored values.
 */
package com.valvorix.video.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.api.ApiGenerator;

public class Domain {
    private String epg;
    private String aaa;
    private String pic;
    private String search;
    private String analytics;
    private String customer;
    /**
     * Read from the "picresize" and "res" keys; unlike the other URLs, these have getters but no
     * setters.
     */
    @SerializedName("picresize")
    private String mPicResize;
    @SerializedName("res")
    private String mResUrl;

    public String getPic() {
        return suffixPath(pic);
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSearch() {
        return suffixPath(search);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getEpg() {
        return suffixPath(epg);
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getAaa() {
        return suffixPath(aaa);
    }

    public void setAaa(String aaa) {
        this.aaa = aaa;
    }

    /**
     * A null or empty value falls back to ApiGenerator.BASE_URL_AAA, returned as is; any other
     * value gets a slash appended only when it lacks one, e.g. "host/v1" becomes "host/v1/" while
     * "host/v1/" is unchanged.
     */
    private String suffixPath(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ApiGenerator.BASE_URL_AAA;
        } else {
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
        }
        return baseUrl;
    }

    public String getAnalytics() {
        return suffixPath(analytics);
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public String getCustomer() {
        return suffixPath(customer);
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPicResize() { return suffixPath(mPicResize); }

    public String getResUrl() { return suffixPath(mResUrl); }

    @Override
    public String toString() {
        return "Domain{" +
                "epg='" + epg + '\'' +
                ", aaa='" + aaa + '\'' +
                ", pic='" + pic + '\'' +
                ", search='" + search + '\'' +
                ", analytics='" + analytics + '\'' +
                ", customer='" + customer + '\'' +
                ", mPicResize='" + mPicResize + '\'' +
                ", mResUrl='" + mResUrl + '\'' +
                '}';
    }
}
