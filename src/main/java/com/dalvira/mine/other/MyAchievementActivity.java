/*
 * Screen for the staff member's achievement figures. It builds a top banner with a back arrow, the
 * title and a help icon, and hosts MyAchievementFragment, which does the loading and display.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的业绩界面
 */
public class MyAchievementActivity extends BaseActivity {

    private MyAchievementFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if(topBanner != null){
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            setCentre(null, "我的业绩",null);
            // The right-hand help icon opens the STAFF_ACHIEVEMENT_HELP page in a web view,
            // passing the FAQ title for that page.
            topBanner.setRight(R.drawable.question_gray, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toWebViewActivity(MyAchievementActivity.this, UrlAddress.STAFF_ACHIEVEMENT_HELP,"常见问题-我的业绩");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created without arguments, since its helper loads everything from the
        // network using the stored user token.
        fragment = (MyAchievementFragment)MyAchievementFragment.instantiate(this,MyAchievementFragment.class.getName());
        replace(fragment);
    }
}
