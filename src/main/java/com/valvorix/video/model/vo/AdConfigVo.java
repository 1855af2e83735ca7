/*
 * Holds ad configuration parsed by Gson: a group name, an on/off flag and per-screen lists in
 * AdSwitch, each bound by its @SerializedName key. Fields absent from the JSON stay null, or 0 for
 * enable.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfigVo {

    @SerializedName("group")
    private String group;

    @Override
    public String toString() {
        return "AdConfig{" +
                "group='" + group + '\'' +
                ", adSwitch=" + adSwitch +
                '}';
    }

    @SerializedName("adswitch")
    AdSwitch adSwitch;


    public String getGroup() {
        return group;
    }

    public AdSwitch getAdSwitch() {
        return adSwitch;
    }

    // if enable is 0, means no ad
    //1:allowed
    @SerializedName("enable")
    public int enable;

    /**
     * Only the exact value 1 enables ads; 0, a missing key (left at 0) or any other number such as
     * 2 returns false.
     */
    public boolean isEnable(){
        return enable==1;
    }


    /**
     * Each getter returns the parsed list itself, or null when its key is missing.
     */
    public static class AdSwitch {
        @SerializedName("search")
        List<String> search;
        @SerializedName("loading")
        List<String> loading;
        @SerializedName("videodetail")
        List<String> videoDetail;
        /**
         * Gson matches the key "categoyy_movie" literally, so changing the key string would stop
         * this list from being filled.
         */
        @SerializedName("categoyy_movie")
        List<String> categoyyMovie;
        @SerializedName("category_discover")
        List<String> categoryDiscover;

        @Override
        public String toString() {
            return "AdSwitch{" +
                    "search=" + search +
                    ", loading=" + loading +
                    ", videoDetail=" + videoDetail +
                    ", categoyyMovie=" + categoyyMovie +
                    ", categoryDiscover=" + categoryDiscover +
                    '}';
        }

        public List<String> getSearch() {
            return search;
        }

        public List<String> getLoading() {
            return loading;
        }

        public List<String> getVideoDetail() {
            return videoDetail;
        }

        public List<String> getCategoyyMovie() {
            return categoyyMovie;
        }

        public List<String> getCategoryDiscover() {
            return categoryDiscover;
        }
    }
}
