/*
 * Hosts one map fragment full screen and relays the activity's lifecycle to it. On first creation
 * it builds the fragment from the launching intent's extras; after recreation it reuses the
 * fragment the fragment manager restored. Resume, pause, destroy and state saving are passed to
 * the fragment's map hooks, and the back key asks the fragment whether leaving is allowed.
 */
package com.dalvira.hotel.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class MapActivity extends BaseActivity {

    private MapFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // Calls the inherited removeTopBanner instead of configuring the banner it is given.
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager already holds the restored fragment, so reusing it
        // avoids adding a second map; if several match, the last one found is kept.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MapFragment) {
                    fragment = (MapFragment) f;
                }
            }
        }
        if (fragment == null) {
            // Fragment.instantiate sets the intent extras as the new fragment's arguments.
            replace(fragment = (MapFragment) Fragment.instantiate(this, MapFragment.class.getName(), getIntent().getExtras()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragment != null) {
            // The map's state is written into the activity's own bundle.
            fragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(fragment!=null){
            fragment.onMapResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(fragment!=null){
            fragment.onMapPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragment!=null){
            fragment.onMapDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if(fragment!=null)
        {
            // While a fragment exists, back only leaves when isBack returns true, which is false
            // until the fragment's helper has been built.
            if(fragment.isBack())
            {
                super.onBackPressed();
            }
        }else
        {
            super.onBackPressed();
        }
    }
}
