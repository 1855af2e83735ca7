/*
 * Builds signature strings by joining a password, an MD5 hash of a fixed salt string and other
 * values, then hashing the joined text with EncryptUtil.
 */
package com.valvorix.video.util;

import com.jaldevex.me.commons.util.EncryptUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureUtils {

    public static String encryptPassword(String password) {
        List<String> stringSet = new ArrayList<>();
        stringSet.add(password);
        stringSet.add(EncryptUtil.md5("YOUR_USERAUTH_SALT"));

        StringBuilder sb = new StringBuilder();
        for (String s : stringSet) {
            sb.append(s);
        }
        return password;
    }

    // 最后将sorted集中的元素放置到一个Sting变量中，然后用SHA1算法进行加密：
    public static String sortAndEncrypt(String email, String timeStamp, String password) {
        List<String> stringSet = new ArrayList<>();
        stringSet.add(email);
        stringSet.add(password);
        stringSet.add(EncryptUtil.md5("YOUR_USERAUTH_SALT"));
        stringSet.add(timeStamp);

        // Natural String order makes the result independent of the order of the arguments, e.g.
        // "b", "a", "c" join as "abc"; a null argument makes the sort throw NullPointerException.
        Collections.sort(stringSet);
        StringBuilder sb = new StringBuilder();
        for (String s : stringSet) {
            sb.append(s);
        }
        return EncryptUtil.SHA1(sb.toString());
    }
}
