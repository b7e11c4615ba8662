/*
 * Reports each scroll change to one optional listener, after the base ScrollView has applied it.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class CstScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public CstScrollView(Context context) {
        super(context);
    }

    public CstScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset is passed; a listener that needs the direction must
            // keep the previous value itself.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动监听，参数为当前的scrollY
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
