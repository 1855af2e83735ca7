/*
 * Describes one video upload or published video and converts it between several forms: an Android
 * Parcel, a database row written through toContentValues and read back through the Cursor
 * constructor, a local file path, and the StaticPost and PublicStaticPost models. The Parcel
 * constructor and writeToParcel must handle fields in identical order. Each form carries a
 * different subset of fields; for example thumbnails, progress and fileHash survive a Parcel but
 * not a database round trip, and post survives neither.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvorix.video.model.vo.PublicStaticPost;
import com.valvorix.video.model.vo.StaticPost;

import java.io.File;

public class UploadInfo implements Parcelable{
    private String upId;
    private String path;
    private int duration;
    private long size;
    private String resolution;
    private String rating;
    private String thumbnails;
    /**
     * Set to 5 by the PublicStaticPost constructor; other values come from setters or the stored
     * row.
     */
    private int status;
    private String content;
    private long upTime;
    private long upSize;
    private long views;
    private int progress;
    /**
     * Filled from the database "_id" column by the Cursor constructor, but never written by
     * toContentValues, so the database assigns it.
     */
    private int vid;
    private String tag;  //发布时存入数据库方便提取
    private String fileType;
    /**
     * Not written to the Parcel, so an instance rebuilt from a Parcel always has post null; it is
     * set only by the PublicStaticPost constructor or setPost.
     */
    private PublicStaticPost post;
    private String fileHash;
    private String touchCode;
    private String upUri;
    private int upBlockIndex;

    private String mPostCode;
    private int mShareType;
    private String mRemoteThumb;
    private PostAddress mPostAddress;

    public UploadInfo() {
    }

    /**
     * Reads must mirror writeToParcel one for one: inserting a field in only one place shifts
     * every later read, for example making upTime read the bytes of a different field.
     */
    protected UploadInfo(Parcel in) {
        vid = in.readInt();
        upId = in.readString();
        path = in.readString();
        duration = in.readInt();
        size = in.readLong();
        resolution = in.readString();
        rating = in.readString();
        thumbnails = in.readString();
        status = in.readInt();
        content = in.readString();
        upTime = in.readLong();
        upSize = in.readLong();
        views = in.readLong();
        progress = in.readInt();
        fileHash = in.readString();
        tag = in.readString();
        fileType = in.readString();
        touchCode = in.readString();
        upUri = in.readString();
        upBlockIndex = in.readInt();

        mPostCode = in.readString();
        mShareType = in.readInt();
        mRemoteThumb = in.readString();
        // The PostAddress class loader lets the Parcel instantiate that type; a null written by
        // writeToParcel comes back as null.
        mPostAddress = in.readParcelable(PostAddress.class.getClassLoader());
    }

    /**
     * The Android framework uses this to rebuild instances and typed arrays from a Parcel; it must
     * stay public static and be named CREATOR.
     */
    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vid);
        dest.writeString(upId);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeLong(size);
        dest.writeString(resolution);
        dest.writeString(rating);
        dest.writeString(thumbnails);
        dest.writeInt(status);
        dest.writeString(content);
        dest.writeLong(upTime);
        dest.writeLong(upSize);
        dest.writeLong(views);
        dest.writeInt(progress);
        dest.writeString(fileHash);
        dest.writeString(tag);
        dest.writeString(fileType);
        dest.writeString(touchCode);
        dest.writeString(upUri);
        dest.writeInt(upBlockIndex);

        dest.writeString(mPostCode);
        dest.writeInt(mShareType);
        dest.writeString(mRemoteThumb);
        // Passing flags on lets the nested PostAddress see the same write flags as this object.
        dest.writeParcelable(mPostAddress, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public long getUpSize() {
        return upSize;
    }

    public void setUpSize(long upSize) {
        this.upSize = upSize;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * Keys must match the column names the Cursor constructor reads, including the spellings
     * "touchcode", "upuri" and "blockin" that differ from the field names. Only 11 columns are
     * written; thumbnails, progress, fileHash, fileType, post and the m-prefixed fields are not
     * stored.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        cv.put("duration", duration);
        cv.put("path", path);
        cv.put("size", size);
        // The stored time is the moment of conversion, not the upTime field, so saving a loaded
        // item again replaces its earlier time with the current one.
        cv.put("upTime", System.currentTimeMillis());
        cv.put("status", status);
        cv.put("upId", upId);
        cv.put("tag", tag);
        cv.put("touchcode", touchCode);
        cv.put("upuri", upUri);
        cv.put("blockin", upBlockIndex);
        return cv;
    }

    /**
     * File.length() returns 0 when the path does not exist, so a missing file gives size 0 rather
     * than an error; duration and the other fields stay at their defaults.
     */
    public UploadInfo(String filePath) {
        File file = new File(filePath);
        path = filePath;
        size = file.length();
    }

    public UploadInfo(StaticPost post) {
        path = post.getUrl();
        // The duration must be a whole-number string such as "42"; a value such as "42.5" or null
        // makes Integer.parseInt throw NumberFormatException and the constructor fails.
        duration = Integer.parseInt(post.getDuration());
        size = post.getSize();
    }

    /**
     * Wraps a published post: content is the first title and upTime the publish time, both set
     * only when metadata and a title array exist. Without them upTime stays 0 and content null. An
     * empty title array throws ArrayIndexOutOfBoundsException.
     */
    public UploadInfo(PublicStaticPost post) {
        this.upId = post.getId();
        if (post.getMediaMetaData() != null && post.getMediaMetaData().getTitle() != null) {
            this.content = post.getMediaMetaData().getTitle()[0];
            this.upTime = post.getPublishTime();
        }
        this.thumbnails = post.getFirstNonNullImage();
        this.status = 5;
        this.post = post;
    }

    /**
     * The cursor must already be on a row and contain every column read here; only the fields
     * stored by toContentValues plus "_id" are restored, and all other fields keep their defaults.
     */
    public UploadInfo(Cursor cursor) {
        vid = cursor.getInt(cursor.getColumnIndex("_id"));
        upId = cursor.getString(cursor.getColumnIndex("upId"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        path = cursor.getString(cursor.getColumnIndex("path"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        upTime = cursor.getLong(cursor.getColumnIndex("upTime"));
        duration = cursor.getInt(cursor.getColumnIndex("duration"));
        size = cursor.getLong(cursor.getColumnIndex("size"));
        tag = cursor.getString(cursor.getColumnIndex("tag"));
        touchCode = cursor.getString(cursor.getColumnIndex("touchcode"));
        upUri = cursor.getString(cursor.getColumnIndex("upuri"));
        upBlockIndex = cursor.getInt(cursor.getColumnIndex("blockin"));
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PublicStaticPost getPost() {
        return post;
    }

    public void setPost(PublicStaticPost mPost) {
        this.post = mPost;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTouchCode() {
        return touchCode;
    }

    public void setTouchCode(String touchCode) {
        this.touchCode = touchCode;
    }

    public String getUpUri() {
        return upUri;
    }

    public void setUpUri(String upUri) {
        this.upUri = upUri;
    }

    public int getUpBlockIndex() {
        return upBlockIndex;
    }

    public void setUpBlockIndex(int upBlockIndex) {
        this.upBlockIndex = upBlockIndex;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String postCode) {
        mPostCode = postCode;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setShareType(int shareType) {
        this.mShareType = shareType;
    }

    public String getRemoteThumb() {
        return mRemoteThumb;
    }

    public void setRemoteThumb(String remoteThumb) {
        this.mRemoteThumb = remoteThumb;
    }

    public PostAddress getPostAddress() {
        return mPostAddress;
    }

    public void setPostAddress(PostAddress postAddress) {
        this.mPostAddress = postAddress;
    }
}
