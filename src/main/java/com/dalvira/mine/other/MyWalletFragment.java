/*
 * Shows the wallet's voucher count and balance rows. initView binds the rows and text views,
 * attaches one click listener, and at once requests the voucher count for the current token. A
 * usable numeric reply is shown as "N张" in the app colour, and the base loading view is hidden in
 * every case. Tapping the voucher row opens the voucher list.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.voucher.VoucherNum;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;

/**
 * 我的钱包
 */
public class MyWalletFragment extends BaseFragment {

    /**
     * Compared by reference in onClickListener to tell which row was tapped.
     */
    private View voucherLayout, moneyLayout;
    private TextView voucherNum, moneyNum;

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_wallet_fragment, null);
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            voucherLayout = view.findViewById(R.id.my_wallet_fragment_voucher_layout);
            moneyLayout = view.findViewById(R.id.my_wallet_fragment_money_layout);
            voucherNum = (TextView) view.findViewById(R.id.my_wallet_fragment_voucher_num);
            moneyNum = (TextView) view.findViewById(R.id.my_wallet_fragment_money_num);

            voucherLayout.setOnClickListener(onClickListener);
            moneyLayout.setOnClickListener(onClickListener);

            // The count is requested only after the text views are bound, because the callback
            // writes to voucherNum.
            onLoadVouchersNum();
        }
    }

    /**
     * 加载代金券数量
     */
    public void onLoadVouchersNum() {
        // The user token Constant.userTk is formatted into VOUCHERS_NUM. Because the method is
        // public, it can be called again to refresh the count.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.VOUCHERS_NUM, Constant.userTk),
                VoucherNum.class, new HttpListener<VoucherNum>() {
                    @Override
                    public void onSuccess(VoucherNum data) {
                        super.onSuccess(data);
                        // NumberUtils.isNumber screens the string first. The try still catches a
                        // NumberFormatException from Integer.valueOf, for example a value too
                        // large for an int.
                        if ((data != null) && NumberUtils.isNumber(data.getCouponNum())) {
                            try {
                                voucherNum.setTextColor(getResources().getColor(R.color.app_main));
                                // Integer.valueOf normalises the text, so "007" is shown as "7张".
                                voucherNum.setText(Integer.valueOf(data.getCouponNum()) + "张");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whether or not the count was usable.
                        setCstLoadViewVisible(false, false, false);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        setCstLoadViewVisible(false, false, false);
                    }
                });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //代金券
            if (v == voucherLayout) {
                // Opens the voucher screen through JumpUtils with false as its second argument.
                JumpUtils.toMyVoucherActivity(getActivity(), false);
            } else //余额明细
                if (v == moneyLayout) {

                }
        }
    };
}
