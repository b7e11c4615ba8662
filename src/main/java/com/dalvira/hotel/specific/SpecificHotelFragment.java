/*
 * Hosts the hotel detail screen. It inflates specific_hotel_fragment, builds a SpecificHotelHelper
 * on that view, and forwards activity results and new intents to the helper. Either call is
 * ignored if it arrives before initView, while the helper is still null.
 */
package com.dalvira.hotel.specific;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

public class SpecificHotelFragment extends BaseFragment {

    private SpecificHotelHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.specific_hotel_fragment, null);
    }

    @Override
    protected void initView(View view) {
        // The helper drives the load view itself, and reads "key-bean" / "key-id" from the bundle.
        helper = new SpecificHotelHelper(getActivity(), view, loadView, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This is not a Fragment callback; SpecificHotelActivity calls it from its own onNewIntent.
     */
    public void onNewIntent(Intent intent) {
        if (helper != null) {
            helper.onNewIntent(intent);
        }
    }
}
