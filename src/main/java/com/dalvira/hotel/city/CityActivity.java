/*
 * Hosts CityFragment full-screen with no top banner and returns the chosen city under "key-bean".
 * Back presses first ask the fragment whether leaving is allowed.
 */
package com.dalvira.hotel.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class CityActivity extends BaseActivity {

    private CityFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner banner) {
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CityFragment) Fragment
                .instantiate(getApplicationContext(), CityFragment.class.getName());
        replace(fragment);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // A refused back press is swallowed, so the activity stays open and the fragment's
            // helper keeps control.
            if (!fragment.isCanBackPress()) {
                return;
            }
            Intent intent = new Intent();
            // RESULT_OK is set even when getSelectCity returns null.
            intent.putExtra("key-bean", fragment.getSelectCity());
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
            return;
        }
        // Reached only when the fragment was never created.
        super.onBackPressed();
    }
}
