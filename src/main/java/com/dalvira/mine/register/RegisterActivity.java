/*
 * Hosts the registration screen: it builds a RegisterFragment from the intent's extras, sets up
 * the top banner, and forwards SMS codes that BaseSmsActivity hands to onReceived down to that
 * fragment. The "key-other" Class extra is logged here and passed on to the login screen when the
 * user switches to member login.
 */
package com.dalvira.mine.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseSmsActivity;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>注册</p>
 */
public class RegisterActivity extends BaseSmsActivity {

    /**
     * Kept from onCreate so onReceived can reach the fragment; it stays null until then, and
     * onReceived checks for that.
     */
    private RegisterFragment fragment ;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if(topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left , null , new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null ,"注册" ,  null );
            topBanner.setRight(null , "会员登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the same "key-other" Class extra along, so the login screen receives
                    // what this screen was given.
                    JumpUtils.toLoginActivity(RegisterActivity.this ,  (Class) getIntent().getSerializableExtra("key-other")) ;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("reg", "注册（onCreate）Key.KEY_OTHER : " + getIntent().getSerializableExtra("key-other"));
        // The intent's extras are passed as the fragment's arguments.
        replace(fragment = (RegisterFragment) Fragment.instantiate(this, RegisterFragment.class.getName(),
                getIntent().getExtras()));
    }

    @Override
    protected void onReceived(String s) {
        if(fragment != null) {
            fragment.onReceived(s);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.d("reg", "注册（onBackPressed）Key.KEY_OTHER : " + getIntent().getSerializableExtra("key-other"));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the period the
        // screen is resumed.
        MobclickAgent.onPageStart("注册页面");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
    }
}
