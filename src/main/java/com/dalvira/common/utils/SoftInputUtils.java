/*
 * Hides or shows the on-screen keyboard for an Activity through InputMethodManager. Hiding clears
 * the decor view's focus and hides the keyboard for that window's token. Showing toggles the
 * keyboard, either at once or after a delay posted on a Handler.
 */
package com.dalvira.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

    public static void closedSoftInput(Activity acitivity) {
        // Does nothing unless some view has focus, so calling it with nothing focused leaves the
        // keyboard as it is.
        if (acitivity != null && acitivity.getCurrentFocus() != null && acitivity.getWindow() != null) {
            acitivity.getWindow().getDecorView().clearFocus();
            InputMethodManager im = ((InputMethodManager) acitivity.getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE));
            if (im != null) {
                im.hideSoftInputFromWindow(acitivity.getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void openSoftInput(final Activity acitivity) {
        if (acitivity != null && !acitivity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the current state, so calling this while the keyboard is
                // already shown hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void openSoftInput(final Activity acitivity, int delayTime) {
        if (acitivity != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread; the isFinishing check runs only when
            // the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openSoftInput(acitivity);
                }
            }, delayTime);
        }
    }
}
