/*
 * Shows the member login screen: MemberCardLoginFragment is placed under a top banner with a back
 * arrow and the member-login title, and it receives the launching intent's extras as its
 * arguments. The activity keeps that fragment so it can pass on any activity result it receives.
 * It also reports the start and end of the page to the analytics agent each time the screen
 * resumes and pauses.
 */
package com.dalvira.mine.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

public class MemberCardLoginActivity extends BaseActivity {
    private MemberCardLoginFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "会员登录", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is assigned inside the call so that onActivityResult forwards to the same
        // instance that is shown. Null extras simply give a fragment with no arguments.
        replace(fragment = (MemberCardLoginFragment) Fragment.instantiate(this,
                MemberCardLoginFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd get the same page name, so each resume and pause pair is
        // counted as one visit to that page.
        MobclickAgent.onPageStart("会员登录页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员登录页面");
    }
}
