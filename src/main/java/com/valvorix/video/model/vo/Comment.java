/*
 * Holds one comment as parsed by Gson, with fields mapped by their own names except video and
 * publisher. Counts, ids and times are all kept as strings, so callers parse them as needed. The
 * paging values total, page and size sit on each comment.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

public class Comment {

    /**
     * Gson uses the default constructor here, so this false initializer runs before any parsed
     * "isLiked" value is applied.
     */
    private boolean isLiked = false;

    private String id;

    public boolean isLiked() {
        return isLiked;
    }

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public String getSize() {
        return size;
    }

    public String getId() {
        return id;
    }

    public String getAppid() {
        return appid;
    }

    public String getCode() {
        return code;
    }

    public String getSuid() {
        return suid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getAddtime() {
        return addtime;
    }

    /**
     * up and down arrive as strings; numeric comparison needs parsing first, since "9" sorts after
     * "12" as text.
     */
    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getQuote() {
        return quote;
    }

    public String getFloor() {
        return floor;
    }

    public Member getPublisher() {
        return publisher;
    }

    public Member getReplyer() {
        return replyer;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setPublisher(Member publisher) {
        this.publisher = publisher;
    }

    public void setReplyer(Member replyer) {
        this.replyer = replyer;
    }

    private String total;
    private String page;
    private String size;
    private String appid;
    private String code;
    private String suid;
    private String title;
    private String content;
    private String reply_id;
    private String addtime;
    private String up;
    private String down;
    private String quote;
    private String floor;
    @SerializedName("video")
    private UserCommentVideo video;

    /**
     * Filled from either "publisher" or "sender"; if both keys appear, Gson keeps the one read
     * last.
     */
    @SerializedName(value = "publisher", alternate = {"sender"})
    private Member publisher;

    /**
     * With no annotation, this is read from the key "replyer".
     */
    private Member replyer;

    /**
     * True when no publisher object was parsed or set; the Member itself is not inspected.
     */
    public boolean isMemberEmpty() {
        return publisher == null;
    }

    public boolean isReplyerEmpty() {
        return replyer == null;
    }

    public UserCommentVideo getVideo() {
        return video;
    }

    public void setVideo(UserCommentVideo video) {
        this.video = video;
    }

    /**
     * Prints every field, including the nested video, publisher and replyer through their own
     * toString, and shows null for unset ones.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "total='" + total + '\'' +
                ", page='" + page + '\'' +
                ", size='" + size + '\'' +
                ", id='" + id + '\'' +
                ", appid='" + appid + '\'' +
                ", code='" + code + '\'' +
                ", suid='" + suid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", reply_id='" + reply_id + '\'' +
                ", addtime='" + addtime + '\'' +
                ", up='" + up + '\'' +
                ", down='" + down + '\'' +
                ", quote='" + quote + '\'' +
                ", floor='" + floor + '\'' +
                ", isLiked=" + isLiked +
                ", video=" + video +
                ", publisher=" + publisher +
                ", replyer=" + replyer +
                '}';
    }
}
