/*
 * Feeds a RecyclerView with home-screen sections, each a HomeVideo whose item type selects both
 * layout and holder. Binding trims each section's video list to the count its layout shows before
 * handing it to the holder. When the home ad type is BAIDU, addData appends new sections, inserts
 * blank ad rows into the list and asks the listener to load ads. addNativeads later fills those
 * blank rows through changeData. Recommended users are kept apart from the sections and bound into
 * the recommended-sharers row.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.entity.strategy.NativeAd;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.Holder.BaiduListAdvHolder;
import com.valvorix.video.uimodule.home.Holder.HomeChildItemHolder;
import com.valvorix.video.uimodule.home.Holder.HomeItemPersonHolder;
import com.valvorix.video.uimodule.home.Holder.HomeViewPagerHolder;
import com.valvorix.video.uimodule.home.Holder.OnImageClickListener;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 视频分类列表适配器
 */
public class ClassifiedVideosAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    @NonNull
    private List<HomeVideo> dataSet;

    /**
     * Shared by every recommended-sharers row and replaced only through updateRecommendedUsers.
     */
    private List<Member> mMembers = new ArrayList<>();

    private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

    /**
     * Ads collected across calls to addNativeads; changeData hands them out to empty ad rows in
     * list order.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>() ;

    private final OnLoadBaiduAdvListener mOnLoadBaiduAdvListener ;

    protected ClassifiedVideosAdapter2(List<HomeVideo> homeVideos, OnImageClickListener<Video, HomeVideo> listener,
                                       Context context, OnLoadBaiduAdvListener onLoadBaiduAdvListener) {
        // A null list becomes an empty one, so the count, type and bind methods never see a null
        // data set.
        dataSet = homeVideos == null ? new ArrayList<HomeVideo>() : homeVideos;
        mOnImageClickListener = listener;
        mContext = context;
        mOnLoadBaiduAdvListener = onLoadBaiduAdvListener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Item types not listed here leave holder as null.
        switch (viewType) {
            case HomeVideo.PID_101:
                view = inflater.inflate(R.layout.list_item_viewpager, parent, false);
                holder = new HomeViewPagerHolder(view, mOnImageClickListener,parent.getContext());
                break;
            case HomeVideo.PID_102:
            case HomeVideo.PID_103:
            case HomeVideo.PID_105:
            case HomeVideo.PID_106:
            case HomeVideo.PID_108:
            case HomeVideo.PID_109:
                view = inflater.inflate(R.layout.list_item_home_allview_vertical, parent, false);
                holder = new HomeChildItemHolder(view, mOnImageClickListener,mContext);
                break;
            case HomeVideo.PID_104:
                view = inflater.inflate(R.layout.list_item_home_allview_horizontal, parent, false);
                holder = new HomeChildItemHolder(view, mOnImageClickListener,parent.getContext());
                break;
            case HomeVideo.PID_RECOMMENDED_SHARERS:
                view = inflater.inflate(R.layout.list_item_home_allview_person_horizontal, parent, false);
                holder = new HomeItemPersonHolder(view, mOnImageClickListener);
                break;
            case HomeVideo.PID_BAIDU_ADV:
                view = inflater.inflate(R.layout.list_item_baiduadv_home, parent, false);
                holder = new BaiduListAdvHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        HomeVideo homeVideoVideo = dataSet.get(position);
        HomeVideo.InnerTwo data = null;
        // If this lookup throws, data stays null; only the cases below that trim the video list
        // read it.
        try {
            data = homeVideoVideo.getData().getVideo();
        } catch (Exception e) {

        }

        final int dataType = getItemViewType(position);
        final int RES_LAYOUT_101 = R.layout.list_item_home_land;
        final int RES_LAYOUT_102 = R.layout.list_item_home_portrait;
        final int RES_LAYOUT_104 = R.layout.list_item_home_horizontal;

        switch (dataType) {
            case HomeVideo.PID_101:
                HomeViewPagerHolder holder = (HomeViewPagerHolder) holder2;
                holder.bind_101(dataSet.get(position));
                break;
            case HomeVideo.PID_102:
                HomeChildItemHolder holderC102 = (HomeChildItemHolder) holder2;
                // Each bind replaces the section's own video list with the result of getShowVideo,
                // so the model object is changed and not just the view.
                data.setVideos(data.getShowVideo(4));
                holderC102.bindLand(RES_LAYOUT_101, dataSet.get(position));
                break;
            case HomeVideo.PID_103:
                HomeChildItemHolder holderc103 = (HomeChildItemHolder) holder2;
                data.setVideos(data.getShowVideo(3));
                // The first kept video gets span size 2; get(0) needs at least one video left
                // after trimming.
                data.getVideos().get(0).setSpanSize(2);

                holderc103.bindLand(RES_LAYOUT_101, dataSet.get(position));
                break;
            case HomeVideo.PID_104:
                HomeChildItemHolder holderC104 = (HomeChildItemHolder) holder2;
                holderC104.bindHorizontal(RES_LAYOUT_104, dataSet.get(position));
                break;
            case HomeVideo.PID_105:
                HomeChildItemHolder holderc105 = (HomeChildItemHolder) holder2;
                data.setVideos(data.getShowVideo(5));
                data.getVideos().get(0).setSpanSize(2);
                holderc105.bindLand(RES_LAYOUT_101, dataSet.get(position));
                break;

            case HomeVideo.PID_106:
                HomeChildItemHolder holderc106 = (HomeChildItemHolder) holder2;
                data.setVideos(data.getShowVideo(6));
                holderc106.bindLand(RES_LAYOUT_101, dataSet.get(position));
                break;

            case HomeVideo.PID_108:
                HomeChildItemHolder holderc108 = (HomeChildItemHolder) holder2;
                data.setVideos(data.getShowVideo(6));
                holderc108.bindPortrait(RES_LAYOUT_102, dataSet.get(position));
                break;
            case HomeVideo.PID_109:
                HomeChildItemHolder holderc109 = (HomeChildItemHolder) holder2;
                data.setVideos(data.getShowVideo(9));
                holderc109.bindPortrait(RES_LAYOUT_102, dataSet.get(position));
                break;
            case HomeVideo.PID_RECOMMENDED_SHARERS:
                HomeItemPersonHolder holderC110 = (HomeItemPersonHolder) holder2;
                holderC110.bind110(mMembers);
                break;
            case HomeVideo.PID_BAIDU_ADV:
                BaiduListAdvHolder holderBaiduAdv = (BaiduListAdvHolder) holder2;
                holderBaiduAdv.refreshAdv(homeVideoVideo);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position).getItemType();
    }

    public List<HomeVideo> getData() {
        return dataSet;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void updateRecommendedUsers(List<Member> members) {
        mMembers.clear();
        mMembers.addAll(members);

        List<HomeVideo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            HomeVideo homeVideo = data.get(i);
            // Only the first recommended-sharers row is notified, although every such row binds
            // the same member list.
            if (homeVideo.getItemType() == HomeVideo.PID_RECOMMENDED_SHARERS) {
                Timber.d("notify item changed %s", i);
                notifyItemChanged(i);
                break;
            }
        }

    }


    public List<Member> getMembers() {
        return mMembers;
    }


    public void addData(List<HomeVideo> data) {
        if (data == null || data.isEmpty()) return;
        // Removes from the caller's list any section already present, judged by equals; if all
        // were duplicates, nothing is added.
        data.removeAll(dataSet);
        if (data == null || data.isEmpty()) return;

        dataSet.addAll(data);

        // Start of the new range: for example, 10 rows plus 4 new gives size 14, so rows 10 to 13
        // are reported as inserted.
        notifyItemRangeInserted(dataSet.size() - data.size(),data.size());

        if (AdConfig.getAdType(AdConfig.AdLocal.HOME,mContext) == AdConfig.AdType.BAIDU) {
            //百度广告插入算法
            List<Integer> adsOldIndexs = new ArrayList<>();
            int adOffset = 2;
            // Scans the whole list, old sections included, with a window of three rows, i to i+2.
            // If none of the three is an ad, index i+2 is recorded and scanning resumes there, so
            // consecutive windows share one row; otherwise the window moves on by one. Example:
            // seven sections and no ads record 2, 4 and 6, after which i+2 runs past the end.
            for (int i = 0; i < dataSet.size();) {
                if (i + adOffset < dataSet.size()) {
                    boolean shouldAdv = true;
                    for (int j = i; j <= i + adOffset; j++) {
                        if (!dataSet.get(j).isBaiduAdv()) {
                            shouldAdv = true;
                        } else {
                            shouldAdv = false;
                            break;
                        }
                    }
                    if (shouldAdv) {
                        adsOldIndexs.add(i + adOffset);
                        i += adOffset; //从插入的那个去开始找
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }

            }

            LogUtils.LOGD("adsNewIndex",adsOldIndexs.toString());
            // Each earlier insertion shifts later rows down by one, so the k-th recorded index
            // gets k added. Indexes 2, 4 and 6 become 2, 5 and 8, putting each ad row just before
            // the section that originally sat at the recorded index.
            List<Integer> adsNewIndex = new ArrayList<>();
            for(int i = 0;i<adsOldIndexs.size();i++){
                adsNewIndex.add(adsOldIndexs.get(i)+i);
            }
            LogUtils.LOGD("adsNewIndex",adsNewIndex.toString());
            for(int i = 0;i<adsNewIndex.size();i++){
                // Insertion in ascending order is what makes the shifted indexes from the previous
                // step land in the right places.
                HomeVideo adData = new HomeVideo();
                adData.setPid("205");
                addData(adsNewIndex.get(i),adData);
            }

            // Requests twice as many ads as rows inserted: three rows ask for six.
            mOnLoadBaiduAdvListener.onLoadBaiduAdv(adsNewIndex.size() * 2);
        }

    }

    public void addData(HomeVideo video) {
        dataSet.add(video);
        notifyItemInserted(dataSet.size() - 1);
    }

    /**
     * 百度信息流广告换数据
     */

    public void changeData() {
       // Counts ad rows that already hold an ad. Because ads are handed out in order, this count
       // is also the index of the next unused ad in mNativeAds.
       int account = 0;
        for (int i = 0;i<dataSet.size();i++) {
            HomeVideo item = dataSet.get(i) ;
            if(item.isBaiduAdv() && item.getNativeAd() != null){
                 account ++;
            }
        }

        List<Integer> adIndexs = new ArrayList<>();
        for (int i = 0;i<dataSet.size();i++) {
            HomeVideo item = dataSet.get(i) ;
            if(item.isBaiduAdv() && item.getNativeAd() == null){
                 adIndexs.add(i);
            }
        }

        int index = account ;
        for(int i = 0;i<adIndexs.size();i++){
            int adindex = adIndexs.get(i);
                NativeAd ad = null;
                // When mNativeAds runs out, the row keeps a null ad but is still renumbered and
                // refreshed. Example: 2 filled rows, 3 empty rows and 4 collected ads give ads 2
                // and 3 to the first two empty rows and none to the third.
                if(index < mNativeAds.size())
                        ad = mNativeAds.get(index);
                if(ad != null){
                    String adTitle = ad.getAdTitle();
                    LogUtils.LOGD("adTitle",adindex+adTitle);
                }
                HomeVideo homeVideo = dataSet.get(adindex) ;
                homeVideo.setNativeAd(ad);
                homeVideo.setCid(""+adindex);
                notifyItemChanged(adindex);
                index ++;
        }
    }


    /**
     * Inserts at the given position and shifts later rows down; position must lie between 0 and
     * the current size.
     */
    public void addData(int position, HomeVideo video) {
        dataSet.add(position, video);
        notifyItemInserted(position);
    }


    public interface OnLoadBaiduAdvListener {
        void onLoadBaiduAdv(int count);
    }

    public void addNativeads(List<NativeAd> nativeAds) {
        // New ads join the pool, then every ad row still without an ad is filled from it.
        mNativeAds.addAll(nativeAds);
        changeData();
    }
}
