/*
 * Gson model of a search reply. It does not extend BaseResponse, so it carries its own count,
 * total and short/long values as strings. Each entry in datas is turned into a Video from its meta
 * block. asSharerAndVideo then wraps each video and copies the same response-wide long, short,
 * total and count values onto every item.
 */
package com.valvorix.video.api.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The response of the video search.
 */
public class SearchedVideoResponse {

    public String count;

    public String result;

    public String time;

    public String total;

    @SerializedName("short")
    public String mShort;

    @SerializedName("long")
    public String mLong;

    private List<SearchedVideo> datas;

    public SearchedVideoResponse() {
    }

    /**
     * Returns an empty list when datas is null. A null entry or a null meta throws
     * NullPointerException.
     */
    public List<Video> getDatasAsVideo() {
        List<Video> videoList = new ArrayList<>();
        if (datas != null) {
            for (SearchedVideo data : datas) {
                videoList.add(data.asVideoEntity());
            }
        }
        return videoList;
    }

    /**
     * Index i pairs each datas entry with its converted video. The two lists are the same length
     * because getDatasAsVideo adds one video per entry.
     */
    public List<SharerAndVideo> asSharerAndVideo() {
        ArrayList<SharerAndVideo> list = new ArrayList<>();
        List<Video> videoList = getDatasAsVideo();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                Video video = videoList.get(i);
                SharerAndVideo.Video model = new SharerAndVideo.Video(video);
                model.setLong(mLong);
                model.setShort(mShort);
                model.setTotal(total);
                model.setCount(count);
                SharerAndVideo sAV = new SharerAndVideo(model);
                list.add(sAV);
            }
        }
        return list;
    }

    private static class SearchedVideo {

        public Meta meta;

        public double score;

        public String code;

        public String image1;

        public String image2;

        public String image3;

        /**
         * Parses a raw JSON string with a new default Gson.
         */
        public static SearchedVideo objectFromData(String str) {
            return new Gson().fromJson(str, SearchedVideo.class);
        }

        private Video asVideoEntity() {
            Video.Builder builder = new Video.Builder();
            builder.code(code)
                    .rating(meta.rating)
                    .title(meta.title)
                    .cast(meta.casts)
                    .region(meta.region)
                    .releaseDate(meta.releasedate)
                    .genre(meta.genre)
                    .director(meta.directors)
                    .playCount(Integer.parseInt(meta.playcount))
                    .duration(meta.duration)
                    .nickname(meta.nickname)
                    .views(meta.views)
                    .hasSubtitles(meta.hassubtitles)
                    .episodePictures(getImages());

            return builder.build();
        }

        /**
         * Always returns three entries in image1..image3 order and keeps nulls for missing images.
         */
        public List<String> getImages() {
            List<String> images = new ArrayList<>();
            images.add(image1);
            images.add(image2);
            images.add(image3);
            return images;
        }

        /**
         * Every field is a string except publishtime, so numeric values such as views and rating
         * are passed on as text.
         */
        public static class Meta {

            public int publishtime;

            public String genre;

            public String directors;

            public String releasedate;

            public String keywords;

            public String casts;

            public String title;

            public String views;

            public String duration;

            public String region;

            public String rating;

            public String hassubtitles;

            public String nickname;

            public String playcount;

            public static Meta objectFromData(String str) {

                return new Gson().fromJson(str, Meta.class);
            }


        }

    }

}
