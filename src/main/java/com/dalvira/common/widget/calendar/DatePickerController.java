package com.dalvira.common.widget.calendar;

/**
 * 类说明：Handles interactions with the SimpleMonthAdapter.
 */
public interface DatePickerController {

    /**
     * 必须存在
     * Implement this method to notify the Host Activity how many months to show.
     * @return 返回最大月份
     */
    abstract int getMaxMonth();

    abstract void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    /**
     * Receives one day as separate year, month and day fields rather than a CalendarDay.
     */
    abstract void onDayOfMonthSelected(int year, int month, int day);

}
