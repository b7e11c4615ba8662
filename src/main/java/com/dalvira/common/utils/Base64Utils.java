/*
 * Converts strings to and from Base64 with Android's DEFAULT flags, which add line breaks to
 * encoded output.
 */
package com.dalvira.common.utils;

import android.util.Base64;

public class Base64Utils {

    public static String decodeBase64(String key) {
        try {
            // If decoding fails, the input is returned unchanged. Encoding returns null on
            // failure.
            key = new String(Base64.decode(key, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String encodeBase64(String key) {
        String result = null;
        try {
            result = Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
