/*
 * Reads and writes string values in private SharedPreferences files opened through the application
 * context, one file per name.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvira.HubsApplication;

/**
 * SharedPreferences 读写，name 为文件名
 */
public class PreferencesUtils {

    private static SharedPreferences getSharedPreferences(String name) {
        return HubsApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setPreferences(String name, String key, String value) {
        // commit writes to disk synchronously and returns only after the write; its boolean result
        // is ignored here.
        getSharedPreferences(name).edit().putString(key, value).commit();
    }

    public static String getPreference(String name, String key, String defaultValue) {
        return getSharedPreferences(name).getString(key, defaultValue);
    }

    /**
     * 清空整个文件
     */
    public static void clearPreference(String name) {
        // Removes every key in the named file, not just one.
        getSharedPreferences(name).edit().clear().commit();
    }
}
