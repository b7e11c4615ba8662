/*
 * Tab fragment whose content is a HotelViewFragment. It keeps the instance made in getFragment and
 * forwards tab resume and pause, and activity results, to it.
 */
package com.dalvira.hotel;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseHomeFragment;

/**
 * 酒店tab，承载HotelViewFragment
 */
public class HotelFragment extends BaseHomeFragment {

    private HotelViewFragment fragment;

    @Override
    protected Fragment getFragment() {
        // Stores the instance so the forwarders below can reach it; until this runs, they do
        // nothing.
        return fragment = (HotelViewFragment) Fragment.instantiate(getActivity(), HotelViewFragment.class.getName(), bundle);
    }

    @Override
    public void onChangeResume() {
        if (fragment != null) {
            fragment.onChangeResume();
        }
    }

    @Override
    public void onChangePause() {
        if (fragment != null) {
            fragment.onChangePause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Results are passed on to the child after the base handling.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
