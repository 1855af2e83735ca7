/*
 * Describes one home-page section that Gson parses: its mode, ids, name, picture, url, an optional
 * filter, and a nested data block holding the section's video list. getItemType turns pid into an
 * integer so that a multi-item list can pick a layout per section, and isBaiduAdv compares that
 * integer with one of the constants. newInstance builds a section around an empty video list, and
 * valueVideosAsHomeVideo copies the header fields onto a new section around a given list. Equality
 * rests on cid alone.
 */
package com.valvorix.video.model.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.duapps.ad.entity.strategy.NativeAd;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeVideo extends ApiResponse implements MultiItemEntity {
    /**
     * Compared against getItemType, which is the integer form of pid.
     */
    public static final int PID_101 = 101;
    public static final int PID_102 = 102;
    public static final int PID_103 = 103;
    public static final int PID_104 = 104;
    public static final int PID_105 = 105;
    public static final int PID_106 = 106;
    public static final int PID_108 = 108;
    public static final int PID_109 = 109;
    public static final int PID_BAIDU_ADV = 205;


    public static final int PID_RECOMMENDED_SHARERS = 201;
    public static final int PID_SHARE_APP = 201;

    @SerializedName("mode") private String mode;

    //本刊推荐数据 编辑推荐数据
    @SerializedName("data") private InnerOne data;
    /**
     * This is the only field that equals compares.
     */
    private String cid;
    private String name;
    private String pic;
    private String pid;
    private String url;
    /**
     * Has no annotation, so Gson fills it only from a key with the field's own name; otherwise
     * callers set it through setPage.
     */
    private int mPage;

    @SerializedName("filter")
    private Filter mFilter;
    /**
     * Set by callers through setNativeAd; neither toString nor valueVideosAsHomeVideo carries it
     * over.
     */
    private NativeAd mNativeAd;

    /**
     * Builds a section whose data and video objects already exist, so
     * getData().getVideo().getVideos() returns an empty list rather than null. Every other field
     * stays null, so getItemType throws until pid is set.
     */
    public static HomeVideo newInstance() {
        HomeVideo homeVideo = new HomeVideo();
        InnerTwo innerTwo = new InnerTwo();
        InnerOne innerOne = new InnerOne(innerTwo);
        homeVideo.setData(innerOne);
        return homeVideo;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public String getMode() {
        return mode;
    }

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

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.mNativeAd = nativeAd;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public InnerOne getData() {
        return data;
    }

    public void setData(InnerOne data) {
        this.data = data;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Creates a new section holding this one's pid, pic, cid, name and url, with the given list as
     * its videos. The mode, filter, page and ad are not copied. The list is stored as passed, so
     * later changes to it show in the new section.
     */
    public HomeVideo valueVideosAsHomeVideo(List<Video> videos) {
        HomeVideo homeVideo = new HomeVideo();
        homeVideo.setPid(getPid());
        homeVideo.setPic(getPic());
        homeVideo.setCid(getCid());
        homeVideo.setName(getName());
        homeVideo.setUrl(getUrl());
        InnerOne innerOne = new InnerOne(new InnerTwo(videos));
        homeVideo.setData(innerOne);
        return homeVideo;
    }

    @Override
    public String toString() {
        // Only the five header fields are written out; data and filter are left out.
        StringBuilder result = new StringBuilder();

        result.append("HomeVideo = {");
        result.append("cid = " + cid);
        result.append("pid = " + pid);
        result.append("name = " + name);
        result.append("pic = " + pic);
        result.append("url = " + url);
        result.append("}");
        return result.toString();
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }

    public boolean isBaiduAdv() {
        return getItemType() == PID_BAIDU_ADV;
    }

    /**
     * Parses pid on every call; a null or non-numeric pid throws NumberFormatException, and the
     * check above throws the same way.
     */
    @Override public int getItemType() {
        return Integer.parseInt(getPid());
    }

    /**
     * Two sections are equal when their cid strings match. The cast and the field access sit
     * inside a catch, so a null argument, a non-HomeVideo object or a null cid on the other object
     * gives false instead of throwing.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        try {
            HomeVideo that = (HomeVideo) o;
            equals = that.cid.equals(this.cid);
        } catch (Exception ex) {
        }
        return equals;
    }

    public class Metadata {
        @SerializedName("zh-VN") private String vn;
        @SerializedName("zh-US") private String us;
        @SerializedName("zh-TH") private String th;
        @SerializedName("zh-SG") private String sg;
        @SerializedName("zh-MY") private String my;
        @SerializedName("zh-ID") private String id;
        @SerializedName("zh-TW") private String tw;
    }

    /**
     * Read from the filter object: an array of parameter sets and a url.
     */
    public static class Filter {
        @SerializedName("params") Params[] params;
        @SerializedName("url") String url;

        /**
         * Returns only the first parameter set; a null or empty array throws.
         */
        public Params getParams() {
            return params[0];
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds the section's link list, which is left raw-typed, and the video block read from the
     * JSON key video.
     */
    public static class InnerOne {
        private List link;
        @SerializedName("video") private InnerTwo video;

        /**
         * This is the only constructor, so Gson creates instances without calling it; link stays
         * null unless the JSON supplies it.
         */
        public InnerOne(InnerTwo innerTwo) {
            video = innerTwo;
        }

        public List getLink() {
            return link;
        }

        public InnerTwo getVideo() {
            return video;
        }

        /**
         * Calls video.toString() directly, so it throws a NullPointerException when video is null.
         */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();

            result.append("InnerOne = {");
            result.append("link = " + link);
            result.append("videos = " + video.toString());
            result.append("}");
            return result.toString();
        }
    }

    /**
     * Paging values kept as strings, plus the videos read from the programs key.
     */
    public static class InnerTwo {
        private String page;
        @SerializedName("pagesize") private String pageSize;
        // 本刊推荐 编辑推荐列表 少于 show count 的video
        private List<Video> showVideo;
        // 本刊推荐 编辑推荐列表拿到的video
        @SerializedName("programs") private List<Video> videos;

        /**
         * Keeps the given list as it is; valueVideosAsHomeVideo uses this constructor.
         */
        InnerTwo(List<Video> datas) {
            videos = datas;
        }

        /**
         * Starts with an empty list so that sections from newInstance have a non-null video list.
         */
        InnerTwo() {
            videos = new ArrayList<>();
        }

        /**
         * Calls videos.toString() directly, so it throws when videos is null, for example after
         * setVideos(null).
         */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();

            result.append("InnerTwo = {");
            result.append("page = " + page);
            result.append("pageSize = " + pageSize);
            result.append("videos = " + videos.toString());
            result.append("}");
            return result.toString();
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

        /**
         * Returns the last showCount videos, or all of them when there are fewer. For example, 10
         * videos with showCount 4 gives indices 6 to 9.
         */
        public List<Video> getShowVideo(int showCount) {
            return getShowVideos(videos, showCount);
        }

        /**
         * A null resVideos throws here because size is read at once.
         */
        private List<Video> getShowVideos(List<Video> resVideos, int showCount) {
            // This fresh list is always replaced by one of the two subList views below.
            List<Video> videos = new ArrayList<>();
            if (resVideos.size() - showCount >= 0) {
                // subList is a view backed by videos, so changes show through both ways. showCount
                // must not be negative, or the start index passes the size and this throws.
                videos = resVideos.subList(resVideos.size() - showCount, resVideos.size());
            } else {
                // Taken when there are fewer videos than asked for: 3 videos with showCount 5 give
                // a view over all 3, backed by the source list as in the branch above.
                videos = resVideos.subList(0, resVideos.size());
            }
            return videos;
        }
    }
}
