/*
 * Shows one tag's feed as a full screen with a collapsing app bar over a banner image, hosting a
 * NewTagFragment that lists the videos. show packs the tag id, mode, title and image URL into the
 * launch intent. initView reads the title and image back for the header and passes the same bundle
 * to the fragment as its arguments. A scroll listener on the app bar blends the up arrow's tint as
 * the bar collapses, so it stays visible against the image and the toolbar.
 */
package com.valvorix.video.uimodule.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class NewTagActivity extends BaseActivity{

    @BindView(R.id.appbar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_tag) Toolbar mToolbar;
    @BindView(R.id.parallel_image) ImageView mParallelImage;
    @BindView(R.id.collapse_toolbar_layout) CollapsingToolbarLayout mCollapseToolbarLayout;
    private String mTitle;
    private String mImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtag);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The same bundle feeds the header here and becomes the fragment's arguments below, so the
        // tag id and mode reach the fragment without being read in this activity.
        Bundle exts = intentToFragmentArguments(getIntent());
        mTitle = exts.getString(NewTagFragment.EXTRA_TITLE);
        mImageUrl = exts.getString(NewTagFragment.EXTRA_IMAGE);
        // With no image URL, for example when show was called with null or "", the bundled banner
        // drawable fills the header instead of an empty view.
        if (TextUtils.isEmpty(mImageUrl)) {
            ImageLoader.loadImage(this, mParallelImage, R.drawable.bg_movie_banner);
        } else {
            ImageLoader.loadImage(this, mParallelImage, mImageUrl);
        }

        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mCollapseToolbarLayout.setTitle(Html.fromHtml(mTitle));
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A new fragment is built every time, but it is only added when none is registered under
        // "single_pane". After recreation the fragment manager restores the old one, so the list
        // is not stacked twice.
        NewTagFragment newTagFragment = NewTagFragment.getInstance();
        newTagFragment.setArguments(exts);
        if (getSupportFragmentManager().findFragmentByTag("single_pane") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, newTagFragment, "single_pane")
                    .commitAllowingStateLoss();
        }
    }

    // Tints the up arrow from white to black as the app bar collapses
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener =
            (appBarLayout, verticalOffset) -> {
                // The blend ratio is the scrolled distance over the full range. With a range of
                // 300, offset 0 gives white, -150 gives 0.5 (mid grey) and -300 gives black.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                Drawable drawableBack = CompatUtil.getDrawable(NewTagActivity.this, R.drawable.ic_vector_arrow_back_black);
                final int color = ColorUtils.blendARGB(Color.WHITE, Color.BLACK, (float) (Math
                        .abs(verticalOffset) * 1.0 / totalScrollRange));
                DrawableCompat.setTint(drawableBack, color);
                mToolbar.setNavigationIcon(drawableBack);
            };

    /**
     * initView adds the content fragment itself under its own tag, so these overrides supply no
     * pane.
     */
    @Override protected boolean shouldInsertFragment() {
        return false;
    }

    @Override protected Fragment onCreatePane() {
        return null;
    }

    /**
     * The four values go in under NewTagFragment's keys. Title and image are read back by
     * initView, and tag id and mode by the fragment.
     */
    public static void show(Context context, String tagId, String tagMode, String title, String
            imageUrl) {
        Intent intent = new Intent(context, NewTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(NewTagFragment.EXTRA_TAGID, tagId);
        bundle.putString(NewTagFragment.EXTRA_MODE, tagMode);
        bundle.putString(NewTagFragment.EXTRA_TITLE, title);
        bundle.putString(NewTagFragment.EXTRA_IMAGE, imageUrl);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
