/*
 * Holds the service base URLs, endpoint paths and query keys that the Retrofit interface also
 * uses, plus two helpers that assemble GET and share URLs by hand. buildFullGetUrl joins base,
 * path and the non-empty encoded parameters in insertion order. buildShareUrl builds a
 * base/key/code?usertoken=token link and returns null when any piece is missing. Most base URLs
 * are non-final statics, so code can reassign them at runtime and every later build uses the new
 * value.
 */
package com.valvorix.video.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

public class ApiGenerator {

  public static final String BASE_PICTURE_URL = "http://pic.videoapp.example/";
  public static final String QR_URL = "http://epg.videoapp.example/api/package/promo?u=";
  public static String BASE_URL_AAA = "http://aaa.videoapp.example/";
  public static String BASE_URL_EPG = "http://epg.videoapp.example/";
  public static String BASE_SEARCH_URL = "http://api.videoapp.example:5000/";

  public static String BASE_IMAGE_URL = "https://s3-ap-southeast-1.amazonaws.com/example-pictures/";
  public static String BASE_ANALYTICS_URL = "";
  public static String BASE_CUSTOMER_URL = "";
  public static String BASE_PIC_RESIZE_URL = "";
  public static String BASE_RES_URL = "";

  public static final String LOGIN_PREDEFINED_PARAMETER = "DABOFUN_USERAUTH";

  public static final String PATH_USER_TWSIGNIN = "api/user/twsignin";
  public static final String PATH_USER_FBSIGNIN = "api/user/fbsignin";
  public static final String PATH_USER_GLSIGNIN = "api/user/glsignin";

  public static final String PATH_USER_FINDPWDW = "api/user/findpwd";
  public static final String PATH_USER_FAVORITE = "api/user/favorite";

  public static final String PATH_VIDEO_DETAILS = "api/video/detail";
  public static final String PATH_COMMETN_DETAIL = "api/comment/list";
  public static final String PATH_NEXT_VIDEO = "api/video/next";

  public static final String PATH_SUBTITLE = "api/video/subtitles";

  public static final String PATH_FAVOR = "api/user/favorite";
  public static final String PATH_BOOLEAN_FAVORITE = "api/user/isfavorite";

  public static final String PATH_REPORT_VIDEO = "api/user/report";

  public static final String PATH_ADD_COMMENT = "api/comment/add";
  public static final String PATH_DELETE_COMMENT = "api/comment/remove";

  public static final String PATH_LIKE_COMMETN = "api/comment/like";

  public static final String PATH_REPORT_COMMENT = "api/comment/report";

  public static final String PATH_USER_HEAD_PORTRAIT = "api/user/uploadavatar";

  public static final String PATH_TAG_CHANNELS_MORE = "api/category/more";

  public static final String PATH_DETAILS_MORE_PAGE = "page/detailmore";
  public static final String PATH_DETAILS_NEW_PAGE = "page/detailnew";
  public static final String PATH_SHAREQR_PAGE = "api/package/promo";

  public static final String PATH_SEARCH_TRENDING = "api/search/hotwords";
  //解析youtube 提供接口
  public static final String PATH_YOUTUBE_SPIDER = "api/spider/list";

  public static final String QUERY_SEARCH_KEY_SIZE_LOGOGRAM = "s";
  public static final String QUERY_SEARCH_KEY_TOKEN = "token";

  //Query key
  public static final String QUERY_KEY_PAGE_LOGOGRAM = "p";
  public static final String QUERY_KEY_CODE = "code";
  public static final String QUERY_KEY_PAGE = "page";
  public static final String QUERY_KEY_CID = "cid";
  public static final String QUERY_KEY_TYPE = "type";
  public static final String QUERY_KEY_USERTOKEN = "usertoken";

  //query value
  public static final String QUERY_VALUE_MODE_PLAY = "play";
  public static final String QUERY_VALUE_MODE_DOWNLOAD = "download";

  public static String buildFullGetUrl(@NonNull LinkedHashMap<String, String> params, String path,
      String baseUrl) {
    StringBuilder requestURL = new StringBuilder(baseUrl);
    if (!TextUtils.isEmpty(path)) {
      requestURL.append(path);
    }
    // The separator depends on baseUrl alone: a base that already holds a query gets '&', so the
    // new pairs extend its query.
    if (!baseUrl.contains("?")) {
      requestURL.append("?");
    } else {
      requestURL.append("&");
    }
    // LinkedHashMap iterates in insertion order, so parameters appear in the URL in the order they
    // were put.
    for (String key : params.keySet()) {
      String value = params.get(key);
      if (!TextUtils.isEmpty(value)) {
        try {
          value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        requestURL.append(key).append("=").append(value).append("&");
      }
    }
    if (requestURL.indexOf("&") != -1) {
      requestURL.deleteCharAt(requestURL.lastIndexOf("&"));
    }
    return requestURL.toString();
  }

  public static String buildShareUrl(String baseUrl, String key, String code, String userToken) {
    StringBuilder builder = new StringBuilder(baseUrl);
    if (key != null) {
      builder.append(key);
      builder.append("/");
      if (code != null) {
        String encodedValue = enCodeUTF8(code);
        builder.append(encodedValue);
        builder.append("?").append("usertoken").append("=");
        if (userToken != null) {
          String shareToken = enCodeUTF8(userToken);
          builder.append(shareToken);
        } else {
          return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
    return builder.toString();
  }

  /**
   * Form-style encoding, so a space becomes '+'; returns null if the encode call throws.
   */
  private static String enCodeUTF8(String value) {
    String encodedValue = null;
    try {
      encodedValue = URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encodedValue;
  }
}
