/*
 * Drives a payment screen where the user types an amount for an existing order and pays it through
 * one of three channel views. The constructor binds the views and, when a bundle is given, loads
 * pay info for the order over HTTP. The success callback rebuilds the order and fills the hotel,
 * date, coupon, policy and paid-amount views. Each edit of the amount field is turned into an
 * integer in hundredths by getPrice and passed to setPayBtn, which enables the button inside a
 * range, subtracts a usable coupon and keeps the net sum in totalPay. Clicking pay builds a
 * PayParam from the order, coupon, totalPay and secondPay and hands it to PayUtils for the checked
 * view; the host must forward onActivityResult so a chosen voucher or a request-code-10 result is
 * handled.
 */
package com.dalvira.order.pay;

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

public class PayAginHelper {

	private FragmentActivity activity;
	
	private TextView hotelName;
	private TextView hotelBookTime;
	private TextView hotelType;
	private RelativeLayout shengayout;
	private EditText input;
	private TextView shengPrice;
	private TextView hint;
	private TextView inputPrice;
	private TextView paidAmount;
	
	private CheckedTextView weiChat;
	private CheckedTextView zfb;
	private CheckedTextView bank;
	
	private TextView pay;
	
	private CstLoadView loadView;
	private CstWaitDialog waitDialog;
	
	private SpecificOrder order;
	private PayInfoBase base;
	private PayInfoCoupon coupon;
	private PayInfo payInfo;
	
	/**
	 * Activity class read from the bundle's key-other entry, passed to the WeChat and Alipay calls
	 * and put back into the request-code-10 result bundle.
	 */
	private Class<? extends Activity> cls;
	/**
	 * Last result delivered by onPayLoadListener; onActivityResult reads its pay id when it is a
	 * UniponPayParamResult.
	 */
	private PayParamResultChildBase payParamResult;
	
	/**
	 * Keys are the three channel views; onClickPayItem and onClickPay walk the key set, in HashMap
	 * order, to find the checked one.
	 */
	private Map<CheckedTextView, Boolean> payTypeMap = new HashMap<>();
	/**
	 * sdf1 parses the check-in and check-out strings from the order, and sdf2 reformats them for
	 * display in onSucess.
	 */
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
	
	/**
	 * Sent as ordersub in each PayParam; it stays "N" unless the bundle's order has pay status
	 * "N", in which case initView switches it to "G". onActivityResult also derives key-boolean
	 * from it.
	 */
	private String secondPay = "N";
	/**
	 * Net amount in hundredths after any coupon deduction, written only by setPayBtn and read by
	 * onClickPay; typed 120 with a 2000 coupon gives 12000 - 2000 = 10000.
	 */
	private int totalPay;
	
	/**
	 * All setup happens in initView; loadView is only touched through setCstLoadViewVisible, which
	 * skips a null view.
	 */
	public PayAginHelper(FragmentActivity activity,View view ,CstLoadView cstLoadView,Bundle bundle){
		this.activity = activity;
		this.loadView = cstLoadView;
		initView(view,bundle);
	}
	
	/**
	 * With a null view nothing is bound and every view field stays null. The bundle keys read are
	 * key-other, key-id and key-bean; key-id wins over the order's own id, and onLoad starts only
	 * when a bundle is present.
	 */
	private void initView(View view,Bundle bundle){
		if(view != null){
			waitDialog = new CstWaitDialog(activity);
			
			hotelName = (TextView)view.findViewById(R.id.pay_agin_fragment_title);
			hotelBookTime = (TextView)view.findViewById(R.id.pay_agin_fragment_time);
			hotelType = (TextView)view.findViewById(R.id.pay_agin_fragment_type);
			input = (EditText)view.findViewById(R.id.pay_agin_fragment_input);
			shengayout = (RelativeLayout)view.findViewById(R.id.pay_agin_fragment_sheng_layout);
			shengPrice = (TextView)view.findViewById(R.id.pay_agin_fragment_sheng_price);
			hint = (TextView)view.findViewById(R.id.pay_agin_fragment_hint);
			
			weiChat = (CheckedTextView)view.findViewById(R.id.pay_common_weichat);
			zfb = (CheckedTextView)view.findViewById(R.id.pay_common_zfb);
			bank = (CheckedTextView)view.findViewById(R.id.pay_common_bank);
			
			pay = (TextView)view.findViewById(R.id.pay_common_pay);
			
			inputPrice = (TextView)view.findViewById(R.id.pay_agin_fragment_input);
			paidAmount = (TextView)view.findViewById(R.id.pay_agin_fragment_paied);
			
			// The button starts grey and disabled-looking; setPayBtn later switches drawable and
			// enabled state together.
			pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
			
			input.addTextChangedListener(textWatcher);
			weiChat.setOnClickListener(onClickListener);
			bank.setOnClickListener(onClickListener);
			zfb.setOnClickListener(onClickListener);
			shengayout.setOnClickListener(onClickListener);
			pay.setOnClickListener(onClickListener);
			
			payTypeMap.put(weiChat, true);
			payTypeMap.put(zfb, false);
			payTypeMap.put(bank, false);
			
			if(bundle != null){
				cls = (Class<? extends Activity>) bundle.getSerializable("key-other");
				String orderId = bundle.getString("key-id");
				order = bundle.getParcelable("key-bean");
				 if(orderId == null && order != null){
					 orderId = order.getOrderId();
				 }
				 if(order != null && "N".equals(order.getPayStatus())){
					 secondPay = "G";
				 }
				 onLoad(orderId);
			}
			
			// Colours the label in two runs: the first len1 characters gray5 and the quoted
			// remainder price_red; for this text len1 is 3 and len2 is 6.
			TextView shengHint = (TextView)view.findViewById(R.id.pay_agin_fragment_sheng_hint);
			String s1 = "代金券";
			String s = s1 + "\"省\"";
			int len1 = s1.length();
			int len2 = s.length();
			SpannableString spanString = new SpannableString(s);
			spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.price_red)), len1, len2 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			shengHint.setText(spanString);
		}
	}
	
	/**
	 * The request URL is UrlAddress.PAY_INFO formatted with the user token and the order id. Both
	 * callbacks hide the load view with all flags false before any toast.
	 */
	private void onLoad(String orderId){
		LogUtils.i("pay", "二次支付 ： " + orderId);
		HttpUtils.onGetJsonObject(String.format(UrlAddress.PAY_INFO, Constant.userTk,orderId), PayInfoData.class, new HttpListener<PayInfoData>() {
			@Override
			public void onSuccess(PayInfoData data) {
				super.onSuccess(data);
				if(data != null){
					payInfo = data.getT();
					if(payInfo != null){
						base = payInfo.getBase();
						coupon = payInfo.getMaxCoupon();
						// The order from the bundle is replaced by one built from the server data.
						// When that data is missing, the load view is hidden and a message is shown.
						order = new SpecificOrder(payInfo);
						if(base != null){
							order.setHotelName(base.getHotelname());
						}
						onSucess();
						setCstLoadViewVisible(false, false, false);
						return;
					}
				}
				setCstLoadViewVisible(false, false, false);
				ToastUtils.showWarningToast("获取数据失败");
			}
			@Override
			public void onFailure(Exception error) {
				setCstLoadViewVisible(false, false, false);
				// With a network present the failure is reported as a data error; without one a
				// dedicated no-network toast is shown.
				if(NetworkUtils.isNetwork(activity)){
					ToastUtils.showWarningToast("获取数据失败");
				}else{
					ToastUtils.showNoNetworkToast();
				}
			}
		});
	}
	
	/**
	 * Fills the header views from order, which by now is built from payInfo. It ends with
	 * setPayBtn(0), resetting the button and totalPay to zero until the next edit of the amount.
	 */
	private void onSucess(){
		if(order != null){
			setText(hotelName, order.getHotelName());
			setText(hotelType, order.getRoomName() + " - " + order.getRateName());
			
			String checkIn = order.getCheckIn();
			String checkOut = order.getCheckOut();
			
			String s = "入住：";
			int len1 = s.length();
			
			// If parsing fails the date is left out, so len2 equals len1 and the middle span is
			// empty. With the label "入住：" len1 is 3; adding a six-character formatted date gives
			// len2 = 9.
			if(checkIn != null){
				try {
					s = s + sdf2.format(sdf1.parse(checkIn));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int len2 = s.length();
			// Hour rooms get plain text with the room count and no spans; other orders get the
			// labelled check-out date and night count.
			if(order.isHourRoom()){
				hotelBookTime.setText(s + "  (" + order.getRoomNum() + "间)");
			}else{
				s = s + "  离店：";
				int len3 = s.length();
				if(checkOut != null){
					try {
						s = s + sdf2.format(sdf1.parse(checkOut));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int len4 = s.length();
				s = s + "  (共" + order.getNight() + "晚)";
				int len5 = s.length();
				// len1..len5 split the text into five runs: check-in label, check-in date,
				// check-out label, check-out date, night count. Labels and the night count use
				// gray_7 at 12sp, dates gray5 at 16sp.
				SpannableString spanString = new SpannableString(s);
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), 0, len1 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), 0, len1 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), len1, len2 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), len1, len2 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len2, len3 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)),len2, len3 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), len3, len4 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),len3, len4 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len4, len5 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)),len4, len5 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				hotelBookTime.setText(spanString);
			}
			
			// The coupon row shows only for a usable coupon with a positive denomination; the same
			// three checks gate the coupon fields in onClickPay.
			if(coupon != null && coupon.canUse() && coupon.getDenomination() > 0){
				shengayout.setVisibility(View.VISIBLE);
				setText(shengPrice, "-￥ " + NumberUtils.getPrice(coupon.getDenomination()));
			}else{
				shengayout.setVisibility(View.GONE);
			}
			
			String hintStr = order.getPolicy();
			if(TextUtils.isEmpty(hintStr)){
				hint.setVisibility(View.GONE);
			}else{
				hint.setVisibility(View.VISIBLE);
				hint.setText(hintStr);
			}
			
			// The paid-amount row is shown only when the order's paid amount, taken as an int, is
			// positive.
			if(order.getPaidAmount().intValue() > 0){
				paidAmount.setVisibility(View.VISIBLE);
				paidAmount.setText("已支付金额" + " ￥" + NumberUtils.getPrice(order.getPaidAmount().intValue()));
			}else{
				paidAmount.setVisibility(View.GONE);
			}
			
			setPayBtn(0);
		}
	}
	
	/**
	 * Takes the gross amount in hundredths. The button is enabled only within 5000..300000
	 * inclusive, that is typed 50 to 3000, and a negative input is clamped to 0. The range test
	 * runs before the coupon is subtracted, so 6000 with a 2000 coupon enables the button and
	 * leaves totalPay at 4000.
	 */
	private void setPayBtn(int price){
		if(price <= 0){
			price = 0;
			pay.setEnabled(false);
			pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
		}else if(price < 5000 || price > 300000){
			pay.setEnabled(false);
			pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_gray_bg));
		}else{
			pay.setEnabled(true);
			pay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_5_appmain_dark_bg));
		}
		
		// The deduction needs price strictly above the denomination; at an equal price nothing is
		// subtracted.
		if(coupon != null && coupon.canUse() && price > coupon.getDenomination()){
			price = price - coupon.getDenomination();
		}
		
		totalPay = price;
		
		// Label is "支付 " plus the formatted net plus " 元"; the number run between ssLen1 and
		// ssLen2 is 18sp bold, the words 16sp.
		String ss1 = "支付 ";
		String ss2 = NumberUtils.getPrice2Decimal(price);
		String ss3 = " 元";
		
		int ssLen1 = ss1.length();
		int ssLen2 = (ss1 + ss2).length();
		int ssLen3 = (ss1 + ss2 + ss3).length();
		
		SpannableString ss = new SpannableString(ss1 + ss2 + ss3 );
		ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),0, ssLen1 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(18)),ssLen1, ssLen2 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),ssLen2, ssLen3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss.setSpan(new StyleSpan(Typeface.BOLD), ssLen1, ssLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pay.setText(ss);
	}
	
	/**
	 * Runs on every edit. Only empty text, a lone ".", a decimal, or text NumberUtils.isInt
	 * accepts updates the button; any other text leaves the previous button state and totalPay
	 * unchanged.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (!TextUtils.isEmpty(s)) {
				String newS = String.valueOf(s);
				// Since empty text is handled above, this is true only for ".", which getPrice
				// pads to "00" before parsing.
				if (".".endsWith(newS)) {
					setPayBtn(getPrice(newS));
				} else if (newS.contains(".")) {
					// "1.234" has three digits after the point, so it is cut to "1.23". setText
					// re-enters onTextChanged with the shorter text, and setSelection keeps the
					// cursor at the end.
					if (newS.length() - (newS.indexOf(".") + 1) > 2) { // 小数点后超过两位
						newS = newS.substring(0, newS.indexOf(".") + 3);
						input.setText(newS);
						input.setSelection(newS.length());
					}
					setPayBtn(getPrice(newS));
				} else if (NumberUtils.isInt(newS)) {
					setPayBtn(getPrice(newS));
				}
			} else {
				setPayBtn(0);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * One listener serves five views, chosen by identity; shengayout opens the voucher screen
	 * through JumpUtils.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == pay){
				onClickPay();
				
			}else if(v == shengayout){
				JumpUtils.toMyVoucherActivity(activity, true);
				
			}else if(v == weiChat){
				onClickPayItem(weiChat);
				
			}else if(v == zfb){
				onClickPayItem(zfb);
				
			}else if(v == bank){
				onClickPayItem(bank);
			}
		}
	};
	
	/**
	 * Unchecks every key other than the clicked view and checks the clicked one; clicking a view
	 * that is already checked stops the loop there rather than toggling it off.
	 */
	private void onClickPayItem(CheckedTextView checkedTextView){
		Set<CheckedTextView> set = payTypeMap.keySet();
		for (CheckedTextView ct : set) {
			if(ct != checkedTextView){
				ct.setChecked(false);
				continue;
			}
			if(ct.isChecked()){
				break;
			}else{
				ct.setChecked(true);
			}
		}
	}
	
	/**
	 * Nothing happens while order is null. The wait dialog is shown first and onPayLoadListener
	 * closes it. A PayParam is built for each key but dispatched only for checked views, so with
	 * one checked view exactly one PayUtils call is made.
	 */
	private void onClickPay(){
		if(order != null){
			waitDialog.show("正在加载...", true, null);
			Set<CheckedTextView> set = payTypeMap.keySet();
			for (CheckedTextView ct : set) {
				
				PayParam payParam = new PayParam();
				payParam.setOrderId(order.getOrderId());
				String name = "";
				if(base != null){
					name = base.getHotelname();
				}
				payParam.setName("示例商户－" + name);
				payParam.setDesp("示例商户－" + name);
				payParam.setOrdersub(secondPay);//二次支付
				// Price is the net totalPay from setPayBtn, while the total amount is the order's
				// own price.
				payParam.setPrice(totalPay);
				payParam.setToteAmount(order.getPrice());
				// The coupon is sent only when the typed amount is strictly above its denomination,
				// which matches the deduction in setPayBtn.
				if(coupon != null && coupon.canUse() && coupon.getDenomination() > 0 && getPrice() > coupon.getDenomination()){
					payParam.setUsecoupon("Y");
					payParam.setCouponids(coupon.getCouponid());
					payParam.setDiscount(coupon.getDenomination());
				}
				
				// Channel numbers 5, 4 and 3 are set per view as they stand; the bank view's call
				// receives neither order nor cls.
				if(ct != null && ct.isChecked()){
					if(weiChat == ct){
						payParam.setDefaultPayChannel(5);
						PayUtils.onWeChatPay(activity, payParam, order, cls, onPayLoadListener);
					}else if(zfb == ct){
						payParam.setDefaultPayChannel(4);
						PayUtils.onAliPay(activity, payParam, order, cls, onPayLoadListener);
					}else if(bank == ct){
						payParam.setDefaultPayChannel(3);
						PayUtils.onUniponPay(activity, payParam, onPayLoadListener);
					}
					LogUtils.d("pay", "二次支付 ： " + payParam);
				}
			}
		}
	}
	/**
	 * Both callbacks re-enable the pay button. On success the result is kept for onActivityResult;
	 * on failure the error text is shown in the wait dialog with a failure icon and
	 * delayCancel(1000) closes it.
	 */
	private PayUtils.OnPayLoadListener onPayLoadListener = new PayUtils.OnPayLoadListener() {
		@Override
		public void onSucess(PayParamResultChildBase paramResult) {
			payParamResult = paramResult;
			if(waitDialog != null  && waitDialog.isShowing()){
				waitDialog.cancel();
			}
			if(pay != null){
				pay.setEnabled(true);
			}
		}
		@Override
		public void onFailure(String err) {
			if(waitDialog != null){
				waitDialog.show(err, false, R.drawable.cst_wait_dialog_failure);
				waitDialog.delayCancel(1000);
			}
			if(pay != null){
				pay.setEnabled(true);
			}
		}
	};
	
	/**
	 * Skips a null view and shows an empty string for null text.
	 */
	private void setText(TextView t,String s){
		if(t != null){
			t.setText(s == null ? "" : s);
		}
	}
	
	
	public void setCstLoadViewVisible(boolean isProgressbar,boolean isException,boolean isNoData){
		if(loadView != null){
			loadView.setVisible(isProgressbar, isException, isNoData);
		}
	}
	
	/**
	 * Ignores a null intent. Request code 11 takes a Voucher from key-bean, swaps in its coupon
	 * and recomputes the button from the current input so the deduction follows the new coupon.
	 * Request code 10 forwards the result to PayUtils.uniponPayResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(data == null){
			return;
		}
		if(requestCode == 11 && data.getParcelableExtra("key-bean") != null){
			Voucher voucher = data.getParcelableExtra("key-bean");
			coupon = voucher.getCoupon();
			if(order != null && coupon != null){
				setText(shengPrice, NumberUtils.getPrice(coupon.getDenomination()));
				setPayBtn(getPrice());
			}
		}else if(requestCode == 10){
			Bundle bundle = data.getExtras();
			// Without extras the result is reported as pay_result "fail".
			if (bundle == null) {
				bundle = new Bundle();
				bundle.putString("pay_result", "fail");
			}
			if (payParamResult != null && payParamResult instanceof UniponPayParamResult) {
				bundle.putString("key-string", ((UniponPayParamResult)payParamResult).getPayId());
			}
			// "key-boolean" is read as the first-pay flag, as the WeChat and Alipay results pass it.
			bundle.putBoolean("key-boolean", "G".equals(secondPay));
			bundle.putParcelable("key-bean", order);
			bundle.putSerializable("key-other", cls);
			PayUtils.uniponPayResult(activity, bundle);
		}
	}
	
	/**
	 * Reads the amount field; text that NumberUtils.isNumber rejects gives 0.
	 */
	private int getPrice(){
		if(input != null && input.getText() != null){
			String s = String.valueOf(input.getText());
			if(NumberUtils.isNumber(s)){
				return getPrice(s);
			}
		}
		return 0;
	}
	
	/**
	 * Converts decimal text to hundredths by padding to two decimals and dropping the point:
	 * "12.5" becomes "12.50" and 1250, "12." and "12" become "1200", "12.34" becomes 1234. Text
	 * with more than two decimals is not trimmed here; the watcher trims it first.
	 */
	private int getPrice(String s){
		try{
			if(s != null){
				if(s.contains(".")){
					if(s.lastIndexOf(".") == s.length()-2){
						s = s + "0";
					}else if(s.endsWith(".")){
						s = s + "00";
					}
				}else{
					s = s + "00";
				}
				s = s.replace(".", "");
				// If Integer.valueOf overflows, the NumberFormatException shows a too-large
				// warning and 0 is returned.
				if(NumberUtils.isInt(s)){
					return Integer.valueOf(s);
				}
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
			ToastUtils.showWarningToast("输入金额太大了，请重新输入");
		}
		return 0;
	}
}
