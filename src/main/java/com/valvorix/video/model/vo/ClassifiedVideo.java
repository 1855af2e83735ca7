/*
 * Wraps one list item that is a title, a video or a row of buttons, chosen by the constructor used
 * and tagged with TYPE_TITLE (1), TYPE_VIDEO (2) or TYPE_BUTTON (3). The constructors do not check
 * that the type matches the payload, and only the type and the video have getters.
 */
package com.valvorix.video.model.vo;

import java.util.List;

public class ClassifiedVideo {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_BUTTON = 3;

    private int mType;
    private String mTitle;
    private List<String> mButtons;

    public int getType() {
        return mType;
    }

    public static int getTypeButton() {
        return TYPE_BUTTON;
    }

    public Video getVideo() {
        return mVideo;
    }

    private Video mVideo;

    public ClassifiedVideo(int type, String title) {
        mType = type;
        mTitle = title;
    }
    public ClassifiedVideo(int type, Video video) {
        mType = type;
        mVideo = video;
    }

    public ClassifiedVideo(int type, List<String> buttons){
        mType = type;
        mButtons = buttons;
    }
}
