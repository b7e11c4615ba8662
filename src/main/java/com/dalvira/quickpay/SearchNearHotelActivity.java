/*
 * A full-screen host for SearchNearHotelFragment with no top banner, which receives the intent
 * extras as its arguments. Back presses go to the fragment first, and the activity closes only
 * when the fragment allows it.
 */
package com.dalvira.quickpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class SearchNearHotelActivity extends BaseActivity {


    private SearchNearHotelFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replace(fragment = (SearchNearHotelFragment) Fragment.instantiate(this,
                SearchNearHotelFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // When this returns false the press is consumed; the call itself closes an open
            // keyword search.
            if (fragment.isCanBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
