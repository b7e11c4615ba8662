package com.dalvira.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 预订Activity
 */
public class BookActivity extends BaseActivity {

    private BookFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // book_fragment carries its own banner, which BookHelper sets up.
        removeTopBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "key-bean" (BookDetailParam) and "key-other" (Class) reach the fragment unchanged.
        fragment = (BookFragment) Fragment.instantiate(this, BookFragment.class.getName(),
                getIntent().getExtras());
        replace(fragment);
    }

    /**
     * The contact picker (12) and the member optimize screen (17) are started from this activity,
     * so their results arrive here and are passed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While the price detail panel is open, back only closes it.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null) {
            if (fragment.isBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
