package com.valvorix.video.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.EncryptUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.UrlUtil;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;

/**
 * Small helpers shared by the model layer: parsing, urls, signatures, files and connectivity.
 */
public final class ModelUtils {

    private ModelUtils() {
    }

    /**
     * Joins the string forms of all parts, e.g. add("resize_", 200, "x", 100) gives "resize_200x100".
     */
    public static String add(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Quietly closes a stream; a null one is skipped.
     */
    public static void close(Closeable closeable) {
        FileUtil.close(closeable);
    }

    /**
     * Deletes a file, or every file and folder under a directory (the directory itself stays).
     *
     * @return true if everything was deleted
     */
    public static boolean deleteContents(File dir) {
        return FileUtil.deleteContents(dir);
    }

    @SuppressWarnings("deprecation")
    public static String fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * True if the value parses as an int, e.g. "41" or "-3"; null, "" and "4.1" do not.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True if the value is made of decimal digits only and fits an int.
     */
    public static boolean isNumber(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value) && isInteger(value);
    }

    public static String md5(String value) {
        return EncryptUtil.md5(value);
    }

    /**
     * The int value of the string, or 0 if it is not an int.
     */
    public static int parseStringToInt(String value) {
        return isInteger(value) ? Integer.parseInt(value) : 0;
    }

    /**
     * The long value of the string, or 0 if it is not a long.
     */
    public static long parseStringToLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String prefixBaseUrlIfShould(String url, String baseUrl) {
        return UrlUtil.prefixBaseUrlIfShould(url, baseUrl);
    }

    /**
     * A resize url of the picture, e.g. size {200, 100} gives base + "resize_200x100/" + path.
     */
    public static String buildPicResizeUrl(int[] size, String baseUrl, String picPath) {
        return UrlUtil.buildPicResizeUrl(size, baseUrl, picPath);
    }

    /**
     * Sorts the values, joins them and returns the SHA1 of the result: the signature of a request.
     */
    public static String sortAndEncrypt(String... values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String s : sorted) {
            sb.append(s);
        }
        return EncryptUtil.SHA1(sb.toString());
    }

    public static long stringToMills(String time, String timeFormat) {
        return DateTimeUtil.stringToMills(time, timeFormat);
    }
}
