/*
 * Shows the video results of a keyword search as a paged list, and hands paging and item taps to a
 * presenter. onCreate builds the presenter through a Dagger component that receives this fragment
 * as its view, so the presenter must exist before requestData or any click runs. Each reply with
 * videos calls back into showVideos, which advances the offset and appends to the adapter. The
 * load-more methods close the pull-up footer, and onDestroyView clears the presenter's pending
 * request.
 */
package com.valvorix.video.uimodule.search.middle;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvorix.video.di.component.DaggerSearchedMiddleVideosViewComponent;
import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

public class SearchedMiddleVideosFragment extends BaseSearchedFragment implements
        SearchedMiddleVideosContract.View {

    private SearchedMiddleVideosPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerSearchedMiddleVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchedMiddleVideosViewPresenterModule(
                        new SearchedMiddleVideosViewPresenterModule(this))
                .build()
                .getSearchedMiddleVideosPresenter();
    }

    @Override
    protected OnItemClickListener<VideoSharer> getOnItemClickListener() {
        // Tapping an item opens details only when it carries a video; the presenter also drops
        // empty codes.
        return (element, action) -> {
            if (element.getVideo() != null)
                mPresenter.openVideoDetails(element.getVideo().getCode());
        };
    }

    @Override
    protected void requestData() {
        // Each call sends the current offset and the region of the device's current locale along
        // with the keyword and tag.
        mPresenter.loadVideosByKeyword(mKeyWord, mTag, mFrom, LocaleHelper.getCurrentRegionId
                (mContext));
    }

    @Override
    public void showEmpty(boolean shown) {
        mErrorView.displayError(shown ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    @Override
    public void showVideos(List<VideoSharer> videos) {
        // The step matches the presenter's page size of 20, so offsets run 0, 20, 40. Because the
        // presenter calls this only for a non-empty page, an empty or failed load repeats the same
        // offset.
        mFrom += 20;

        mAdapter.addData(videos);
    }

    @Override
    public void showLoadMoreDone() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showError(Error error) {
    }

    @Override
    public void openVideoDetails(String videoCode) {
        VideoDetailsActivity.showDetailsUI(getActivity(), videoCode);
    }

    @Override
    public boolean isInactive() {
        // A detached fragment reports itself inactive, so the presenter skips the load.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPresenter.onUnsubscribe();
    }
}
