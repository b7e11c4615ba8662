/*
 * Runs an order payment screen: it loads pay info for one order, renders hotel, dates, totals and
 * coupon saving, keeps a payment time limit, and starts payment on the channel the user checked.
 * The constructor calls initView, which wires clicks and, given a bundle, calls onLoad. A
 * successful load fills payInfo, base, coupon and order, then onSucess renders them and calls
 * setPayBtn, which sets totalPay. onClickPay sends totalPay through PayUtils, and
 * onPayLoadListener stores the returned param. The fields expired, coupon and totalPay are shared
 * by these steps. The host must forward onActivityResult and onBackPressed.
 */
package com.dalvira.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.order.PayInfo;
import com.dalvira.common.model.order.PayInfoBase;
import com.dalvira.common.model.order.PayInfoCoupon;
import com.dalvira.common.model.order.PayInfoData;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.model.pay.PayParamResultChildBase;
import com.dalvira.common.model.pay.UniponPayParamResult;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.pay.PayUtils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayHelper {



    /**
     * Source of resources and the wait dialog, and the context passed to every PayUtils and
     * JumpUtils call.
     */
    private FragmentActivity activity;
    private CstLoadView loadView;

    private PayInfo payInfo;
    private PayInfoBase base;
    private PayInfoCoupon coupon;
    private SpecificOrder order;
    /**
     * Set only by onPayLoadListener.onSucess. For request 10, onActivityResult reads it to add a
     * pay id when it is a UniponPayParamResult.
     */
    private PayParamResultChildBase payParamResult;
    private CstWaitDialog waitDialog;

    private TextView countDown;

    private TextView hotelName;
    private TextView hotelBookTime;
    private TextView hotelType;
    private TextView totalPrice;
    private TextView hint;

    private RelativeLayout shengayout;
    private TextView shengPrice;

    private CheckedTextView weiChat;
    private CheckedTextView zfb;
    private CheckedTextView bank;

    /**
     * Read from bundle key "key-other" and passed to the payment calls and the request 10 result
     * bundle.
     */
    private Class<? extends Activity> cls;
    private TextView pay;

    /**
     * Only the key set is iterated, to visit the three channel views. HashMap iteration order is
     * unspecified, so code must not depend on the order the views are visited.
     */
    private Map<CheckedTextView, Boolean> payTypeMap = new HashMap<CheckedTextView, Boolean>();
    /**
     * sdf1 parses server dates in yyyy-MM-dd form and sdf2 re-formats them as month and day for
     * the booking line.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
    /**
     * Amount after coupon, clamped to at least 0 by setPayBtn, and sent as the payment price in
     * onClickPay.
     */
    private int totalPay;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == pay) {
                onClickPay();
            } else if (v == shengayout) {
                JumpUtils.toMyVoucherActivity(activity, true);
            } else if (v == weiChat) {
                onClickPayItem(weiChat);
            } else if (v == zfb) {
                onClickPayItem(zfb);
            } else if (v == bank) {
                onClickPayItem(bank);
            }
        }
    };
    /**
     * Both callbacks re-enable the pay button that onClickPay disabled, unless the countdown has
     * expired. Failure shows the error in the wait dialog and closes it after 1000 ms.
     */
    private PayUtils.OnPayLoadListener onPayLoadListener = new PayUtils.OnPayLoadListener() {
        @Override
        public void onSucess(PayParamResultChildBase param) {
            payParamResult = param;
            if (waitDialog != null && waitDialog.isShowing()) waitDialog.cancel();
            if (pay != null && !expired) pay.setEnabled(true);
        }

        @Override
        public void onFailure(String err) {
            if (waitDialog != null) {
                waitDialog.show(err, false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
            if (pay != null && !expired) pay.setEnabled(true);
        }
    };
    /**
     * COUNT_DOWN is the message code for a tick, and INTERVAL is the delay in milliseconds between
     * ticks.
     */
    private final int COUNT_DOWN = 1;
    private final int INTERVAL = 1000;
    /**
     * Seconds left to pay, set in onSucess and decremented per tick. onBackPressed checks it to
     * decide whether ticks are pending.
     */
    private long remainingSeconds;
    /**
     * Set once when the countdown reaches 0 and never cleared. setPayBtn and onPayLoadListener
     * check it so the pay button stays disabled after expiry.
     */
    private boolean expired;
    /**
     * Created with no Looper argument, so ticks run on the Looper of the thread that constructs
     * this helper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Per tick: while seconds remain, show remainingSeconds and then decrement it. When it
            // reaches 0, stopCountDown disables the pay button and clears the text, so the order
            // can no longer be paid from this screen.
            if (msg.what == COUNT_DOWN) {
                // Trace for 2: the first render shows 2; the next tick shows 2 again and drops to
                // 1; the next shows 1 and drops to 0; the one after stops.
                if (remainingSeconds <= 0) {
                    expired = true;
                    stopCountDown();
                } else {
                    startCountDown();
                    remainingSeconds--;
                }
            }
        }
    };

    /**
     * All setup runs immediately. A null view leaves the widgets null and loads nothing.
     */
    public PayHelper(FragmentActivity activity, View v, CstLoadView loadView, Bundle bundle) {
        this.activity = activity;
        this.loadView = loadView;
        initView(v, bundle);
    }

    private void initView(View v, Bundle bundle) {
        if (v == null) return;
        waitDialog = new CstWaitDialog(activity);
        hotelName = (TextView) v.findViewById(R.id.pay_fragment_title);
        hotelBookTime = (TextView) v.findViewById(R.id.pay_fragment_time);
        hotelType = (TextView) v.findViewById(R.id.pay_fragment_type);

        totalPrice = (TextView) v.findViewById(R.id.pay_fragment_total_price);

        shengayout = (RelativeLayout) v.findViewById(R.id.pay_fragment_sheng_layout);
        shengPrice = (TextView) v.findViewById(R.id.pay_fragment_sheng_price);
        hint = (TextView) v.findViewById(R.id.pay_fragment_hint);

        weiChat = (CheckedTextView) v.findViewById(R.id.pay_common_weichat);
        zfb = (CheckedTextView) v.findViewById(R.id.pay_common_zfb);
        bank = (CheckedTextView) v.findViewById(R.id.pay_common_bank);
        pay = (TextView) v.findViewById(R.id.pay_common_pay);
        countDown = (TextView) v.findViewById(R.id.pay_fragment_count_down);

        // The pay button starts disabled and gray until setPayBtn sets the real state after
        // loading.
        pay.setEnabled(false);
        pay.setBackgroundResource(R.drawable.btn_5_gray3_bg);
        weiChat.setOnClickListener(onClickListener);
        bank.setOnClickListener(onClickListener);
        zfb.setOnClickListener(onClickListener);
        shengayout.setOnClickListener(onClickListener);
        pay.setOnClickListener(onClickListener);
        payTypeMap.put(weiChat, true);
        payTypeMap.put(zfb, false);
        payTypeMap.put(bank, false);

        // Bundle keys: "key-other" holds the return class, "key-id" the order id and "key-bean"
        // the order. Without a bundle nothing is fetched.
        if (bundle != null) {
            cls = (Class<? extends Activity>) bundle.getSerializable("key-other");
            String orderId = bundle.getString("key-id");
            order = bundle.getParcelable("key-bean");
            // The id falls back to the parcelled order. If both are absent, a null id is still
            // passed to onLoad.
            if (orderId == null && order != null) orderId = order.getOrderId();
            onLoad(orderId);
        }

        // "代金券" has length 3 and the whole label has length 6, so characters 0 to 3 are gray5 and
        // the quoted part from 3 to 6 is price_red.
        TextView shengHint = (TextView) v.findViewById(R.id.pay_fragment_sheng_hint);
        String s1 = "代金券";
        String s = s1 + "\"省\"";
        int len1 = s1.length();
        int len2 = s.length();
        SpannableString spanString = new SpannableString(s);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.price_red)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shengHint.setText(spanString);
    }

    /**
     * The URL is filled with the user token and order id. Null data or a null payload shows the
     * no-data state. A failure hides the load view and picks its toast by network availability.
     */
    private void onLoad(String orderId) {
        HttpUtils.onGetJsonObject(String.format(UrlAddress.PAY_INFO, Constant.userTk, orderId), PayInfoData.class, new HttpListener<PayInfoData>() {
            @Override
            public void onSuccess(PayInfoData data) {
                super.onSuccess(data);
                if (data == null) {
                    setCstLoadViewVisible(false, false, true);
                    return;
                }
                payInfo = data.getT();
                if (payInfo == null) {
                    setCstLoadViewVisible(false, false, true);
                    return;
                }
                base = payInfo.getBase();
                coupon = payInfo.getMaxCoupon();
                // Replaces any order taken from the bundle, so later steps use server values. The
                // hotel name comes from base only when base is non-null.
                order = new SpecificOrder(payInfo);
                if (base != null) order.setHotelName(base.getHotelname());
                onSucess();
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception e) {
                setCstLoadViewVisible(false, false, false);
                if (NetworkUtils.isNetwork(activity)) {
                    ToastUtils.showWarningToast("获取数据失败");
                } else {
                    ToastUtils.showNoNetworkToast();
                }
            }
        });
    }

    /**
     * Renders the loaded order. The countdown is shown only when isMark1 is true and time remains;
     * otherwise the countdown view is hidden.
     */
    private void onSucess() {
        if (order == null) return;
        if (order.isMark1()) {
            remainingSeconds = order.getCountDownTime();
            if (remainingSeconds > 0) {
                countDown.setVisibility(View.VISIBLE);
                // getCountDownTime is divided by 1000 here, so remainingSeconds counts seconds from now
                // on. For example, 125000 becomes 125, which is shown as "支付限时2分05秒".
                remainingSeconds /= 1000;
                startCountDown();
            } else {
                countDown.setVisibility(View.GONE);
            }
        } else {
            countDown.setVisibility(View.GONE);
        }

        setText(hotelName, order.getHotelName());
        setText(hotelType, order.getRoomName() + " - " + order.getRateName());
        // If a date fails to parse, the stack trace is printed and that date is left out, but the
        // rest of the line is still built.
        String checkIn = order.getCheckIn();
        String checkOut = order.getCheckOut();
        String s = "入住：";
        // "入住：" has length 3, so len1 is 3. The len values mark where each label or date ends for
        // the spans below.
        int len1 = s.length();

        if (checkIn != null) {
            try {
                s += sdf2.format(sdf1.parse(checkIn));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int len2 = s.length();

        // Hour rooms get plain text with the room count and no spans. Other rooms get labels at
        // 12sp gray_7 and dates at 16sp gray5.
        if (order.isHourRoom()) {
            hotelBookTime.setText(s + "  (" + order.getRoomNum() + "间)");
        } else {
            s += "  离店：";
            int len3 = s.length();
            if (checkOut != null) {
                try {
                    s += sdf2.format(sdf1.parse(checkOut));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int len4 = s.length();
            s += "  (共" + order.getNight() + "晚)";
            int len5 = s.length();
            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len2, len3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), len2, len3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), len3, len4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), len3, len4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len4, len5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), len4, len5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hotelBookTime.setText(spanString);
        }

        // Only the first character, the currency sign, is 10sp. Everything from index 1, including
        // the space, is 16sp bold.
        String totalStr = "￥ " + NumberUtils.getPrice(order.getTotal());
        SpannableString s2 = new SpannableString(totalStr);
        int len = totalStr.length();
        s2.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new StyleSpan(Typeface.BOLD), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPrice.setText(s2);
        // The saving row shows only for a usable coupon with a positive denomination. Price 300
        // with coupon 50 gives setPayBtn(250). intValue() drops any fraction of the price.
        int couponPrice = 0;
        if (coupon != null && coupon.canUse() && coupon.getDenomination() > 0) {
            couponPrice = coupon.getDenomination();
            shengayout.setVisibility(View.VISIBLE);
            setText(shengPrice, "-￥ " + NumberUtils.getPrice(coupon.getDenomination()));
        } else {
            shengayout.setVisibility(View.GONE);
        }

        String hintStr = order.getPolicy();
        if (TextUtils.isEmpty(hintStr)) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(hintStr);
        }
        setPayBtn(order.getPrice().intValue() - couponPrice);
    }

    /**
     * A negative price shows 0 and disables the button. A price of exactly 0 still enables it
     * unless expired is set.
     */
    private void setPayBtn(int price) {
        if (price < 0 || expired) {
            if (price < 0) price = 0;
            pay.setEnabled(false);
            pay.setBackgroundResource(R.drawable.btn_5_gray3_bg);
        } else {
            pay.setEnabled(true);
            pay.setBackgroundResource(R.drawable.btn_5_appmain_bg);
        }

        // "支付 " has length 3 and " 元" has length 2. The amount between them is 18sp bold and the
        // two ends are 16sp.
        totalPay = price;
        String ss1 = "支付 ";
        String ss2 = NumberUtils.getPrice2Decimal(price);
        String ss3 = " 元";

        int ssLen1 = ss1.length();
        int ssLen2 = (ss1 + ss2).length();
        int ssLen3 = (ss1 + ss2 + ss3).length();

        SpannableString ss = new SpannableString(ss1 + ss2 + ss3);
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, ssLen1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(18)), ssLen1, ssLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), ssLen2, ssLen3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), ssLen1, ssLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay.setText(ss);
    }

    /**
     * Acts like a radio group: it unchecks every other view and checks the clicked one. If the
     * clicked view is already checked, the loop stops, and views visited after it are left as they
     * are.
     */
    private void onClickPayItem(CheckedTextView checkedTextView) {
        Set<CheckedTextView> set = payTypeMap.keySet();
        for (CheckedTextView ct : set) {
            if (ct != checkedTextView) {
                ct.setChecked(false);
            } else {
                if (ct.isChecked()) break;
                ct.setChecked(true);
            }
        }
    }

    /**
     * Needs a loaded order. It shows the wait dialog and disables pay before starting, and
     * onPayLoadListener undoes both. It starts a payment for each checked channel view, using
     * channel codes 5, 4 and 3.
     */
    private void onClickPay() {
        if (order == null) return;
        waitDialog.show("正在加载...", true, null);
        pay.setEnabled(false);
        Set<CheckedTextView> set = payTypeMap.keySet();
        for (CheckedTextView ct : set) {
            if (ct == null || !ct.isChecked()) continue;
            PayParam payParam = new PayParam();
            payParam.setOrderId(order.getOrderId());
            // Falls back to an empty hotel name when base is null.
            String name = "";
            if (base != null) name = base.getHotelname();
            payParam.setName("订订酒店－" + name);
            payParam.setDesp("订订酒店－" + name);
            payParam.setOrdersub("G");
            // The coupon goes on the request only when the price is at least its
            // denomination. Price 50 with a coupon of 50 is sent with the coupon.
            if (coupon != null && coupon.canUse() && coupon.getDenomination() > 0
                    && order.getPrice().intValue() >= coupon.getDenomination()) {
                payParam.setUsecoupon("Y");
                payParam.setCouponids(coupon.getCouponid());
                payParam.setDiscount(coupon.getDenomination());
            }
            // price is the amount after the coupon, and ToteAmount is the full order price.
            payParam.setPrice(totalPay);
            payParam.setToteAmount(order.getPrice());
            LogUtils.e("zxj", "一次支付：" + payParam);
            if (weiChat == ct) {
                payParam.setDefaultPayChannel(5);
                PayUtils.onWeChatPay(activity, payParam, order, cls, onPayLoadListener);
            } else if (zfb == ct) {
                payParam.setDefaultPayChannel(4);
                PayUtils.onAliPay(activity, payParam, order, cls, onPayLoadListener);
            } else if (bank == ct) {
                payParam.setDefaultPayChannel(3);
                // This channel call gets neither order nor cls. Those are added later in
                // onActivityResult for request 10.
                PayUtils.onUniponPay(activity, payParam, onPayLoadListener);
            }
        }
    }

    /**
     * Null text becomes an empty string, and a null view is skipped.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text == null ? "" : text);
    }

    public void setCstLoadViewVisible(boolean isProgressbar, boolean isException, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isProgressbar, isException, isNoData);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null Intent is ignored for every request code.
        if (data == null) return;
        // Request 11 returns a chosen Voucher under key-bean. It replaces the coupon that is sent,
        // and its denomination replaces the shown saving and recomputes the pay amount.
        if (11 == requestCode && data.getParcelableExtra("key-bean") != null) {
            Voucher voucher = data.getParcelableExtra("key-bean");
            coupon = voucher.getCoupon();
            if (order != null) {
                setText(shengPrice, "-￥ " + NumberUtils.getPrice(voucher.getDenomination()));
                setPayBtn(order.getTotal().intValue() - voucher.getDenomination().intValue());
            }
        } else if (requestCode == 10) {
            // If there are no extras, a new bundle marked pay_result "fail" is used. The pay id,
            // the flag, order and cls are then added and passed to PayUtils.uniponPayResult.
            Bundle bundle;
            bundle = data.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString("pay_result", "fail");
            }

            if (payParamResult != null && payParamResult instanceof UniponPayParamResult) {
                UniponPayParamResult r = (UniponPayParamResult) payParamResult;
                bundle.putString("key-string", r.getPayId());
            }
            bundle.putBoolean("key-boolean", true);
            bundle.putParcelable("key-bean", order);
            bundle.putSerializable("key-other", cls);
            PayUtils.uniponPayResult(activity, bundle);
        }
    }

    /**
     * Disables and greys the button, clears the text, and drops any pending tick. It does not set
     * expired itself.
     */
    private void stopCountDown() {
        pay.setEnabled(false);
        pay.setBackgroundResource(R.drawable.btn_5_gray3_bg);
        countDown.setText("");
        handler.removeMessages(COUNT_DOWN);
    }

    /**
     * Renders the current remaining time, then posts the next tick one second later. Each tick
     * re-posts itself, so at most one COUNT_DOWN message should be pending at a time.
     */
    private void startCountDown() {
        setTime();
        handler.sendEmptyMessageDelayed(COUNT_DOWN, INTERVAL);
    }

    /**
     * Builds "支付限时[M分]SS秒" from remainingSeconds in seconds. For 125: min=2, second=5, s="支付限时2分05秒",
     * len1=4, len2=5, len3=6, len4=8, len5=9. The label and unit characters are gray5 and the
     * digits are price_red.
     */
    private void setTime() {
        // For 125 seconds, second is 5 and min is 2. Below 60 seconds, min is 0 and no minute part
        // is added.
        int second = (int) (remainingSeconds % 60);
        int min = (int) (remainingSeconds / 60);
        String s = "支付限时";

        int len1 = s.length();

        int len2 = 0, len3 = 0;
        if (min > 0) {
            s += min;
            len2 = len1 + String.valueOf(min).length();
            s += "分";
            len3 = len2 + 1;
        }

        int len4;

        // Seconds are padded to two digits, so 5 is shown as "05".
        if (second < 10) {
            s += "0" + second;
        } else {
            s += second;
        }
        len4 = s.length();

        s += "秒";
        int len5 = len4 + 1;

        SpannableString spanString = new SpannableString(s);

        Resources resources = activity.getResources();
        // len2 stays 0 when there is no minute part. For 45 seconds the text is "支付限时45秒", with
        // len1 4, len4 6 and len5 7, and the digits from 4 to 6 in price_red.
        if (len2 > 0) {
            if (len1 > 0) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)),
                        0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len2 > len1) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.price_red)),
                        len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len3 > len2) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)),
                        len2, len3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len4 > len3) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.price_red)),
                        len3, len4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len5 > len4) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)),
                        len4, len5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (len1 > 0) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)),
                        0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len4 > len1) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.price_red)),
                        len1, len4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len5 > len4) {
                spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)),
                        len4, len5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        countDown.setText(spanString);
    }

    /**
     * Stops the ticks only while seconds remain. This method runs only when the host calls it.
     */
    public void onBackPressed() {
        if (remainingSeconds > 0) stopCountDown();
    }
}
