/*
 * A GridView that reports the full height of all its rows, so the enclosing scroll container does
 * the scrolling.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、高度随内容展开的GridView，用于ScrollView或ListView中
 */
public class CstGridView extends GridView {

    public CstGridView(Context context) {
        super(context);
    }

    public CstGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
        // so this is the largest size a spec can hold. The incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
