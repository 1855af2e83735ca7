/*
 * Holds one video item, filled from Gson-mapped JSON, from a database Cursor through Builder, or
 * from a Parcel. It hands the item back out as ContentValues rows, parcels and adapter list rows.
 * Builder collects values, with consumeCursor reading a whole row, and build() passes them to the
 * Video(Builder) constructor, which also fills the download state inherited from Download.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * each handling the Download part first. Getters turn empty values into defaults, pass picture
 * paths through ModelUtils with ApiGenerator's image base URLs, and getTitle derives a display
 * title from the title, parent title and episode number.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Extending Download lets one object carry both metadata and download state. MultiItemEntity lets
 * a multi-item adapter pick a row layout through getItemType.
 */
public class Video extends Download implements Parcelable,
        MultiItemEntity {
    /**
     * Parcelable needs a static field with exactly this name. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    private int id;
    private String code;
    private int type;
    private String tpl;
    private String episodeNumber;
    private String latestEpisode;
    private int status;
    @SerializedName("comments")
    private int comments;
    private int tag;
    private String playCount;
    @SerializedName("nickname")
    private String nickName;
    private String views;
    @SerializedName("hd")
    private String hd;
    private String imdb;
    private String title;
    private String summary;
    private String genre;
    private String duration;
    private String rating;
    private String director;
    private String cast;
    private String region;
    private String releaseDate;
    private String language;

    private boolean isSelect;
    @SerializedName("pid")
    private int mPid;
    /**
     * Gson fills this from the JSON key episodePicture, or from pictures as an alternate. The raw
     * path is kept here, and getEpisodePicture adds the base URL on each read.
     */
    @SerializedName(value = "episodePicture", alternate = {"pictures"})
    private String episodePicture;
    @SerializedName("parent")
    private String parentCode;
    @SerializedName("parentTitle")
    private String parentTitle;
    /**
     * Read from the JSON key pic, or from picture as an alternate. The getParentPicture variants
     * turn this raw path into full or resized URLs without changing the field.
     */
    @SerializedName(alternate = {"picture"}, value = "pic")
    private String parentPicture;
    @SerializedName("sharelink")
    private String shareLink;
    private String publishTime;
    @SerializedName("full")
    private String full;
    @SerializedName("episode")
    private String episode;
    @SerializedName("like")
    private String like;
    @SerializedName("unlike")
    private String unlike;
    /**
     * The uploader comes from the member key or, as an alternate, from userupload.
     */
    @SerializedName(alternate = {"userupload"}, value = "member")
    private Member mUploader;

    /**
     * Grid span for this item, 1 unless setSpanSize changes it. It is not parcelled, so an
     * unparcelled copy goes back to 1.
     */
    private int mSpanSize = 1;


    @SerializedName("hassubtitles")
    private String hasSubtitles;

    /**
     * Set only through the Builder (from the modified_time column in consumeCursor) or through
     * setModifiedTime. None of the ContentValues methods or the parcel code here writes it.
     */
    private long mModifiedTime;

    /**
     * Gson skips transient fields, so this UI flag is never read from or written to JSON. It is
     * also left out of the parcel, so it comes back false after unparcelling.
     */
    private transient boolean isHighlight;

    /**
     * Reads Download's part through super(in) first, then reads each field in exactly the order
     * writeToParcel writes it. Adding or moving a field in one method without the other shifts
     * every later read. Fields not read here, such as comments, nickName, views, hd, mPid,
     * mUploader, full, episode, like, unlike and mModifiedTime, come out at their defaults.
     */
    protected Video(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.code = in.readString();
        this.type = in.readInt();
        this.tpl = in.readString();
        this.episodeNumber = in.readString();
        this.latestEpisode = in.readString();
        this.status = in.readInt();
        this.tag = in.readInt();
        this.playCount = in.readString();
        this.imdb = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.genre = in.readString();
        this.duration = in.readString();
        this.rating = in.readString();
        this.director = in.readString();
        this.cast = in.readString();
        this.region = in.readString();
        this.releaseDate = in.readString();
        this.language = in.readString();
        this.episodePicture = in.readString();
        this.parentCode = in.readString();
        this.parentTitle = in.readString();
        this.parentPicture = in.readString();
        this.shareLink = in.readString();
        this.publishTime = in.readString();
        this.hasSubtitles = in.readString();
    }

    /**
     * Copies the builder's values, and writes the download values into Download's fields or
     * through its setters. latestEpisode, comments, hd, mPid, full, episode, like and unlike have
     * no Builder counterpart, so they stay at their defaults here.
     */
    public Video(Builder builder) {
        this.id = builder.id;
        this.code = builder.code;
        this.type = builder.type;
        this.tpl = builder.tpl;
        this.views = builder.views;
        this.nickName = builder.nickname;
        this.episodeNumber = builder.episodeNumber;
        this.status = builder.status;
        this.title = builder.title;
        this.playCount = builder.playCount;
        this.tag = builder.tag;
        this.imdb = builder.imdb;
        this.summary = builder.summary;
        this.genre = builder.genre;
        this.duration = builder.duration;
        this.rating = builder.rating;
        this.director = builder.director;
        this.cast = builder.cast;
        this.region = builder.region;
        this.releaseDate = builder.releaseDate;
        this.language = builder.language;
        this.episodePicture = builder.episodePicture;
        this.parentCode = builder.parentCode;
        this.parentTitle = builder.parentTitle;
        this.parentPicture = builder.parentPicture;

        // 兼容 Download
        this.totalSize = builder.totalSize;
        this.downloadStatus = builder.downloadStatus;
        this.downloadProgress = builder.downloadProgress;
        this.localFilePath = builder.localFilePath;
        this.url = builder.url;
        this.shareLink = builder.shareLink;
        this.publishTime = builder.publishTime;
        this.hasSubtitles = builder.hasSubtitle;
        super.setMime(builder.mime);
        super.setBitrate(builder.bitrate);

        this.mUploader = builder.member;
        this.views = builder.views;

        // Cookie and resolution go through Download's setters rather than direct field writes.
        this.setCookie(builder.cookie);
        this.mModifiedTime = builder.modifiedTime;
        this.tpl = builder.tpl;
        this.setResolution(builder.resolution);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Download's fields go first, matching super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.tpl);
        dest.writeString(this.episodeNumber);
        dest.writeString(this.latestEpisode);
        dest.writeInt(this.status);
        dest.writeInt(this.tag);
        dest.writeString(this.playCount);
        dest.writeString(this.imdb);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.genre);
        dest.writeString(this.duration);
        dest.writeString(this.rating);
        dest.writeString(this.director);
        dest.writeString(this.cast);
        dest.writeString(this.region);
        dest.writeString(this.releaseDate);
        dest.writeString(this.language);
        dest.writeString(this.episodePicture);
        dest.writeString(this.parentCode);
        dest.writeString(this.parentTitle);
        dest.writeString(this.parentPicture);
        dest.writeString(this.shareLink);
        dest.writeString(this.publishTime);
        dest.writeString(this.hasSubtitles);
    }

    /**
     * Lists every field, including ones that are never parcelled or stored and the transient
     * highlight flag, then appends Download's own toString.
     */
    @Override
    public String toString() {
        return "Video{" +
                ", id=" + id +
                ", code='" + code + '\'' +
                ", type=" + type +
                ", tpl='" + tpl + '\'' +
                ", episodeNumber=" + episodeNumber +
                ", latestEpisode='" + latestEpisode + '\'' +
                ", status=" + status +
                ", comments=" + comments +
                ", tag=" + tag +
                ", playCount='" + playCount + '\'' +
                ", nickName='" + nickName + '\'' +
                ", views='" + views + '\'' +
                ", hd='" + hd + '\'' +
                ", imdb='" + imdb + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", genre='" + genre + '\'' +
                ", duration='" + duration + '\'' +
                ", rating='" + rating + '\'' +
                ", director='" + director + '\'' +
                ", cast='" + cast + '\'' +
                ", region='" + region + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", language='" + language + '\'' +
                ", isSelect=" + isSelect +
                ", mPid=" + mPid +
                ", mUploader=" + mUploader +
                ", episodePicture=" + episodePicture +
                ", parentCode='" + parentCode + '\'' +
                ", parentTitle='" + parentTitle + '\'' +
                ", parentPicture='" + parentPicture + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", full='" + full + '\'' +
                ", episode='" + episode + '\'' +
                ", like='" + like + '\'' +
                ", unlike='" + unlike + '\'' +
                ", mSpanSize=" + mSpanSize +
                ", hasSubtitles='" + hasSubtitles + '\'' +
                ", mModifiedTime=" + mModifiedTime +
                ", isHighlight=" + isHighlight +
                "} " + super.toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * True only when type is exactly 1.
     */
    public boolean isSingleType() {
        return this.type == 1;
    }


    /**
     * Only the exact string "1" counts as having subtitles. Null, "0" or "true" all give false.
     */
    public boolean hasSubTitles() {
        return TextUtils.equals("1", hasSubtitles);
    }

    public boolean isTShow() {
        return TextUtils.equals(tpl, "T_show");
    }

    public boolean isTOther() {
        return TextUtils.equals(tpl, "T_other");
    }


    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Never returns null, because null and "" both become "". This lets hasDuring and other
     * callers compare the result without a null check.
     */
    public String getDuration() {
        return TextUtils.isEmpty(duration) ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * An empty or null rating is shown as "0.0". A stored "0" is returned unchanged as "0".
     */
    public String getRating() {
        return TextUtils.isEmpty(rating) ? "0.0" : rating;
    }

    /**
     * Treats null, "", "0" and "0.0" as a zero rating. Any other spelling, such as "0.00", counts
     * as non-zero.
     */
    public boolean isRationZero() {
        return TextUtils.isEmpty(rating) || "0".equals(rating) || "0.0".equals(rating);
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRegion() {
        return TextUtils.isEmpty(region) ? "" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getReleaseDate() {
        return TextUtils.isEmpty(releaseDate) ? "" : releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * Passes the raw parentPicture with BASE_IMAGE_URL to ModelUtils.prefixBaseUrlIfShould on
     * every call. The stored field is left as it was.
     */
    public String getParentPicture() {
        return ModelUtils.prefixBaseUrlIfShould(parentPicture, ApiGenerator.BASE_IMAGE_URL);
    }

    /**
     * Builds a resize URL from BASE_PIC_RESIZE_URL and the raw parentPicture for the requested
     * width and height, packed as {width, height}.
     */
    public String getParentPicture(int width, int height) {
        int[] size = {width, height};
        return ModelUtils
                .buildPicResizeUrl(size, ApiGenerator.BASE_PIC_RESIZE_URL, parentPicture);
    }

    /**
     * Asks for half the view's measured size, so a 400x300 view requests 200x150. A null view
     * falls back to the unresized getParentPicture(). A view that has not been measured yet
     * reports 0x0 and so requests 0x0.
     */
    public String getParentPicture(ImageView imageView) {
        return imageView == null ? getParentPicture()
                : getParentPicture(imageView.getMeasuredWidth() / 2,
                        imageView.getMeasuredHeight() / 2);
    }

    /**
     * Titles starting with "-" get the parent title prefixed; otherwise the title
     * (or the parent title when empty) is HTML-unescaped and, if equal to the
     * parent title, suffixed with the episode number.
     */
    public String getTitle() {

        String translatedTitle;
        String parentTitle = getParentTitle();

        // Example: with parent title "Show" and title "-E2", the result is "Show-E2". The result
        // is written back into the title field, so later calls see text that no longer starts with
        // "-" and do not prefix it again.
        if (!TextUtils.isEmpty(title) && title.trim().startsWith("-")) {
            title = parentTitle.concat(title);
            translatedTitle = title;
        } else {
            // An empty title borrows the parent title and stores it in the field. If both are
            // empty, the field becomes "", so Html.fromHtml always receives a non-null string.
            if (TextUtils.isEmpty(title)) {
                title = parentTitle;
            }

            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            Spanned descapedTitle = Html.fromHtml(title);

            // Html.fromHtml turns entities into text, so "Tom &amp; Jerry" becomes "Tom & Jerry".
            if (descapedTitle == null && descapedTitle.length() < 0) {
                translatedTitle = title;
            } else {
                translatedTitle = descapedTitle.toString();
                // TextUtils.equals compares the Spanned's characters with the parent title.
                // Example: with an empty title, parent "Show" and episode number "3", the title
                // becomes "Show", matches the parent and returns "Show-3". The "-3" suffix is
                // returned but not stored in the field.
                if (TextUtils.equals(parentTitle, descapedTitle) && getEpisodeNumber() != null) {
                    translatedTitle = translatedTitle.concat("-").concat(getEpisodeNumber());
                }

            }
        }
        return translatedTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * A null share link is returned as "", so callers can share or compare without a null check.
     */
    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getPlayCount() {
        return playCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * full is parsed by ModelUtils.parseStringToInt, and any parsed value of 1 or more counts as
     * full.
     */
    public boolean isFull() {
        return ModelUtils.parseStringToInt(full) >= 1;
    }

    public String getEpisode() {
        return episode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getHd() {
        return hd;
    }

    public Member getUserupload() {
        return mUploader;
    }

    public void setUserupload(Member userupload) {
        this.mUploader = userupload;
    }

    public int getPid() {
        return mPid;
    }

    /**
     * An empty or null count is shown as "0"; getUnlike below follows the same rule.
     */
    public String getLike() {
        return TextUtils.isEmpty(like) ? "0" : like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUnlike() {
        return TextUtils.isEmpty(unlike) ? "0" : unlike;
    }

    public void setUnlike(String unlike) {
        this.unlike = unlike;
    }

    /**
     * Builds the metadata row using the same column names that consumeCursor reads back.
     * video_picture stores the base-URL form from getEpisodePicture(), while parent_picture stores
     * the raw field. id and modified_time are not written here. title is the stored field, which
     * getTitle may already have rewritten.
     */
    public ContentValues asContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("code", code);
        cv.put("type", type);
        cv.put("episode_no_str",
                episodeNumber);
        cv.put("status", status);
        cv.put("tag", tag);
        cv.put("imdb", imdb);
        cv.put("title", title);
        cv.put("summary", summary);
        cv.put("genre", genre);
        cv.put("duration", duration);
        cv.put("rating", rating);
        cv.put("director", director);
        cv.put("cast", cast);
        cv.put("region", region);
        cv.put("release_date", releaseDate);
        cv.put("language", language);
        cv.put("video_picture", getEpisodePicture());
        cv.put("parent_picture", parentPicture);
        cv.put("parent_code", parentCode);
        cv.put("parent_title", parentTitle);
        cv.put("cookie", getCookie());
        cv.put("template", getTpl());
        return cv;
    }

    /**
     * Builds the download-state row with the column names that consumeCursor reads back into the
     * Builder.
     */
    public ContentValues asDownloadContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("download_status", getDownloadStatus());
        cv.put("download_progress", getDownloadProgress());
        cv.put("size", getTotalSize());
        cv.put("local_url", getLocalFilePath());
        cv.put("url", getUrl());
        cv.put("mime", getMime());
        cv.put("bitrate", getBitrate());
        cv.put("download_resolution", getResolution());
        return cv;
    }

    public String getEpisodePicture() {
        return ModelUtils.prefixBaseUrlIfShould(episodePicture, ApiGenerator.BASE_IMAGE_URL);
    }

    /**
     * Resets the download columns and also clears cookie and url. download_status -1 matches the
     * Builder's default downloadStatus; progress and size become 0, and the text columns become
     * "".
     */
    public ContentValues defaultContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("download_status", -1);
        cv.put("download_progress", 0);
        cv.put("size", 0);
        cv.put("local_url", "");
        cv.put("mime", "");
        cv.put("bitrate", "");
        cv.put("download_resolution", "");
        cv.put("cookie", "");
        cv.put("url", "");
        return cv;
    }

    /**
     * Equality depends on code alone, so two objects with the same code are equal whatever their
     * other fields hold. List.contains and List.remove therefore match items by code.
     */
    @Override
    public boolean equals(Object obj) {
        return this.code.equals(((Video) obj).code);
    }

    public int getSpanSize() {
        return mSpanSize;
    }

    public void setSpanSize(int spanSize) {
        mSpanSize = spanSize;
    }

    /**
     * getDuration never returns null, so this is true for any duration except "" and "0". A value
     * such as "00:00" still counts as having a duration.
     */
    public boolean hasDuring() {
        return !TextUtils.isEmpty(getDuration()) && !"0".equals(getDuration());
    }

    /**
     * Chooses the rich layout (with a picture) for the templates T_other, T_show and T_movie. Any
     * other template, or a null tpl, gives the plain text layout.
     */
    @ViewType
    @Override
    public int getItemType() {
        return isRichContentViewType() ? ViewType.VIEW_TYPE_RICH_CONTENT : ViewType.VIEW_TYPE_TEXT;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    public boolean isRichContentViewType() {
        return TextUtils.equals(tpl, "T_other") || TextUtils.equals(tpl, "T_show")
                || TextUtils.equals(tpl, "T_movie");
    }

    /**
     * Marks ints that hold one of the two layout constants returned by getItemType. With CLASS
     * retention the annotation is kept in the class file but is not visible through reflection at
     * runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE,
            ElementType.METHOD})
    public @interface ViewType {
        int VIEW_TYPE_RICH_CONTENT = 1; // 带图
        int VIEW_TYPE_TEXT = 2; // 纯文本
    }

    /**
     * A mutable collector for Video values. code() checks its input, consumeCursor fills it from a
     * database row, and build() creates a new Video on every call, so one builder can produce
     * several objects.
     */
    public static final class Builder implements Cloneable {
        private String code;
        private String nickname;
        private int type;
        private String tpl;
        private String views;
        private String episodePicture;
        private String parentPicture;
        private int status;
        private int tag;
        private String imdb;
        private String title;
        private String playCount;
        private String summary;
        private String genre;
        private String duration;
        private String rating;
        private String director;
        private String cast;
        private String region;
        private String releaseDate;
        private String language;
        private String hasSubtitle;
        private String parentCode;
        private String parentTitle;
        private int id;
        private String episodeNumber;

        private long totalSize;
        /**
         * Starts at -1, the same value that defaultContentValues writes to download_status.
         */
        private int downloadStatus = -1;
        private int downloadProgress;
        private String localFilePath;
        private String url;
        private String mime;
        private String bitrate;

        private String cookie;
        private String shareLink;
        private String publishTime;
        private Member member;

        private long modifiedTime;
        private String resolution;

        /**
         * Rejects a null or empty code with IllegalArgumentException. Video.equals compares by
         * code, so a built Video needs one.
         */
        public Builder code(String code) {
            if (TextUtils.isEmpty(code)) {
                throw new IllegalArgumentException("code is null");
            }
            this.code = code;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder tpl(String tpl) {
            this.tpl = tpl;
            return this;
        }

        public Builder views(String views) {
            this.views = views;
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder imdb(String imdb) {
            this.imdb = imdb;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder member(Member member) {
            this.member = member;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * @deprecated use {@link #playCount(String playCount)}
         */
        @Deprecated
        public Builder playCount(int playCount) {
            // Stores the number as text, so 42 becomes "42".
            this.playCount = "" + playCount;
            return this;
        }

        public Builder playCount(String playCount) {
            this.playCount = playCount;
            return this;
        }

        public Builder hasSubtitles(String flag) {
            this.hasSubtitle = flag;
            return this;
        }

        public Builder episodeNumber(String episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public Builder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder genre(String genre) {
            this.genre = genre;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder director(String director) {
            this.director = director;
            return this;
        }

        public Builder cast(String cast) {
            this.cast = cast;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder parentCode(String parentCode) {
            this.parentCode = parentCode;
            return this;
        }

        public Builder parentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
            return this;
        }

        public Builder parentPicture(String parentPicture) {
            this.parentPicture = parentPicture;
            return this;
        }

        public Builder totalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder downloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
            return this;
        }

        public Builder downloadPregress(int downloadProgress) {
            this.downloadProgress = downloadProgress;
            return this;
        }

        public Builder localFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder shareLink(String shareLink) {
            this.shareLink = shareLink;
            return this;
        }

        public Builder publishTime(String publishTime) {
            this.publishTime = publishTime;
            return this;
        }

        public Builder modifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
            return this;
        }

        public Builder resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        /**
         * Copies only the descriptive fields assigned below. id, nickname, views, playCount,
         * hasSubtitle, every download field, cookie, shareLink, publishTime, member, modifiedTime
         * and resolution start fresh, with downloadStatus back at -1.
         */
        @Override
        public Builder clone() {
            Builder newBuilder = new Builder();

            newBuilder.code = this.code;
            newBuilder.type = this.type;
            newBuilder.tpl = this.tpl;
            newBuilder.episodeNumber = this.episodeNumber;
            newBuilder.status = this.status;
            newBuilder.tag = this.tag;
            newBuilder.imdb = this.imdb;
            newBuilder.title = this.title;
            newBuilder.summary = this.summary;
            newBuilder.genre = this.genre;
            newBuilder.duration = this.duration;
            newBuilder.rating = this.rating;
            newBuilder.director = this.director;
            newBuilder.cast = this.cast;
            newBuilder.region = this.region;
            newBuilder.releaseDate = this.releaseDate;
            newBuilder.language = this.language;
            newBuilder.episodePicture = this.episodePicture;
            newBuilder.parentCode = this.parentCode;
            newBuilder.parentTitle = this.parentTitle;
            newBuilder.parentPicture = this.parentPicture;

            return newBuilder;
        }

        /**
         * Reads the row that the cursor currently points at, so the caller must move the cursor to
         * a row first. id comes from column 0 by position; every other value is looked up by
         * column name.
         */
        public Builder consumeCursor(Cursor c) {
            this.id = c.getInt(0);
            this.code = c.getString(c.getColumnIndex("code"));
            this.type = c.getInt(c.getColumnIndex("type"));

            this.episodeNumber = c
                    .getString(c.getColumnIndex("episode_no_str"));
            // Falls back to the integer column when the text one is empty. Example: with
            // episode_no_str empty and episode_no 5, episodeNumber becomes "5".
            if (TextUtils.isEmpty(this.episodeNumber)) {
                this.episodeNumber = String.valueOf(c.getInt(
                        c.getColumnIndex("episode_no")));
            }

            this.status = c.getInt(c.getColumnIndex("status"));
            this.tag = c.getInt(c.getColumnIndex("tag"));
            this.imdb = c.getString(c.getColumnIndex("imdb"));
            this.title = c.getString(c.getColumnIndex("title"));
            this.summary = c
                    .getString(c.getColumnIndex("summary"));
            this.genre = c.getString(c.getColumnIndex("genre"));
            this.duration = c
                    .getString(c.getColumnIndex("duration"));
            this.rating = c.getString(c.getColumnIndex("rating"));
            this.director = c
                    .getString(c.getColumnIndex("director"));
            this.cast = c.getString(c.getColumnIndex("cast"));
            this.region = c.getString(c.getColumnIndex("region"));
            this.releaseDate = c.getString(
                    c.getColumnIndex("release_date"));
            this.language = c
                    .getString(c.getColumnIndex("language"));
            // Goes through episodePicture(), so an empty column keeps any picture already in the
            // builder. parentPicture() has no such check and overwrites with whatever the column
            // holds.
            episodePicture(c.getString(
                    c.getColumnIndex("video_picture")));
            parentPicture(c.getString(
                    c.getColumnIndex("parent_picture")));
            this.parentCode = c
                    .getString(c.getColumnIndex("parent_code"));
            this.parentTitle = c
                    .getString(c.getColumnIndex("parent_title"));

            this.downloadStatus = c.getInt(
                    c.getColumnIndex("download_status"));
            this.downloadProgress = c.getInt(
                    c.getColumnIndex("download_progress"));
            this.totalSize = c
                    .getLong(c.getColumnIndex("size"));
            this.localFilePath = c
                    .getString(c.getColumnIndex("local_url"));
            this.url = c
                    .getString(c.getColumnIndex("url"));
            this.mime = c.getString(c.getColumnIndex("mime"));
            this.bitrate = c
                    .getString(c.getColumnIndex("bitrate"));

            this.cookie = c.getString(c.getColumnIndex("cookie"));

            modifiedTime(c.getLong(
                    c.getColumnIndex("modified_time")));
            tpl(c.getString(c.getColumnIndex("template")));
            resolution(c.getString(
                    c.getColumnIndex("download_resolution")));
            return this;
        }

        /**
         * Ignores null or empty values and keeps the previous picture.
         */
        public Builder episodePicture(String picture) {
            if (!TextUtils.isEmpty(picture)) {
                this.episodePicture = picture;
            }
            return this;
        }

        /**
         * Each call returns a new Video built from the builder's current values.
         */
        public Video build() {
            return new Video(this);
        }
    }
}
