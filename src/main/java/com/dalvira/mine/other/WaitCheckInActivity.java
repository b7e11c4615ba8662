/*
 * Shows an OrderListFragment titled "待入住订单" with a back arrow. The fragment is created with an
 * arguments bundle holding 4 under "key-int", and WaitPayActivity builds the same fragment with 5,
 * so that value is what sets the two screens apart.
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
 * 待入住订单
 */
public class WaitCheckInActivity extends BaseActivity {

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
            topBanner.setCentre(null, "待入住订单", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // A new bundle is built instead of using the intent extras, so nothing the launching
        // intent carries reaches the fragment.
        bundle.putInt("key-int", 4);
        // The fragment gets the bundle as its arguments and is kept in fragment.
        replace(fragment = (OrderListFragment) Fragment.instantiate(this, OrderListFragment.class.getName(), bundle));
    }
}
