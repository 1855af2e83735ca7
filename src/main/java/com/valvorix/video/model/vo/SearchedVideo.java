/*
 * Wraps one search hit parsed from JSON by Gson: a video code, three optional image paths, a score
 * and a nested Meta block with the descriptive fields. The getters each guard against a missing
 * meta and return a fixed default, while asVideoEntity copies every meta field into a Video
 * through its builder.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.model.ModelUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchedVideo {

    private String code;

    private Meta meta;

    private String image1;

    private String image2;

    private String image3;

    private double score;

    public SearchedVideo() {
    }

    public static SearchedVideo objectFromData(String str) {
        return new Gson().fromJson(str, SearchedVideo.class);
    }

    /**
     * Requires meta to be non-null, because each builder call reads a meta field directly, with
     * none of the checks the getters use. The play count text goes through
     * ModelUtils.parseStringToInt, and the episode picture comes from getPosterUrl.
     */
    public Video asVideoEntity() {
        Video.Builder builder = new Video.Builder();
        builder.code(code)
                .rating(meta.rating)
                .title(meta.title)
                .cast(meta.casts)
                .region(meta.region)
                .releaseDate(meta.releasedate)
                .genre(meta.genre)
                .director(meta.directors)
                .playCount(ModelUtils.parseStringToInt(meta.playcount))
                .duration(meta.duration)
                .nickname(meta.nickname)
                .views(meta.views)
                .hasSubtitles(meta.hassubtitles)
                .episodePicture(getPosterUrl());

        return builder.build();
    }

    /**
     * Always returns exactly three entries, in the order image1, image2, image3, and keeps null or
     * empty paths in their slots.
     */
    public List<String> getImages() {
        List<String> images = new ArrayList<>();
        images.add(image1);
        images.add(image2);
        images.add(image3);

        return images;
    }

    public String getTitle() {
        return meta != null ? meta.title : "";
    }

    public String getDuration() {
        return meta != null ? meta.duration : "0";
    }

    public String getNickName() {
        return meta != null ? meta.nickname : "";
    }

    /**
     * True only when hassubtitles is exactly "1". TextUtils.equals also accepts a null value,
     * which gives false.
     */
    public boolean hasSubtitles() {
        return meta != null && TextUtils.equals(meta.hassubtitles, "1");
    }

    public String getLength() {
        return meta != null ? meta.length : "";
    }

    /**
     * Picks the last non-empty image: image3 first, then image2, then image1. For example, an
     * empty image3 and an image2 of "a.jpg" selects "a.jpg", which is then passed to
     * ModelUtils.prefixBaseUrlIfShould with the picture base. All three empty gives "".
     */
    public String getPosterUrl() {
        return !TextUtils.isEmpty(image3) ? ModelUtils.prefixBaseUrlIfShould(image3, "http://pic.video-cdn.example/")
                : !TextUtils.isEmpty(image2) ? ModelUtils.prefixBaseUrlIfShould(image2, "http://pic.video-cdn.example/")
                : !TextUtils.isEmpty(image1) ? ModelUtils.prefixBaseUrlIfShould(image1, "http://pic.video-cdn.example/")
                : "";
    }

    public String getCode() {
        return code;
    }

    /**
     * Gson fills this from the "meta" object by field name. Counts and flags such as playcount,
     * views and hassubtitles stay as strings.
     */
    public static class Meta {

        public String title;
        public String duration;
        public String keywords;
        public int publishtime;
        public String region;
        public String casts;
        public String directors;
        public String releasedate;
        public String genre;
        public String length;
        public String playcount;
        public String nickname;
        public String views;
        public String hassubtitles;
        public String rating;

        public static Meta objectFromData(String str) {

            return new Gson().fromJson(str, Meta.class);
        }
    }

}
