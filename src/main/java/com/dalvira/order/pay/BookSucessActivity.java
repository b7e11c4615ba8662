package com.dalvira.order.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 预订成功Activity（到店付订单）
 */
public class BookSucessActivity extends BaseActivity {

    private BookSucessFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // The back arrow goes to the main activity instead of the finished booking form.
        if (topBanner == null) return;
        topBanner.setLeft(R.drawable.fck_book_sucess_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toNewMainActivity(BookSucessActivity.this);
            }
        });
        topBanner.setCentre(null, "预订成功", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "key-bean" (BookResult), "key-content" (HotelBase) and "key-other" reach the fragment.
        fragment = (BookSucessFragment) Fragment.instantiate(this,
                BookSucessFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    /**
     * The system back key also goes to the main activity, matching the banner back arrow.
     */
    @Override
    public void onBackPressed() {
        JumpUtils.toNewMainActivity(this);
    }
}
