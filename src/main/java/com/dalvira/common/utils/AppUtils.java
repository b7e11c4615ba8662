/*
 * Reads this app's package info through the application context and exposes its version code and
 * name, giving 0 and "" when the lookup fails.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvira.HubsApplication;

/**
 * 应用版本信息
 */
public class AppUtils {

    /**
     * On NameNotFoundException the stack trace is printed and null is returned, and both getters
     * turn that null into their fallback value.
     */
    private static PackageInfo getPackageInfo() {
        Context context = HubsApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }
}
