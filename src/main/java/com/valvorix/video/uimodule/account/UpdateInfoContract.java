/*
 * Defines how the profile-editing presenter and its view talk: the presenter uploads an avatar
 * file or sends field updates, and the view switches a progress indicator for each field and shows
 * the new values.
 */
package com.valvorix.video.uimodule.account;

import android.support.annotation.IntDef;

import com.valvorix.video.framework.CommonView;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

public interface UpdateInfoContract {

    interface Presenter {
        void updateUserAvatar(String userToken, File file);

        /**
         * @param value one of [avatar | nickname | gender | birthday | slogan]
         */
        void updateUserInfo(String userToken, HashMap<String, String> value);
    }

    interface View extends CommonView {

        /**
         * the type of progress indicator
         */
        @Retention(RetentionPolicy.CLASS)
        @Target(ElementType.PARAMETER)
        @IntDef({
                INDICATOR_TYPE_AVATAR,
                INDICATOR_TYPE_NAME,
                INDICATOR_TYPE_GENDER,
                INDICATOR_TYPE_BIRTHDAY,
                INDICATOR_TYPE_INTRO
        })
        @interface IndicatorType {
        }

        /**
         * Each editable field has its own code from 1 to 5. UpdateInfoPresenter picks one from the
         * key of the submitted map.
         */
        int INDICATOR_TYPE_AVATAR = 1;
        int INDICATOR_TYPE_NAME = 2;
        int INDICATOR_TYPE_GENDER = 3;
        int INDICATOR_TYPE_BIRTHDAY = 4;
        int INDICATOR_TYPE_INTRO = 5;

        /**
         * show/dis progress indicator at the top of the page
         */
        void setProgressIndicator(@IndicatorType int type, boolean shown);

        void showAvatar(String url);

        void showName(String name);

        void showGender(String gender);

        void showBirthday(long milliSeconds);

        void showIntro(String intro);
    }
}
