/*
 * Wraps android.util.Log so that messages are written only after setDebug(true). isDebug starts
 * false, so nothing is logged before that call.
 */
package com.dalvira.common.utils;

import android.util.Log;

/**
 * 日志工具类：只有打开调试时才输出
 */
public class LogUtils {

    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into "null", because Log throws on a null
            // message.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
