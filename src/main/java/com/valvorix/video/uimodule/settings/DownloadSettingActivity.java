/*
 * Lets the user choose where downloads are stored, between up to two app-specific movie
 * directories from FileUtil. The first directory is shown as the phone item and the second as the
 * SD item, each with its total and available space. The checkmark marks whichever path equals the
 * saved storage preference. onCreate fills mPaths and the item views, and onClick reads the same
 * mPaths to switch the checkmark and save the chosen path.
 */
package com.valvorix.video.uimodule.settings;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import java.io.File;
import java.util.List;

public class DownloadSettingActivity extends BaseActivity {

    @BindView(R.id.mobile_item)
    RelativeLayout mMobileItem;

    @BindView(R.id.sd_item)
    RelativeLayout mSDItem;

    @BindView(R.id.mobile_size)
    TextView mMobileSize;

    @BindView(R.id.sd_size)
    TextView mSdSize;

    @BindView(R.id.title)
    TextView mTitleTV;

    @BindView(R.id.choose_mobile)
    ImageView mMobileHook;

    @BindView(R.id.choose_sd)
    ImageView mSdHook;

    /**
     * Index 0 is the phone directory and index 1 the SD directory, as returned by FileUtil in
     * onCreate.
     */
    private List<File> mPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_title_download),
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        mPaths = FileUtil.getExternalFileDirs(this, Environment.DIRECTORY_MOVIES);

        if (mPaths == null || mPaths.isEmpty()) {
            showEmptyStorage();
        } else {
            String path = mPaths.get(0).getAbsolutePath();
            long totalStorage = FileUtil.getTotalStorageInBytes(path);
            // When the first volume reports no bytes, only the error title is set, and the
            // preference is not read.
            if (totalStorage <= 0) {
                showEmptyStorage();
            } else {
                mMobileItem.setVisibility(View.VISIBLE);
                mMobileSize.setText(getFormat(path));
                LogUtils.LOGD(getClass().getSimpleName(), "absolute path one " + path);
                // Both stay null unless their item was shown, so a saved SD path is not checked
                // when the SD volume is now gone or empty.
                String mobilePath = null;
                String sdPath = null;
                File file = mPaths.get(0);
                if (file != null) {
                    mobilePath = file.getPath();
                }
                // Any exception while reading the second volume is swallowed, which leaves sdPath
                // null and the first volume's display unchanged.
                try {
                    if (mPaths.size() > 1) {
                        String path1 = mPaths.get(1).getPath();
                        totalStorage = FileUtil.getTotalStorageInBytes(path1);

                        // The same rule as the first volume: only a volume with a positive total
                        // size gets its item shown.
                        if (totalStorage > 0) {
                            mSDItem.setVisibility(View.VISIBLE);
                            LogUtils.LOGD(getClass().getSimpleName(), "absolute path two " + path1);
                            mSdSize.setText(getFormat(path1));
                            File file1 = mPaths.get(1);
                            if (file1 != null) {
                                sdPath = file1.getPath();
                            }
                        }
                    }
                } catch (Exception ex) {
                }

                String spPath = PreferenceUtils.getString(this, getString(R.string.pref_key_storage_setting));
                // When nothing is saved yet, neither checkmark is changed from the layout.
                if (!TextUtils.isEmpty(spPath)) {
                    if (spPath.equals(mobilePath)) {
                        showMobileSelect();
                    } else if (spPath.equals(sdPath)) {
                        showSdSelect();
                    }
                }
            }
        }

    }

    /**
     * The formatter resource receives the total storage first and the available storage second, so
     * its placeholders must be in that order.
     */
    private String getFormat(String pathName) {
        return String.format(getString(R.string.formatter_total_available_size),
                FileUtil.getTotalStorage(this, pathName), FileUtil.getAvailableStorage(this, pathName));
    }

    private void showEmptyStorage() {
        mTitleTV.setText(R.string.message_error_external_storage);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_download_setting;
    }


    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @OnClick({R.id.mobile_item, R.id.sd_item})
    public void onClick(View view) {
        // With no directories at all, taps do nothing.
        if (mPaths.size() == 0) {
            return;
        }
        // The empty string marks "nothing to save", which is checked at the end of the method.
        String selectedPath = "";
        switch (view.getId()) {
            case R.id.mobile_item:
                showMobileSelect();
                File file1 = mPaths.get(0);
                if (file1 != null) {
                    selectedPath = file1.getPath();
                }
                break;
            case R.id.sd_item:
                showSdSelect();
                File file = null;
                // With only one directory, file stays null here, so an SD tap moves the checkmark
                // but saves nothing.
                if (mPaths.size() > 1) {
                    file = mPaths.get(1);
                }
                if (file != null) {
                    selectedPath = file.getPath();
                }
                break;
        }

        LogUtils.LOGD(getClass().getSimpleName(), "selected storage path " + selectedPath);
        // Only a real path is stored, so an earlier saved choice survives a tap that found no
        // directory.
        if (!TextUtils.isEmpty(selectedPath)) {
            PreferenceUtils.saveString(this, getString(R.string.pref_key_storage_setting), selectedPath);
        }
    }

    private void showSdSelect() {
        mMobileHook.setVisibility(View.GONE);
        mSdHook.setVisibility(View.VISIBLE);
    }

    private void showMobileSelect() {
        mMobileHook.setVisibility(View.VISIBLE);
        mSdHook.setVisibility(View.GONE);
    }

}
