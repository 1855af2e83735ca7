/*
 * Computes MD5 digests as 32-character lowercase hex strings, either of a string's bytes or of a
 * file's contents. The three static methods are independent and differ in how they fail: md5
 * returns an empty string if MD5 is unavailable, getMD5 returns null when the digest or file
 * cannot be obtained and throws on read errors, and getFileMd52 returns an empty string for a
 * null, missing or unreadable file.
 */
package com.valvorix.video.uimodule.hybrid.newcomment.vo;

import com.valvorix.video.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private Md5Util() {
    }

    public static String md5(String origin) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // across platforms, and a null origin throws.
            md.update(origin.getBytes());
            byte[] digestBytes = md.digest();
            int p;
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and then "ff", and
                // the padding turns 0x0a into "0a".
                p = digestBytes[i] & 0xFF;
                String hextStr = Integer.toHexString(p);
                while (hextStr.length() < 2) {
                    hextStr = "0" + hextStr;
                }
                buf.append(hextStr);
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMD5(File updateFile) {
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.LOGE(Md5Util.class.getSimpleName(), "Exception while getting digest", e);
            return null;
        }

        try {
            in = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            LogUtils.LOGE(Md5Util.class.getSimpleName(), "Exception while getting FileInputStream", e);
            return null;
        }

        try {
            while ((len = in.read(buffer)) > 0)
                digest.update(buffer, 0, len);
            byte[] md5sum = digest.digest();
            // Signum 1 reads the digest as a positive number; toString drops leading zero digits,
            // so padding with spaces to 32 characters and swapping them for zeros restores them.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            // Read errors surface as an unchecked exception, unlike open errors that return null,
            // and the finally block still closes the stream.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogUtils.LOGE(Md5Util.class.getSimpleName(), "Exception on closing MD5 input stream", e);
            }
        }
    }

    public static String getFileMd52(File file) {
        String value = "";
        MessageDigest messageDigest;
        RandomAccessFile raf = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            if (file == null)
                return value;
            if (!file.exists())
                return value;
            raf = new RandomAccessFile(file, "r");
            // A 10 MB buffer is allocated on each call, whatever the file's size.
            byte[] buffer = new byte[10 * 1024 * 1024];
            int len = 0;
            while ((len = raf.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            value = bigInt.toString(16);
            while (value.length() < 32) {
                value = "0" + value;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
