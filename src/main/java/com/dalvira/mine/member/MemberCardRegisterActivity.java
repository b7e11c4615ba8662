/*
 * Shows the member registration screen: MemberRegisterFragment is placed under a top banner with a
 * back arrow and the member-registration title, and the launching intent's extras become its
 * arguments.
 */
package com.dalvira.mine.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class MemberCardRegisterActivity extends BaseActivity {
    private MemberRegisterFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "会员注册", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is stored in a field, but this activity overrides no result or lifecycle
        // callback that would use it.
        replace(fragment = (MemberRegisterFragment) Fragment.instantiate(this,
                MemberRegisterFragment.class.getName(), getIntent().getExtras()));
    }
}
