package com.valvorix.video.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvorix.video.uimodule.home.VideosContract;

/**
 * Represents the base implementation for the fragment, which displays the video content.
 */
public abstract class BaseVideosFragment extends BaseFragment implements VideosContract.View {

    /**
     * Only delegates to the base class. Subclasses supply the VideosContract.View behaviour.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
