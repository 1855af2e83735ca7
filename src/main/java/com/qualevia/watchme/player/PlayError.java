package com.qualevia.watchme.player;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Error code with a description and the text for its action button.
 */
public class PlayError {

    /**
     * 网络出错
     */
    public static final int ERROR_CONNECTIVITY  = 600;

    /**
     * 网络受限
     */
    public static final int ERROR_CONNECTIVITY_MOBILE = 6001;

    /**
     * 获取播放链接失败
     */
    public static final int ERROR_GET_PLAYABLE_URL = 601;

    /**
     * 请求视频详情失败
     */
    public static final int ERROR_GET_VIDEO_DETAILS = 602;

    /**
     * 播放器异常
     */
    public static final int ERROR_PLAYER = 603;


    /**
     * CLASS retention keeps the marker in class files but not at runtime. It marks which ints are
     * codes without limiting their values.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
    public @interface ErrorCode {
    }

    @ErrorCode
    private final int mErrorCode;
    private String mErrorDes;
    private String mBtnText;

    public PlayError(@ErrorCode int errorCode, String errorMsg, String btnText) {
        mErrorCode = errorCode;
        mErrorDes = errorMsg;
        mBtnText = btnText;
    }

    /**
     * Player failures always carry ERROR_PLAYER and a "Retry" button label.
     */
    static PlayError playerError(String errorMsg) {
        return new PlayError(ERROR_PLAYER, errorMsg,"Retry");
    }


    public String getErrorDes() {
        return mErrorDes;
    }

    public String getBtnText() {
        return mBtnText;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "PlayError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorDes='" + mErrorDes + '\'' +
                '}';
    }
}
