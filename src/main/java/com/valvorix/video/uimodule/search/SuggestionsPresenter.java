/*
 * Loads search suggestions for the view: recent local queries read from SuggestionsProvider,
 * followed in loadRelatedWords by keywords fetched from SearchRepository. Work is subscribed on
 * the io scheduler, and results reach the view on the main thread. All loads share one
 * CompositeSubscription; a new related-words load or onUnsubscribe clears it, which stops earlier
 * loads from delivering.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SuggestionsPresenter implements SearchViewContract.SuggestionsPresenterIn {

    private final SearchViewContract.SuggestionsView mView;
    private final SearchRepository mRepository;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public SuggestionsPresenter(SearchViewContract.SuggestionsView view,
            SearchRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override public void loadRelatedWords(String newText, String token) {
        if (!mView.isInactive()) {
            // Drops the previous load first, so results for older text cannot arrive after those
            // for newer text.
            mSubscriptions.clear();
            // Only the first emitted list replaces the existing suggestions
            boolean[] result = {true};
            // Local results come before remote ones. Example: three recent queries and then eight
            // fetched keywords show three rows, then eleven; if there are no recent queries, the
            // fetched list is the first and replaces the old rows. Errors are only printed.
            Subscription subscription = createLocalSuggestions()
                    .concatWith(mRepository.fetchRelatedKeywords(token, newText))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(keywords -> {
                        mView.showRelatedWords(keywords, result[0]);
                        if (result[0])
                            result[0] = false;
                    }, (throwable) -> {
                        throwable.printStackTrace();
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Unlike loadRelatedWords, this does not clear earlier subscriptions, and each emitted list
     * replaces the current suggestions; errors are ignored.
     */
    @Override public void loadLocalSuggestions(String newText) {
        if (!mView.isInactive()) {
            Subscription subscription = createLocalSuggestions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe((keyword) -> {
                        mView.showRelatedWords(keyword, true);
                    }, throwable -> {
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * The provider is queried anew on each subscription. The sort string carries a LIMIT, giving
     * at most the five most recent saved queries; a null or empty cursor emits no list and only
     * completes.
     */
    private Observable<List<Keyword>> createLocalSuggestions() {
        final Context context = mView.getContext();
        Observable<List<Keyword>> localWords = Observable.create(subscriber -> {
            Cursor c = null;
            try {
                c = context.getContentResolver().query(
                        Uri.parse("content://" + SuggestionsProvider.AUTHORITY + "/suggestions"),
                        null,
                        null,
                        null,
                        " date DESC LIMIT 5");
                if (c != null && c.getCount() > 0) {
                    List<Keyword> keywords = new ArrayList<>();
                    c.moveToFirst();
                    do {
                        String query = c.getString(c.getColumnIndex("query"));
                        Timber.d("query %s", query);
                        keywords.add(new Keyword(query, ""));
                    } while (c.moveToNext());
                    subscriber.onNext(keywords);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                subscriber.onCompleted();
            }
        });
        return localWords;
    }

    /**
     * clear() rather than unsubscribe() keeps the composite usable, so later loads can still be
     * added to it.
     */
    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
