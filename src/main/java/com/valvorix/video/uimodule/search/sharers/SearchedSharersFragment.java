/*
 * Shows the sharer results of a keyword search as a paged list, and reports the total and the
 * loaded sharers to the enclosing search-result fragment. onCreate builds the presenter through a
 * Dagger component with this fragment as its view, and onActivityCreated starts the first request.
 * Each successful page advances the page number in showSharers and hands the same list to the
 * parent. The first page also pushes the total count there. Taps on members open their profile,
 * and onDestroyView clears the presenter's request.
 */
package com.valvorix.video.uimodule.search.sharers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvorix.video.di.component.DaggerSearchedSharerViewComponent;
import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.uimodule.search.SearchResultFragment;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

import timber.log.Timber;

public class SearchedSharersFragment extends BaseSearchedFragment implements SearchedSharersContract
        .View {

    private SearchedSharersPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerSearchedSharerViewComponent
                .builder()
                .applicationComponent(getAppComponent())
                .searchedSharerPresenterModule(new SearchedSharerPresenterModule(this))
                .build()
                .getSearchedSharersPresenter();
    }

    @Override
    protected OnItemClickListener<VideoSharer> getOnItemClickListener() {
        // Only items that carry a member open a profile.
        return (element, action) -> {
            if (element.getMember() != null) {
                mPresenter.openSharerProfile(element.getMember());
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the first load as soon as the host activity has been created.
        requestData();
    }

    @Override
    protected void requestData() {
        // The presenter treats a page of 1 as the first load and any higher page as a load-more.
        mPresenter.loadSharersByKeyword(mKeyWord, mPage, LocaleHelper.getCurrentRegionId(mContext));
    }

    @Override
    public void showEmpty(boolean show) {
        mErrorView.displayError(show ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    @Override
    public void showSharers(List<VideoSharer> sharers) {
        // The page advances only when a non-empty list arrives, so an empty or failed load retries
        // the same page.
        mPage++;

        mAdapter.addData(sharers);
    }

    @Override
    public void notifySharersChangedToOtherFragment(List<VideoSharer> sharers) {
        // Requires this fragment to be nested in a SearchResultFragment, because the parent is
        // cast without a check.
        SearchResultFragment f = (SearchResultFragment) getParentFragment();
        f.updateTheFragmentSharers(sharers);
    }

    @Override
    public void showSharerCounts(String total) {
        Timber.d("showSharerCounts %s", total);

        // Forwards the count from the first page, which is "0" when the reply has no page data.
        SearchResultFragment f = (SearchResultFragment) getParentFragment();
        f.showSharerCounts(total);
    }

    @Override
    public void showError(Error error) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPresenter.onUnsubscribe();
    }

    @Override
    public void showSharerProfile(Member member) {
        ProfileActivity.show(getContext(), member.getUserId());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        mProgressBar.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void loadMoreDone() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadMoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public boolean isInactive() {
        // A detached fragment reports itself inactive, so the presenter skips the load.
        return !isAdded();
    }
}
