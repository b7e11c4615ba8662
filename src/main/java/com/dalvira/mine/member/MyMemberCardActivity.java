/*
 * Shows the member card screen: a banner with a gray back arrow that acts like the back key and a
 * fixed title, over a MyMemberCardFragment that receives every activity result.
 */
package com.dalvira.mine.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的会员卡
 */
public class MyMemberCardActivity extends BaseActivity {
    private MyMemberCardFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        // A null banner leaves the screen without the arrow or the title.
        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "我的会员卡", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is kept so results can be forwarded to it, and it gets no arguments.
        replace(fragment = (MyMemberCardFragment) Fragment.instantiate(this, MyMemberCardFragment.class.getName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card detail (15) and member login (16) results are read by the fragment.
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }
}
