package com.dalvira.hotel.specific;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 酒店详情
 */
public class SpecificHotelActivity extends BaseActivity {

    private SpecificHotelFragment fragment;

    /**
     * The header inside the list has its own back button, so the shared banner is removed.
     */
    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras reach the fragment unchanged: a HotelList in "key-bean" or a hotel code in
        // "key-id".
        fragment = (SpecificHotelFragment) Fragment.instantiate(this, SpecificHotelFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calendar (1), member login (16) and booking (19) results are read by the helper.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reached when login brings this screen back to the front; the hotel is reloaded for the new
     * user.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }
}
