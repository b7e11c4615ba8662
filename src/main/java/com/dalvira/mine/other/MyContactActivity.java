/*
 * Hosts MyContactFragment to list the user's saved contacts. It runs in browse mode, or in pick
 * mode when the intent's key-int is zero or more. The intent extras become the fragment's
 * arguments, and activity results are passed on to it.
 */
package com.dalvira.mine.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;

public class MyContactActivity extends BaseActivity {

    private MyContactFragment fragment;

    private boolean isResult;

    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner != null) {

            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            setCentre(null, "我的常用信息", null);

            // The add button exists only in browse mode.
            if (!isResult) {
                setRight(null, "添加", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpUtils.toAddContactActivity(MyContactActivity.this, null);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set if banner setup runs during
        // creation. A missing key-int gives -1, which means browse mode.
        isResult = getIntent().getIntExtra("key-int", -1) > -1;
        super.onCreate(savedInstanceState);
        fragment = (MyContactFragment) Fragment.instantiate(this, MyContactFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment's check for request code 13 runs and can reload the list.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
