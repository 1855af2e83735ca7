/*
 * Fetches pages of filtered videos from VideosRepository on an IO thread and reports to the view
 * on the main thread. Every loaded video is kept in one list, which is handed to the view each
 * time. A fresh load clears that list, and a load-more appends to it. Page numbers come from the
 * list size, so any other change to its size shifts the next page requested.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 过滤Presenter
 */
public class FilterPresenter implements FilterContract.Presenter {
    private static final int PAGE_START = 1, PAGE_SIZE = 18;

    private final VideosRepository mVideosRepository;
    private final FilterContract.View mView;
    List<Video> mData = new ArrayList<>();

    @Inject
    public FilterPresenter(FilterContract.View view, VideosRepository repository){
        mView = view;
        mVideosRepository = repository;
    }

    @Override
    public void requestFilterVideos(String url, Params params, boolean isLoadmore) {
        if (mView.isInactive()){
            return;
        }
        if (!isLoadmore){
            mView.showProgress(true);
        }
        mVideosRepository.fetchFilterVideos(url,params,getPageNum(isLoadmore),PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterVideoResponse -> {
                    LogUtils.LOGD("filterpresenter",filterVideoResponse.toString());
                    if (filterVideoResponse.isSuccessful()){
                        if (!isLoadmore){
                            mView.showProgress(false);
                            mData.clear();
                        }

                        List<Video> videos = filterVideoResponse.getVideos();
                        // A null or empty page, or one whose videos are all already held, counts
                        // as the end. On load-more it stops paging; on a fresh load it shows the
                        // now-cleared list and then the empty page.
                        if (videos == null || videos.isEmpty() || mData.containsAll(videos)){
                            if (isLoadmore){
                                mView.loadmoreEnd();
                            }else {
                                mView.showVideos(mData);
                                mView.showEmptyPage();
                            }
                        }else {
                            // Removing before adding moves any repeated videos to the end instead
                            // of listing them twice.
                            mData.removeAll(videos);
                            mData.addAll(videos);
                            mView.showVideos(mData);
                            mView.loadmoreComplete();
                        }
                    }else if (isLoadmore){
                        mView.loadmoreFailed();
                    }else {
                        mView.showProgress(false);
                        mView.showErrorPage();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isLoadmore){
                        mView.loadmoreFailed();
                    }else {
                        mView.showProgress(false);
                        mView.showErrorPage();
                    }
                }, () -> {

                });
    }

    /**
     * Load-more asks for the page after the last full one: 36 held videos give 36/18+1 = 3. With
     * 20 held, page 2 is requested again, and the removeAll step above absorbs its repeats.
     */
    public int getPageNum(boolean isLoadmore){
        return (isLoadmore && mData != null) ? mData.size()/PAGE_SIZE+PAGE_START : PAGE_START;
    }
}
