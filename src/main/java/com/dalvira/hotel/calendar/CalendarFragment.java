/*
 * Shows a DayPickerView driven by the controller below and closes the screen as soon as a full
 * range is picked. initView wires the controller and preselects the range that CalendarActivity
 * passed as a serializable under "key-bean". When the picker reports a range, the controller
 * stores it and calls the activity's onBackPressed, which reads it back through getSelectedDays.
 */
package com.dalvira.hotel.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.widget.calendar.DatePickerController;
import com.dalvira.common.widget.calendar.DayPickerView;
import com.dalvira.common.widget.calendar.SimpleMonthAdapter;

public class CalendarFragment extends BaseFragment {

    private DayPickerView dayPickerView;

    private DatePickerController controller = new DatePickerController() {
        @Override
        public int getMaxMonth() {
            return 3;
        }

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {

        }

        @Override
        public void onDateRangeSelected(final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
            // Must be stored before onBackPressed, because CalendarActivity reads getSelectedDays
            // during that call; reversing the order would return the previous value.
            CalendarFragment.this.selectedDays = selectedDays;

            getActivity().onBackPressed();
        }
    };

    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.calendar_fragment, null);
    }

    @Override
    protected void initView(View v) {
        reMoveCstLoadView();
        if (v != null) {
            dayPickerView = (DayPickerView) v.findViewById(R.id.calendar_fragment_day_picker_view);
            dayPickerView.setController(controller);
            // bundle comes from BaseFragment; when present, its "key-bean" entry is cast to the
            // range type and shown as already selected.
            if (bundle != null) {
                dayPickerView.setSelectedDays((SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>) bundle.getSerializable("key-bean"));
            }
        }
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return selectedDays;
    }

}
