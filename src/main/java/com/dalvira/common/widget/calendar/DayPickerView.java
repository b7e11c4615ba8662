package com.dalvira.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 入住/离店日期选择：月份竖向排成列表，由 SimpleMonthAdapter 填充，结果交给 DatePickerController。
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter adapter;
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;

    public DayPickerView(Context context) {
        super(context);
        init();
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Builds the month list; the controller gives the number of months and receives the picks.
     */
    public void setController(DatePickerController controller) {
        adapter = new SimpleMonthAdapter(getContext(), controller);
        if (selectedDays != null) {
            adapter.setSelectedDays(selectedDays);
        }
        setAdapter(adapter);
    }

    /**
     * Marks a range chosen before (check-in first, check-out last).
     */
    public void setSelectedDays(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        this.selectedDays = selectedDays;
        if (adapter != null) {
            adapter.setSelectedDays(selectedDays);
        }
    }
}
