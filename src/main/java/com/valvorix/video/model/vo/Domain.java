/*
 * Holds service base URLs parsed by Gson; each getter passes its field through suffixPath, so
 * callers get either a non-empty value ending in "/" or the fallback ApiGenerator.BASE_URL_AAA.
 * toString prints the raw fields, before that step.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.ApiGenerator;

public class Domain {

  private String epg;

  private String aaa;

  private String pic;

  private String search;

  private String analytics;

  private String customer;

  /**
   * Only these two fields rename their keys ("picresize" and "res"); the rest use their field
   * names, and neither of these has a setter.
   */
  @SerializedName("picresize") private String mPicResize;

  @SerializedName("res") private String mResUrl;

  public String getPic() {
    return this.suffixPath(pic);
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getSearch() {
    return this.suffixPath(search);
  }

  public void setSearch(String search) {
    this.search = search;
  }

  public String getEpg() {
    return this.suffixPath(epg);
  }

  public void setEpg(String epg) {
    this.epg = epg;
  }

  public String getAaa() {
    return this.suffixPath(aaa);
  }

  public void setAaa(String aaa) {
    this.aaa = aaa;
  }

  /**
   * Null or empty gives ApiGenerator.BASE_URL_AAA, returned without the slash check; otherwise one
   * "/" is appended if missing, e.g. "host/api" becomes "host/api/" and "host/api/" is unchanged.
   */
  private String suffixPath(String url) {
    if (TextUtils.isEmpty(url)) {
      url = ApiGenerator.BASE_URL_AAA;
    } else if (!url.endsWith("/")) {
      url = url + "/";
    }
    return url;
  }

  public String getAnalytics() {
    return this.suffixPath(this.analytics);
  }

  public void setAnalytics(String analytics) {
    this.analytics = analytics;
  }

  public String getCustomer() {
    return this.suffixPath(this.customer);
  }

  public void setCustomer(String customer) {
    this.customer = customer;
  }

  public String getPicResize() {
    return this.suffixPath(this.mPicResize);
  }

  public String getResUrl() {
    return this.suffixPath(this.mResUrl);
  }

  @Override
  public String toString() {
    return "Domain{"
        + "epg='"
        + epg
        + '\''
        + ", aaa='"
        + aaa
        + '\''
        + ", pic='"
        + pic
        + '\''
        + ", search='"
        + search
        + '\''
        + ", analytics='"
        + analytics
        + '\''
        + ", customer='"
        + customer
        + '\''
        + ", mPicResize='"
        + mPicResize
        + '\''
        + ", mResUrl='"
        + mResUrl
        + '\''
        + '}';
  }
}
