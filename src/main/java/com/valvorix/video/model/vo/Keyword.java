package com.valvorix.video.model.vo;

/**
 * A search keyword: its text plus a second value from the source (a trending word's value, or
 * the position of a related word).
 */
public class Keyword {

    private final String mContent;
    private final String mValue;

    public Keyword(String content, String value) {
        mContent = content;
        mValue = value;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return "Keyword{" +
                "mContent='" + mContent + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
