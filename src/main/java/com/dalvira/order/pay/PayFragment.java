/*
 * Shows the first-payment screen by inflating pay_fragment and handing its behaviour to a
 * PayHelper built in initView. Activity results and back presses go on to that helper, and the
 * same back-press handling runs again on destroy.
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
 * 支付Fragment（首次支付）
 */
public class PayFragment extends BaseFragment {

    /**
     * Stays null until initView, hence the null checks below.
     */
    private PayHelper helper;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pay_fragment, null);
    }

    @Override
    protected void initView(View view) {
        helper = new PayHelper(getActivity(), view, loadView, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards to the helper. onDestroy reuses this as its teardown step, so whatever the helper
     * stops here also stops when the fragment is destroyed.
     */
    public void onBackPressed() {
        if (helper != null) {
            helper.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown handler must not keep posting once the screen is gone.
        onBackPressed();
    }
}
