/*
 * Stacks a header above a ScrollView and turns a downward drag at the top of the content into a
 * refresh. onInterceptTouchEvent watches the children's gestures and takes over once canStartPull
 * passes. onTouchEvent then sizes the header to half the drag and, on release, either calls
 * startRefresh or collapses the header. The refreshing flag set there blocks new pulls until the
 * owner calls stopRefresh, which also collapses the header. The addView override routes layout
 * children into the inner ScrollView.
 */
package com.dalvira.common.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView：上方是刷新头部，下方是ScrollView。
 * Children added to this view (in code or in a layout file) go into the inner ScrollView, which
 * takes one child. Dragging down while the content is at its top opens the header; releasing past
 * the refresh height starts a refresh, which the owner ends with stopRefresh.
 */
public class PullToRefreshScrollView extends LinearLayout {

    private PullHeader header;
    private ScrollView scrollView;
    /**
     * Header height in px at which a release starts a refresh: 60dp rounded, e.g. 120 at density 2
     * (60 * 2 + 0.5 truncates to 120).
     */
    private int refreshHeight;
    private int touchSlop;

    private boolean enablePullRefresh = true;
    private boolean refreshing;
    private OnPullToReFreshListener onPullToReFreshListener;
    private OnScrollListener onScrollListener;

    /**
     * Y of the down event; canStartPull measures the downward drag from here.
     */
    private float downY;
    /**
     * Y where pulling began, so the header grows from 0 instead of jumping by the slop distance.
     */
    private float pullStartY;
    private boolean pulling;

    public PullToRefreshScrollView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

        header = new PullHeader(getContext());
        // Added with zero height, so the header shows only while pulled or refreshing.
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        header.setText("下拉刷新");

        scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        // Zero height with weight 1 lets the ScrollView fill whatever height the header leaves.
        super.addView(scrollView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Every child but the header and the inner ScrollView goes into the ScrollView.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Null only before init assigns the ScrollView. ViewGroup's other addView overloads end
        // here, so inflated children land in the ScrollView, and the index is dropped.
        if (scrollView == null) {
            super.addView(child, index, params);
        } else {
            scrollView.addView(child, params);
        }
    }

    // ---------------------------触摸：下拉---------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, so later moves
                // arrive in onTouchEvent with pulling already set.
                if (canStartPull(ev)) {
                    pulling = true;
                    pullStartY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the down event; keep the gesture to be able to pull.
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && canStartPull(ev)) {
                    pulling = true;
                    pullStartY = ev.getY();
                }
                if (pulling) {
                    // Header height is half the finger travel since pullStartY and never negative:
                    // 300 px down gives 150, which at density 2 passes refreshHeight 120 and shows
                    // the release text.
                    int height = Math.max(0, (int) ((ev.getY() - pullStartY) / 2));
                    header.setHeight(height);
                    header.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only a real lift past refreshHeight refreshes; a cancel or a short pull
                    // collapses the header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= refreshHeight) {
                        startRefresh(true);
                    } else {
                        header.setHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canStartPull(MotionEvent ev) {
        // A pull starts only when pulling is enabled, no refresh is running, the content is
        // scrolled to its top and the finger has moved down more than the touch slop.
        return !pulling && enablePullRefresh && !refreshing && scrollView.getScrollY() == 0
                && ev.getY() - downY > touchSlop;
    }

    private void startRefresh(boolean showHeader) {
        // Set before the listener runs, so canStartPull rejects new pulls until stopRefresh.
        refreshing = true;
        if (showHeader && enablePullRefresh) {
            header.setHeight(refreshHeight);
            header.setText("正在刷新...");
        }
        if (onPullToReFreshListener != null) {
            onPullToReFreshListener.onReFresh();
        }
    }

    /**
     * 自动下拉刷新：回到顶部，显示头部并通知刷新
     */
    public void onAutoPullDown() {
        // Scrolls back to the top so the shown header sits directly above the first content.
        scrollView.scrollTo(0, 0);
        startRefresh(true);
    }

    /**
     * 结束刷新，收起头部
     *
     * @param isSuccess 成功时记录刷新时间
     */
    public void stopRefresh(boolean isSuccess) {
        // The time is saved only when a refresh was actually running and it succeeded.
        if (refreshing && isSuccess) {
            header.saveRefreshTime();
        }
        refreshing = false;
        header.setHeight(0);
        header.setText("下拉刷新");
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setOnPullToReFreshListener(OnPullToReFreshListener onPullToReFreshListener) {
        this.onPullToReFreshListener = onPullToReFreshListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 设置保存上次刷新时间所用的标识
     */
    public void setTimeTag(String timeTag) {
        header.setTimeTag(timeTag);
    }

    /**
     * 下拉刷新监听
     */
    public interface OnPullToReFreshListener {
        void onReFresh();
    }

    /**
     * 滚动监听
     */
    public interface OnScrollListener {
    }
}
