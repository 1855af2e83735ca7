/*
 * Full-screen viewer for a single image whose URL arrives as an intent extra, with a bottom
 * toolbar button that saves the image to the device. onStart reads the URL and loads it into a
 * zoomable PhotoView. The download button first asks the base activity for write-storage
 * permission. It saves immediately when no request was needed, and otherwise saves from
 * handlePermissionResult once permission is granted. After one save the button is dimmed and its
 * click listener is removed.
 */
package com.valvorix.video.uimodule.topics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

import java.util.UUID;

public class FullImageActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_URL = "image_url";

    private String mImageUrl;

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    @BindView(R.id.bottom_toolbar)
    Toolbar mBottomToolbar;

    /**
     * The URL travels as a string extra, and onStart reads it back under the same key.
     */
    public static void show(Context context, String imageUrl) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        // The activity draws its own layout and hosts no fragment pane, which is why onCreatePane
        // returns null.
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fullimage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setUpToolbarAndHomeAsUp(true, R.drawable.ic_vector_arrow_back_white);
        initBottomToolbar();
    }

    private void initBottomToolbar() {
        mBottomToolbar.setNavigationIcon(getTintDrawable(R.drawable.ic_download_detail));
        mBottomToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When requestPermissionIfNeeded returns true, a permission request is pending and
                // saving is deferred to handlePermissionResult; when it returns false, the file is
                // saved at once.
                if (!requestPermissionIfNeeded(REQUEST_PERMISSION_WRITE_EXTERNAL, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    saveFile();
                }
            }
        });
    }

    private void saveFile() {
        // The target path is the public Pictures directory, then a folder named after the app,
        // then a random UUID with .jpg, so each save gets a distinct file name.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getPath() + "/"
                + getString(R.string.app_name)
                + "/"
                + UUID.randomUUID() + ".jpg";
        ImageLoader.loadImageIntoFile(this, mImageUrl, filePath);
        // An alpha of 51 out of 255 leaves the icon at about 20% opacity, marking it used, and
        // dropping the listener stops further saves from this button.
        mBottomToolbar.getNavigationIcon().setAlpha(51);
        mBottomToolbar.setNavigationOnClickListener(null);
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
        if (result) {
            saveFile();
        }
    }

    @NonNull
    private Drawable getTintDrawable(@DrawableRes int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableResId);
        // The download icon is tinted white so it shows on the toolbar.
        DrawableCompat.setTint(drawable, Color.WHITE);
        return drawable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The URL is re-read on every start, so mImageUrl is set before the image is displayed and
        // before any save.
        extractPayloadData();
        displayPayloadData();
    }

    private void displayPayloadData() {
        ImageLoader.loadRawImage(this, mPhotoView, mImageUrl);
    }

    private void extractPayloadData() {
        mImageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
    }
}
