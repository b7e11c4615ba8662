/*
 * Draws one header view over the top of the list, and the first visible data row decides its
 * content, whether it shows and how far it is shifted. setPinnedHeaderView supplies the view,
 * onMeasure sizes it with the list's own specs, and onLayout puts it back at the top and reapplies
 * its state through configureHeaderView. configureHeaderView asks the adapter for a state, lets
 * the adapter fill the view, moves it and sets headerVisible. dispatchDraw then paints it after
 * the rows. Pinning does nothing unless the adapter given to setAdapter implements
 * PinnedHeaderAdapter.
 */
package com.dalvira.common.widget.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定显示当前分组标题的ListView。
 * The adapter implements PinnedHeaderAdapter and calls configureHeaderView with the first visible
 * data position (from its onScroll); the list places and draws the header over its top.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Values returned by getPinnedHeaderState; any value other than 1 or 2 is handled like 0 and
     * hides the header.
     */
    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Used only for its item count, to keep positions past the data rows from reaching the
     * pinned-header adapter.
     */
    private ListAdapter dataAdapter;
    /**
     * Same object as dataAdapter when it implements the interface, otherwise null, which turns
     * configureHeaderView into a no-op.
     */
    private PinnedHeaderAdapter pinnedHeaderAdapter;
    private View headerView;
    /**
     * Set only by configureHeaderView; dispatchDraw paints the header only while it is true.
     */
    private boolean headerVisible;
    /**
     * Measured size from onMeasure; layout and the pushed-up offset use these values.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置固定在顶部的分组标题布局
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // measureChild reads the child's layout params, so a view without them gets full width
            // and wrap-content height.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The list draws the header over its top, where the edge fade would cover it.
            setFadingEdgeLength(0);
        }
        // Runs onMeasure and onLayout again so the new header gets a size and a position.
        requestLayout();
    }

    /**
     * Header views added before this call are counted and passed to the adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        pinnedHeaderAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        if (pinnedHeaderAdapter != null) {
            pinnedHeaderAdapter.setHeaderViewCount(getHeaderViewsCount());
        }
        // Runs after the bookkeeping, so the adapter already has the header count when the list
        // first asks it for views.
        super.setAdapter(adapter);
    }

    public int getHeaderViewCount() {
        return getHeaderViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Uses the list's own specs, so MATCH_PARENT width gives the list's width less its
            // horizontal padding.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Each layout pass resets the header to the top and reapplies the state, because the
            // rows under it may have moved.
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Subtracting the header-view count turns the first row's list position into a data
            // position; while a header view is the first row, the value is negative and goes to
            // the adapter as is.
            configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
        }
    }

    /**
     * 根据当前第一个可见的数据位置设置标题：隐藏、显示在顶部，或被下一组标题推上去
     *
     * @param position 数据位置（不含header）
     */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedHeaderAdapter == null || dataAdapter == null) {
            return;
        }
        // Positions at or past the data count, such as a footer row at the top, hide the header
        // without asking the adapter.
        int state = position < dataAdapter.getCount()
                ? pinnedHeaderAdapter.getPinnedHeaderState(position) : PINNED_HEADER_GONE;
        switch (state) {
            case PINNED_HEADER_VISIBLE:
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, 255);
                // Relayout only when the header has moved, so repeated calls while scrolling don't
                // lay it out each time.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                int y = 0;
                int alpha = 255;
                // With no visible child or no measured height, the header stays at the top at full
                // alpha, and the division below never sees a zero height.
                if (first != null && headerHeight > 0) {
                    int bottom = first.getBottom();
                    if (bottom < headerHeight) {
                        // Example: headerHeight 40 and first row bottom 30 give y = -10 and alpha
                        // = 255 * 30 / 40 = 191; once the row bottom reaches 40 or more, y stays 0
                        // and alpha 255.
                        y = bottom - headerHeight;
                        alpha = 255 * (headerHeight + y) / headerHeight;
                    }
                }
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                // The view keeps its last content and position; only the flag changes.
                headerVisible = false;
                break;
        }
        // Redraws so dispatchDraw picks up the new state, including a header that was just hidden.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is painted after the rows so it covers them; the translate moves the canvas
        // to the header's layout position because draw works in the view's own coordinates, and
        // restore leaves later drawing unaffected.
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            canvas.save();
            canvas.translate(headerView.getLeft(), headerView.getTop());
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 分组标题适配器
     */
    public interface PinnedHeaderAdapter {
        /**
         * @return 0 隐藏，1 显示在顶部，2 被下一组推上
         */
        int getPinnedHeaderState(int position);

        /**
         * alpha runs from 255 down toward 0 as the header is pushed out; the adapter decides how
         * to apply it.
         */
        void configurePinnedHeader(View headerView, int position, int alpha);

        /**
         * Receives getHeaderViewsCount at the time of setAdapter.
         */
        void setHeaderViewCount(int count);
    }
}
