package com.valvorix.video.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.R;

import java.io.File;
import java.util.List;

public class FileStorage {

    public static final long RESERVED_BYTES = 32 * 1024 * 1024; // 32 MB

    /**
     * Returns the path saved in preferences. If none is saved, returns the first Movies entry from
     * FileUtil.getExternalFileDirs, or null when there is none.
     */
    public static String getAppStorageFilePath(Context context) {
        final String key = context.getString(R.string.pref_key_storage_setting);
        String whichPath = PreferenceUtils.getString(context, key);

        List<File> list = null;
        if (TextUtils.isEmpty(whichPath)) {
            list = FileUtil.getExternalFileDirs(context, Environment.DIRECTORY_MOVIES);
            if (list != null && !list.isEmpty()) {
                File file = list.get(0);
                // Only index 0 is tried. A null first entry gives null.
                whichPath = file != null ? file.getPath() : null;
            } else {
                whichPath = null;
            }
        }

        return whichPath;
    }
}
