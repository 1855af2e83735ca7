// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing.activity), which no registry
// serves: keeps the screen's size and density, which the library's scanner screens are laid out
// by. Code creation (CodeUtils) does not need it.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    private static DisplayMetrics sDisplayMetrics;

    public static void initDisplayOpinion(Context context) {
        sDisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return sDisplayMetrics;
    }
}
