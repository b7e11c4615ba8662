/*
 * Hosts the date-range picker and returns the picked check-in/check-out range to whoever started
 * it. onCreate passes the launching intent's extras to CalendarFragment, so a range sent under
 * "key-bean" arrives preselected. Every exit goes through onBackPressed, which copies the
 * fragment's current range back under the same "key-bean" key before finishing.
 */
package com.dalvira.hotel.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class CalendarActivity extends BaseActivity {

    private CalendarFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner banner) {
        if (banner != null) {
            // 设置返回
            banner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // 设置标题
            banner.setCentre(null, "入住与离店日期", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CalendarFragment) Fragment
                .instantiate(getApplicationContext(),
                        CalendarFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            Intent intent = new Intent();
            // getSelectedDays stays null until the picker reports a full range.
            intent.putExtra("key-bean", fragment.getSelectedDays());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
