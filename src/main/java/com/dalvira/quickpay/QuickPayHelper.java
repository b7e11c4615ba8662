/*
 * Runs a quick-pay form: the user types an amount in yuan, optionally marks a part that gets no
 * promotion, may apply the hotel's promotion and one voucher, and pays through a chosen channel.
 * All amounts are kept as int fen. Each edit goes through the same chain: initInputTotalPrice or
 * initInputNoDiscountPrice sets the promotion deduction, initVoucherPrice decides the voucher, and
 * setTextPrice derives totalPrice and updates the pay button. The host must call onChangeResume,
 * which resets state and loads hotel data, onChangePause, and onActivityResult, which brings back
 * a voucher, a hotel or a payment result. Paying takes two steps: onClickPay books the order on
 * the server, then onRealPay calls the payment channel.
 */
package com.dalvira.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.model.hotel.book.QuickBookParam;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.model.pay.PayParamResultChildBase;
import com.dalvira.common.model.pay.QuickPayData;
import com.dalvira.common.model.pay.QuickPayMsg;
import com.dalvira.common.model.pay.UniponPayParamResult;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.pay.PayUtils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LocationUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstWaitDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @描述：闪付帮助类
 */
public class QuickPayHelper {


    /**
     * True when a loaded hotel should be confirmed through the location dialog. setData sets it
     * for location mode; onActivityResult clears it after a hotel is picked, so that one reload
     * shows no prompt.
     */
    private boolean isDisplayDialog;// 是否提示弹出对话框

    /**
     * Set by onChangeResume and cleared by onChangePause, so a load that ends while the screen is
     * paused does not open the dialog.
     */
    private boolean canDisplayDialog; // 可以弹出对话框

    /**
     * The keys are the three channel views. onClickPayItem walks them to uncheck the other
     * channels, and onRealPay walks them to find the checked one; the current choice is read from
     * each view's own checked state.
     */
    private Map<CheckedTextView, Boolean> payTypeMap = new HashMap<CheckedTextView, Boolean>();

    /**
     * Restored from the saved "key-boolean". True loads the hotel by hotelCode and locks the hotel
     * row; false loads the nearest hotel from the device location.
     */
    private boolean isLoadByHotelCode;// 是否使用第一个接口

    private TextView pay;// 支付

    private QuickPayLocationDialog dialog; // 定位弹出框

    /**
     * Last successful channel result from onPayLoadListener; onActivityResult request 10 reads a
     * pay id from it when it is a UniponPayParamResult.
     */
    private PayParamResultChildBase payParamResult;//

    /**
     * Built in onRealPay before any channel is called, then handed to the channel and to the
     * request 10 result bundle.
     */
    private SpecificOrder order;// 成功的订单

    /**
     * Screen class passed to the channels and the result bundle; restored from "key-other",
     * otherwise the hosting activity's class.
     */
    private Class<? extends Activity> cls; // 回调的界面

    /**
     * Coupon id sent with the payment; null when no voucher applies.
     */
    private String conpouId; // 当前使用的代金券ID

    private CheckedTextView bank; // 银联

    private CheckedTextView zfb; // 支付宝

    private CheckedTextView weiChat; // 微信

    private EditText priceEt; // 输入总金额

    private CheckedTextView noDiscountSelect; // 选中不参与优惠的费用 false:不选中 true;选中

    private EditText noDiscountEt; // 不享受优惠部分金额

    private View discountLayout, shengLayout, noDiscountLayout; // 优惠选项，省选项，不享受优惠选项布局

    private TextView discountPriceTv, voucherPriceTv, discountType; // 优惠价格，代金券价格，优惠类型

    /**
     * Amount typed in priceEt in fen, e.g. "12.5" is 1250; the base of every deduction.
     */
    private int inputTotalPrice; // 输出的消费金额 分

    /**
     * Part of the total that gets no promotion, in fen; zeroed when its checkbox is unchecked.
     */
    private int inputNoDiscountPrice; // 输出的不参与优惠总金额 分

    /**
     * Payable amount: inputTotalPrice minus the discount, rebate and any applied voucher, as set
     * in setTextPrice. onClickPay only runs when it is above 0.
     */
    private int totalPrice; // 输出的总价格 分

    /**
     * Threshold in fen for each rebate step.
     */
    private int fullPrice; // 满返数

    /**
     * Rebate in fen granted per full threshold.
     */
    private int fullSubPrice; // 满返额

    /**
     * Denomination of the current voucher; initVoucherPrice copies it to calVoucherPrice only when
     * it fits.
     */
    private int voucherPrice; // 代金券额

    /**
     * Rebate actually deducted, worked out by the init methods; 0 when the option is off or the
     * eligible amount is below fullPrice.
     */
    private int calFullSubPrice; // 需要计算的满返额

    private int conpouPrice; // 当前使用的代金券额

    /**
     * Voucher amount actually deducted; either voucherPrice or 0, never a partial amount.
     */
    private int calVoucherPrice; // 花费的代金券金额

    /**
     * Fraction paid under the discount, e.g. a promotion value of 85 gives 0.85, so 15% of the
     * eligible amount is deducted.
     */
    private float discountNum; // 折数

    /**
     * Discount actually deducted in fen, rounded from the eligible amount times (1 - discountNum).
     */
    private int calDiscountPrice; // 优惠扣除的折扣额

    private boolean isFullSub; // 是否有满返

    private boolean isDiscount; // 是否有折扣

    /**
     * Set by setTextPrice when a positive voucher amount fits under the amount left after other
     * deductions; onRealPay only sends coupon fields when it is true.
     */
    private boolean isUseCoupon; // 是否使用代金券

    private CheckedTextView discountSelect;// 优惠选项框 默认false:不选中

    /**
     * Last accepted no-discount text, with the "￥" prefix. It lets the watcher spot its own
     * setText echo and gives a value to roll back to when an entry exceeds the total.
     */
    private String noDiscountOldStr; // 不享受优惠框之前的字符串

    /**
     * Last text the total watcher wrote, with the "￥" prefix; used to spot the echo of its own
     * setText call.
     */
    private String totalOldStr;// 原始字符串 拿来比较的

    private FragmentActivity activity;// 父类引用

    private CstLoadView loadView; // 加载view

    private CstWaitDialog waitDialog; // 等待提示框

    private ScrollView scrollView; // 滚动view

    private String hotelCode; // 酒店code

    private HotelBase hotelBase; // 当前选中的酒店

    private CstTopBanner topBanner; // 头部布局

    private View login; // 登录

    private String proId; // 当前优惠ID

    private TextView hotelTitle, hotelAddr; // 当前选中的酒店名称 地址,，

    private Voucher voucher; // 代金券对象
    
    // 构造函数
    public QuickPayHelper(FragmentActivity fragmentActivity, View contentView, CstLoadView loadView, Bundle savedInstanceState) {
        // If any argument is null, setData never runs and views and dialogs stay null;
        // onChangeResume then does nothing because login is null.
        if (fragmentActivity != null && contentView != null && loadView != null) {
            this.activity = fragmentActivity;
            this.loadView = loadView;
            setData(contentView, savedInstanceState);
        }
    }

    /**
     * 
     * @method 初始化数据
     * @param 类型 view
     * @param 类型 Bundle
     * @return
     */
    private void setData(View view, Bundle savedInstanceState) {
        // 提示弹出框
        dialog = new QuickPayLocationDialog(activity);
        // Cancelling the dialog opens the nearby-hotel search, and its result arrives in
        // onActivityResult under TO_SEARCH_NEAR_HOTEL; confirming keeps the loaded hotel.
        dialog.setOnClickItemListener(onClickItemListener);
        // 支付等待框
        waitDialog = new CstWaitDialog(activity);
        // 登录界面
        login = view.findViewById(R.id.login_layout);
        // The cast needs login_layout's parent to be a RelativeLayout. The margin is written into
        // the view's existing params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) login.getLayoutParams();
        params.topMargin = DisplayUtils.dip2px(50.5f);
        // 头部布局
        topBanner = (CstTopBanner) view.findViewById(R.id.quick_pay_fragment_topbanner);
        scrollView = (ScrollView) view.findViewById(R.id.quick_pay_fragment_scrollview);
        // 酒店名称 地址
        hotelTitle = (TextView) view.findViewById(R.id.quick_pay_fragment_hotel_title);
        hotelAddr = (TextView) view.findViewById(R.id.quick_pay_fragment_hotel_addr);
        // 输入的价格
        priceEt = (EditText) view.findViewById(R.id.quick_pay_fragment_pay_price);
        // 不享受优惠选中框
        noDiscountSelect = (CheckedTextView) view.findViewById(R.id.quick_pay_fragment_other_pay_select);
        // 不享受优惠布局
        noDiscountLayout = view.findViewById(R.id.quick_pay_fragment_other_pay_layout);
        // 不享受优惠输入框
        noDiscountEt = (EditText) view.findViewById(R.id.quick_pay_fragment_other_pay_price);
        // 优惠选中框
        discountSelect = (CheckedTextView) view.findViewById(R.id.quick_pay_fragment_discount_select);
        // 优惠金额
        discountPriceTv = (TextView) view.findViewById(R.id.quick_pay_fragment_discount_price);
        // 代金券
        voucherPriceTv = (TextView) view.findViewById(R.id.quick_pay_fragment_sheng_price);
        // 微信
        weiChat = (CheckedTextView) view.findViewById(R.id.pay_common_weichat);
        // 支付宝
        zfb = (CheckedTextView) view.findViewById(R.id.pay_common_zfb);
        // 银联
        bank = (CheckedTextView) view.findViewById(R.id.pay_common_bank);
        // 支付按钮
        pay = (TextView) view.findViewById(R.id.pay_common_pay);
        // 优惠布局
        discountLayout = view.findViewById(R.id.quick_pay_fragment_discount_layout);
        // 省布局
        shengLayout = view.findViewById(R.id.quick_pay_fragment_sheng_layout);
        // 优惠
        discountType = (TextView) view.findViewById(R.id.quick_pay_fragment_discount_type);
        // 支付
        pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
        // 添加监听
        priceEt.addTextChangedListener(totalTextWatcher);
        // Both watchers rewrite their own field with setText, which calls them again; see the echo
        // checks in each watcher.
        noDiscountEt.addTextChangedListener(noDiscountTextWatcher);
        // All clickable views share one listener that branches on the view id.
        weiChat.setOnClickListener(onClickListener);
        bank.setOnClickListener(onClickListener);
        zfb.setOnClickListener(onClickListener);
        pay.setOnClickListener(onClickListener);
        discountSelect.setOnClickListener(onClickListener);
        noDiscountSelect.setOnClickListener(onClickListener);
        // 省
        view.findViewById(R.id.quick_pay_fragment_sheng_layout).setOnClickListener(onClickListener);
        // 代金券“省”提示
        TextView voucherHint = (TextView) view.findViewById(R.id.quick_pay_fragment_voucher_hint);
        // Builds the hint with "代金券" in gray and the quoted "省" in red: len1 is 3 and len2 is 6,
        // so the red span covers the quote marks too.
        String s1 = "代金券";
        String s = s1 + "\"省\"";
        int len1 = s1.length();
        int len2 = s.length();
        SpannableString spanString = new SpannableString(s);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.price_red)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        voucherHint.setText(spanString);
        // 添加默认选中
        payTypeMap.put(weiChat, true);
        payTypeMap.put(zfb, false);
        payTypeMap.put(bank, false);
        
        // The three keys are the ones the result bundle at request 10 fills in ("key-boolean",
        // "key-other"), plus "key-id" for the hotel code.
        if (savedInstanceState != null) {
            isLoadByHotelCode = savedInstanceState.getBoolean("key-boolean");
            cls = (Class<? extends Activity>) savedInstanceState.getSerializable("key-other");
            hotelCode = savedInstanceState.getString("key-id");
        }
        // Without a saved class, payment results go back to the hosting activity.
        if (cls == null) {
            cls = activity.getClass();
        }

        // In hotel-code mode the hotel cannot be changed: the arrow is hidden and the hotel row
        // gets no listener.
        if (isLoadByHotelCode) {
            // 使用第一个接口
            view.findViewById(R.id.quick_pay_fragment_hotel_arrow).setVisibility(View.GONE);
        } else {
            // The first location-based load will ask the user to confirm the found hotel.
            isDisplayDialog = true;
            view.findViewById(R.id.quick_pay_fragment_hotel_layout).setOnClickListener(onClickListener);
        }
        topBanner.setLeft(Integer.valueOf(R.drawable.arrow_gray_left), null, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity.onBackPressed();
            }});
    }

    // 单击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The sheng layout id gets this listener through its own findViewById call in setData.
            int ids = v.getId();
            if (ids == R.id.quick_pay_fragment_sheng_layout) {
                // 代金券
                onClickSheng();
            } else if (ids == R.id.quick_pay_fragment_hotel_layout) {
                // 选择酒店
                onClickHotel();
            } else if (ids == R.id.quick_pay_fragment_other_pay_select) {
                // 选择不享受优惠
                onClickNoDiscountPaySelect();
            } else if (ids == R.id.quick_pay_fragment_discount_select) {
                // 优惠
                onClickDiscountSelect();
            } else if (ids == R.id.pay_common_weichat) {
                // 微信
                onClickPayItem(weiChat);
            } else if (ids == R.id.pay_common_zfb) {
                // 支付宝
                onClickPayItem(zfb);
            } else if (ids == R.id.pay_common_bank) {
                // 银联
                onClickPayItem(bank);
            } else if (ids == R.id.pay_common_pay) {
                // 支付
                onClickPay();
            }
        }
    };

    // 支付回调监听
    private PayUtils.OnPayLoadListener onPayLoadListener = new PayUtils.OnPayLoadListener() {

        // Keeps the result for request 10 and re-enables the pay button that onRealPay disabled.
        public void onSucess(PayParamResultChildBase received) {
            payParamResult = received;
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.cancel();
            }
            if (pay != null) {
                pay.setEnabled(true);
            }
        }

        // Shows the message as a failure for one second; the button is re-enabled so the user can
        // retry.
        public void onFailure(String msg) {
            if (waitDialog != null) {
                waitDialog.show(msg, false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
            if (pay != null) {
                pay.setEnabled(true);
            }
        }
    };

    // 选择数据回调
    private QuickPayLocationDialog.OnClickItemListener onClickItemListener = new QuickPayLocationDialog.OnClickItemListener() {
        
        // Left empty: confirming keeps the hotel that was loaded.
        @Override
        public void onClickSure() {
        }

        @Override
        public void onClickCancel() {
            onClickHotel();
        }
    };

    // 总个监听
    private TextWatcher totalTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Normalizes the text to "￥" plus a number with at most two decimals, stores the
            // amount in fen, and writes back a styled string. Because setText calls this method
            // again, the echo is stopped by comparing with totalOldStr. Empty text, including the
            // echo of setText(""), changes nothing.
            if (!TextUtils.isEmpty(s)) {
                String newS = s.toString();
                boolean isDeal = false; // 是否进行数据处理
                boolean isDelUnit = false; // 是否删除了单位符号
                boolean isBefore = false; // 是否是之前的做比较（粘贴进来的情况）
                int t = newS.lastIndexOf("￥");
                // A "￥" past index 0, as after a paste like "￥12￥34", keeps only the text from the
                // last symbol, "￥34", and forces a rewrite.
                if (t > 0) {
                    // 说明中间还有留下的
                    newS = newS.substring(t, newS.length());
                    isBefore = true;
                }
                
                // The symbol is missing after the first digit is typed or the symbol is deleted,
                // e.g. "5" becomes "￥5", and the field must be rewritten.
                if (!newS.startsWith("￥")) {
                    newS = "￥" + newS;
                    isDelUnit = true;
                }
                
                // 数据处理
                if (newS.contains(".") && (newS.length() - (newS.indexOf(".") + 1) > 2)) {
                    // 说明输入了小数点，说明要考虑到小数位，小数位最多允许两位。
                    newS = newS.substring(0, newS.indexOf(".") + 3);
                    isDeal = true;
                }

                String p = newS.replace("￥", "");

                // 最终处理后的字符串
                if (NumberUtils.isNumber(p)) {
                    // Set before the early returns below, so the stored amount follows every edit,
                    // echoes included.
                    inputTotalPrice = getPrice(p);
                } else {
                    inputTotalPrice = 0;
                }
                
                // Only the symbol is left, as when the last digit is deleted. This counts as 0 and
                // empties the field; the empty echo is ignored above.
                if ("￥".equals(newS)) {
                    // 特殊处理：如果输在0之前输入单位符合不处理，默认处理为0的情况.
                    initInputTotalPrice("0");
                    totalOldStr = "";
                    priceEt.setText("");
                    return;
                }
                // Text that equals what this method last wrote and needed no change is the echo of
                // setText, so returning here ends the loop.
                if (newS.equals(totalOldStr) && !isDeal && !isDelUnit && !isBefore) {
                    // 避免死循环
                    return;
                }

                // Recorded before setText so that the nested call sees a match and returns.
                totalOldStr = newS;

                // 最终处理后的字符串
                initInputTotalPrice(p);

                SpannableString spannableString = new SpannableString(newS);
                int len = newS.length();
                // The symbol at index 0 is drawn at 10sp and the digits at 16sp bold.
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16f)), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 加粗
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceEt.setText(spannableString);
                // Puts the cursor after the text, since setText would otherwise move it.
                priceEt.setSelection(len);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 不享受优惠 监听
    private TextWatcher noDiscountTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same normalization as the total watcher, with two more rules: nothing is accepted
            // until a total is entered, and a value above the total is rejected.
            if (!TextUtils.isEmpty(s)) {
                if (inputTotalPrice > 0) {
                    String newS = s.toString();
                    boolean isdeal = false;
                    boolean isDelUnit = false; // 是否删除了单位符号
                    boolean isFull = false; // 是否满足条件
                    if (!newS.startsWith("￥")) {
                        newS = "￥" + newS;
                        isDelUnit = true;
                    }
                    if (newS.contains(".") && (newS.length() - (newS.indexOf(".") + 1) > 2)) {
                        newS = newS.substring(0, newS.indexOf(".") + 3);
                        isdeal = true;
                    }
                    String p = newS.replace("￥", "");
                    // 最终处理后的字符串
                    if (NumberUtils.isNumber(p)) {
                        inputNoDiscountPrice = getPrice(p);
                    } else {
                        inputNoDiscountPrice = 0;
                    }
                    // E.g. a total of 10000 fen and an entry of "800" (80000 fen) is rejected.
                    if (inputNoDiscountPrice > inputTotalPrice) {
                        // 说明不享受优惠输入的金额大于实际的消费金额
                        ToastUtils.showWarningToast("不享受优惠部分不能超过消费金额");
                        isFull = true;
                    }
                    // A lone symbol counts as 0 and empties the field.
                    if ("￥".equals(newS)) {
                        // 特殊处理：如果输在0之前输入单位符合不处理，默认处理为0的情况.
                        initInputNoDiscountPrice("0");
                        noDiscountOldStr = "";
                        noDiscountEt.setText("");
                        return;
                    }
                    if (isFull) {
                        // With no earlier accepted value, or one that also exceeds the total, there
                        // is nothing to roll back to, so the field and amount reset to empty and 0.
                        if (TextUtils.isEmpty(noDiscountOldStr) || getPrice(noDiscountOldStr) > inputTotalPrice) {
                            // 没有之前的有效输入，清空
                            noDiscountOldStr = "";
                            inputNoDiscountPrice = 0;
                            noDiscountEt.setText("");
                            return;
                        }
                        // Writes back the last accepted text. The nested call parses that string
                        // again, so inputNoDiscountPrice goes back to the earlier valid amount
                        // before the echo check returns. Example: total 10000 fen, earlier "￥80",
                        // new "￥800" puts "￥80" back.
                        SpannableString spannableString = new SpannableString(noDiscountOldStr);
                        int len = noDiscountOldStr.length();
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16f)), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // 加粗
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noDiscountEt.setText(spannableString);
                        noDiscountEt.setSelection(len);
                    } else {
                        // Echo of this watcher's own setText: stop here to avoid a loop.
                        if (newS.equals(noDiscountOldStr) && !isdeal && !isDelUnit) {
                            return;
                        }
                        // Recorded before setText so the nested call returns at the check above.
                        noDiscountOldStr = newS;
                        initInputNoDiscountPrice(p);
                        SpannableString spannableString = new SpannableString(newS);
                        int len = newS.length();
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16f)), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // 加粗
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noDiscountEt.setText(spannableString);
                        noDiscountEt.setSelection(len);
                    }
                } else {
                    // 提示用户输入总金额
                    ToastUtils.showWarningToast("不享受优惠部分不能超过消费金额");
                    noDiscountEt.setText("");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Does nothing when logged out. Otherwise it shows the progress view and loads either by hotel
     * code or by location.
     */
    private void onLoad() {
        if (Constant.isLogin) {
            setCstLoadViewVisible(true, false, false);
            if (isLoadByHotelCode) {
                onLoadByHotelCode();
            } else {
                onLoadByLocation();
            }
        }
    }

    /**
     * 
     * @method 最终请求
     * @param 类型 url：请求地址
     * @return
     */
    private void onLoadQuickPayMsg(String url) {
        // GETs the hotel's quick-pay data. A failed request, a null body or an unsuccessful body
        // each end in the failure toast, and the progress view is hidden in every case.
        HttpUtils.onGetJsonObject(url, QuickPayData.class, new HttpListener<QuickPayData>() {
            @Override
            public void onSuccess(QuickPayData data) {
                super.onSuccess(data);
                if (data != null) {
                    if (data.isSuccess()) {
                        onSucess(data.getT());
                    } else {
                        onFailured();
                    }
                } else {
                    onFailured();
                }
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception error) {
                onFailured();
                setCstLoadViewVisible(false, false, false);
            }
        });
    }
    
    /**
     * 
     * @method 闪付数据成功
     * @param 类型 quickPayMsg：闪付对象
     * @return
     */
    private void onSucess(QuickPayMsg quickPayMsg) {
        // Shows the hotel and may ask for confirmation. It then sets up the promotion and voucher
        // fields, or clears them when the response offers none. Amounts stay at their reset values
        // until the user types.
        if (quickPayMsg != null) {
            // 酒店信息
            hotelBase = quickPayMsg.getHotelBase();
            if (hotelBase != null) {
                hotelCode = hotelBase.getHotelCode();
                setText(hotelTitle, hotelBase.getHotelName());
                setText(hotelAddr, hotelBase.getAddress());
                // A false flag skips the prompt for this one load, then turns true so that later
                // loads prompt again.
                if (isDisplayDialog) {
                    if (canDisplayDialog) {
                        dialog.setTitle(hotelBase.getHotelName());
                        dialog.show();
                    }
                } else {
                    isDisplayDialog = true;
                }
            }
            // 可以优惠
            HotelPromotion promotion = quickPayMsg.getHotelPromotion();
            // Both flags come from the promotion. Elsewhere the rebate (isFullSub) is checked
            // before the discount, so the rebate wins when both are set.
            if (quickPayMsg.isCanDiscount() && promotion != null) {
                isFullSub = promotion.isFullSub();// 是否有满返
                isDiscount = promotion.isDiscount(); // 是否有折扣
                proId = quickPayMsg.getProId();
                // Copies the promotion id into the promotion object.
                promotion.setPromotionId(proId);
                fullPrice = promotion.getFull();// 满XX
                // Both fields get the per-step rebate; calFullSubPrice is recomputed as soon as an
                // amount is entered.
                fullSubPrice = calFullSubPrice = promotion.getSubtract();// 返额XX
                discountLayout.setVisibility(View.VISIBLE);
                // E.g. 85 becomes 0.85; on a 10000-fen eligible amount the deduction is
                // round(10000 * 0.15) = 1500.
                discountNum = promotion.getDiscount() / 100f; // 折数
                setText(discountPriceTv, "-￥0.00");
                setText(discountType, promotion.getString());
            } else {
                calFullSubPrice = 0;// 返额
                discountLayout.setVisibility(View.GONE);
            }
            // 代金券
            List<Voucher> hotelCouponsList = quickPayMsg.getCoupons();
            // Only the first coupon is used. The assignment in the condition stores it in voucher.
            if (quickPayMsg.isHasCoupon() && hotelCouponsList != null && !hotelCouponsList.isEmpty()
                    && (voucher = hotelCouponsList.get(0)) != null) {
                shengLayout.setVisibility(View.VISIBLE);
                setText(voucherPriceTv, "-￥0.00");
                voucherPrice = voucher.getDenomination();
                // Applied amount stays 0 until initVoucherPrice runs after an amount is entered.
                calVoucherPrice = 0;
                conpouId = voucher.getCouponid();
                conpouPrice = voucher.getDenomination();
                LogUtils.e("zxj", "券金额1 ： " + conpouPrice);
            } else {
                // No usable coupon: clear every voucher value so nothing is deducted or sent.
                conpouId = null;
                calVoucherPrice = 0;
                voucherPrice = 0;
                conpouPrice = 0;
                shengLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onLoadByHotelCode() {
        // The URL carries the user token and the hotel code.
        String url = String.format(UrlAddress.QUICK_PAY_MSG1, Constant.userTk, hotelCode);
        onLoadQuickPayMsg(url);
    }

    private void onLoadByLocation() {
        // On a fix, loads the nearest hotel by longitude and latitude; with no location or a
        // location error it hides the progress view and shows the failure toast.
        LocationUtils.startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location, City city) {
                if (location != null) {
                    String url = String.format(UrlAddress.QUICK_PAY_MSG2, Constant.userTk, location.getLongitude(), location.getLatitude());
                    onLoadQuickPayMsg(url);
                } else {
                    setCstLoadViewVisible(false, false, false);
                    onFailured();
                }
            }

            @Override
            public void onFailure(String errorContent) {
                setCstLoadViewVisible(false, false, false);
                onFailured();
            }
        });
    }

    // 加载失败
    private void onFailured() {
        // Shows the no-network toast when offline, else a generic failure.
        if (NetworkUtils.isNetwork(activity)) {
            ToastUtils.showWarningToast("获取数据失败");
        } else {
            ToastUtils.showNoNetworkToast();
        }
    }

    // 开始支付 第一步
    private void onClickPay() {
        // Step one: books the order on the server, then onRealPay pays it. The wait dialog opened
        // here stays up until the channel listener closes it or an error replaces it.
        if (totalPrice > 0) {
            waitDialog.show("正在加载...", true, null);
            QuickBookParam param;
            String pId = null;
            // The promotion id is sent only when a promotion exists and its box is checked.
            if ((isDiscount || isFullSub) && discountSelect.isChecked()) {
                pId = proId;// 是选中了优惠
            }
            // The deduction sent matches the promotion type, rebate first. When the option is
            // unchecked the recalculation has already set these amounts to 0.
            if (isFullSub) {
                param = new QuickBookParam(hotelCode, pId, inputTotalPrice, inputNoDiscountPrice, calFullSubPrice);// 满返
            } else if (isDiscount) {
                param = new QuickBookParam(hotelCode, pId, inputTotalPrice, inputNoDiscountPrice, calDiscountPrice);// 折扣
            } else {
                param = new QuickBookParam(hotelCode, pId, inputTotalPrice, inputNoDiscountPrice, 0);// （无优惠）
            }
            HttpParam httpParam = new HttpParam();
            // The booking is sent as a JSON string in the request body.
            httpParam.getBody().putStringParams(Constant.gson.toJson(param));
            LogUtils.i("zxj", "闪付第一步：" + httpParam.getBody().getStringParams());
            String url = String.format(UrlAddress.QUICK_BOOK, Constant.userTk);
            HttpUtils.onPost(url, httpParam, QuickMsgResult.class, new HttpListener<QuickMsgResult>() {

                @Override
                public void onSuccess(QuickMsgResult result) {
                    super.onSuccess(result);
                    if (result != null) {
                        if (result.isSuccess()) {
                            // On success the returned order id drives step two.
                            onRealPay(result.getData());
                        } else {
                            waitDialog.show("" + result.getErrorMsg(), false, R.drawable.cst_wait_dialog_failure);
                            waitDialog.delayCancel(1000);
                        }
                    } else {
                        waitDialog.show("加载失败", false, R.drawable.cst_wait_dialog_failure);
                        waitDialog.delayCancel(1000);
                    }
                }

                @Override
                public void onFailure(Exception arg0) {
                    waitDialog.show("加载失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }

            });

        }
    }

    // 真正支付 第二步
    private void onRealPay(String orderId) {
        // Step two: builds a one-night order record from today to tomorrow (yyyy-MM-dd), then
        // starts a payment for each checked channel. With no order id or no hotel, nothing happens
        // and the wait dialog stays open.
        if (orderId != null && hotelBase != null) {
            // Disabled until onPayLoadListener reports success or failure, so a second tap cannot
            // start another payment.
            pay.setEnabled(false);
            order = new SpecificOrder();
            order.setOrderId(orderId);
            order.setHotelName(hotelBase.getHotelName());
            order.setHotelAddress(hotelBase.getAddress());
            order.setPrice(totalPrice);
            order.setNight(1);
            Date date = new Date();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            order.setCheckIn(sf.format(date));
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, 1);// 加一天
            order.setCheckOut(sf.format(cal.getTime()));
            Set<CheckedTextView> set = payTypeMap.keySet();
            // A PayParam is built for each key, but only checked views start a payment.
            for (CheckedTextView ct : set) {
                PayParam payParam = new PayParam();
                payParam.setOrderId(orderId);
                payParam.setName("订订酒店－" + hotelBase.getHotelName());
                payParam.setDesp("订订酒店－" + hotelBase.getHotelName());
                payParam.setOrdersub("N");
                // Coupon fields go out only when setTextPrice found that the voucher fits.
                if (isUseCoupon && calVoucherPrice > 0) {
                    payParam.setUsecoupon("Y");
                    payParam.setCouponids(conpouId);
                    payParam.setDiscount(conpouPrice);
                } else {
                    payParam.setUsecoupon("N");
                }

                // price is the payable amount after deductions; the amount the user typed goes in
                // separately.
                payParam.setPrice(totalPrice);
                payParam.setToteAmount(inputTotalPrice);

                if (ct != null && ct.isChecked()) {
                    if (weiChat == ct) {
                        payParam.setDefaultPayChannel(PayParam.PAY_WECHAT);
                        // The WeChat and zfb calls take the order and return class. The bank call
                        // takes neither; its outcome comes back through onActivityResult request
                        // 10.
                        PayUtils.onWeChatPay(activity, payParam, order, cls, onPayLoadListener);
                    } else if (zfb == ct) {
                        payParam.setDefaultPayChannel(PayParam.PAY_ALI);
                        PayUtils.onAliPay(activity, payParam, order, cls, onPayLoadListener);
                    } else if (bank == ct) {
                        payParam.setDefaultPayChannel(PayParam.PAY_UNIPON);
                        PayUtils.onUniponPay(activity, payParam, onPayLoadListener);
                    }
                }
            }
        }
    }

    /**
     * Radio behaviour: unchecks the other channel views and checks the one tapped. If it was
     * already checked, the loop stops at it.
     */
    private void onClickPayItem(CheckedTextView checkedTextView) {
        Set<CheckedTextView> set = payTypeMap.keySet();
        for (CheckedTextView ct : set) {
            if (ct != checkedTextView) {
                ct.setChecked(false);
            } else {
                if (ct.isChecked()) {
                    break;
                } else {
                    ct.setChecked(true);
                }
            }
        }
    }

    private void onClickSheng() {
        // The voucher list opens only after an amount is entered; its choice comes back under
        // TO_MY_VOUCHER.
        if (inputTotalPrice > 0) {
            JumpUtils.toMyVoucherActivity(activity, true);
        }
    }

    private void onClickHotel() {
        JumpUtils.toSearchNearHotelActivity(activity);
    }

    /**
     * 
     * @method 点击不享受优惠
     * @param
     * @return
     */
    private void onClickNoDiscountPaySelect() {
        // Toggles the no-discount part. Unchecking zeroes it but keeps the field text; checking
        // reads that text again, so an earlier entry counts again.
        if (noDiscountSelect.isChecked()) {
            noDiscountSelect.setChecked(false);
            noDiscountLayout.setVisibility(View.GONE);
            inputNoDiscountPrice = 0;
        } else {
            noDiscountSelect.setChecked(true);
            noDiscountLayout.setVisibility(View.VISIBLE);
            inputNoDiscountPrice = getPrice("" + noDiscountEt.getText());
        }

        // Recomputes from the current total text; an empty total counts as 0, and text that is not
        // a number leaves the amounts unchanged.
        if (priceEt.getText() != null) {
            String price = priceEt.getText().toString().replace("￥", "");
            if (TextUtils.isEmpty(price)) {
                initInputTotalPrice("0");
            } else if (NumberUtils.isNumber(price)) {
                initInputTotalPrice(price);
            }
        }
    }

    /**
     * 
     * @method 选择优惠 true:表示優惠
     * @param
     * @return
     */
    private void onClickDiscountSelect() {
        // Toggles the promotion. The value read from the label is replaced right away by the
        // recalculation below whenever the total text is empty or numeric, since every branch of
        // initInputTotalPrice sets both deduction fields.
        if (discountSelect.isChecked()) {
            discountSelect.setChecked(false);
            if (isDiscount) {
                calDiscountPrice = 0;// 折扣额
            } else if (isFullSub) {
                calFullSubPrice = 0;// 返额
            }
        } else {
            discountSelect.setChecked(true);
            if (isDiscount) {
                calDiscountPrice = getPrice("" + discountPriceTv.getText());// 折扣额
            } else if (isFullSub) {
                calFullSubPrice = getPrice("" + discountPriceTv.getText());// 返额
            }
        }
        if (priceEt.getText() != null) {
            String price = priceEt.getText().toString().replace("￥", "");
            if (TextUtils.isEmpty(price)) {
                initInputTotalPrice("0");
            } else if (NumberUtils.isNumber(price)) {
                initInputTotalPrice(price);
            }
        }

    }

    /**
     * Runs when the screen resumes. When logged in it clears all amounts, fields and optional
     * rows, disables the pay button through setTextPrice, then reloads the hotel data. When logged
     * out it shows the login view with a register link. It does nothing if setup never ran.
     */
    public void onChangeResume() {

        if (login != null) {
            if (Constant.isLogin) {
                // 登陆了

                try {

                    // 恢复默认值
                    voucherPrice = 0;
                    fullPrice = 0;// 满XX
                    totalPrice = 0;
                    calVoucherPrice = 0;
                    calFullSubPrice = 0;// 返额
                    fullSubPrice = 0;
                    calDiscountPrice = 0;// 折扣额
                    inputNoDiscountPrice = 0;
                    inputTotalPrice = 0;
                    discountNum = 0f; // 折数

                    setText(discountPriceTv, "-￥" + NumberUtils.getPrice2Decimal(calDiscountPrice));
                    setText(voucherPriceTv, "-￥" + NumberUtils.getPrice2Decimal(voucherPrice));
                    // Clearing the fields calls the watchers with empty text, which they ignore,
                    // so the zeroed fields are not overwritten.
                    setText(noDiscountEt, "");
                    setText(priceEt, "");
                    noDiscountSelect.setChecked(false);
                    noDiscountLayout.setVisibility(View.GONE);
                    shengLayout.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                    setTextPrice();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 加载
                canDisplayDialog = true;
                onLoad();

                if (scrollView != null) {
                    scrollView.setVisibility(View.VISIBLE);
                }
                login.setVisibility(View.GONE);
                if (topBanner != null) {
                    topBanner.setCentre(null, "闪付", null);
                    topBanner.setRight(Integer.valueOf(R.drawable.question_gray), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            JumpUtils.toWebViewActivity(activity, UrlAddress.PAY_HELP, "手机支付问题");
                        }
                    });
                }
            } else {
                setCstLoadViewVisible(false, false, false);
                // 没有登陆
                login.setVisibility(View.VISIBLE);
                if (scrollView != null) {
                    scrollView.setVisibility(View.GONE);
                }
                if (topBanner != null) {
                    topBanner.setCentre(null, "登录", null);
                    topBanner.setRight(null, "注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            JumpUtils.toRegisterActivity(activity, activity.getClass());
                        }
                    });
                }
            }
        }
    }

    public void onChangePause() {
        // Stops a load that finishes after the pause from opening the dialog.
        canDisplayDialog = false;
    }

    /**
     * A null intent is ignored for every request, so closing a picker without a result changes
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == JumpUtils.TO_MY_VOUCHER) {
                // 选择代金券
                voucher = data.getParcelableExtra("key-bean");
                // The voucher is accepted only when the amount left after the no-discount part,
                // discount and rebate is strictly greater than its value. E.g. 10000 - 2000 - 1200
                // = 6800 takes a 5000 voucher but not a 6800 one.
                if (voucher != null && (inputTotalPrice - inputNoDiscountPrice - calDiscountPrice - calFullSubPrice) > voucher.getDenomination()) {
                    // 如果代金券金额小于总能的消费金额，允许使用优惠券
                    voucherPrice = voucher.getDenomination();
                    calVoucherPrice = voucher.getDenomination();
                    conpouId = voucher.getCouponid();
                    conpouPrice = voucher.getDenomination();
                    LogUtils.e("zxj", "券金额 ： " + conpouPrice);
                    setText(voucherPriceTv, "-￥" + NumberUtils.getPrice2Decimal(calVoucherPrice));
                } else {
                    // A rejected or missing voucher clears every voucher value.
                    conpouId = null;
                    conpouPrice = 0;
                    calVoucherPrice = 0;
                    voucherPrice = 0;
                    setText(voucherPriceTv, "-￥0.00");
                }
                // Updates the payable total and the button.
                setTextPrice();

            } else if (requestCode == JumpUtils.TO_SEARCH_NEAR_HOTEL) {
                // 选择酒店
                hotelBase = data.getParcelableExtra("key-bean");
                // A picked hotel is loaded by code. The promotion and voucher rows stay hidden
                // until the response arrives, and the flag keeps that load from prompting.
                if (hotelBase != null) {
                    hotelCode = hotelBase.getHotelCode();
                    setText(hotelTitle, hotelBase.getHotelName());
                    setText(hotelAddr, hotelBase.getAddress());
                    setCstLoadViewVisible(true, false, false);
                    discountLayout.setVisibility(View.GONE);
                    shengLayout.setVisibility(View.GONE);
                    isDisplayDialog = false;
                    onLoadByHotelCode();
                }
            } else if (requestCode == 10) {
                // 支付结果
                Bundle bundle = data.getExtras();
                // Missing extras are treated as a failed payment.
                if (bundle == null) {
                    bundle = new Bundle();
                    bundle.putString("pay_result", "fail");
                }
                // The pay id is added only when the last channel result came from the bank
                // channel.
                if (payParamResult != null && (payParamResult instanceof UniponPayParamResult)) {
                    UniponPayParamResult uniponPayParamResult = (UniponPayParamResult) payParamResult;
                    bundle.putString("key-string", uniponPayParamResult.getPayId());
                }
                // Not a first pay (ordersub "N"), as the WeChat and Alipay results pass it.
                bundle.putBoolean("key-boolean", false);
                // The order and return class go to the result handler along with the outcome.
                bundle.putParcelable("key-bean", order);
                bundle.putSerializable("key-other", cls);
                PayUtils.uniponPayResult(activity, bundle);
            }
        }
    }

    /**
     * Does nothing when no load view was given.
     */
    private void setCstLoadViewVisible(boolean isProgressbar, boolean isException, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isProgressbar, isException, isNoData);
        }
    }

    /**
     * Null views are skipped and a null string is shown as empty. On an EditText this also calls
     * the watchers.
     */
    private void setText(TextView t, String s) {
        if (t != null) {
            t.setText(s == null ? "" : s);
        }
    }

    /**
     * 
     * @method 初始化总金额
     * @param 类型
     * @return
     */
    private void initInputTotalPrice(String s) {
        // Text that is not a number is ignored. Otherwise it stores the total and sets the
        // discount and rebate, then the voucher, then the labels and total, in that order, because
        // each step reads the results of the step before.
        if (NumberUtils.isNumber(s)) {
            inputTotalPrice = getPrice(s);
            // Deductions apply when the no-discount box is off or the total exceeds the
            // no-discount part; if not, all applied deductions are 0.
            if (!noDiscountSelect.isChecked() || inputTotalPrice > inputNoDiscountPrice) {
                if (isFullSub) {
                    // 满返
                    if ((inputTotalPrice - inputNoDiscountPrice >= fullPrice) && discountSelect.isChecked()) {
                        // Integer division counts whole thresholds: an eligible 25000 with
                        // fullPrice 10000 and fullSubPrice 1000 gives 2 * 1000 = 2000.
                        calFullSubPrice = (inputTotalPrice - inputNoDiscountPrice) / fullPrice * fullSubPrice;
                    } else {
                        calFullSubPrice = 0;
                    }
                    LogUtils.i("fck_test", "(inputTotalPrice - inputNoDiscountPrice >= fullPrice && discountSelect.isChecked()) : " + ((inputTotalPrice - inputNoDiscountPrice) >= fullPrice && discountSelect.isChecked()));
                    LogUtils.d("fck_test", "inputTotalPrice : " + inputTotalPrice);
                    LogUtils.i("fck_test", "inputNoDiscountPrice : " + inputNoDiscountPrice);
                    LogUtils.d("fck_test", "fullPrice : " + fullPrice);
                    LogUtils.i("fck_test", "discountSelect.isChecked() : " + discountSelect.isChecked());
                    calDiscountPrice = 0;
                } else if (isDiscount) {
                    // 折扣
                    if (discountSelect.isChecked()) {
                        if (inputTotalPrice > inputNoDiscountPrice) {
                            // E.g. (12000 - 2000) * (1 - 0.85) rounds to 1500.
                            calDiscountPrice = Math.round((inputTotalPrice - inputNoDiscountPrice) * (1f - discountNum));
                        } else {
                            calDiscountPrice = 0;
                        }
                    } else {
                        calDiscountPrice = 0;
                    }
                    calFullSubPrice = 0;
                } else {
                    calFullSubPrice = 0;// 返额
                    calVoucherPrice = 0;
                    calDiscountPrice = 0;// 折扣额
                }
            } else {
                calFullSubPrice = 0;// 返额
                calVoucherPrice = 0;
                calDiscountPrice = 0;// 折扣额
            }

            // The voucher is decided after the promotion because its fit test subtracts the
            // discount or rebate.
            initVoucherPrice();

            setTextPrice();

        }
    }

    /**
     * 
     * @method 初始化不优惠的金额
     * @param 类型
     * @return
     */
    private void initInputNoDiscountPrice(String s) {
        // Same as initInputTotalPrice but driven by the no-discount amount; the no-discount
        // watcher calls it after each accepted edit.
        if (NumberUtils.isNumber(s)) {
            inputNoDiscountPrice = getPrice(s);
            if (!noDiscountSelect.isChecked() || inputTotalPrice > inputNoDiscountPrice) {
                if (isFullSub) { // 满返
                    if (inputTotalPrice - inputNoDiscountPrice >= fullPrice && discountSelect.isChecked()) {
                        // Same threshold count, e.g. (30000 - 5000) / 10000 = 2 steps.
                        calFullSubPrice = (inputTotalPrice - inputNoDiscountPrice) / fullPrice * fullSubPrice;
                    } else {
                        calFullSubPrice = 0;
                    }
                    calDiscountPrice = 0;
                } else if (isDiscount) {// 折扣
                    if (discountSelect.isChecked()) {
                        if (inputTotalPrice > inputNoDiscountPrice) {
                            calDiscountPrice = Math.round((inputTotalPrice - inputNoDiscountPrice) * (1f - discountNum));
                        } else {
                            calDiscountPrice = 0;
                        }
                    } else {
                        calDiscountPrice = 0;
                    }
                    calFullSubPrice = 0;
                } else {
                    calFullSubPrice = 0;// 返额
                    calVoucherPrice = 0;
                    calDiscountPrice = 0;// 折扣额
                }
            } else {
                calFullSubPrice = 0;// 返额
                calVoucherPrice = 0;
                calDiscountPrice = 0;// 折扣额
            }

            initVoucherPrice();

            setTextPrice();

        }
    }

    /**
     * Applies the whole voucher only when the amount left after the no-discount part and the
     * applied promotion is strictly greater than it; if not, it applies 0. E.g. 10000 - 1500 =
     * 8500 takes a 5000 voucher.
     */
    private void initVoucherPrice() {
        if (isFullSub) {
            // 满返
            if (discountSelect.isChecked()) {
                if (inputTotalPrice - inputNoDiscountPrice - calFullSubPrice > voucherPrice) {
                    calVoucherPrice = voucherPrice;
                } else {
                    calVoucherPrice = 0;
                }
            } else {
                // With the option off the rebate is 0, so only the no-discount part is subtracted.
                if (inputTotalPrice - inputNoDiscountPrice > voucherPrice) {
                    calVoucherPrice = voucherPrice;
                } else {
                    calVoucherPrice = 0;
                }
            }

        } else if (isDiscount) {
            // 折扣
            if (discountSelect.isChecked()) {
                if (inputTotalPrice - inputNoDiscountPrice - calDiscountPrice > voucherPrice) {
                    calVoucherPrice = voucherPrice;
                } else {
                    calVoucherPrice = 0;
                }
            } else {
                // In this branch calDiscountPrice has already been set to 0, so the test compares
                // the total minus the no-discount part with the voucher.
                if (inputTotalPrice - inputNoDiscountPrice - calDiscountPrice > voucherPrice) {
                    calVoucherPrice = voucherPrice;
                } else {
                    calVoucherPrice = 0;
                }
            }
        } else {
            // 普通
            if (inputTotalPrice - inputNoDiscountPrice > voucherPrice) {
                calVoucherPrice = voucherPrice;
            } else {
                calVoucherPrice = 0;
            }
        }
    }

    /**
     * 
     * @method 设置字符到控件
     * @param 类型
     * @return
     */
    private void setTextPrice() {
        // The voucher label shows the applied voucher amount, and the discount label shows the
        // rebate or the discount, whichever the promotion uses.
        setText(voucherPriceTv, "-￥" + NumberUtils.getPrice2Decimal(calVoucherPrice));
        if (isFullSub) {
            setText(discountPriceTv, "-￥" + NumberUtils.getPrice2Decimal(calFullSubPrice));
        } else if (isDiscount) {
            setText(discountPriceTv, "-￥" + NumberUtils.getPrice2Decimal(calDiscountPrice));
        }
        LogUtils.d("zxj", "inputTotalPrice ： " + inputTotalPrice);
        LogUtils.e("zxj", "calDiscountPrice ： " + calDiscountPrice);
        LogUtils.i("zxj", "calFullSubPrice ： " + calFullSubPrice);
        LogUtils.d("zxj", "calVoucherPrice ： " + calVoucherPrice);
        totalPrice = inputTotalPrice - calDiscountPrice - calFullSubPrice - calVoucherPrice;
        LogUtils.i("zxj", "totalPrice ： " + totalPrice);
        // Subtracts the voucher only when the amount after the promotion is strictly greater than
        // it, and marks the coupon as used only for a positive voucher. E.g. 10000 - 1500 = 8500 >
        // 5000 gives totalPrice 3500 and isUseCoupon true.
        if ((inputTotalPrice - calDiscountPrice - calFullSubPrice) > calVoucherPrice) {
            totalPrice = inputTotalPrice - calDiscountPrice - calFullSubPrice - calVoucherPrice;
            if (calVoucherPrice > 0) {
                isUseCoupon = true;
            } else {
                isUseCoupon = false;
            }
        } else {
            totalPrice = inputTotalPrice - calDiscountPrice - calFullSubPrice;
            isUseCoupon = false;
        }

        // A positive total shows "支付X元" with two decimals; zero or less disables the button and
        // shows "请支付 0.00 元".
        if (totalPrice > 0) {
            pay.setText("支付" + NumberUtils.getPrice2Decimal(totalPrice) + "元");
            // The pay button is enabled only for a typed amount between 5000 and 300000 fen, that
            // is 50 to 3000 yuan inclusive. The check uses the typed total, not the total after
            // deductions.
            if (inputTotalPrice >= 5000 && inputTotalPrice <= 300000) {
                pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_appmain_dark_bg));
                pay.setEnabled(true);
            } else {
                pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
                pay.setEnabled(false);
            }
        } else {
            pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
            pay.setText("");
            pay.setEnabled(false);
            pay.setText("请支付 0.00 元");
        }
    }

    // 返回 单位为 分
    private int getPrice(String s) {
        // Turns yuan text into fen by padding it to two decimals and dropping the point: "12"
        // gives "1200", "12.5" gives "1250", "12." gives "1200", "12.34" gives "1234". A leading
        // "￥" is removed first. Null returns 0.
        try {
            if (s != null) {
                int price = 0;
                String s1 = s.replace("￥", "");
                if (s1.contains(".")) {
                    if (s1.lastIndexOf(".") == s1.length() - 2) {
                        // 正常如：0.00 , 0.00000 ,0.1
                        s1 = s1 + "0";
                    } else if (s1.endsWith(".")) {
                        // 如果是以”.“结尾
                        s1 = s1 + "00";
                    }
                } else {
                    // 如：0
                    s1 = s1 + "00";
                }
                String s2 = s1.replace(".", "");
                // Digits that fail the integer check give 0.
                if (NumberUtils.isInt(s2)) {
                    price = Integer.valueOf(s2);
                }
                return price;
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException from parsing, such as digits beyond the int range, shows a
            // toast and gives 0.
            e.printStackTrace();
            ToastUtils.showWarningToast("输入金额太大了，请重新输入");
        }
        return 0;
    }
}
