/*
 * Shows MyRecommendFragment without the shared top banner. The fragment draws its own transparent
 * banner with back and help buttons.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends BaseActivity {

    private MyRecommendFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // The base banner is removed rather than styled, because MyRecommendFragment supplies its
        // own.
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are passed to the fragment.
        replace(fragment = (MyRecommendFragment) Fragment.instantiate(this, MyRecommendFragment.class.getName()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
