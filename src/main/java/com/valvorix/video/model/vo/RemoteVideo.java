/*
 * Maps a video record from the JSON API through Gson into public fields, with nested types for
 * episodes and two shapes of metadata. Most values, counts included, arrive and stay as strings;
 * Episode.type is the one int. The metadata field is parsed by MetaDataJsonAdapter into Metadata,
 * whose title is a list. The meta field is parsed by Gson's default rules into Metadata2, whose
 * title is one string. getMetadataTitle reads the first list title with null checks.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.MetaDataJsonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without SerializedName are matched by Gson to JSON keys of the same name, such as code,
 * tpl and vid.
 */
public class RemoteVideo {

    public String code;
    @SerializedName("parent")
    public String parentCode;

    /**
     * 视频类型 0：电影　1：剧，rd: 首页轮播
     */
    public String type;

    public String tpl;
    /**
     * 剧的话, 这个瑞字段有值, 表示最新集数
     */
    @SerializedName("latestepisode")
    public String latestEpisode; //集
    /**
     * 视频状态，0:等待转码 1:未开始(直播占位) 6:回收站的视频 8:删除中 9:已删除 10:转码中 11:转码失败 20:已上传 21:转码中
     */
    public String status;

    /**
     * tag为rd时，为title
     */
    public String tag;

    /**
     * 直播回放视频，表示是否有字幕：1-有；0-无
     */
    @SerializedName("hassubtitles")
    public String hasSubtitles;

    /**
     * {@link Metadata} porperty
     */
    @JsonAdapter(MetaDataJsonAdapter.class)
    public Metadata metadata;

    /**
     * {@link Image} property
     */
    public Image pictures;

    public String vid;
    /**
     * 集数, 例如: 第一季 总第12集
     */
    @SerializedName("episode")
    public List<Episode> episodes;

    public String tkey;

    /**
     * 清晰度，1：普清 2：高清 3：超清 4：4k
     */
    @SerializedName("total")
    public String total;
    public String duration;
    /**
     * 评论数
     */
    @SerializedName("comments")
    public String comments;
    /**
     * 点赞数
     */
    @SerializedName("like")
    public String like;
    /**
     * 踩
     */
    @SerializedName("unlike")
    public String unlike;
    public String parentTitle;
    public String parentPicture;
    /**
     * 是否为MP4格式
     */
    public String ismp4;
    public String title;
    public String subtitles;
    /**
     * 剧有值, 表示总集数
     */
    @SerializedName("episodeno")
    public String episodeNo;
    /**
     * 发布日期
     */
    @SerializedName("publishtime")
    public String publishTime;
    @SerializedName("sharelink")
    public String shareLink;
    public String score;
    /*
     * view
     */
    @SerializedName(value = "views", alternate = {"view"})
    public String views;

    /**
     * As with views, either key fills this field; Gson keeps whichever of useruploader or
     * userupload it reads last.
     */
    @SerializedName(value = "useruploader", alternate = {"userupload"})
    public Member member;

    @SerializedName("playcount")
    public String playCount;

    /**
     * Second metadata shape with a single string title, parsed without the custom adapter. It is
     * separate from metadata, and neither is filled from the other here.
     */
    public Metadata2 meta;

    /**
     * One entry of the episode list. Unlike the parent video, its type is an int, so a non-numeric
     * type value in the JSON makes Gson's parsing fail.
     */
    public static class Episode {

        /**
         * 本集Code, 对于本集的播放条目才有
         */
        public String code;
        /**
         * 类型, 0是正片，1是预告
         */
        public int type;
        public String picture;
        /**
         * 本集是第几集, 对于剧有用
         */
        @SerializedName("episodeno")
        public String episodeNumber;
        public String status;
        @SerializedName("title")
        public String mTitle;
        public String subtitles;

        @Override
        public String toString() {
            return "Episode{" +
                    "code='" + code + '\'' +
                    ", type=" + type +
                    ", episodeNumber='" + episodeNumber + '\'' +
                    ", picture='" + picture + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + mTitle + '\'' +
                    ", subtitles='" + subtitles + '\'' +
                    '}';
        }
    }

    /**
     * Shape of the metadata field, read through MetaDataJsonAdapter rather than Gson's default
     * rules.
     */
    public static class Metadata {

        /**
         * Starts as an empty list, so a Metadata whose title is never set reads as empty rather
         * than null.
         */
        @SerializedName("title")
        public List<String> title = new ArrayList<>();

        /**
         * Prints language under the label localeCode and leaves out playCount.
         */
        @Override
        public String toString() {
            return "Metadata{" +
                    "imdbId='" + imdbId + '\'' +
                    ", episode='" + episode + '\'' +
                    ", summary='" + summary + '\'' +
                    ", genre='" + genre + '\'' +
                    ", duration='" + duration + '\'' +
                    ", rating='" + rating + '\'' +
                    ", director='" + director + '\'' +
                    ", cast='" + cast + '\'' +
                    ", region='" + region + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", localeCode='" + language + '\'' +
                    ", title=" + title +
                    '}';
        }

        @SerializedName("IMDB")
        public String imdbId;
        public String episode;   // series
        public String cast;
        public String director;
        public String playCount;
        @SerializedName("releasedate")
        public String releaseDate;
        public String summary;
        public String genre;
        /**
         * 长度, 分钟
         */
        public String duration;
        public String rating;
        public String region;
        public String language;
    }

    public static class Metadata2 {

        public String title;
        public String cast;
        public String director;
        public String playCount;
        @SerializedName("releasedate")
        public String releaseDate;
        public String summary;
        public String genre;
        /**
         * 长度, 分钟
         */
        public String duration;
        public String rating;
        public String region;
        public String language;
        public String hassubtitles;
        public String episode;

        @SerializedName("IMDB")
        public String imdbId;

        /**
         * Labels itself Metadata, like the other metadata type, and leaves out playCount and
         * hassubtitles, so a log line alone does not show which type printed it.
         */
        @Override
        public String toString() {
            return "Metadata{" +
                    "imdbId='" + imdbId + '\'' +
                    ", episode='" + episode + '\'' +
                    ", summary='" + summary + '\'' +
                    ", genre='" + genre + '\'' +
                    ", duration='" + duration + '\'' +
                    ", rating='" + rating + '\'' +
                    ", director='" + director + '\'' +
                    ", cast='" + cast + '\'' +
                    ", region='" + region + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", localeCode='" + language + '\'' +
                    ", title=" + title +
                    '}';
        }
    }

    /**
     * Returns the raw comment count string, which may be null.
     */
    public String getComments() {
        return comments;
    }

    /**
     * Prints only some fields; counts, vid, duration, meta and the subtitle fields, among others,
     * are left out.
     */
    @Override
    public String toString() {
        return "RemoteVideo{" +
                "code='" + code + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", type='" + type + '\'' +
                ", tpl='" + tpl + '\'' +
                ", latestEpisode='" + latestEpisode + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", metadata=" + metadata +
                ", pictures=" + pictures +
                ", episodes=" + episodes +
                ", parentTitle='" + parentTitle + '\'' +
                ", parentPicture='" + parentPicture + '\'' +
                ", title='" + title + '\'' +
                ", episodeNo='" + episodeNo + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", member=" + member +
                '}';
    }

    /**
     * Returns the first entry of metadata.title, or an empty string when metadata is null or its
     * title list is null or empty. For example, ["A", "B"] gives "A".
     */
    public String getMetadataTitle() {
        return metadata != null && metadata.title != null && !metadata.title.isEmpty() ?
                metadata.title.get(0) : "";
    }
}
