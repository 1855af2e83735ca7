/*
 * Handles profile edits. An avatar upload leads into a field update, and every field update shows
 * a progress indicator chosen by the first key of the submitted map, then hides it when the
 * repository answers. The path returned by the upload is kept in a field so the update's success
 * callback can show the full image address. Both entry points do nothing while the view reports
 * itself inactive.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class UpdateInfoPresenter implements UpdateInfoContract.Presenter {
    private final UpdateInfoContract.View mView;
    private final UserRepository mRepository;
    private final Context mContext;
    /**
     * The path returned by the last successful avatar upload, null until one succeeds. It is read
     * when an avatar-type update succeeds.
     */
    private String mAvatarUrl;

    @Inject
    public UpdateInfoPresenter(@NonNull UpdateInfoContract.View view,
            @NonNull UserRepository userRepository) {
        mView = view;
        mContext = view.getContext();
        mRepository = userRepository;
    }

    @Override public void updateUserAvatar(final String userToken, File file) {
        if (mView.isInactive()) {
            return;
        }
        // The avatar indicator stays on through the follow-up update, which sets it on again. It
        // goes off only in that update's callbacks or when the upload fails.
        mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, true);
        mRepository.updateUserAvatar(userToken, file, new MainThreadCallback<String>() {
            @Override
            protected void onMTSuccess(String statusRespone) {
                mAvatarUrl = statusRespone;
                HashMap<String, String> value = new HashMap<>(1);
                value.put("member[avatar]", statusRespone);
                // The follow-up update uses the globally cached user's token, not the userToken
                // argument.
                updateUserInfo(UserRepository.getGlobalCachedUser(mContext).getUserToken(), value);
            }

            @Override
            protected void onMTException(Error error) {
                mView.showError(error);
                mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, false);
            }
        });
    }

    @Override public void updateUserInfo(String userToken, HashMap<String, String> value) {
        // With an empty map or an inactive view, no request is made and no indicator changes.
        if (!mView.isInactive() && !value.isEmpty()) {
            // Only the first key from the iterator decides the indicator. HashMap order is not
            // specified, so with several keys the choice cannot be predicted. For example,
            // {member[gender]: ...} gives type 3.
            String key = value.keySet().iterator().next();
            int type;
            switch (key) {
                case "member[avatar]":
                    type = UpdateInfoContract.View.INDICATOR_TYPE_AVATAR;
                    break;
                case "member[nickname]":
                    type = UpdateInfoContract.View.INDICATOR_TYPE_NAME;
                    break;
                case "member[gender]":
                    type = UpdateInfoContract.View.INDICATOR_TYPE_GENDER;
                    break;
                case "member[birthday]":
                    type = UpdateInfoContract.View.INDICATOR_TYPE_BIRTHDAY;
                    break;
                case "member[slogan]":
                    type = UpdateInfoContract.View.INDICATOR_TYPE_INTRO;
                    break;
                default:
                    // An unknown key gives -1, which is passed to setProgressIndicator as it is.
                    type = -1;
                    break;
            }
            mView.setProgressIndicator(type, true);
            // type is assigned inside the switch, so it is not effectively final. This final copy
            // lets the anonymous callback capture it.
            final int vType = type;
            mRepository.updateUserInfo(userToken, value,
                    new TransactionCallback<Boolean>() {
                        @Override public void onSuccess(Boolean aBoolean) {
                            if (vType == UpdateInfoContract.View.INDICATOR_TYPE_AVATAR) {
                                // Only avatar updates refresh the displayed image, by joining the
                                // fixed base address with the stored upload path.
                                mView.showAvatar("http://pic.media.example/" + mAvatarUrl);
                            }
                            mView.setProgressIndicator(vType, false);
                        }

                        @Override public void onFail(Error error) {
                            mView.showError(error);
                            mView.setProgressIndicator(vType, false);
                        }
                    });
        }
    }
}
