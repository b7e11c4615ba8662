/*
 * Hosts the hotel picture screen: a single HotelImgFragment fills the body, built with the
 * launching intent's extras as its arguments, under a top banner with a back arrow and a centred
 * title.
 */
package com.dalvira.hotel.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class HotelImgActivity extends BaseActivity {

    private HotelImgFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "酒店图片", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's extras become the fragment's arguments, so the hotel code the caller put
        // there reaches the fragment.
        replace(fragment = (HotelImgFragment) Fragment.instantiate(this, HotelImgFragment.class.getName(), getIntent().getExtras()));
    }
}
