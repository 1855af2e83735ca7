/*
 * Drives the following list and its guide card. requestFollowings shows the list only for a
 * signed-in user whose repository call returns at least one member. When the user is signed out or
 * the result is empty, it instead sets the guide card's visibility from a stored hide flag, which
 * closeGuideCard sets. Other actions go straight to the view.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the following list,
 * retrieves the data and updates the UI as required.
 */
public class InstantFollowingPresenter implements InstantFollowingContract.Presenter {

    private final InstantFollowingContract.View mView;
    private final Context mContext;

    private final UserRepository mRepository;

    @Inject
    public InstantFollowingPresenter(InstantFollowingContract.View view,
                                     UserRepository repository) {
        mView = view;
        // The context is read once here, so the view must already return one when the presenter is
        // built; it serves the sign-in check and preference access.
        mContext = view.getContext();
        mRepository = repository;

    }

    @Override
    public void requestFollowings(int from, String userId, String userToken) {

        if (!UserRepository.isUserSignIn(mContext)) {
            checkToShowGuideCard();

        } else {
            // The from offset goes as the last argument of loadObservables; failures reach onFail,
            // which leaves the view unchanged.
            mRepository.loadObservables(userId, userToken, new TransactionCallback<List<Member>>() {
                @Override
                public void onSuccess(List<Member> users) {
                    if (users == null || users.isEmpty()) {
                        checkToShowGuideCard();

                    } else {
                        for (Member user : users) {
                            // Each returned member is marked as followed before display, changing
                            // the repository's objects in place.
                            user.setIsFollow(true);
                        }
                        mView.showFirstPageFollowings(users);
                    }
                }

                @Override
                public void onFail(Error error) {
                }
            }, from);
        }
    }

    private void checkToShowGuideCard() {
        LogUtils.LOGD(getClass().getSimpleName(), "addToBackStack guide card");
        // With no stored value the flag defaults to false, so the card shows until closeGuideCard
        // stores true under the same key.
        boolean hidden = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.pref_key_hide_guide_card), false);
        mView.setGuideCardVisibility(!hidden);
    }

    @Override
    public void openAllFollowingsView() {
        mView.showAllMyFollowingsView();
    }

    @Override
    public void closeGuideCard() {
        PreferenceUtils.saveBooleanConfig(mContext, mContext.getString(R.string.pref_key_hide_guide_card), true);
        mView.setGuideCardVisibility(false);
    }

    @Override
    public void openUserProfileView(Member member) {
        mView.showUserProfilePage(member);
    }
}
