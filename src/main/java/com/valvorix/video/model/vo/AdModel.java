/*
 * Pairs an ad id with a numeric type code and keeps static type codes and network-name lists. The
 * static block fills both lists once at class load: AD_NAMES gets NAME_BAIDU then NAME_FLURRY,
 * AD_NAMES_KUBO only NAME_BAIDU.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

public class AdModel {

    public String adId;
    public int adType;

    /**
     * Arguments come type first, then id.
     */
    public AdModel( int adType,String adId) {
        this.adType = adType;
        this.adId = adId;

    }

    public static final int TYPE_BAIDU_BLOCK = 10;
    public static final int TYPE_FLURRY_BLOCK = 20;
    public static final int TYPE_BAIDU_PLAYER = 30;
    public static final int TYPE_FLURRY_PLAYER = 40;

    public static final String NAME_BAIDU = "baidu";
    public static final String NAME_FLURRY = "yahoo";
    public static final String NAME_ADMOB = "admob";

    public static final List<String> AD_NAMES = new ArrayList<>();
    //all ad names in app

    public static final List<String> AD_NAMES_KUBO = new ArrayList<>();

    static {
        AD_NAMES.add(NAME_BAIDU);
        AD_NAMES_KUBO.add(NAME_BAIDU);
        AD_NAMES.add(NAME_FLURRY);
    }



}
