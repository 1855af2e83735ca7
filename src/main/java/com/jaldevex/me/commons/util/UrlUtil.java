package com.jaldevex.me.commons.util;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextUtils;

public final class UrlUtil {
    private UrlUtil(){
    }

    /**
     * 如果url为相对路径，加上服务器的路径
     * @param url 当前url
     * @param baseUrl 基路径
     * @return 补全后的url
     */
    public static String prefixBaseUrlIfShould(String url, @NonNull String baseUrl){
        // Null or empty input is returned as it is, so the base URL is never returned on its own.
        if(TextUtils.isEmpty(url)){
            return url;
        }else if(url.startsWith("http://") || url.startsWith("https://")){
            return url;
        }else{
            StringBuilder sb = new StringBuilder(baseUrl).append(url);
            return sb.toString();
        }
    }

    public static String buildPicResizeUrl(@Size(2) int[] size, String resPicUrl, String picPath){
        // A missing size array, or one without exactly two entries, skips resizing and returns the
        // path unchanged.
        if(TextUtils.isEmpty(picPath) || size == null || size.length != 2){
            return picPath;
        }else if(picPath.startsWith("http://") || picPath.startsWith("https://")){ // 若是全路径, 不做处理
            return picPath;
        }else{
            StringBuilder sb = new StringBuilder(resPicUrl)
                    .append("resize_" + size[0] + "x" + size[1] + "/")
                    .append(picPath);
            return sb.toString();
        }
    }
}
