/*
 * Hosts a QuickPayViewFragment inside the home-tab base class and forwards resume, pause, received
 * data and activity results to it. The child is created and stored in getFragment, so every
 * forward is skipped while that field is still null.
 */
package com.dalvira.quickpay;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseHomeFragment;

public class QuickPayFragment extends BaseHomeFragment {

    private QuickPayViewFragment fragment;

    @Override
    protected Fragment getFragment() {
        // The instance is kept in the field so later forwards reach it; bundle is passed as the
        // child's arguments.
        return fragment = (QuickPayViewFragment) Fragment.instantiate(getActivity(), QuickPayViewFragment.class.getName(), bundle);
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
