package com.valvorix.video.model.vo;

/**
 * A report of an illegal video: its code, the chosen reason (1-based) and an optional text.
 */
public class Report {

    private final String mCode;
    private final int mReason;
    private final String mContent;

    public Report(String code, int reason, String content) {
        mCode = code;
        mReason = reason;
        mContent = content;
    }

    public String getCode() {
        return mCode;
    }

    public int getReason() {
        return mReason;
    }

    public String getContent() {
        return mContent;
    }
}
