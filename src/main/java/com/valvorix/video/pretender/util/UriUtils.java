package com.valvorix.video.pretender.util;

import java.io.UnsupportedEncodingException;

public class UriUtils {

    /**
     * Parses comma-separated decimal byte values into text in charset name; "72,105" in UTF-8
     * gives "Hi". An unknown charset returns null.
     */
    public static String byteStr2String(String byteStr, String name) {
        String[] arr = byteStr.split(",");
        byte[] b = new byte[arr.length];
        int i;
        for (i = 0; i < arr.length; i++) {
            b[i] = (byte) Integer.parseInt(arr[i]);
        }
        String result = null;
        try {
            result = new String(b, name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
