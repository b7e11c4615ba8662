/*
 * Drives an order detail screen: it binds the views of a given layout, fills them first from an
 * optional Order summary, then from a SpecificOrder fetched over HTTP by onLoad, which can be
 * called again to refresh. The three bottom buttons take their text from labels the server sends,
 * and a tap branches on that text to delete, cancel, pay, rebook, comment or share. The field
 * specificOrder is shared state: initBtn sets it, and init and every click handler read it, so
 * initBtn must run before init on each load. Delete and cancel requests report their outcome in a
 * wait dialog and leave the screen about one second after success.
 */
package com.dalvira.order.specific;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.hotel.Check;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.model.order.OrderCancel;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.order.SpecificOrderData;
import com.dalvira.common.onekeyshare.ShareUtils;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstDialog.CstDialogOnClickListener;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.pull.PullToRefreshScrollView;
import com.dalvira.main.main.MainHelper;
import com.dalvira.order.OrderPayDetailDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpecificOrderHelper {

	/**
	 * All of the following fields stay null when the constructor returns early, so the helper then
	 * does nothing and must not be used.
	 */
	private FragmentActivity activity;
	private PullToRefreshScrollView scrollView;
	private CstLoadView loadView;
	private Order order;
	private String orderId;
	/**
	 * Parses the yyyy-MM-dd check-in and check-out strings, which sdf2 then reformats as month and
	 * day for display.
	 */
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");

	private TextView leftBtn, centreBtn, rightBtn;

	private View hotelLayout;
	private TextView hotelTitle;
	private TextView hotelAddr;
	private View hotelTel;
	private View hotelMap;
	private TextView orderTime;
	private View orderLayout;
	private TextView roomType;
	private TextView guestName;
	private TextView guestNum;
	private TextView guestVip;
	private TextView keepTime;
	private TextView warning;
	private View vipLayout;
	private View gusterOtherLayout;
	private View divider;
	private View orderStatusLayout;
	private TextView orderStatus;

	private View orderTotalLayout;
	private TextView orderTotal;
	private View orderHuiLayout;
	private TextView orderHui;
	private View orderJianLayout;
	private TextView orderJian;
	private View orderQPayLayout;
	private TextView orderQPay;
	private View orderPaidLayout;
	private TextView orderPaid;
	private View orderUserPayLayout;
	private TextView orderUserPay;
	private TextView orderIdTv;
	/**
	 * Holds the seven summary views in the same order as the flags from getTopPayDetails, so index
	 * 2 is the Hui row and index 6 the user pay row.
	 */
	private List<View> topViewList = new ArrayList<View>();

	private OrderPayDetailDialog payDetailDialog;

	private CstWaitDialog waitDialog;
	private OnLoadIdListener onLoadIdListener;
	private String hotelCode;
	/**
	 * Created on the constructing thread, so the delayed runnables below run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	private CstDialog dialog;
	/**
	 * Latest order details; null until initBtn receives a non-null order, which is why the click
	 * handlers check it first.
	 */
	private SpecificOrder specificOrder;
	private CstDialog cancelOrderDialog;

	/**
	 * The id carried by a non-null order replaces the orderId argument, so the two never disagree;
	 * a null activity, view, scroll view or load view skips all setup.
	 */
	public SpecificOrderHelper(FragmentActivity activity, View v, PullToRefreshScrollView scrollView, CstLoadView loadView, Order order, String orderId) {
		if (activity == null || v == null || scrollView == null || loadView == null) {
			return;
		}
		this.activity = activity;
		this.scrollView = scrollView;
		this.loadView = loadView;
		this.order = order;
		this.orderId = orderId;
		if (order != null) {
			this.orderId = order.getOrderId();
		}
		initView(v);
	}

	/**
	 * Posted one second after a successful delete so the success icon is visible before the screen
	 * closes.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (activity != null) {
				activity.onBackPressed();
			}
		}
	};

	public void setOnLoadIdListener(OnLoadIdListener onLoadIdListener) {
		this.onLoadIdListener = onLoadIdListener;
	}

	private void initView(View v) {
		// Shows the loading state until onLoad reports success or failure.
		loadView.setVisible(true, false, false);
		// 底部按钮
		leftBtn = (TextView) v.findViewById(R.id.specific_order_left_btn);
		centreBtn = (TextView) v.findViewById(R.id.specific_order_left_centre);
		rightBtn = (TextView) v.findViewById(R.id.specific_order_left_right);
		// 酒店详情
		hotelLayout = v.findViewById(R.id.specific_order_hotel_detail_layout);
		hotelTitle = (TextView) v.findViewById(R.id.specific_order_hotel_title);
		hotelAddr = (TextView) v.findViewById(R.id.specific_order_hotel_addr);
		hotelTel = v.findViewById(R.id.specific_order_hotel_tel);
		hotelMap = v.findViewById(R.id.specific_order_hotel_location);
		// 订单信息
		orderTime = (TextView) v.findViewById(R.id.specific_order_time);
		orderLayout = v.findViewById(R.id.specific_order_order_layout);
		roomType = (TextView) v.findViewById(R.id.specific_order_room_type);
		guestName = (TextView) v.findViewById(R.id.specific_order_guest_name);
		guestNum = (TextView) v.findViewById(R.id.specific_order_guest_phone_num);
		guestVip = (TextView) v.findViewById(R.id.specific_order_guest_vip);
		keepTime = (TextView) v.findViewById(R.id.specific_order_keep_time);
		warning = (TextView) v.findViewById(R.id.specific_order_warning);
		// 布局隐藏
		vipLayout = v.findViewById(R.id.specific_order_guest_vip_layout);
		gusterOtherLayout = v.findViewById(R.id.specific_order_guest_other_layout);
		divider = v.findViewById(R.id.specific_order_guster_top_divider);
		// 订单状态
		orderStatusLayout = v.findViewById(R.id.specific_order_status_layout);
		orderStatus = (TextView) v.findViewById(R.id.specific_order_status);
		// 订单状态2
		orderTotalLayout = v.findViewById(R.id.specific_order_status_total_layout);
		orderTotal = (TextView) v.findViewById(R.id.specific_order_status_total);
		orderHuiLayout = v.findViewById(R.id.specific_order_status_hui_layout);
		orderHui = (TextView) v.findViewById(R.id.specific_order_status_hui);
		orderJianLayout = v.findViewById(R.id.specific_order_status_jian_layout);
		orderJian = (TextView) v.findViewById(R.id.specific_order_status_jian);
		orderQPayLayout = v.findViewById(R.id.specific_order_status_qpay_layout);
		orderQPay = (TextView) v.findViewById(R.id.specific_order_status_qpay);
		orderPaidLayout = v.findViewById(R.id.specific_order_status_paid_layout);
		orderPaid = (TextView) v.findViewById(R.id.specific_order_status_paid);
		orderUserPayLayout = v.findViewById(R.id.specific_order_status_user_pay_layout);
		orderUserPay = (TextView) v.findViewById(R.id.specific_order_status_user_pay);
		orderIdTv = (TextView) v.findViewById(R.id.specific_order_orderid);
		// Added in the same order as indices 0 to 6 of the pay detail flags checked in init.
		topViewList.add(orderStatus);
		topViewList.add(orderTotalLayout);
		topViewList.add(orderHuiLayout);
		topViewList.add(orderJianLayout);
		topViewList.add(orderQPayLayout);
		topViewList.add(orderPaidLayout);
		topViewList.add(orderUserPayLayout);

		hotelLayout.setOnClickListener(onClickListener);
		hotelTel.setOnClickListener(onClickListener);
		hotelMap.setOnClickListener(onClickListener);
		orderStatusLayout.setOnClickListener(onClickListener);

		// The dialogs are built before initData and onLoad so that any button or tap wired up by
		// those calls finds them ready.
		waitDialog = new CstWaitDialog(activity);

		dialog = new CstDialog(activity);
		cancelOrderDialog = new CstDialog(activity);
		cancelOrderDialog.setTitleImitateIos("确认要取消当前订单吗？", null);
		cancelOrderDialog.setCancel("我再想想");
		cancelOrderDialog.setSure("确认取消");
		cancelOrderDialog.setCstDialogOnClickListener(cancelOrderDialogOnClickListener);
		dialog.setCstDialogOnClickListener(dialogOnClickListener);

		// initData shows the cached summary right away; onLoad then replaces it with the server
		// copy. A listener set with setOnLoadIdListener can only be attached after the
		// constructor, so the initBtn call inside initData never reaches it.
		initData();
		onLoad();
	}

	/**
	 * Only the confirm choice sends the cancel request; dismissing the dialog leaves the order as
	 * it is.
	 */
	private CstDialogOnClickListener cancelOrderDialogOnClickListener = new CstDialogOnClickListener() {

		@Override
		public void onClickSure() {
			onClickCancelOrder();
		}

		@Override
		public void onClickCancel() {

		}
	};

	/**
	 * Fills the screen from the Order passed to the constructor, so something is shown before the
	 * request finishes; with a null order nothing changes.
	 */
	private void initData() {
		if (order != null) {
			setText(hotelTitle, order.getHotelName());
			setText(hotelAddr, order.getHotelAddress());
			initBtn(order.getSpecificOrder());
			if (order.isHui()) {
				orderLayout.setVisibility(View.GONE);
			} else {
				orderLayout.setVisibility(View.VISIBLE);
			}
			String checkIn = order.getCheckIn();
			String checkOut = order.getCheckOut();
			try {
				String s1 = null;
				String s2 = null;
				// An hourly room has no check-out range, so only the check-in day and the room
				// count are shown.
				if (order.isHourRoom()) {
					s1 = sdf2.format(sdf1.parse(checkIn));
					s2 = "  共" + order.getRoomNum() + "间";
				} else {
					s1 = sdf2.format(sdf1.parse(checkIn)) + " - " + sdf2.format(sdf1.parse(checkOut));
					s2 = "  共" + order.getNight() + "晚 " + order.getRoomNum() + "间";
				}
				// len1 splits the two styles; for example, with s2 "  共2晚 1间", the first len1
				// characters get 16sp bold gray5 and the remaining characters 14sp gray_7.
				int len1 = s1.length();
				int len2 = (s1 + s2).length();
				SpannableString spanString = new SpannableString(s1 + s2);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderTime.setText(spanString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs for both the cached and the loaded order; it stores the order and hotel code for the
	 * click handlers, then notifies the listener each time the order is non-null.
	 */
	private void initBtn(SpecificOrder specificOrder) {
		this.specificOrder = specificOrder;
		if (specificOrder != null) {
			hotelCode = specificOrder.getHotelcode();
			String[] btnStr = specificOrder.getBtnString();
			// Buttons are only touched when exactly three labels arrive; any other count keeps
			// their previous text and visibility.
			if (btnStr != null && btnStr.length == 3) {
				setBtn(leftBtn, btnStr[0]);
				setBtn(centreBtn, btnStr[1]);
				setBtn(rightBtn, btnStr[2]);
			}
			if (onLoadIdListener != null) {
				onLoadIdListener.onSucess(specificOrder);
			}
		}
	}

	/**
	 * An empty label makes the button INVISIBLE rather than GONE, so the other two keep their
	 * positions in the row.
	 */
	private void setBtn(TextView t, final String s) {
		if (t == null) {
			return;
		}
		if (!TextUtils.isEmpty(s)) {
			t.setText(s);
			t.setVisibility(View.VISIBLE);
			int bg = getBackground(s);
			// Filled buttons use white text and no vertical margin; outlined buttons use app_main
			// text with 0.5dp above and below. The cast assumes the button sits in a LinearLayout.
			if (bg == R.drawable.btn_5_appmain_dark_bg) {
				t.setTextColor(activity.getResources().getColor(R.color.white));
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) t.getLayoutParams();
				lp.bottomMargin = 0;
				lp.topMargin = 0;
			} else {
				t.setTextColor(activity.getResources().getColor(R.color.app_main));
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) t.getLayoutParams();
				lp.topMargin = lp.bottomMargin = DisplayUtils.dip2px(0.5f);
			}
			t.setBackgroundResource(bg);
			// The listener captures the label, so a later tap runs the action that matches the
			// text shown at that moment.
			t.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onClicikBtn(s);
				}
			});
		} else {
			t.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the two labels listed here get the filled background; every other label, including an
	 * unknown one, gets the outlined one.
	 */
	private int getBackground(String btnS) {
		if ("发红包".equals(btnS) || "闪付".equals(btnS)) {
			return R.drawable.btn_5_appmain_dark_bg;
		} else {
			return R.drawable.btn_5_appmain_frame_bg;
		}
	}

	/**
	 * Branches on the exact label text; a label that matches none of these does nothing.
	 */
	private void onClicikBtn(String s) {
		if ("删除订单".equals(s)) {
			onClickDelOrder();
		} else if ("发红包".equals(s)) {
			ShareUtils.share(activity);
			MobclickAgent.onEvent(activity, "BTN_REDENVELOPE");
		} else if ("加订一间".equals(s)) {
			onClickBookAgin();
		} else if ("再次预订".equals(s)) {
			JumpUtils.toSpecificHotelActivity(activity, hotelCode);
		} else if ("写点评".equals(s)) {
			JumpUtils.toMyCommentActivity(activity, orderId);
			MobclickAgent.onEvent(activity, "BTN_COMMENT");
		} else if ("取消订单".equals(s)) {
			cancelOrderDialog.show();
		} else if ("闪付".equals(s)) {
			if (specificOrder != null) {
				onClickPay();
			}
		}

	}

	private void onClickDelOrder() {
		waitDialog.show("正在删除订单...", true, null);
		// This template takes orderId before the user token, while onLoad's template takes them in
		// the opposite order.
		HttpUtils.onGetJsonObject(String.format(UrlAddress.DELETE_ORDER, orderId, Constant.userTk), OrderCancel.class, new HttpListener<OrderCancel>() {

			@Override
			public void onSuccess(OrderCancel data) {
				super.onSuccess(data);
				if (data != null) {
					if (data.isSuccess()) {
						waitDialog.show("删除订单成功", false, R.drawable.cst_wait_dialog_success);
						// Closing the screen is delayed so it follows the one-second dialog
						// dismissal below.
						handler.postDelayed(runnable, 1000);
					} else {
						waitDialog.show(data.getErrorMsg() + "", false, R.drawable.cst_wait_dialog_failure);
					}
				} else {
					waitDialog.show("删除订单失败", false, R.drawable.cst_wait_dialog_failure);
				}
				// Every server reply path hides the dialog after one second; only a successful
				// delete also leaves the screen.
				waitDialog.delayCancel(1000);
			}

			@Override
			public void onFailure(Exception e) {
				waitDialog.show("删除订单失败", false, R.drawable.cst_wait_dialog_failure);
				waitDialog.delayCancel(1000);
			}
		});
	}

	private void onClickCancelOrder() {
		waitDialog.show("正在取消订单...", true, null);
		HttpUtils.onGetJsonObject(String.format(UrlAddress.CANCEL_ORDER, orderId, Constant.userTk), OrderCancel.class, new HttpListener<OrderCancel>() {

			@Override
			public void onSuccess(OrderCancel data) {
				super.onSuccess(data);
				if (data != null) {
					if (data.isSuccess()) {
						waitDialog.show("取消订单成功", false, R.drawable.cst_wait_dialog_success);
						// After a cancel the main screen opens on its orders tab one second later.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								JumpUtils.toMainActivity(activity, MainHelper.MAIN_ORDER_INDEX);
							}
						}, 1000);
					} else {
						waitDialog.show(data.getErrorMsg() + "", false, R.drawable.cst_wait_dialog_failure);
					}
				} else {
					waitDialog.show("取消订单失败", false, R.drawable.cst_wait_dialog_failure);
				}
				waitDialog.delayCancel(1000);
			}

			@Override
			public void onFailure(Exception e) {
				waitDialog.show("取消订单失败", false, R.drawable.cst_wait_dialog_failure);
				waitDialog.delayCancel(1000);
			}
		});
	}

	/**
	 * Pay status N with 待入住 opens the first payment screen for the order id; 入住中 with status N, Y
	 * or P opens the repeat payment screen with the full order; any other pair does nothing.
	 */
	private void onClickPay() {
		if ("N".equals(specificOrder.getPayStatus())) {
			if ("待入住".equals(specificOrder.getOrderStatus())) {
				JumpUtils.toPayActivity(activity, orderId, activity.getClass());
				MobclickAgent.onEvent(activity, "BTN_PAYNOW");
			} else if ("入住中".equals(specificOrder.getOrderStatus())) {
				JumpUtils.toPayAginActivity(activity, specificOrder, activity.getClass());
				MobclickAgent.onEvent(activity, "BTN_PAYNOW");
			}
		} else if ("Y".equals(specificOrder.getPayStatus())) {
			if ("入住中".equals(specificOrder.getOrderStatus())) {
				JumpUtils.toPayAginActivity(activity, specificOrder, activity.getClass());
				MobclickAgent.onEvent(activity, "BTN_PAYNOW");
			}
		} else if ("P".equals(specificOrder.getPayStatus())) {
			if ("入住中".equals(specificOrder.getOrderStatus())) {
				JumpUtils.toPayAginActivity(activity, specificOrder, activity.getClass());
				MobclickAgent.onEvent(activity, "BTN_PAYNOW");
			}
		}
	}

	/**
	 * Opens a new booking for the same hotel, room and rate, adjusting the dates so that check-in
	 * is never before today.
	 */
	private void onClickBookAgin() {
		if (specificOrder != null) {
			try {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String checkIn = specificOrder.getCheckIn();
				String checkOut = specificOrder.getCheckOut();
				if (TextUtils.isEmpty(checkIn)) {
					checkIn = sdf.format(calendar.getTime());
				}
				String today = sdf.format(calendar.getTime());
				Date date1 = sdf.parse(today);
				Date date2 = sdf.parse(checkIn);
				// Whole-day difference between check-in and today; for a check-in two days ago the
				// result is -2, so check-in becomes today.
				Long days = (date2.getTime() - date1.getTime()) / (60 * 60 * 24 * 1000);
				if (days.intValue() < 0) {
					checkIn = today;
				}
				// A missing check-out becomes the day after today.
				if (TextUtils.isEmpty(checkOut)) {
					calendar.add(Calendar.DAY_OF_YEAR, 1);
					checkOut = sdf.format(calendar.getTime());
				}
				JumpUtils.toBookActivity(activity, new BookDetailParam(specificOrder.getHotelcode(), checkIn, checkOut, specificOrder.getRoomcode(),
						specificOrder.getRatecode()), activity.getClass());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Public so the pull-to-refresh handler can call it again; each success rebuilds the buttons
	 * and details from the new reply.
	 */
	public void onLoad() {
		HttpUtils.onGetJsonObject(String.format(UrlAddress.SPRCIFIC_ORDER, Constant.userTk, orderId), SpecificOrderData.class, new HttpListener<SpecificOrderData>() {

			@Override
			public void onSuccess(SpecificOrderData data) {
				super.onSuccess(data);
				// Both outcomes hide the loading state and end any running pull-to-refresh, so the
				// screen never stays stuck loading.
				loadView.setVisible(false, false, false);
				scrollView.stopRefresh(true);
				if (data != null) {
					// initBtn must come first because init reads the member level from the
					// specificOrder field that this call sets.
					initBtn(data.getSpecificOrder());
					init(data.getSpecificOrder());
				}
			}

			@Override
			public void onFailure(Exception e) {
				loadView.setVisible(false, false, false);
				scrollView.stopRefresh(true);
				ToastUtils.showWarningToast("获取订单详情失败");
			}
		});
	}

	/**
	 * A null order returns before any view changes, so the screen keeps its last content.
	 */
	private void init(SpecificOrder data) {
		if (data == null) {
			return;
		}
		if (data.isHui()) {
			orderLayout.setVisibility(View.GONE);
		} else {
			orderLayout.setVisibility(View.VISIBLE);
		}
		setText(orderStatus, data.getOrderStatus());
		setText(orderTotal, "￥" + NumberUtils.getPrice(data.getTotal()));
		setText(orderIdTv, data.getId());
		boolean[] viewVisibleList = data.getTopPayDetails();
		// The rows are changed only when the flag array has exactly seven entries. Each row shows
		// only when its flag is set and its amount's intValue is above zero, so an amount of 0.5
		// truncates to 0 and stays hidden.
		if (viewVisibleList != null && viewVisibleList.length == 7) {
			if (data.getHotelPrefal().intValue() > 0 && viewVisibleList[2]) {
				orderHuiLayout.setVisibility(View.VISIBLE);
				setText(orderHui, "-￥" + NumberUtils.getPrice(data.getHotelPrefal()));
			} else {
				orderHuiLayout.setVisibility(View.GONE);
			}
			if (data.getDdCouponPrice().intValue() > 0 && viewVisibleList[3]) {
				orderJianLayout.setVisibility(View.VISIBLE);
				setText(orderJian, "-￥" + NumberUtils.getPrice(data.getDdCouponPrice()));
			} else {
				orderJianLayout.setVisibility(View.GONE);
			}
			if (data.getPrice().intValue() > 0 && viewVisibleList[4]) {
				orderQPayLayout.setVisibility(View.VISIBLE);
				setText(orderQPay, "￥" + NumberUtils.getPrice(data.getPrice()));
			} else {
				orderQPayLayout.setVisibility(View.GONE);
			}
			// The paid row and the user pay row both show getPaidAmount; they differ only in the
			// flag checked, index 5 or index 6.
			if (data.getPaidAmount().intValue() > 0 && viewVisibleList[5]) {
				orderPaidLayout.setVisibility(View.VISIBLE);
				setText(orderPaid, "￥" + NumberUtils.getPrice(data.getPaidAmount()));
			} else {
				orderPaidLayout.setVisibility(View.GONE);
			}
			if (data.getPaidAmount().intValue() > 0 && viewVisibleList[6]) {
				orderUserPayLayout.setVisibility(View.VISIBLE);
				setText(orderUserPay, "￥" + NumberUtils.getPrice(data.getPaidAmount()));
			} else {
				orderUserPayLayout.setVisibility(View.GONE);
			}
		}
		// The dialog is built once and then refreshed with setOrder on later loads; it only exists
		// after the first successful load, so tapping the status area does nothing before then.
		if (payDetailDialog == null) {
			payDetailDialog = new OrderPayDetailDialog(activity, data);
		} else {
			payDetailDialog.setOrder(data);
		}
		setText(hotelTitle, data.getHotelName());
		setText(hotelAddr, data.getHotelAddress());
		try {
			String checkIn = data.getCheckIn();
			String checkOut = data.getCheckOut();
			String s1 = null;
			String s2 = null;
			if (data.isHourRoom()) {
				s1 = sdf2.format(sdf1.parse(checkIn));
				s2 = "  共" + data.getRoomNum() + "间";
			} else {
				s1 = sdf2.format(sdf1.parse(checkIn)) + " - " + sdf2.format(sdf1.parse(checkOut));
				s2 = "  共" + data.getNight() + "晚 " + data.getRoomNum() + "间";
			}
			int len1 = s1.length();
			int len2 = (s1 + s2).length();
			SpannableString spanString = new SpannableString(s1 + s2);
			spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray5)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_7)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderTime.setText(spanString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		roomType.setVisibility(View.VISIBLE);
		setText(roomType, data.getRoomName() + "-" + data.getRateName());

		// Reads the specificOrder field, not data, which relies on initBtn having just stored the
		// same object.
		if (!TextUtils.isEmpty(specificOrder.getMember())) {
			setText(guestVip, specificOrder.getMember());
			vipLayout.setVisibility(View.VISIBLE);
		} else {
			vipLayout.setVisibility(View.GONE);
		}
		setText(guestName, data.getName());
		setText(guestNum, data.getPhone());
		setText(keepTime, data.getKeepTime());
		if (!TextUtils.isEmpty(data.getPolicy())) {
			warning.setVisibility(View.VISIBLE);
			setText(warning, data.getPolicy());
		} else {
			// INVISIBLE keeps the space of the policy line even when there is no policy text.
			warning.setVisibility(View.INVISIBLE);
		}
		if (data.isHui()) {
			gusterOtherLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			gusterOtherLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null string shows as empty text, and a null view is skipped, so server fields can be
	 * passed without checks.
	 */
	private void setText(TextView t, String s) {
		if (s == null) {
			s = "";
		}
		if (t != null) {
			t.setText(s);
		}
	}

	/**
	 * Compares by identity against the four views registered in initView; any other view is
	 * ignored.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == hotelLayout) {
				onClickHotelLayout();
			} else if (v == hotelTel) {
				onClickHotelTel();
			} else if (v == hotelMap) {
				onClickHotelMap();
			} else if (v == orderStatusLayout) {
				onClickOrderLayout();
			}
		}
	};

	private void onClickHotelLayout() {
		if (specificOrder != null) {
			JumpUtils.toWebViewActivity(activity, String.format(UrlAddress.HOTEL_INTRODUCE_MSG, specificOrder.getHotelcode()), "酒店信息");
		}
	}

	/**
	 * Calls the hotel only when CALL_PHONE is already granted; otherwise the confirm tap does
	 * nothing and no permission request is made here.
	 */
	private CstDialogOnClickListener dialogOnClickListener = new CstDialogOnClickListener() {

		@Override
		public void onClickSure() {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + specificOrder.getHotelPhone()));
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				activity.startActivity(intent);
			}
		}

		@Override
		public void onClickCancel() {

		}
	};

	/**
	 * The shared dialog gets its title set again on every tap, so it always shows the phone number
	 * of the current order.
	 */
	private void onClickHotelTel() {
		if (specificOrder != null) {
			dialog.setTitleImitateIos("提示", "确定拨打：" + specificOrder.getHotelPhone());
			dialog.show();
		}
	}

	private void onClickHotelMap() {
		if (specificOrder != null) {
			JumpUtils.toMapActivity(activity, specificOrder.getHotelcode(), new Check(specificOrder.getCheckIn(), specificOrder.getCheckOut()));
		}
	}

	private void onClickOrderLayout() {
		if (payDetailDialog != null) {
			payDetailDialog.show();
		}
	}

	/**
	 * A null view is ignored; false gives GONE, which removes the view from the layout.
	 */
	private void setViewVisible(View v, boolean visible) {
		if (v != null) {
			if (visible) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Receives each non-null SpecificOrder that initBtn applies, so it can fire more than once,
	 * for example after each refresh.
	 */
	public interface OnLoadIdListener {
		public void onSucess(SpecificOrder data);
	}
}
