/*
 * Shows an OrderListFragment titled "待支付订单" with a back arrow. The fragment is created with an
 * arguments bundle holding 5 under "key-int", the one value that differs from the 4 used by
 * WaitCheckInActivity for the same fragment.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.order.list.OrderListFragment;

/**
 * 待支付
 */
public class WaitPayActivity extends BaseActivity{

    private OrderListFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null){
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "待支付订单", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // A fresh bundle is used, so extras on the launching intent are not forwarded to the
        // fragment.
        bundle.putInt("key-int", 5);
        // The bundle becomes the fragment's arguments, and the instance is kept in fragment.
        replace(fragment = (OrderListFragment) Fragment.instantiate(this, OrderListFragment.class.getName(), bundle));
    }
}
