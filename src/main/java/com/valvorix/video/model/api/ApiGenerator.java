/*
 * Holds the server host URLs plus path and query-key constants, and builds request URLs from them.
 * The host fields are mutable statics. When the class initializes, the static block can point the
 * main hosts at one server given by a system property. buildFullGetUrl joins a base, a path and
 * URL-encoded query pairs. buildShareUrl assembles a type, a code and a token.
 * prefixBaseUrlIfShould makes relative paths absolute against a given prefix.
 */
package com.valvorix.video.model.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * Server API point generator with allowed parameter for specific path
 */
public class ApiGenerator {

    /**
     * Not final, so any caller can reassign it, and the static block overwrites it when the
     * backend property is set.
     */
    public static String BASE_URL_AAA = "http://aaa.viewsite.example";
    public static String BASE_URL_AAA_KUBO = "http://aaa.sharesite.example";//用于分享视频
    public static String BASE_URL_EPG = "http://epg.streamhub.example/";//EPG,详情和订单
    public static String BASE_SEARCH_URL = "http://api.streamhub.example:5000/";//搜索
    public static String BASE_IMAGE_URL = "https://s3-ap-southeast-1.amazonaws.com/media-pictures/";

    /**
     * Private and read only through getBaseImageSizeUrl. The backend property overrides it along
     * with the image host.
     */
    private static String BASE_IMAGE_SIZE_URL = "http://prsize.imagesize.example/";
    /**
     * These empty defaults are never touched by the static block, so the backend property leaves
     * them empty.
     */
    public static String BASE_ANALYTICS_URL = "";//数据统计
    public static String BASE_CUSTOMER_URL = "";//顾客数据处理
    public static String BASE_PIC_RESIZE_URL = "";//图片处理
    public static String BASE_RES_URL = "";//web资源
    public static final String QUERY_KEY_PAGE_LOGOGRAM = "p";
    public static final String QUERY_SEARCH_KEY_SIZE_LOGOGRAM = "s";
    public static final String PATH_USER_HEAD_PORTRAIT = "api/user/uploadavatar";//用户上传头像
    public static final String PATH_SHAREQR_PAGE = "api/package/promo";
    /**
     * A complete URL made from the EPG host and the promo path, ending in an open query key so a
     * value can be appended directly. The backend property does not change it.
     */
    public static final String QR_URL = "http://epg.streamhub.example/api/package/promo?u=";
    public static final String QUERY_KEY_USERTOKEN = "usertoken";
    public static final String PATH_USER_FAVORITE = "api/user/favorite";

    /**
     * 视频历史记录
     */
    static final String API_USER_OPEN = "api/user/open";

    /**
     * 当前用户所有收藏视频
     */
    static final String API_MY_VIDEOS = "api/user/video";

    /**
     * 获取最新发布的视频
     */
    static final String API_PUBLIC_FRESH = "api/public/freshnew";

    /**
     * 获取最新发现的视频
     */
    public static final String PATH_VIDEO_DISCOVER_NEW = "api/public/trending";

    /**
     * 获取最新分类的频道标签列表
     */
    public static final String PATH_QUERY_CATEGORY_NEW = "api/category/list";

    /**
     * 查询loadMore标签
     */
    public static final String PATH_QUERY_CATEGORY_OLD = "api/category/query";

    static final String API_POST_LIKE = "api/user/like";

    /**
     * Get next video query
     */
    public static final String PATH_NEXT_VIDEO = "api/video/next";

    /**
     * 删除评论
     */
    public static final String PATH_DELETE_COMMENT = "api/comment/remove";

    /**
     * comment like post
     */
    public static final String PATH_LIKE_COMMETN = "api/comment/like";

    public static final String PATH_REPORT_COMMENT = "api/comment/report";

    public static final String PATH_REPORT_VIDEO = "api/user/report";

    public static final String PATH_SUBTITLE = "api/video/subtitles";

    /**
     * Starts with a slash, unlike the other paths here.
     */
    static final String API_USER_LIKED_VIDEOS = "/api/user/like";
    public static final String QUERY_KEY_CID = "cid";

    public static final String PATH_DETAILS_NEW_PAGE = "page/detailnew";
    public static final String PATH_DETAILS_MORE_PAGE = "page/detailmore";

    public static final String PATH_TAG_CHANNELS_MORE = "api/category/more";
    public static final String PATH_USER_FBSIGNIN = "api/user/fbsignin";
    public static final String PATH_USER_TWSIGNIN = "api/user/twsignin";
    public static final String PATH_USER_GLSIGNIN = "api/user/glsignin";

    /**
     * 找回密码
     */
    public static final String PATH_USER_FINDPWDW = "api/user/findpwd";

    /**
     * Publisher published videos
     */
    static final String API_OTHERS_PUBLISHED_VIDEOS = "api/public/video";

    public static final String QUERY_VALUE_MODE_PLAY = "play";
    public static final String QUERY_KEY_CODE = "code";
    /**
     * Not included in the static block, so it keeps this host even when the backend property is
     * set.
     */
    public static final String BASE_PICTURE_URL = "http://pic.streamhub.example/";

    static {
        // The backend setting: -Dvalvorix.backend=http://HOST:PORT/ points every host above at one
        // server, such as the backend stand-in in stubs/server.
        String backend = System.getProperty("valvorix.backend");
        // A null result means the property is absent, and the compiled-in hosts stay. A property
        // set to an empty string would blank them all.
        if (backend != null) {
            // The chained assignment gives all four hosts the same value.
            BASE_URL_AAA = BASE_URL_AAA_KUBO = BASE_URL_EPG = BASE_SEARCH_URL = backend;
            BASE_IMAGE_URL = BASE_IMAGE_SIZE_URL = backend;
        }
    }

    /**
     * Mapping and generate GET url for other than POST method
     *
     * @param query   query parameters
     * @param path    The second parameter of path, if specified
     * @param baseUrl The base url of api
     * @return API url including parameter
     */
    @NonNull
    public static String buildFullGetUrl(@NonNull LinkedHashMap<String, String> query, String path, String baseUrl) {
        // baseUrl must be non-null, because the StringBuilder constructor throws on a null string.
        StringBuilder fullUrl = new StringBuilder(baseUrl);
        if (!TextUtils.isEmpty(path)) {
            fullUrl.append(path);
        }
        // "?" starts a new query; "&" extends one already present in the base or path. For
        // example, base "h/" with path "api/x" gives "h/api/x?", while path "api/x?a=1" gives
        // "h/api/x?a=1&".
        if (!baseUrl.contains("?") && (path == null || !path.contains("?"))) {
            fullUrl.append("?");// pay attention to this "?"
        } else {
            fullUrl.append("&");
        }

        String value;
        // LinkedHashMap iteration keeps insertion order, so parameters appear in the order they
        // were put. Keys are appended unencoded.
        for (String key : query.keySet()) {
            value = query.get(key);
            // A null or empty value drops its key entirely.
            if (!TextUtils.isEmpty(value)) {
                String encodeValue = value;
                try {
                    // Java always supports UTF-8, so the fallback to the raw value is effectively
                    // unreachable.
                    encodeValue = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                fullUrl.append(key).append("=").append(encodeValue).append("&");
            }
        }

        // drop the trailing separator
        if (fullUrl.indexOf("&") != -1) {
            // Removes only the final '&'. For example, {a:"1", b:""} goes from "h?a=1&" to
            // "h?a=1". With no usable values and no query in the base, a bare trailing "?"
            // remains.
            fullUrl.deleteCharAt(fullUrl.lastIndexOf("&"));
        }

        return fullUrl.toString();
    }

    /**
     * Returns a URL only when type, code and userToken are all non-null, in the shape base + type
     * + "/" + code + "?usertoken=" + token. For example, code "a b" encodes to "a+b".
     */
    public static String buildShareUrl(String baseUrl, String type, String code, String userToken) {
        StringBuilder shareUrl = new StringBuilder(baseUrl);
        if (type != null) {
            shareUrl.append(type).append("/");
            if (code != null) {
                shareUrl.append(enCodeUTF8(code));
                shareUrl.append("?").append(QUERY_KEY_USERTOKEN).append("=");
                if (userToken != null) {
                    shareUrl.append(enCodeUTF8(userToken));
                    return shareUrl.toString();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike buildFullGetUrl, this returns null rather than the raw text when encoding fails.
     */
    private static String enCodeUTF8(String code) {
        String encodeValue = code;
        try {
            encodeValue = URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return encodeValue;

    }

    public static String prefixBaseUrlIfShould(String url, @NonNull String prefixUrl) {
        if (!TextUtils.isEmpty(url) &&
                !url.startsWith("http://") &&
                !url.startsWith("https://")) {
            StringBuilder realUrl = new StringBuilder(prefixUrl);
            // Plain concatenation, so the prefix must carry its own trailing slash. For example,
            // "a.jpg" becomes prefix + "a.jpg".
            return realUrl.append(url).toString();
        }

        return url;
    }

    public static String getBaseImageUrl() {
        // Returns the current value, which reflects any override by the backend property.
        return BASE_IMAGE_URL;
    }

    public static String getBaseImageSizeUrl() {
        return BASE_IMAGE_SIZE_URL;
    }
}
