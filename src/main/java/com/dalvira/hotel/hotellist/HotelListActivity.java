/*
 * Hosts a HotelListFragment built from the launching intent's extras, removes the top banner, and
 * reports page start and end to Umeng analytics on resume and pause.
 */
package com.dalvira.hotel.hotellist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

public class HotelListActivity extends BaseActivity {
    private HotelListFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (HotelListFragment) Fragment.instantiate(this, HotelListFragment.class.getName(),
                getIntent().getExtras());
        replace(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back goes through only when the fragment allows it; with no fragment the press is
        // ignored as well.
        if (fragment != null && fragment.isCanBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("酒店列表页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("酒店列表页面");
    }
}
