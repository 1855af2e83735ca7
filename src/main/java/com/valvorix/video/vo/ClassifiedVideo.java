/*
 * One row of a sectioned video list: the type code says whether the row is a title, a video or a
 * row of buttons, and each constructor fills only the matching payload, leaving the other two
 * null.
 */
package com.valvorix.video.vo;

import java.util.List;

public class ClassifiedVideo {

	public static final int TYPE_TITLE = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_BUTTON = 3;

	private int mType;
	private String mTitle;
	private Video mVideo;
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

	/**
	 * The type is not checked against the payload, so callers must pass the matching TYPE_
	 * constant.
	 */
	public ClassifiedVideo(int type, String title) {
		mType = type;
		mTitle = title;
	}

	public ClassifiedVideo(int type, Video video) {
		mType = type;
		mVideo = video;
	}

	public ClassifiedVideo(int type, List<String> buttons) {
		mType = type;
		mButtons = buttons;
	}

}
