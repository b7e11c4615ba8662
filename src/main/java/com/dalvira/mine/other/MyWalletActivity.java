/*
 * Shows MyWalletFragment under a banner with a back arrow and the title "我的钱包". onCreate creates
 * the fragment without arguments and passes it to replace.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    private MyWalletFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The title is set through setCentre called on the activity itself, not on the
            // topBanner parameter.
            setCentre(null, "我的钱包", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are given to the fragment.
        replace(fragment = (MyWalletFragment) Fragment.instantiate(this, MyWalletFragment.class.getName()));
    }
}
