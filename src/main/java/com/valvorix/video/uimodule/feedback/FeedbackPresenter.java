/*
 * Sends a feedback message, first uploading any attached image files and swapping the local paths
 * for the returned strings. sendUserFeedback shows progress, then either starts one upload per
 * path or posts the message directly. Each upload's success callback appends its result to a
 * shared list, and the message is posted only once that list is as long as the message's path
 * list. Any failure, whether in an upload or in the post, hides progress and reports the error to
 * the view.
 */
package com.valvorix.video.uimodule.feedback;

import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    private final FeedbackContract.View mView;
    private final UserRepository mUserRepository;
    private final MessageRepository mMessageRepository;
    private final CompositeSubscription mSubscription;

    @Inject
    public FeedbackPresenter(FeedbackContract.View mView,
                             UserRepository mUserRepository,
                             MessageRepository repository) {
        this.mView = mView;
        this.mUserRepository = mUserRepository;
        this.mMessageRepository = repository;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Reset on every sendUserFeedback call; each upload captures the list that existed when it was
     * started.
     */
    List<String> imageUrls;
    @Override
    public void sendUserFeedback(String userToken, Message message) {
        mView.showProgress();
        //update image resource to server returning url to post message
        imageUrls = new ArrayList<>();
        List<String> imagePaths = message.getImagePaths();
        // A null or empty path list skips uploading and posts the message at once.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            for(String path : imagePaths) {
                sendPhoto(userToken, path, message);
            }
        } else {
            sendMessage(userToken, message);
        }
    }

    private void sendPhoto(String userToken, String path, Message message) {
        // Holding the list locally keeps a later sendUserFeedback call, which replaces imageUrls,
        // from mixing into this batch's count.
        final List<String> urls = imageUrls;
        mUserRepository.updateUserAvatar(userToken, new File(path), new TransactionCallback<String>() {
            @Override
            public void onSuccess(String data) {
                urls.add(data);
                // With three paths, the message is posted only when the third success arrives. The
                // results replace the paths in the order the callbacks arrive. If any upload
                // fails, the count never matches and the message is not posted.
                if (urls.size() == message.getImagePaths().size()) {
                    message.setImagePaths(urls);
                    sendMessage(userToken, message);
                }
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error err) {
                mView.hideProgress();
                mView.showError(err);
            }
        });
    }

    /**
     * Posts the message and ends progress on either outcome, reporting success or the error to the
     * view.
     */
    private void sendMessage(String userToken, Message message) {
        mMessageRepository.postMessage(userToken, message, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mView.hideProgress();
                mView.showSuccess();
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error err) {
                mView.hideProgress();
                mView.showError(err);
            }
        });
    }
}
