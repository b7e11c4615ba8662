package com.dalvira.mine.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * @描 述 我的信息页面
 */

public class UserInfoActivity extends BaseActivity {

    private UserInfoFragment fragment;

    /**
     * The fragment draws its own transparent banner, so the activity's banner is removed.
     */
    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (UserInfoFragment) Fragment.instantiate(this, UserInfoFragment.class.getName());
        replace(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns 1002 here; the fragment redraws from the updated cache.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
