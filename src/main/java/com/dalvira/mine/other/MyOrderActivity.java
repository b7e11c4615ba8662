/*
 * Hosts an OrderViewFragment under a top banner that has a back arrow and the title "订单". The
 * activity's intent extras are passed to the fragment as its arguments. The banner is set up
 * through the BaseActivity hook setTopBanner, and onCreate creates the fragment and hands it to
 * replace.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.order.OrderViewFragment;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity{

    private OrderViewFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // A null banner from the base class skips all banner setup.
        if (topBanner != null){
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "订单", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the launching intent has no extras, and the fragment then
        // gets no arguments. The instance is kept in fragment.
        replace(fragment = (OrderViewFragment) Fragment.instantiate(this, OrderViewFragment.class.getName(), getIntent().getExtras()));
    }
}
