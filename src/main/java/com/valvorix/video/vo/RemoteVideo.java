/*
 * Holds one video record as Gson maps it from a server JSON response, with nested metadata,
 * picture and episode records, so that VideoConverter can turn it into Video objects. Most fields
 * are public strings filled by reflection, and @SerializedName picks the JSON key and, for views
 * and member, an accepted alternate key. Pictures resolves relative image paths against
 * ApiGenerator.BASE_IMAGE_URL each time its getters or images() run, and getMetadataTitle takes
 * the first entry of the metadata title list. Episode mixes server fields with local download and
 * playback state; Gson skips its transient fields.
 */
package com.valvorix.video.vo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.MetaDataJsonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The response conversion model like the json file.
 */
@SuppressWarnings("unused")
public class RemoteVideo {

    public String vid;

    /**
     * Kept as an int, unlike most counters here, so a non-numeric JSON value makes Gson fail
     * instead of storing text.
     */
    @SerializedName("comments")
    public int comments;

    /**
     * Filled from the JSON key parent; VideoConverter copies it to the builder's parentCode for
     * series episodes and single videos.
     */
    @SerializedName("parent")
    public String parentCode;

    public String code;

    public String type;

    public String tpl;

    @SerializedName("latestepisode")
    public String latestEpisode;

    public String status;

    public String tag;

    /**
     * Read through MetaDataJsonAdapter instead of Gson's default reflective mapping; title here is
     * a list, unlike the single string in meta.
     */
    @JsonAdapter(MetaDataJsonAdapter.class)
    public Metadata metadata;

    /**
     * Mapped by default Gson rules; asLocalVideo uses it only when metadata is null.
     */
    public Metadata2 meta;

    public Pictures pictures;

    /**
     * Stays null when the response has no episode key, and asLocalVideoSeries then returns an
     * empty list for a series.
     */
    @SerializedName("episode")
    public List<Episode> episodes;

    public String parentTitle;

    public String parentPicture;

    /**
     * Accepts either views or view as the JSON key.
     */
    @SerializedName(value = "views", alternate = "view")
    public String views;

    public String title;

    @SerializedName("episodeno")
    public String episodeNo;

    @SerializedName("publishtime")
    public String publishTime;

    public String duration;

    @SerializedName("sharelink")
    public String shareLink;

    /**
     * Accepts either useruploader or userupload as the JSON key.
     */
    @SerializedName(value = "useruploader", alternate = "userupload")
    public Member member;

    /**
     * When non-null, asLocalVideo passes it to episodePicture after the pictures list has been
     * set.
     */
    public String image1;

    public String image2;

    public String image3;

    @SerializedName("playcount")
    public String playCount;

    public String score;

    public String tkey;

    public String ismp4;

    @SerializedName("hassubtitles")
    public String hasSubtitles;

    public String subtitles;

    public int getComments() {
        return comments;
    }

    /**
     * Prints only a subset of the fields; vid, comments, views, duration and the image and count
     * fields are left out.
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
     * Metadata block read through MetaDataJsonAdapter; title holds several entries and starts as
     * an empty list for instances built by this constructor.
     */
    public static class Metadata {
        @SerializedName("IMDB")
        public String imdbId;
        public String episode;
        public String summary;
        public String genre;
        public String duration;
        public String rating;
        public String director;
        public String cast;
        public String region;
        @SerializedName("releasedate")
        public String releaseDate;
        public String language;
        public String playCount;
        public List<String> title = new ArrayList<>();

        @Override
        public String toString() {
            // Labels language as localeCode and leaves out playCount.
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
     * Same shape as Metadata, except that title is one string and hassubtitles is added;
     * appendMetaData2 copies it into the builder.
     */
    public static class Metadata2 {
        @SerializedName("IMDB")
        public String imdbId;
        public String episode;
        public String summary;
        public String genre;
        public String duration;
        public String rating;
        public String director;
        public String cast;
        public String region;
        @SerializedName("releasedate")
        public String releaseDate;
        public String language;
        public String hassubtitles;
        public String playCount;
        public String title;

        @Override
        public String toString() {
            // Uses the same Metadata label as the other class and leaves out hassubtitles and
            // playCount.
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
     * Private fields are filled by Gson reflection and read only through the getters below, which
     * add the base image URL.
     */
    static class Pictures {
        private String image5;
        private String image4;
        private String image1;
        private String image2;
        private String image3;

        /**
         * Picks the first non-empty of image1, image2 and image3, or an empty string when none
         * qualifies, which prefixBaseUrl turns into the bare base URL. Example: image1 "" and
         * image2 "a.jpg" give BASE_IMAGE_URL + "a.jpg".
         */
        public String getImage1() {
            String tmpImage = "";
            if (!TextUtils.isEmpty(image1)) {
                tmpImage = image1;
            } else if (!TextUtils.isEmpty(image2)) {
                tmpImage = image2;
            } else if (!TextUtils.isEmpty(image3)) {
                tmpImage = image3;
            }

            return prefixBaseUrl(tmpImage);
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        @NonNull
        private String prefixBaseUrl(String tmpImage) {
            if (tmpImage == null) {
                tmpImage = "";
            }
            if (!tmpImage.startsWith("http://") && !tmpImage.startsWith("https://")) {
                tmpImage = ApiGenerator.BASE_IMAGE_URL + tmpImage;
            }
            return tmpImage;
        }

        /**
         * Unlike getImage1 there is no fallback, so a null image2 yields the base URL alone.
         */
        public String getImage2() {
            return prefixBaseUrl(image2);
        }

        public String getImage3() {
            return prefixBaseUrl(image3);
        }

        public String getImage4() {
            return prefixBaseUrl(image4);
        }


        /**
         * Keeps the order image1 to image5 and skips only null entries; an empty string still adds
         * the bare base URL. Example: only image1 "a" and image3 "c" set gives two prefixed URLs.
         */
        public List<String> images() {
            List<String> images = new ArrayList<>();
            if (image1 != null) {
                images.add(prefixBaseUrl(image1));
            }
            if (image2 != null) {
                images.add(prefixBaseUrl(image2));
            }
            if (image3 != null) {
                images.add(prefixBaseUrl(image3));
            }
            if (image4 != null) {
                images.add(prefixBaseUrl(image4));
            }
            if (image5 != null) {
                images.add(prefixBaseUrl(image5));
            }
            return images;
        }

        @Override
        public String toString() {
            // Shows the raw stored values of the first three images only, without the base URL.
            return "Pictures{" +
                    "image1='" + image1 + '\'' +
                    ", image2='" + image2 + '\'' +
                    ", image3='" + image3 + '\'' +
                    '}';
        }
    }

    public String getMetadataTitle() {
        // Returns an empty string instead of null when metadata, its title list, or the list's
        // first entry is missing.
        return metadata != null && metadata.title != null && !metadata.title.isEmpty() ? metadata.title.get(0) : "";
    }

    /**
     * One episode of a series as the server sends it, plus fields for local download progress and
     * playback that the app fills in.
     */
    @SuppressWarnings("ConstantConditions")
    public static class Episode {
        /**
         * The transient flags and downloadSpeed are excluded by Gson, so they hold only in-memory
         * state and reset to defaults after a JSON round trip.
         */
        public transient boolean isOperating;
        public int id;
        public String code;
        public int type;
        public String tpl;
        public List<MediaRates.Rate> rates;
        /**
         * Stored as text; VideoConverter parses it and uses -1 when it is empty or not a number.
         */
        @SerializedName("episodeno") public String episodeNumber;
        public String picture;
        public String status;
        public String title;
        public long totalSize;

        /**
         * Starts at -1 for instances made by this class's constructor, rather than the int default
         * of 0.
         */
        public int downloadStatus = -1;
        public int downloadProgress;
        public String m3u8FilePath;
        public String m3u8Url;
        public int metadataId;
        public transient int downloadSpeed;
        public transient boolean isPreparing;
        private transient boolean isPlaying;

        @Override
        public String toString() {
            return "Episode{" +
                    "isOperating=" + isOperating +
                    ", id=" + id +
                    ", code='" + code + '\'' +
                    ", type=" + type +
                    ", tpl='" + tpl + '\'' +
                    ", rates=" + rates +
                    ", episodeNumber='" + episodeNumber + '\'' +
                    ", picture='" + picture + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    ", totalSize=" + totalSize +
                    ", downloadStatus=" + downloadStatus +
                    ", downloadProgress=" + downloadProgress +
                    ", m3u8FilePath='" + m3u8FilePath + '\'' +
                    ", m3u8Url='" + m3u8Url + '\'' +
                    ", metadataId=" + metadataId +
                    ", downloadSpeed=" + downloadSpeed +
                    ", isPreparing=" + isPreparing +
                    ", isPlaying=" + isPlaying +
                    '}';
        }
    }
}
