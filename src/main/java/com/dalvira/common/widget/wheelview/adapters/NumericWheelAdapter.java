/*
 * Supplies WheelView with one TextView per integer from minValue to maxValue, drawing the view at
 * index current in a darker colour. Index i shows minValue + i, so for 1 to 12, index 0 shows 1
 * and there are 12 items. Observers are kept in a list for WheelView's register and unregister
 * calls.
 */
package com.dalvira.common.widget.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮的数据：minValue 到 maxValue 的每个整数一项，第 current 项用深色字。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private static final int COLOR_CURRENT = 0xff333333;
    private static final int COLOR_NORMAL = 0xff888888;

    private Context context;
    private int minValue;
    private int maxValue;
    private int current;
    private List<DataSetObserver> observers = new ArrayList<>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int current) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.current = current;
    }

    @Override
    public View getItem(int index, View contentView, ViewGroup parent) {
        // Out-of-range indexes return null, and WheelView's getItemView then uses a blank View
        // instead.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView tv = getTextView(contentView);
        tv.setText(String.valueOf(minValue + index));
        // current is compared with the index, not with the value shown.
        tv.setTextColor(index == current ? COLOR_CURRENT : COLOR_NORMAL);
        return tv;
    }

    @Override
    public View getEmptyItem(View contentView, ViewGroup parent) {
        TextView tv = getTextView(contentView);
        tv.setText("");
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    /**
     * Reuses a TextView handed back by the wheel, else makes one 40dp tall.
     */
    private TextView getTextView(View contentView) {
        // A TextView passed in is reused; WheelView passes null, so a new one is made.
        if (contentView instanceof TextView) {
            return (TextView) contentView;
        }
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 40dp minimum height; WheelView reads the first item's measured height as the row height.
        tv.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density + 0.5f));
        tv.setLines(1);
        return tv;
    }
}
