/*
 * Holds a post item parsed by Gson, where tagid, text and image also accept the keys "id", "name"
 * and "image". Getters for image, actPic, spic and mpic pass the stored value through
 * getFullPicUrl, while bpic and url are returned as stored.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.ApiGenerator;

public class DiscoverActPost {

  /**
   * If both "tagid" and "id" appear, Gson keeps whichever it reads last.
   */
  @SerializedName(alternate = {"id"}, value = "tagid")
  private String tagid;

  @SerializedName(alternate = {"name"}, value = "text")
  private String text;

  @SerializedName(alternate = {"image"}, value = "thumb")
  private String image;

  @SerializedName("pic")
  private String actPic;

  @SerializedName("keywords")
  private String keywords;

  @SerializedName("description")
  private String description;

  @SerializedName("url")
  private String url;

  @SerializedName("spic")
  private String spic;

  @SerializedName("mpic")
  private String mpic;

  @SerializedName("bpic")
  private String bpic;

  @SerializedName("count")
  private String count;

  @SerializedName("view")
  private String view;

  public String getTagid() {
    return tagid;
  }

  public void setTagid(String tagid) {
    this.tagid = tagid;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getImage() {
    return getFullPicUrl(image);
  }

  public void setImage(String image) {
    this.image = image;
  }

  private String getFullPicUrl(String image) {
    return TextUtils.isEmpty(image) || !image.contains("http") && !image.contains("https") ? ApiGenerator.prefixBaseUrlIfShould(image,
        ApiGenerator.getBaseImageUrl()) : image;
  }

  public String getActPic() {
    return getFullPicUrl(actPic);
  }

  public void setActPic(String actPic) {
    this.actPic = actPic;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getSpic() {
    return getFullPicUrl(spic);
  }

  public void setSpic(String spic) {
    this.spic = spic;
  }

  public String getMpic() {
    return getFullPicUrl(mpic);
  }

  public void setMpic(String mpic) {
    this.mpic = mpic;
  }

  /**
   * Unlike the other picture getters, bpic is returned raw without the base-URL step.
   */
  public String getBpic() {
    return bpic;
  }

  public void setBpic(String bpic) {
    this.bpic = bpic;
  }

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public String getView() {
    return view;
  }

  public void setView(String view) {
    this.view = view;
  }
}
