package com.dalvira.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 二次支付Activity
 */
public class PayAginActivity extends BaseActivity {

    private PayAginFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "手机支付", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "key-id" or "key-bean", and "key-other", reach the fragment unchanged.
        fragment = (PayAginFragment) Fragment.instantiate(this, PayAginFragment.class.getName(),
                getIntent().getExtras());
        replace(fragment);
    }

    /**
     * The voucher picker (11) and UnionPay (10) are started from this activity, so their results
     * arrive here and are passed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
