/*
 * Gson model of one home-page section, also used as a row in a multi-type list whose view type is
 * the numeric pid. The section's videos sit two levels down: data (InnerOne), then video
 * (InnerTwo), then the "programs" list. newInstance builds an empty section, and
 * valueVideosAsHomeVideo builds a copy that holds a new video list. convertClassifiedVidoe
 * flattens a section into header, video and footer rows for a classified list.
 */
package com.valvorix.video.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class HomeVideo implements MultiItemEntity{
    /**
     * Private, so outside code gets instances from newInstance, valueVideosAsHomeVideo or Gson,
     * which can call a private no-arg constructor.
     */
    private HomeVideo() {
    }
    /**
     * Known pid values; getItemType returns the parsed pid, so these are the view types a list can
     * receive, for example pid "104" gives 104.
     */
    public static final int PID_101 = 101;
    public static final int PID_102 = 102;
    public static final int PID_103 = 103;
    public static final int PID_104 = 104;
    public static final int PID_105 = 105;
    public static final int PID_106 = 106;
    public static final int PID_108 = 108;
    public static final int PID_109 = 109;
    public static final int PID_SHARE_APP = 201;

    private String cid;

    private String name;

    private String pic;

    private String pid;

    private String url;

    /**
     * valueVideosAsHomeVideo does not copy it, so a copy starts at page 0.
     */
    private int mPage;

    @SerializedName("data")
    private InnerOne data;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public InnerOne getData() {
        return data;
    }

    public void setData(InnerOne data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Copies the five string fields into a new instance and wraps videoList in new InnerTwo and
     * InnerOne holders; the list is kept by reference, and page and link stay at their defaults.
     */
    public HomeVideo  valueVideosAsHomeVideo(List<Video> videoList){
        HomeVideo homeVideo = new HomeVideo();
        // 赋值原本单一标识
        homeVideo.setPid(this.getPid());
        homeVideo.setPic(this.getPic());
        homeVideo.setCid(this.getCid());
        homeVideo.setName(this.getName());
        homeVideo.setUrl(this.getUrl());
        homeVideo.setData(new InnerOne(new InnerTwo(videoList)));
        return homeVideo;
    }

    /**
     * Gives a section with an empty, non-null video list but a null pid, so getItemType throws
     * NumberFormatException until setPid is called.
     */
    public static HomeVideo newInstance(){
        HomeVideo homeVideo = new HomeVideo();
        InnerTwo innerTwo = new InnerTwo();
        InnerOne instance = new InnerOne(innerTwo);
        homeVideo.setData(instance);
        return homeVideo;
    }

    @Override
    public String toString() {
        // Needs data and its video to be non-null, as both factory methods ensure.
        return  "HomeVideo = {"
                + "cid = " + cid
                + "pid = " + pid
                + "name = " + name
                + "pic = " + pic
                + "url = " + url
                + "mDatas = " + data.toString()
                + "}";
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    /**
     * Builds one type 1 header with the name, one type 2 row per video in order, then one type 3
     * footer holding url, so three videos give five rows; data, its video and the list must be
     * non-null.
     */
    public List<ClassifiedVideo> convertClassifiedVidoe() {
        List<ClassifiedVideo> cVideos = new ArrayList<>();
        ClassifiedVideo classifiedVideo = new ClassifiedVideo(1, name);
        cVideos.add(classifiedVideo);
        List<Video> videos = getData().getVideo().getVideos();
        for (Video video : videos) {
            cVideos.add(new ClassifiedVideo(2, video));
        }
        List<String> button=new ArrayList<>();
        button.add(url);
        ClassifiedVideo btn = new ClassifiedVideo(3, url);
        cVideos.add(btn);
        return cVideos;
    }

    @Override
    public int getItemType() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric pid.
        return Integer.parseInt(getPid());
    }

    public static class InnerTwo {
        private String page;
        @SerializedName("pagesize")
        private String pageSize;
        // 分页的数组
        @SerializedName("programs")
        private List<Video> videos;

        private List<Video> showVideo;

        /**
         * Keeps the caller's list reference, so later changes to that list show here.
         */
        InnerTwo(List<Video> datas){
            videos = datas;
        }

        /**
         * Starts with an empty list so getVideos is non-null for newInstance.
         */
        InnerTwo(){
            videos = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "InnerTwo = {"
                    + "page = " + page
                    + "pageSize = " + pageSize
                    + "videos = " + videos.toString()
                    + "}";
        }

        public String getPage() {
            return page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public List<Video> getVideos() {
            return videos;
        }

        public void setVideos(List<Video> videos) {
            this.videos = videos;
        }
    }

    public static class InnerOne {

        private List link;
        @SerializedName("video")
        private InnerTwo video;


        public InnerOne(InnerTwo datas){
            video = datas;
        }

        public List getLink() {
            return link;
        }

        public InnerTwo getVideo() {
            return video;
        }

        @Override
        public String toString() {
            return "InnerOne = {"
                    + "link = " + link
                    + "videos = " + video.toString()
                    + "}";
        }
    }


    @SuppressWarnings("unused")
    public class Metadata {

        @SerializedName("zh-ID")
        private String id;
        @SerializedName("zh-MY")
        private String my;
        @SerializedName("zh-SG")
        private String sg;
        @SerializedName("zh-TH")
        private String th;
        @SerializedName("zh-TW")
        private String tw;
        @SerializedName("zh-US")
        private String us;
        @SerializedName("zh-VN")
        private String vn;

    }

}
