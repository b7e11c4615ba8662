/*
 * Hosts the profile-editing screen. The base activity's top banner is removed because the fragment
 * lays out its own, and each creation instantiates a new EditUserInfoFragment and hands it to the
 * base class's replace.
 */
package com.dalvira.mine.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * @描 述 编辑我的信息页面
 */

public class EditUserInfoActivity extends BaseActivity {

    private EditUserInfoFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (EditUserInfoFragment) Fragment.instantiate(this, EditUserInfoFragment.class.getName());
        replace(fragment);
    }
}
