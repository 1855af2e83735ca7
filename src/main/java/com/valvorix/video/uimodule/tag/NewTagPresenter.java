/*
 * Loads a tag's posts in pages of 20 and keeps the merged list the view displays. A refresh clears
 * the list and fetches page one. A load-more fetches the page after the items already held, then
 * tells the view whether more may follow. The fetch runs on the io scheduler and delivers on the
 * main thread. Every callback first checks that the view is still active.
 */
package com.valvorix.video.uimodule.tag;

import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class NewTagPresenter implements NewTagContract.Presenter {

    private final NewTagContract.View mView;

    private final PostsDataSource mRepository;

    /**
     * Accumulates every page loaded since the last refresh. The same instance is passed to
     * showVideos each time.
     */
    private List<StaticPost> mData;

    @Inject public NewTagPresenter(NewTagContract.View view, PostsRepository postsRepository) {
        mView = view;
        mRepository = postsRepository;

        mData = new ArrayList<>();
    }

    @Override public void loadTagVideos(String tagid, String mode, boolean isloadmore) {
        Timber.d("load tag videos ");

        // An inactive view gets no progress and no request at all.
        if (mView.isInactive()) return;
        if (!isloadmore) {
            mView.showProgress(true);
        }
        Timber.d("load tag videos %s, %s", tagid, mode);

        mRepository.getTagVideos(tagid, mode, getPageNum(isloadmore), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staticPosts -> {
                    if (mView.isInactive()) return;
                    Timber.d("static posts %s", staticPosts);
                    if (!isloadmore) {
                        mData.clear();
                    }

                    if (isloadmore) {
                        // The load continues only if the page is non-empty and brings at least one
                        // post not already held. An empty or fully repeated page ends load-more.
                        if (!mData.containsAll(staticPosts) && staticPosts.size() != 0) {
                            mView.loadmoreComplete();
                        } else {
                            mView.loadmoreEnd();
                        }
                    }
                    // Removing before adding moves any repeated posts to the end instead of
                    // listing them twice.
                    mData.removeAll(staticPosts);
                    mData.addAll(staticPosts);
                    mView.showVideos(mData);
                    mView.showProgress(false);
                }, throwable -> {
                    if (mView.isInactive()) return;
                    mView.showProgress(false);
                    if (isloadmore) {
                        mView.loadmoreFailed();
                    }
                }, () -> {
                    if (mView.isInactive()) return;
                    mView.showProgress(false);
                });
    }

    public int getPageNum(boolean isloadmore) {
        if (!isloadmore || mData == null) {
            return 1;
        }
        // A full page count plus one. With 40 items this gives page 3, and with 45 items it still
        // gives page 3, so a partly filled last page is requested again and its repeats are merged
        // by removeAll.
        int pageNum = (mData.size() / 20) + 1;
        return pageNum;
    }
}
