/*
 * Shows the "all" tab of video search results as a paged list that mixes videos with sharer
 * profiles. onCreate builds the presenter through a Dagger component that binds this fragment as
 * its view. requestData asks the presenter for the page at offset mFrom, and the presenter answers
 * through the View callbacks: showVideosAndSharers advances the offset and merges items into the
 * adapter, and the load-more callbacks stop the refresh footer. Taps go to the presenter and come
 * back as showVideoDetail or showSharerProfile. Destroying the view cancels any pending request.
 */
package com.valvorix.video.uimodule.search.all;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvorix.video.di.component.DaggerSearchedAllVideosViewComponent;
import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.uimodule.search.SearchResultFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

public class SearchedAllVideosFragment extends BaseSearchedFragment
        implements SearchedAllVideosContract.View {

    private SearchedAllVideosPresenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before requestData or a tap uses it; the module hands this
        // fragment to the presenter as its view.
        mPresenter = DaggerSearchedAllVideosViewComponent
                .builder()
                .applicationComponent(getAppComponent())
                .searchedAllVideosPresenterModule(new SearchedAllVideosPresenterModule(this))
                .build()
                .getSearchedAllVideosPresenter();
    }

    @Override
    protected OnItemClickListener<VideoSharer> getOnItemClickListener() {
        // When an item carries both a video and a member, the video wins; items with neither do
        // nothing.
        return (videoSharer, action) -> {
            if (videoSharer.getVideo() != null) {
                mPresenter.openVideoDetail(videoSharer.getVideo().getCode());
            } else if (videoSharer.getMember() != null) {
                mPresenter.openSharerProfile(videoSharer.getMember());
            }
        };
    }

    @Override
    protected void requestData() {
        // mFrom is the page offset and is advanced only in showVideosAndSharers, so a failed or
        // empty page requests the same offset again.
        mPresenter.loadVideosByKeyword(mKeyWord, "all", mFrom,
                LocaleHelper.getCurrentRegionId(mContext));
    }

    @Override
    public void showVideosAndSharers(List<VideoSharer> datas) {
        // The offset moves by the fixed page size, not by datas.size(): a short page of 7 items
        // still moves mFrom from 20 to 40.
        mFrom += SearchedAllVideosPresenter.DEFAULT_VIDEO_LIST_SIZE;
        shuffleDataAndNotify(datas);
    }

    @Override
    public void showSearchedVideosSummary(String totalCounts, String shortCounts, String longCounts) {
        // The cast assumes this fragment sits inside a SearchResultFragment; any other parent
        // throws ClassCastException.
        SearchResultFragment searchResultFragment = (SearchResultFragment) getParentFragment();
        searchResultFragment.showSearchedVideosSummary(totalCounts, shortCounts, longCounts);
    }

    /**
     * The first page is appended in server order. On later pages, a member entry goes to its own
     * position when that index is inside the current list; with 20 items, position 5 lands at
     * index 5 and position 25 goes to the end. Video entries are appended, and entries with
     * neither are dropped.
     */
    private void shuffleDataAndNotify(List<VideoSharer> datas) {
        List<VideoSharer> originalDatas = mAdapter.getData();
        if (originalDatas.isEmpty()) {
            mAdapter.addData(datas);
        } else {
            for (VideoSharer data : datas) {
                if (data.getMember() != null) {
                    int position = data.getMember().getPosition();
                    if (position < originalDatas.size()) {
                        mAdapter.addData(position, data);
                    } else {
                        mAdapter.addData(data);
                    }
                } else if (data.getVideo() != null) {
                    mAdapter.addData(data);
                }
            }
        }
    }

    @Override
    public void showEmpty(boolean shown) {
        // When shown is false, a null error is passed in place of the empty-search error.
        mErrorView.displayError(shown ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    /**
     * The done, failed and end callbacks all just stop the load-more animation.
     */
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
        // nothing to do
    }

    @Override
    public void showVideoDetail(String videoCode) {
        VideoDetailsActivity.showDetailsUI(getActivity(), videoCode);
    }

    @Override
    public void showSharerProfile(Member member) {
        ProfileActivity.show(getContext(), member.getUserId());
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before each request, so a fragment that is not added starts no
        // fetch.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the subscriptions stops late responses from calling into a destroyed view.
        mPresenter.onUnsubscribe();
    }
}
