/*
 * Shows custom toasts through a single CstToast that is created on first use from
 * HubsApplication.getInstance(). Each show overload passes its image and text to one CstToast
 * layout method, either typed, horizontal or vertical, and catches any exception by printing its
 * stack trace. The warning, no-network and no-data helpers all go through show(int, String) with
 * the failure icon.
 */
package com.dalvira.common.utils;

import android.text.TextUtils;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.widget.pull.CstToast;

public class ToastUtils {

    /**
     * The one instance reused by every call once it has been created.
     */
    private static CstToast mCstToast;

    /**
     * Always returns true after making sure mCstToast exists, so the if checks that call it always
     * pass.
     */
    private static boolean initCstToast() {
        if (null == mCstToast) {
            mCstToast = new CstToast(HubsApplication.getInstance());
        }
        return true;
    }

    /**
     * 相当于使用Toast.makeText弹出提示语
     */
    public static synchronized void show(int type, int imgRes, String toastTextStr, String toastBelowImgStr) {
        // The show methods are synchronized on the class, so concurrent callers set content one at
        // a time; exceptions are printed and never rethrown.
        try {
            if (initCstToast()) {
                mCstToast.setContent(type, imgRes, toastTextStr, toastBelowImgStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void show(int imgRes, String toastTextStr, String toastBelowImgStr) {
        try {
            if (initCstToast()) {
                mCstToast.setHorizontalContent(imgRes, toastTextStr, toastBelowImgStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void show(int imgRes, String toastTextStr) {
        try {
            if (initCstToast()) {
                mCstToast.setHorizontalContent(imgRes, toastTextStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void show(String toastTextStr) {
        try {
            if (initCstToast()) {
                mCstToast.setHorizontalContent(toastTextStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void show(int imgRes) {
        try {
            if (initCstToast()) {
                mCstToast.setHorizontalContent(imgRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showUpImgDownText(int imgRes, String toastBelowImgStr) {
        try {
            if (initCstToast()) {
                mCstToast.setVerticalContent(imgRes, toastBelowImgStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示警告提示
     *
     * @param warning 警告信息
     */
    public static void showWarningToast(String warning) {
        // A null or empty warning shows nothing.
        if (initCstToast() && !TextUtils.isEmpty(warning)) {
            show(R.drawable.app_toast_failure, warning);
        }
    }

    /**
     * 显示无网络提示
     */
    public static void showNoNetworkToast() {
        if (initCstToast()) {
            // The message text comes from a string resource on the application instance.
            show(R.drawable.app_toast_failure, HubsApplication.getInstance().getString(R.string.app_network_exception));
        }
    }

    /**
     * 显示无数据提示
     */
    public static void showNoDataToast() {
        if (initCstToast()) {
            show(R.drawable.app_toast_failure, HubsApplication.getInstance().getString(R.string.app_no_data));
        }
    }

    /**
     * 网络请求失败提示，目前不显示任何内容
     */
    public static void showLoadFailureToast() {
        // Creates the CstToast if needed, but displays nothing.
        if (initCstToast()) {
        }
    }

}
