/*
 * Hosts the order-detail screen. onCreate reads the order from the intent and adds a marker to the
 * title when isHui() is true. It then runs the base setup and adds a SpecificOrderFragment built
 * from the same intent extras. The top banner gets a back arrow and that title, and setTopTitle
 * lets the fragment replace the title text later.
 */
package com.dalvira.order.specific;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.widget.CstTopBanner;

public class SpecificOrderActivity extends BaseActivity {

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
            topBanner.setCentre(null, title, null);
        }
    }

    /**
     * Does nothing when there is no banner.
     */
    public void setTopTitle(SpannableString title) {
        if (getTopBanner() != null) {
            getTopBanner().getCentreText().setText(title);
        }
    }

    private String title = "订单详情";
    private Order  order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        order = getIntent().getParcelableExtra("key-bean");
        if (order != null && order.isHui()) {
            title = title + "[惠]";
        }
        // The title is settled before the base onCreate runs.
        super.onCreate(savedInstanceState);
        fragment = (SpecificOrderFragment) Fragment.instantiate(this, SpecificOrderFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    private SpecificOrderFragment fragment;
}
