/*
 * Shows the repeat-payment screen: it inflates pay_agin_fragment and hands the view, the activity
 * and inherited state to a PayAginHelper, which does the work.
 */
package com.dalvira.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

/**
 * 二次支付Fragment
 */
public class PayAginFragment extends BaseFragment {

    /**
     * Null until initView runs, so callbacks that arrive earlier are dropped.
     */
    private PayAginHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pay_agin_fragment, null);
    }

    @Override
    protected void initView(View view) {
        helper = new PayAginHelper(getActivity(), view, loadView, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            // Results of activities started for result reach the helper only through this
            // forwarding.
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
