/*
 * Hosts VouchersViewFragment under a back-arrow banner and passes the intent extras to it as
 * arguments. When the fragment reports a tapped voucher, the activity returns it to its caller
 * under "key-bean" with RESULT_OK and closes. A caller that started this activity for a result
 * therefore receives the chosen voucher.
 */
package com.dalvira.mine.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.vouchers.VouchersViewFragment;

// 我的代金券
public class MyVoucherActivity extends BaseActivity {

    private VouchersViewFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "我的代金券", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is cast to VouchersViewFragment so the voucher callback is registered on
        // the same instance that replace shows.
        replace(fragment = (VouchersViewFragment) Fragment.instantiate(this, VouchersViewFragment.class.getName(), getIntent().getExtras()));
        fragment.setOnClickDdCouponListener(new VouchersViewFragment.OnClickDdCouponListener() {
            @Override
            public void onClick(Voucher voucher) {
                Intent intent = new Intent();
                // This putExtra call compiles only if Voucher is Parcelable or Serializable; the
                // caller reads it back under "key-bean".
                intent.putExtra("key-bean", voucher);
                setResult(RESULT_OK, intent);
                // setResult comes before onBackPressed so the result is in place when the activity
                // finishes.
                onBackPressed();
            }
        });
    }
}
