/*
 * Measures views and text before layout, using an unconstrained measure spec and the paint's font
 * metrics.
 */
package com.dalvira.common.utils;

import android.graphics.Paint;
import android.view.View;

/**
 * 在布局完成之前取得控件或文字的尺寸
 */
public class GetViewParamsUtils {

    /**
     * 测量控件，isWidth 为 true 时返回宽度，否则返回高度
     */
    public static int getViewWidthOrHeight(View view, boolean isWidth) {
        // UNSPECIFIED lets the view take its desired size with no parent limit, so match_parent
        // and weight sizes are not reflected. The call also overwrites the view's current measured
        // size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return isWidth ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    /**
     * 一行指定字号(sp)文字的高度
     */
    public static int getTextHeight(int textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(textSizeSp));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height in px, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
