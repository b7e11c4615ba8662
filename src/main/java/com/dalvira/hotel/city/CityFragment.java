/*
 * Hands its layout and the base fragment's loadView to CityHelper, which does the city screen's
 * work; the fragment only relays the helper's answers to CityActivity. Until initView creates the
 * helper, back is allowed and the selected city is null.
 */
package com.dalvira.hotel.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.model.city.City;

public class CityFragment extends BaseFragment {

    private CityHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.city_fragment, null);
    }

    @Override
    protected void initView(View v) {
        setCstLoadViewVisible(false, false, false);
        helper = new CityHelper(getActivity(), v, loadView);
    }

    public boolean isCanBackPress() {
        return helper == null || helper.isCanBackPress();
    }

    public City getSelectCity() {
        return helper != null ? helper.getSelectCity() : null;
    }
}
