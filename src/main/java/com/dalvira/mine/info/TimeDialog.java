/*
 * Birth-date picker dialog built from three cyclic wheels for year, month and day. Each wheel
 * stores an index: year index i means minValue + i, and the month and day indices are one less
 * than the values they show. Changing the year or month rebuilds the day wheel for that month's
 * length, and every change refreshes the preview text. Confirm dismisses the dialog and passes an
 * unpadded "year-month-day" string to the registered OnConfirmListener.
 */
package com.dalvira.mine.info;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.widget.wheelview.OnWheelChangedListener;
import com.dalvira.common.widget.wheelview.OnWheelScrollListener;
import com.dalvira.common.widget.wheelview.WheelView;
import com.dalvira.common.widget.wheelview.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @描 述 自定义出生日期选择dialog
 */

public class TimeDialog extends Dialog implements OnWheelScrollListener {

    private WheelView yearWheel, monthWheel, dayWheel;
    private Button confirmBtn;
    private TextView specTime;
    /**
     * Starts as the current time for the initial wheel positions, and is replaced with a fresh
     * instance on each updateDate call.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Earliest selectable year, which is also the value shown at year index 0. It is set once
     * during construction.
     */
    private int minValue;
    // 默认范围100岁
    private int oldYear = 100;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private OnConfirmListener onConfirmListener;
    private View view;

    public TimeDialog(Context context) {
        super(context);
        initViewWithContext(context);
    }

    /**
     * oldYear is stored before initViewWithContext because the year range and initial year index
     * are computed from it there.
     */
    public TimeDialog(Context context, int oldYear) {
        super(context);
        setOldYear(oldYear);
        initViewWithContext(context);
    }

    private void setOldYear(int oldYear) {
        this.oldYear = oldYear;
    }

    /**
     * The dialog registers itself as a scrolling listener on all three wheels, but does nothing on
     * scroll start or finish. All updates come from the changing listeners.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }

    @Override
    public void show() {
        super.show();
    }

    private void initViewWithContext(Context context) {
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.FadeAnimation);
        view = LayoutInflater.from(context).inflate(R.layout.time_dialog, null);
        yearWheel = (WheelView) view.findViewById(R.id.year_wheel);
        monthWheel = (WheelView) view.findViewById(R.id.month_wheel);
        dayWheel = (WheelView) view.findViewById(R.id.day_wheel);
        confirmBtn = (Button) view.findViewById(R.id.date_dialog_confirm);
        specTime = (TextView) view.findViewById(R.id.specific_time);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 40dp converted to pixels. For example, if dip2px(40)
        // returns 120, a 1080-pixel-wide screen gives 960.
        params.width = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(40);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(3);
        yearWheel.setInterpolator(new DecelerateInterpolator());
        yearWheel.setWheelBackground(0);
        yearWheel.setShadowColor(0, 0, 0);

        monthWheel.setCyclic(true);
        monthWheel.setVisibleItems(3);
        monthWheel.setInterpolator(new DecelerateInterpolator());
        monthWheel.setWheelBackground(0);
        monthWheel.setShadowColor(0, 0, 0);

        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new DecelerateInterpolator());
        dayWheel.setVisibleItems(3);
        dayWheel.setWheelBackground(0);
        dayWheel.setShadowColor(0, 0, 0);

        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so this value is already the month wheel index where index
        // 0 shows 1.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: with current year Y and the default 100, the wheel spans Y-100 to Y, and index
        // 100 is Y.
        minValue = currentYear - oldYear;
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, minValue, currentYear, oldYear);
        yearWheel.setViewAdapter(yearAdapter);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, currentMonth);
        monthWheel.setViewAdapter(monthAdapter);
        // The day range comes from the current month and is rebuilt when the year or month wheel
        // changes.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, calendar.getActualMinimum(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH), currentDay - 1);
        dayWheel.setViewAdapter(dayAdapter);
        // The wheels are positioned before any changing listener is added, so this initial
        // placement does not trigger updateDate or setSpecificTime.
        yearWheel.setCurrentItem(oldYear);
        monthWheel.setCurrentItem(currentMonth);
        dayWheel.setCurrentItem(currentDay - 1);

        yearWheel.addScrollingListener(this);
        yearWheel.addChangingListener(yearChangedListener);
        monthWheel.addScrollingListener(this);
        monthWheel.addChangingListener(monthChangedListener);
        dayWheel.addScrollingListener(this);
        dayWheel.addChangingListener(dayChangedListener);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // Without a registered listener, confirm does nothing and the dialog stays
                    // open.
                    dismiss();
                    // Java evaluates left to right, so minValue plus the index is added as an
                    // integer before the first dash turns the expression into a string. For
                    // example, minValue Y-100 with indices 90, 2 and 6 yields "(Y-10)-3-7".
                    onConfirmListener.onClick(minValue + yearWheel.getCurrentItem() + "-" + (monthWheel.getCurrentItem() + 1)
                            + "-" + (dayWheel.getCurrentItem() + 1));
                }
            }
        });
        setSpecificTime();
    }

    /**
     * A year change can alter February's length, so the day wheel is rebuilt before the preview
     * text is refreshed.
     */
    private OnWheelChangedListener yearChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateDate();
            setSpecificTime();
        }
    };

    /**
     * A month change alters the day count in the same way, so it also rebuilds the day wheel
     * before refreshing the preview.
     */
    private OnWheelChangedListener monthChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            updateDate();
            setSpecificTime();
        }
    };

    /**
     * A day change leaves the range intact and only refreshes the preview.
     */
    private OnWheelChangedListener dayChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            setSpecificTime();
        }
    };

    /**
     * Same index-to-value arithmetic as the confirm string, formatted with 年, 月 and 日 for the
     * on-screen preview.
     */
    private void setSpecificTime() {
        specTime.setText(minValue + yearWheel.getCurrentItem() + "年" + (monthWheel.getCurrentItem() + 1) + "月"
                + (dayWheel.getCurrentItem() + 1) + "日");
    }

    /**
     * Receives the confirmed date as "year-month-day" with no zero padding.
     */
    public static interface OnConfirmListener {
        void onClick(String time);
    }

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Recomputes the day wheel for the selected year and month, keeping the selected day when it
     * still exists and otherwise clamping it to the month's last day.
     */
    private void updateDate() {

        calendar = Calendar.getInstance();

        int yearCurrentItem = yearWheel.getCurrentItem();
        int monthCurrentItem = monthWheel.getCurrentItem();
        int dayCurrentItem = dayWheel.getCurrentItem();

        // Shifts the current year by index minus oldYear. For example, index 90 with oldYear 100
        // lands 10 years back.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearCurrentItem - oldYear);
        // 先定位到该月1号，避免日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, monthCurrentItem);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamp example: day index 30 (the 31st) with February of a non-leap year gives maxDays
        // 28, so day 28 is set and the wheel moves to index 27.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayCurrentItem + 1, maxDays));
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The new adapter spans 1 to maxDays, replacing the range built from the current month at
        // construction.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(), 1, maxDays, currentDay - 1);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentDay - 1);
        dayWheel.addChangingListener(dayChangedListener);
    }
}
