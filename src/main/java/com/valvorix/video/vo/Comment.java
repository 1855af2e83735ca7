/*
 * Holds one comment as Gson reads it from the server: numeric values such as counts, page numbers
 * and times arrive as strings, and each item also carries the paging totals of the list it came
 * from. It links to the publishing member, the member being replied to and the commented video,
 * and adds a local liked flag.
 */
package com.valvorix.video.vo;

import com.google.gson.annotations.SerializedName;

public class Comment {

    /**
     * Like the other numbers in this class, it is kept as text, so callers must parse it and deal
     * with a null or non-numeric value themselves.
     */
    private String total; //该视频的评论总数

    private String page; //当前页码

    private String size;

    private String id; // 评论编号id

    private String appid; //评论所属应用id

    private String code; //评论码

    private String suid; //评论所属的用户id

    private String title;

    private String content; //评论内容

    private String reply_id; //大于0 表示是回复评论的，0表示是直接评论对象的

    private String addtime; //评论添加时间

    private String up; // 顶

    private String down; // 踩

    private String quote; //引用的评论的id

    private String floor; //评论楼层

    /**
     * Filled from either the "publisher" or the "sender" key, so both payload shapes map to this
     * one field.
     */
    @SerializedName(value = "publisher",alternate = {"sender"})
    private Member publisher;//评论者
    /**
     * Has no annotation, so Gson only fills it from a key named exactly "replyer".
     */
    private Member replyer;//被回复者

    @SerializedName("video")
    private UserCommentVideo video;

    /**
     * Read by Gson under the key "isLiked" when the payload has it; otherwise it stays false until
     * setLiked is called.
     */
    private boolean isLiked;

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

    /**
     * True when no publisher was parsed or set, for example when the payload had neither the
     * "publisher" nor the "sender" key.
     */
    public boolean isMemberEmpty(){
        return publisher==null;
    }
    public boolean isReplyerEmpty(){
        return replyer==null;
    }

    public UserCommentVideo getVideo() {
        return video;
    }

    public void setVideo(UserCommentVideo video) {
        this.video = video;
    }

}
