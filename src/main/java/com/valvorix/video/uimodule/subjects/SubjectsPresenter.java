/*
 * Loads subjects for the list view. requestSubjects cancels any earlier request, fetches from the
 * repository on the io scheduler, and delivers either the list, an empty-result error or an
 * adapted failure on the main thread. Progress is switched on before each fetch and off again in
 * each callback.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.SubjectsRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SubjectsPresenter implements SubjectsContract.Presenter {
    private final SubjectsContract.View mView;
    private final SubjectsRepository mRepository;
    private final CompositeSubscription mSubscriptions;

    @Inject
    public SubjectsPresenter(SubjectsContract.View view, SubjectsRepository repository) {
        mView = view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestSubjects(boolean forceUpdate, String regionId, String pathString) {
        // A view that reports itself inactive gets no progress, error or data calls.
        if (mView.isInactive()) {
            return;
        }

        mView.setProgressIndicator(true);
        mView.showError(null);

        // Dropping the previous request first keeps a slower earlier response from overwriting the
        // newer one. clear leaves the composite usable for the add below.
        mSubscriptions.clear();
        // The repository takes the path first and the region second, the reverse of this method's
        // parameter order.
        Subscription subscription = mRepository.fetchSubjects(pathString, regionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((subjects) -> {
                    Timber.d("subjects %s", subjects);
                    if (subjects != null && !subjects.isEmpty()) {
                        mView.showSubjects(subjects);
                    }else {
                        // 1018: no subjects returned
                        mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                    }
                    mView.setProgressIndicator(false);
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    mView.setProgressIndicator(false);
                }), () -> mView.setProgressIndicator(false));
        mSubscriptions.add(subscription);
    }
}
