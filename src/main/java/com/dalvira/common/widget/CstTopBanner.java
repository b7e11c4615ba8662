/*
 * Builds a title bar with left, centre and right blocks, each a horizontal row of an icon and a
 * single-line text, placed inside an inner RelativeLayout that fills the bar. All blocks start
 * hidden. setLeft, setCentre and setRight all go through setBlock, which sets the icon and text,
 * shows or hides the block, and gives the block and both its children the same click listener. The
 * centre block is added last, so it draws over the side blocks where they meet, and its text width
 * is capped from the screen width.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左、中、右三块，每块可有图标、文字和点击事件。
 * A block with neither icon nor text is hidden; a block without listener lets taps fall through
 * to getLayout() (BaseActivity puts its double-tap listener there).
 */
public class CstTopBanner extends RelativeLayout {

    private RelativeLayout layout;   // 整个标题栏内容
    /**
     * Each block holds its icon then its text; the fields let setBlock reach both.
     */
    private LinearLayout leftLayout, centreLayout, rightLayout;
    private ImageView leftImg, centreImg, rightImg;
    private TextView leftText, centreText, rightText;

    public CstTopBanner(Context context) {
        super(context);
        init();
    }

    public CstTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A background given in the layout file is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        layout = new RelativeLayout(getContext());
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 15dp side padding widens the tap area of the side blocks, e.g. 30px each side at density
        // 2.
        int padding = dp(15);
        leftLayout = newBlock();
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImg = newImg(leftLayout);
        leftText = newText(leftLayout, 16);
        LayoutParams lpLeft = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(CENTER_VERTICAL);
        layout.addView(leftLayout, lpLeft);

        rightLayout = newBlock();
        rightLayout.setPadding(padding, 0, padding, 0);
        rightImg = newImg(rightLayout);
        rightText = newText(rightLayout, 16);
        LayoutParams lpRight = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.addRule(CENTER_VERTICAL);
        layout.addView(rightLayout, lpRight);

        // Added after the side blocks so it sits above them when the title is wide.
        centreLayout = newBlock();
        centreImg = newImg(centreLayout);
        centreText = newText(centreLayout, 20);
        // Cap is screen width minus 140dp, e.g. 1080 - 420 = 660px at density 3; it uses the
        // screen width, not the bar's measured width.
        centreText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(140));
        LayoutParams lpCentre = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpCentre.addRule(CENTER_IN_PARENT);
        layout.addView(centreLayout, lpCentre);
    }

    private LinearLayout newBlock() {
        LinearLayout block = new LinearLayout(getContext());
        block.setOrientation(LinearLayout.HORIZONTAL);
        block.setGravity(Gravity.CENTER);
        // Blocks start GONE and appear only through setBlock.
        block.setVisibility(View.GONE);
        return block;
    }

    private ImageView newImg(LinearLayout block) {
        ImageView img = new ImageView(getContext());
        img.setVisibility(View.GONE);
        block.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return img;
    }

    private TextView newText(LinearLayout block, int sp) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(0xff333333);
        // A long text stays on one line and ends in an ellipsis instead of pushing the bar taller.
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3dp gap between icon and text; it is kept when the icon is GONE.
        lp.leftMargin = dp(3);
        block.addView(text, lp);
        return text;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置一块的图标、文字和点击事件；图标为null或不大于0时不显示图标，图标和文字都没有时整块隐藏
     */
    private void setBlock(LinearLayout block, ImageView img, TextView text, Integer imgResid, String txt,
                          View.OnClickListener clickListener) {
        // A null, zero or negative id means no icon, e.g. setLeft(null, "Back", l) shows only the
        // text, while setLeft(0, "", null) hides the whole block.
        boolean hasImg = imgResid != null && imgResid > 0;
        boolean hasText = !TextUtils.isEmpty(txt);
        if (hasImg) {
            img.setImageResource(imgResid);
            img.setVisibility(View.VISIBLE);
        } else {
            // Clearing the drawable drops an icon from an earlier call.
            img.setImageDrawable(null);
            img.setVisibility(View.GONE);
        }
        // The text view stays visible (empty text takes no room), so text set directly on
        // getCentreText() shows once the block is visible.
        text.setText(hasText ? txt : "");
        block.setVisibility(hasImg || hasText ? View.VISIBLE : View.GONE);
        // The icon and the text take the same listener as the block around them.
        setClick(block, clickListener);
        setClick(img, clickListener);
        setClick(text, clickListener);
    }

    private void setClick(View v, View.OnClickListener clickListener) {
        v.setOnClickListener(clickListener);
        // setOnClickListener(null) leaves a view clickable, so clickable is reset here; a view
        // that is not clickable lets the touch go on to its parent.
        v.setClickable(clickListener != null);
    }

    public void setLeft(Integer imgResid, String txt, View.OnClickListener clickListener) {
        setBlock(leftLayout, leftImg, leftText, imgResid, txt, clickListener);
    }

    public void setRight(Integer imgResid, String txt, View.OnClickListener clickListener) {
        setBlock(rightLayout, rightImg, rightText, imgResid, txt, clickListener);
    }

    public void setCentre(Integer imgResid, String txt, View.OnClickListener clickListener) {
        setBlock(centreLayout, centreImg, centreText, imgResid, txt, clickListener);
    }

    /**
     * Only the centre text; side texts keep their set colour.
     */
    public void setCentreTextColor(int color) {
        centreText.setTextColor(color);
    }

    /**
     * Replaces the outer background, including one from the layout file.
     */
    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The inner RelativeLayout, not this view; taps on unlistened blocks reach it.
     */
    public View getLayout() {
        return layout;
    }

    public View getCentreLayout() {
        return centreLayout;
    }

    public TextView getCentreText() {
        return centreText;
    }
}
