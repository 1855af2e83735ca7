package com.valvorix.video.util;

import com.valvorix.video.R;

/**
 * Values shared by several screens.
 */
public class Constants {

    /**
     * The emoji pictures of the like animation, picked by the animation's index.
     */
    public static final int[] ANIM_PICS = {
            R.drawable.ic_anim_pic_1,
            R.drawable.ic_anim_pic_2,
            R.drawable.ic_anim_pic_3,
            R.drawable.ic_anim_pic_4
    };
}
