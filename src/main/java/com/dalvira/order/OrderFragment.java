/*
 * Fills the order tab with an OrderViewFragment built from the tab's bundle. Tab resumes, received
 * data and activity results are forwarded to it, with the base class's handler running first for
 * data and results. Pausing forwards nothing.
 */
package com.dalvira.order;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseHomeFragment;

/**
 * 订单tab，承载OrderViewFragment
 */
public class OrderFragment extends BaseHomeFragment {

    private OrderViewFragment fragment;

    @Override
    protected Fragment getFragment() {
        // The field is set as the fragment is returned, so forwarding works only after getFragment
        // has run.
        return fragment = (OrderViewFragment) Fragment.instantiate(getActivity(), OrderViewFragment.class.getName(), bundle);
    }

    @Override
    public void onChangeResume() {
        if (fragment != null) {
            fragment.onChangeResume();
        }
    }

    /**
     * OrderViewFragment has nothing to pause.
     */
    @Override
    public void onChangePause() {
    }

    @Override
    public void onReceived(String data) {
        super.onReceived(data);
        if (fragment != null) {
            fragment.onReceived(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
