/*
 * Mutable holder for a custom share entry, with its label, click handler, and enabled and disabled
 * icon bitmaps.
 */
package com.dalvira.common.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public View.OnClickListener listener;
    public Bitmap enableLogo;
    public Bitmap disableLogo;
}
