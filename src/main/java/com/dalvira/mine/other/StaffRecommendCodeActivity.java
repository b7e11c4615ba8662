/*
 * Shows StaffRecommendCodeFragment under a back-arrow banner titled "推荐码". The banner is set
 * through the base-class hook, and onCreate builds the fragment without arguments and hands it to
 * replace.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 推荐码
 */
public class StaffRecommendCodeActivity extends BaseActivity {
    private StaffRecommendCodeFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // A null banner skips configuration.
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "推荐码", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are passed; the instance is kept in fragment.
        replace(fragment = (StaffRecommendCodeFragment) Fragment.instantiate
                (this, StaffRecommendCodeFragment.class.getName()));
    }
}
