/*
 * Shows the screen for completing member information: MemberCardOptimizeFragment is placed under a
 * top banner with a back arrow and the matching title, and the launching intent's extras become
 * its arguments.
 */
package com.dalvira.mine.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class MemberCardOptimizeActivity extends BaseActivity {
    private MemberCardOptimizeFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "完善会员信息", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment reference is kept, but unlike the login screen this activity passes no
        // activity result on to it.
        replace(fragment = (MemberCardOptimizeFragment) Fragment.instantiate(this,
                MemberCardOptimizeFragment.class.getName(), getIntent().getExtras()));
    }
}
