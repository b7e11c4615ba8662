/*
 * Builds a confirm dialog entirely in code in the constructor: a rounded white card holding a bold
 * title and a message, a thin divider, and a row of two equal-width text buttons split by a
 * vertical divider. The window background is made transparent so the card's corners show, and the
 * window is sized to a fraction of the screen width. The button handlers dismiss even when no
 * listener is set. The setters change button texts, colours and background, and setCancelGone
 * leaves only the sure button.
 */
package com.dalvira.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿iOS的确认对话框：标题、内容，左边取消、右边确定。
 * Either button closes the dialog and then tells the listener.
 */
public class CstDialog extends Dialog {

    private TextView title;
    private TextView msg;
    private TextView cancel;
    private TextView sure;
    private View btnDivider;
    private CstDialogOnClickListener cstDialogOnClickListener;

    public CstDialog(Context context) {
        super(context);
        // Window features must be requested before content is set; Android throws if
        // setContentView comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView(context));
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the rounded card is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // 80% of screen width, e.g. 864px on a 1080px screen; height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // 8dp corners, e.g. 16px at density 2.
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        // 标题和内容
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(20), dp(20), dp(20), dp(20));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(0xff333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        msg = new TextView(context);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        msg.setTextColor(0xff666666);
        msg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpMsg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMsg.topMargin = dp(8);
        content.addView(msg, lpMsg);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        // Half a dp can round to 0, e.g. 0.375 + 0.5 truncates to 0 at density 0.75, so at least
        // 1px keeps the line visible.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        // 按钮
        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancel = newButton(context, "取消", 0xff666666);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cstDialogOnClickListener != null) {
                    cstDialogOnClickListener.onClickCancel();
                }
            }
        });
        // Width 0 with weight 1 gives both buttons equal shares of the row.
        btnLayout.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Kept as a field so setCancelGone can hide it with the cancel button.
        btnDivider = new View(context);
        btnDivider.setBackgroundColor(0xffdddddd);
        btnLayout.addView(btnDivider, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), ViewGroup.LayoutParams.MATCH_PARENT));
        sure = newButton(context, "确定", 0xffc05800);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cstDialogOnClickListener != null) {
                    cstDialogOnClickListener.onClickSure();
                }
            }
        });
        btnLayout.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Button row is a fixed 45dp tall.
        root.addView(btnLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return root;
    }

    private TextView newButton(Context context, String text, int color) {
        TextView btn = new TextView(context);
        btn.setText(text);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setTextColor(color);
        btn.setGravity(Gravity.CENTER);
        return btn;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置标题和内容，为空的不显示
     */
    public void setTitleImitateIos(String titleStr, String msgStr) {
        // Null or empty text hides that view, so a message-only dialog has no empty title gap.
        title.setText(titleStr);
        title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        msg.setText(msgStr);
        msg.setVisibility(TextUtils.isEmpty(msgStr) ? View.GONE : View.VISIBLE);
    }

    public void setSure(String text) {
        sure.setText(text);
    }

    public void setSureColor(int color) {
        sure.setTextColor(color);
    }

    public void setSureBg(int resId) {
        // Replaces the whole background of the sure button with a drawable resource.
        sure.setBackgroundResource(resId);
    }

    public void setCancel(String text) {
        cancel.setText(text);
    }

    public void setCancelColor(int color) {
        cancel.setTextColor(color);
    }

    /**
     * 只保留确定按钮
     */
    public void setCancelGone() {
        // GONE views take no space, so the weighted sure button then fills the row.
        cancel.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
    }

    /**
     * A null listener is allowed; the buttons still dismiss.
     */
    public void setCstDialogOnClickListener(CstDialogOnClickListener cstDialogOnClickListener) {
        this.cstDialogOnClickListener = cstDialogOnClickListener;
    }

    /**
     * Called after dismiss, one method per button.
     */
    public interface CstDialogOnClickListener {
        void onClickSure();

        void onClickCancel();
    }
}
