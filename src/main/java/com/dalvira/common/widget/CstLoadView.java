/*
 * Overlays one of three full-size panels on the content it covers: a spinner with a loading
 * message, a failure message, or a no-data message with an optional icon. setVisible is the single
 * switch: it stores the three flags, shows each panel whose flag is set, and hides the whole view
 * when none is. The view's own click listener reads the stored failure flag, so the callback from
 * setOnReLoadListener runs only while that state is on. The panels are built once in init, so the
 * no-data text and icon can be changed at any time.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载布局：加载中、加载失败（点击重新加载）、没有数据三种状态。
 * With no state shown the view is GONE, so the content under it takes the taps.
 */
public class CstLoadView extends RelativeLayout {

    /**
     * The three panels are siblings with no layout rules, so they overlap; with more than one flag
     * set, a later panel draws over an earlier one.
     */
    private LinearLayout progressLayout;
    private LinearLayout exceptionLayout;
    private LinearLayout noDataLayout;
    private ImageView noDataImg;
    private TextView noDataText;
    /**
     * Last values passed to setVisible, read by the getters and the click listener.
     */
    private boolean isProgressbar, isException, isNoData;
    private OnReloadListener onReloadListener;

    public CstLoadView(Context context) {
        super(context);
        init();
    }

    public CstLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A background given in the layout file is kept; otherwise the app background hides the
        // content below.
        if (getBackground() == null) {
            setBackgroundColor(0xfff2f2f2);
        }
        // Takes every tap while shown, so the content below is not touched. A tap in the failed
        // state reloads.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isException && onReloadListener != null) {
                    onReloadListener.reLoad();
                }
            }
        });

        // 加载中
        progressLayout = newLayout();
        ProgressBar progressBar = new ProgressBar(getContext());
        // Spinner is 40dp square, e.g. 80px at density 2.
        progressLayout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        newText(progressLayout).setText("正在加载...");

        // 加载失败
        exceptionLayout = newLayout();
        newText(exceptionLayout).setText("加载失败，点击重新加载");

        // 没有数据
        noDataLayout = newLayout();
        noDataImg = new ImageView(getContext());
        noDataImg.setVisibility(View.GONE);
        noDataLayout.addView(noDataImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        noDataText = newText(noDataLayout);
        noDataText.setText("暂无数据");

        // Starts with every flag false, so the view is GONE until a caller sets a state.
        setVisible(false, false, false);
    }

    /**
     * Each panel fills this view and centres its children, which stack vertically.
     */
    private LinearLayout newLayout() {
        LinearLayout l = new LinearLayout(getContext());
        l.setOrientation(LinearLayout.VERTICAL);
        l.setGravity(Gravity.CENTER);
        addView(l, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return l;
    }

    /**
     * The 10dp top margin separates the text from the spinner or icon above it, and applies even
     * when that icon is GONE.
     */
    private TextView newText(LinearLayout parent) {
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t.setTextColor(0xff666666);
        t.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        parent.addView(t, lp);
        return t;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置显示状态；三者都为false时整个布局隐藏
     */
    public void setVisible(boolean isProgressbar, boolean isException, boolean isNoData) {
        // Flags are stored before the views change, so a click handled afterwards sees the new
        // state.
        this.isProgressbar = isProgressbar;
        this.isException = isException;
        this.isNoData = isNoData;
        progressLayout.setVisibility(isProgressbar ? View.VISIBLE : View.GONE);
        exceptionLayout.setVisibility(isException ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        setVisibility(isProgressbar || isException || isNoData ? View.VISIBLE : View.GONE);
    }

    /**
     * Report the stored flags, not the views' actual visibility.
     */
    public boolean isProgressbar() {
        return isProgressbar;
    }

    public boolean isException() {
        return isException;
    }

    public boolean isNoData() {
        return isNoData;
    }

    /**
     * 没有数据时显示的文字
     */
    public void setNoDataContent(String msg) {
        // A null message is shown as empty text.
        noDataText.setText(msg == null ? "" : msg);
    }

    /**
     * 没有数据时显示的文字及上方图标
     */
    public void setNoDataMsg(String msg, int topDrawable) {
        setNoDataContent(msg);
        noDataImg.setImageResource(topDrawable);
        // The icon stays visible for later calls until clearNoDataImg hides it.
        noDataImg.setVisibility(View.VISIBLE);
    }

    public void clearNoDataImg() {
        // Hiding the image lets the text move up to the centre of the panel.
        noDataImg.setImageDrawable(null);
        noDataImg.setVisibility(View.GONE);
    }

    public void setOnReLoadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /**
     * 加载失败时点击重新加载
     */
    public interface OnReloadListener {
        void reLoad();
    }
}
