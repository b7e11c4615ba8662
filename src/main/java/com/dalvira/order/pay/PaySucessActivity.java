/*
 * Shows the payment-complete screen with a PaySucessFragment built from this activity's intent
 * extras. Both the banner's back button and the system back key go to the main activity through
 * JumpUtils. onResume and onPause bracket analytics page tracking under one page name.
 */
package com.dalvira.order.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付成功Activity
 */
public class PaySucessActivity extends BaseActivity {

    private PaySucessFragment fragment;

    /**
     * 设置TopBanner
     *
     * @param topBanner 标题
     */
    @Override
    protected void setTopBanner(CstTopBanner topBanner) {
        if (topBanner == null) return;
        topBanner.setLeft(R.drawable.fck_book_sucess_back, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toNewMainActivity(PaySucessActivity.this);
                    }
                });

        topBanner.setCentre(null, "手机支付完成", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras become the fragment's arguments unchanged.
        fragment = (PaySucessFragment) Fragment.instantiate(this,
                PaySucessFragment.class.getName(), getIntent().getExtras());
        replace(fragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity does not just finish on back; it
        // always jumps to the main activity.
        JumpUtils.toNewMainActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("支付成功页面"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page view that onResume started, so each start has a matching end.
        MobclickAgent.onPageEnd("支付成功页面");
    }

}
