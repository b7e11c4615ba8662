/*
 * Lists month grids starting at the month of construction, one per position, and turns day taps
 * into a check-in/check-out range. getItem derives each month from the stored today, and getView
 * builds a fresh grid on every call (convertView is not reused), greying days before today and
 * colouring the range ends and the days between from selectedDays. Dates are compared as integer
 * keys year*10000 + month*100 + day. onDayClick reports every tap, then either completes the range
 * and reports it or starts a new one at the tapped day; both paths call notifyDataSetChanged so
 * the grids redraw.
 */
package com.dalvira.common.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历的月份列表：从本月起共 controller.getMaxMonth() 个月，每个月一张日期表。
 * 先点入住日，再点一个更晚的离店日，选好后回调 onDateRangeSelected；
 * 点的日期不晚于入住日时，它成为新的入住日。今天以前的日期不可选。
 */
public class SimpleMonthAdapter extends BaseAdapter {

    /**
     * Sunday first, matching the column order used for blank cells in getView.
     */
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Colours are read once from resources here, not on every getView.
     */
    private final int colorMain;
    private final int colorRange;
    private final int colorText;
    private final int colorDisabled;

    private Context context;
    private DatePickerController controller;
    /**
     * Captured once; an adapter kept past midnight still treats the old day as today.
     */
    private Calendar today;
    /**
     * Starts empty, so no day is marked until a tap or setSelectedDays.
     */
    private SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        today = Calendar.getInstance();
        colorMain = context.getResources().getColor(R.color.app_main);
        colorRange = context.getResources().getColor(R.color.sel_checked);
        colorText = context.getResources().getColor(R.color.tv_light);
        colorDisabled = context.getResources().getColor(R.color.sel_disabled);
    }

    /**
     * Shows a range chosen before. It is copied, so picking days never changes the caller's object.
     */
    void setSelectedDays(SelectedDays<CalendarDay> days) {
        // A null argument clears the selection.
        selectedDays = new SelectedDays<>();
        if (days != null) {
            selectedDays.setFirst(days.getFirst());
            selectedDays.setLast(days.getLast());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Without a controller the list is empty.
        return controller != null ? controller.getMaxMonth() : 0;
    }

    /**
     * The first day of the month at position (0 is this month).
     */
    @Override
    public Object getItem(int position) {
        Calendar month = Calendar.getInstance();
        // clear() resets the time fields, and day 1 keeps adding months from landing past the end
        // of a shorter month, e.g. November plus 3 is 1 February of the next year.
        month.clear();
        month.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Calendar month = (Calendar) getItem(position);
        int year = month.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added for the title and keys.
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        // One dp rounded to whole pixels; later sizes multiply this value, e.g. at density 1.5 it
        // is 2, so a 45dp row is 90px.
        int dp = dip2px(1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(0, 0, 0, 10 * dp);

        TextView title = new TextView(context);
        title.setText(year + "年" + monthOfYear + "月");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(colorText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(0, 10 * dp, 0, 10 * dp);
        layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Column 0 and column 6 are Sunday and Saturday and use the main colour.
        LinearLayout weekRow = newRow(layout, 30 * dp);
        for (int i = 0; i < 7; i++) {
            TextView week = newCell(weekRow);
            week.setText(WEEK_TITLES[i]);
            week.setTextColor(i == 0 || i == 6 ? colorMain : colorText);
        }

        // 1号之前空出的格子：周日为第一列
        int blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int todayKey = key(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        LinearLayout row = null;
        // A new row starts every 7 cells, e.g. 3 blanks plus 31 days is 34 cells: four full rows
        // and a fifth with 6 cells.
        for (int cell = 0; cell < blank + days; cell++) {
            if (cell % 7 == 0) {
                row = newRow(layout, 45 * dp);
            }
            TextView tv = newCell(row);
            // Blank cells get no text and no listener.
            if (cell < blank) {
                continue;
            }
            int day = cell - blank + 1;
            tv.setText(String.valueOf(day));
            final CalendarDay calendarDay = new CalendarDay(year, monthOfYear, day);
            int dayKey = key(calendarDay);
            // Past days are disabled and get no listener; today's key is equal, not less, so today
            // stays selectable.
            if (dayKey < todayKey) {
                tv.setTextColor(colorDisabled);
                tv.setEnabled(false);
                continue;
            }
            CalendarDay first = selectedDays.getFirst();
            CalendarDay last = selectedDays.getLast();
            // Either end is drawn solid, even while only check-in is chosen.
            if ((first != null && dayKey == key(first)) || (last != null && dayKey == key(last))) {
                tv.setBackgroundColor(colorMain);
                tv.setTextColor(Color.WHITE);
            } else if (first != null && last != null && dayKey > key(first) && dayKey < key(last)) {
                tv.setBackgroundColor(colorRange);
                tv.setTextColor(colorText);
            } else {
                tv.setTextColor(colorText);
            }
            // Each listener keeps its own final CalendarDay for the cell.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(calendarDay);
                }
            });
        }
        // 最后一行补满 7 格
        while (row != null && row.getChildCount() < 7) {
            newCell(row);
        }
        return layout;
    }

    private void onDayClick(CalendarDay day) {
        if (controller != null) {
            // Every tap is reported first, including taps that restart the range.
            controller.onDayOfMonthSelected(day.getYear(), day.getMonth(), day.getDay());
        }
        CalendarDay first = selectedDays.getFirst();
        // A range completes only when check-in is set, check-out is not, and the tap is later;
        // e.g. with check-in on the 5th, tapping the 8th sets check-out, while tapping the 5th or
        // 3rd starts over there.
        if (first != null && selectedDays.getLast() == null && key(day) > key(first)) {
            // 离店日
            selectedDays.setLast(day);
            notifyDataSetChanged();
            if (controller != null) {
                // The adapter's own object is passed; the next tap replaces selectedDays with a
                // new object rather than changing it.
                controller.onDateRangeSelected(selectedDays);
            }
        } else {
            // 入住日：重新开始选择
            selectedDays = new SelectedDays<>();
            selectedDays.setFirst(day);
            notifyDataSetChanged();
        }
    }

    private LinearLayout newRow(LinearLayout parent, int height) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 splits each row into equal columns.
        row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return tv;
    }

    /**
     * Same rounding as the dp value in getView: 0.5 is added before truncating.
     */
    private int dip2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int key(CalendarDay day) {
        return key(day.getYear(), day.getMonth(), day.getDay());
    }

    private static int key(int year, int month, int day) {
        // Keys order like dates because month and day stay below 100, e.g. month 3 day 5 gives
        // Y*10000 + 305, below month 3 day 12 at Y*10000 + 312.
        return year * 10000 + month * 100 + day;
    }

    /**
     * 一天。month 为 1 到 12。
     */
    public static class CalendarDay implements Serializable {

        private static final long serialVersionUID = 1L;
        private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        /**
         * month counts 1 to 12, unlike Calendar.MONTH.
         */
        private int year;
        private int month;
        private int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        /**
         * "yyyy-MM-dd", e.g. "2016-03-05".
         */
        public String getSdfDay() {
            return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        }

        /**
         * "周日" to "周六".
         */
        public String getWeek() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // month - 1 turns the 1-based month into Calendar's 0-based one; clear() removes the
            // time of day.
            calendar.set(year, month - 1, day);
            // DAY_OF_WEEK minus Sunday (1) gives 0 for Sunday, the first entry of WEEKS.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        }
    }

    /**
     * 入住日 first 与离店日 last
     */
    public static class SelectedDays<K> implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Check-in day; null before the first tap.
         */
        private K first;
        /**
         * Check-out day; null until a later day is tapped after check-in.
         */
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
