package com.dalvira.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseSmsActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.quickpay.QuickPayViewFragment;

/**
 * 闪付Activity：QuickPayViewFragment的单独页面形式（"key-boolean"为true时按"key-id"酒店编码加载）
 */
public class QuickPayActivity extends BaseSmsActivity {

    private QuickPayViewFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // quick_pay_fragment carries its own banner, which QuickPayHelper sets up.
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "key-id", "key-boolean" and "key-other" reach QuickPayHelper as its bundle.
        fragment = (QuickPayViewFragment) Fragment.instantiate(this,
                QuickPayViewFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    /**
     * The inline login panel shows when logged out, so an SMS code is passed on to it.
     */
    @Override
    protected void onReceived(String code) {
        if (fragment != null) {
            fragment.onReceived(code);
        }
    }

    /**
     * The voucher picker (11), the hotel picker (18) and UnionPay (10) are started from this
     * activity, so their results arrive here and are passed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
