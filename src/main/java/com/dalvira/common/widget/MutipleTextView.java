/*
 * A TextView subclass that adds no behaviour; both constructors only pass their arguments to
 * TextView.
 */
package com.dalvira.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本：代金券的使用规则，按布局的设置换行显示。
 */
public class MutipleTextView extends TextView {

    public MutipleTextView(Context context) {
        super(context);
    }

    public MutipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
