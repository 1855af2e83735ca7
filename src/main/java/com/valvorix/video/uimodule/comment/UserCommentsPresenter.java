/*
 * Loads a user's comment list through an Rx call keyed by a request path, reusing
 * CommentPresenter's paging and error handling. Each call asks for page mPage. The inherited
 * handlers then advance the page after a non-empty result and choose between the load-more state
 * and the full-screen error state.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCommentsPresenter extends CommentPresenter {
    @Inject
    public UserCommentsPresenter(CommonView view,
                                 CommentRepository repository,
                                 VideoDetailsRepository videoDetailsRepository,
                                 UserRepository userRepository) {
        super(view, repository, videoDetailsRepository, userRepository);
    }

    public void requestUserComments(String pathWithQueries) {
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mView.showError(null);
            // The fetch runs on the io scheduler and results return on the main thread.
            // Error.adapt converts the throwable so the shared error handler gets the same Error
            // type as callback-based loads.
            mRepository.getUserComments(pathWithQueries, mPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(comments -> handleFetchedComments(comments),
                            throwable -> handleIfGetCommentsError(Error.adapt(throwable)));
        }
    }
}
