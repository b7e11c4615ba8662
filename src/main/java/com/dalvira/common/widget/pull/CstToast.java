/*
 * Shows a centred, short toast on a rounded dark background, with an optional icon, an optional
 * caption under it and an optional main text, laid out in a row or a column. The constructor
 * builds the view tree once. Every public method passes into show, which sets the orientation,
 * hides the empty parts, sets the spacing of the main text and shows the single Toast, which it
 * creates on the first call.
 */
package com.dalvira.common.widget.pull;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义Toast：图标（图标下可带一行小字）和文字，横排或竖排。
 * One Toast and one view are built once and reused; each call sets the content and shows it.
 * Call on the main thread.
 */
public class CstToast {

    /**
     * Built once in the constructor and shared by all show calls; toast stays null until the first
     * show.
     */
    private Context context;
    private Toast toast;
    private LinearLayout root;
    private ImageView img;
    private TextView belowImgText;
    private TextView text;

    public CstToast(Context context) {
        this.context = context;
        // root holds two children in order: a vertical group with the icon above its caption, then
        // the main text; show switches root between horizontal and vertical.
        root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        int padding = dp(15);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB 0xcc000000 is black at about 80% opacity.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(dp(6));
        root.setBackgroundDrawable(bg);

        // 图标及图标下的文字
        LinearLayout imgLayout = new LinearLayout(context);
        imgLayout.setOrientation(LinearLayout.VERTICAL);
        imgLayout.setGravity(Gravity.CENTER);
        img = new ImageView(context);
        imgLayout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        belowImgText = newText(13);
        imgLayout.addView(belowImgText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(imgLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        text = newText(15);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * White, centred text sized in sp, so it follows the user's font scale.
     */
    private TextView newText(int sp) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(0xffffffff);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, dp(15) = (int)(41.25 + 0.5) = 41.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param type 1 为竖排（图标在上），其余为横排（图标在左）
     */
    public void setContent(int type, int imgRes, String toastTextStr, String toastBelowImgStr) {
        show(type == 1, imgRes, toastTextStr, toastBelowImgStr);
    }

    public void setHorizontalContent(int imgRes, String toastTextStr, String toastBelowImgStr) {
        show(false, imgRes, toastTextStr, toastBelowImgStr);
    }

    public void setHorizontalContent(int imgRes, String toastTextStr) {
        show(false, imgRes, toastTextStr, null);
    }

    public void setHorizontalContent(String toastTextStr) {
        // An icon of 0 hides the image, leaving the text alone in the toast.
        show(false, 0, toastTextStr, null);
    }

    public void setHorizontalContent(int imgRes) {
        show(false, imgRes, null, null);
    }

    public void setVerticalContent(int imgRes, String toastBelowImgStr) {
        // No main text, so only the icon and its caption show, stacked.
        show(true, imgRes, null, toastBelowImgStr);
    }

    /**
     * 图标为0或文字为空时不显示对应控件
     */
    private void show(boolean vertical, int imgRes, String toastTextStr, String toastBelowImgStr) {
        root.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Any value of 0 or below means no icon; the drawable is cleared because the ImageView is
        // reused and would otherwise keep the previous call's image.
        if (imgRes > 0) {
            img.setImageResource(imgRes);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setImageDrawable(null);
            img.setVisibility(View.GONE);
        }
        setText(belowImgText, toastBelowImgStr);
        setText(text, toastTextStr);
        // The gap between icon and text follows the orientation.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
        // The margin applies only when the icon group shows something before the text: horizontal
        // with an icon gives leftMargin 8 dp and topMargin 0, vertical with only a caption gives
        // topMargin 8 dp, and text alone gets no margin.
        boolean gap = imgRes > 0 || !TextUtils.isEmpty(toastBelowImgStr);
        lp.leftMargin = !vertical && gap ? dp(8) : 0;
        lp.topMargin = vertical && gap ? dp(8) : 0;
        // Setting the params again makes the layout pick up the changed margins.
        text.setLayoutParams(lp);

        // The root is attached to one Toast on the first call; later calls change the shared views
        // and show the same Toast again.
        if (toast == null) {
            toast = new Toast(context);
            toast.setView(root);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void setText(TextView t, String s) {
        t.setText(s);
        // Null or empty hides the view with GONE, so it takes no space in the layout.
        t.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
