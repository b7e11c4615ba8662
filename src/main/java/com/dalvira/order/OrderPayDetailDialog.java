/*
 * Shows a centered dialog with a transparent background that breaks down what was paid on an
 * order. It shows the paid total as a title, one or two payment records with their vouchers in a
 * list header, a coupon line, and one list row per booked rate with its stay date and price. init
 * inflates the layout, caches every view, attaches the header and adapter, and fills data only
 * when an order was passed in. setOrder gives the adapter the new booked rates and then reruns
 * initData. initData relies on init having run with a non-null context, because the views and
 * adapter are created only there.
 */
package com.dalvira.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.order.Bookedrate;
import com.dalvira.common.model.order.OrderJjCoupon;
import com.dalvira.common.model.order.OrderPayment;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.NumberUtils;

import java.util.List;

public class OrderPayDetailDialog extends Dialog {

	private Context context;

	private SpecificOrder order;
	/**
	 * Booked rates shown in the list; set from the order in the constructor and again in initData,
	 * and handed to the adapter when init creates it.
	 */
	private List<Bookedrate> list;

	private View headerView;
	private View headerTopLayout;
	/**
	 * Layouts 1 and 2 hold the first payment and its voucher; layouts 3 and 4 hold the second
	 * payment and its voucher.
	 */
	private View headerLayout1, headerLayout2, headerLayout3, headerLayout4;
	private TextView headerTitle1, headerTitle2;
	private TextView headerPay1, headerPay2;
	private TextView headerPrice1, headerPrice2;
	private TextView headerVoucher1, headerVoucher2;

	private TextView title, hint;
	private ListView listView;

	private View jjLayout;
	private TextView jjPrice;
	private View bookHint;

	private MAdapter adapter;

	public OrderPayDetailDialog(Context context) {
		super(context);
		init(context);
	}

	/**
	 * With a null order the dialog starts with an empty list until setOrder is called.
	 */
	public OrderPayDetailDialog(Context context, SpecificOrder order) {
		super(context);
		if (order != null) {
			this.order = order;
			this.list = order.getBookedrates();
		}
		init(context);
	}

	protected OrderPayDetailDialog(Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public OrderPayDetailDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * Window features and background are set before setContentView, because Android rejects
	 * requestFeature once content has been set.
	 */
	private void init(Context context) {
		this.context = context;
		if (context != null) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getWindow().setGravity(Gravity.CENTER);
			getWindow().setWindowAnimations(R.style.FadeAnimation);

			View view = LayoutInflater.from(context).inflate(R.layout.order_pay_detail_dialog, null);
			if (view != null) {
				setContentView(view);
				// The dialog width is the screen width minus 40dp converted to pixels, so the
				// dialog leaves a margin beside the screen edges.
				getWindow().getAttributes().width = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(40);

				title = (TextView) view.findViewById(R.id.order_pay_detail_title);
				hint = (TextView) view.findViewById(R.id.order_pay_detail_hint);
				listView = (ListView) view.findViewById(R.id.order_pay_detail_listview);

				// The header has its own layout and is added to the ListView before setAdapter,
				// the order older ListView versions require for headers.
				headerView = View.inflate(getContext(), R.layout.order_pay_detail_dialog_list_header, null);
				headerTopLayout = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_layout);

				headerLayout1 = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_1);
				headerTitle1 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_1_title);
				headerPay1 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_1_type);
				headerPrice1 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_1_price);

				headerLayout2 = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_2);
				headerVoucher1 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_2_price);

				headerLayout3 = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_3);
				headerTitle2 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_3_title);
				headerPay2 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_3_type);
				headerPrice2 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_3_price);

				headerLayout4 = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_4);
				headerVoucher2 = (TextView) headerView.findViewById(R.id.order_pay_detail_dialog_list_header_top_4_price);

				jjLayout = view.findViewById(R.id.order_pay_detail_jj_layout);
				jjPrice = (TextView) view.findViewById(R.id.order_pay_detail_jj_price);

				// The booking hint sits inside the list header, so it scrolls with the rows.
				bookHint = headerView.findViewById(R.id.order_pay_detail_dialog_list_header_book_hint);

				listView.addHeaderView(headerView);

				adapter = new MAdapter(context, list);
				listView.setAdapter(adapter);

				// Without an order, the views keep whatever the layout file shows until setOrder
				// is called.
				if (order != null) {
					initData();
				}
			}
		}
	}

	/**
	 * Fills every header, title and coupon view from the current order, then caps the list height;
	 * it assumes order is non-null.
	 */
	private void initData() {

		SpannableString s = new SpannableString("享用代金券立减！");
		// The span indices are tied to this 8-character text: characters 0 to 5 use tv_light,
		// character 6 is red, and character 7 uses gray5. Changing the text means changing these
		// offsets.
		s.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tv_light)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray5)), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint.setText(s);

		if (order.getPaidAmount().intValue() > 0) {
			title.setVisibility(View.VISIBLE);

			String result1 = "已支付金额\n";
			String result2 = NumberUtils.getPrice(order.getPaidAmount());
			SpannableString spanString = new SpannableString(result1 + result2);
			// Only the amount after the newline is bold; the label line keeps the normal style.
			spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), result1.length(), (result1 + result2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			title.setText(spanString);


		} else {
			title.setVisibility(View.GONE);
		}

		// Only lists of one or two payments fill the header; with more than two, the header is
		// shown but its texts are left untouched.
		List<OrderPayment> payments = order.getPayment();
		if (payments != null && payments.size() > 0) {
			headerTopLayout.setVisibility(View.VISIBLE);
			if (payments.size() == 1) {
				// With a single payment, the second payment row and its voucher row are hidden.
				headerLayout3.setVisibility(View.GONE);
				headerLayout4.setVisibility(View.GONE);

				OrderPayment m = payments.get(0);
				if (m != null) {
					// Appending an empty string converts each value to text for setText.
					headerTitle1.setText(m.getPaytime() + "");
					headerPay1.setText(m.getPaychannel() + "");
					headerPrice1.setText(NumberUtils.getPrice(m.getPayamount().intValue()) + "");
					// The voucher row appears only when this payment used a positive coupon
					// amount.
					if (m.getDdcoupons().intValue() > 0) {
						headerLayout2.setVisibility(View.VISIBLE);
						headerVoucher1.setText(NumberUtils.getPrice(m.getDdcoupons().intValue()) + "");
					} else {
						headerLayout2.setVisibility(View.GONE);
					}
				}

			} else if (payments.size() == 2) {
				// Both second-payment rows are made visible first; the coupon check below may then
				// hide row 4 again.
				headerLayout3.setVisibility(View.VISIBLE);
				headerLayout4.setVisibility(View.VISIBLE);

				OrderPayment m0 = payments.get(0);
				if (m0 != null) {
					headerTitle1.setText(m0.getPaytime() + "");
					headerPay1.setText(m0.getPaychannel() + "");
					headerPrice1.setText(NumberUtils.getPrice(m0.getPayamount().intValue()) + "");
					if (m0.getDdcoupons().intValue() > 0) {
						headerLayout2.setVisibility(View.VISIBLE);
						headerVoucher1.setText(NumberUtils.getPrice(m0.getDdcoupons().intValue()) + "");
					} else {
						headerLayout2.setVisibility(View.GONE);
					}
				}

				OrderPayment m1 = payments.get(1);
				if (m1 != null) {
					headerTitle2.setText(m1.getPaytime() + "");
					headerPay2.setText(m1.getPaychannel() + "");
					headerPrice2.setText(NumberUtils.getPrice(m1.getPayamount().intValue()) + "");
					if (m1.getDdcoupons().intValue() > 0) {
						headerLayout4.setVisibility(View.VISIBLE);
						headerVoucher2.setText(NumberUtils.getPrice(m1.getDdcoupons().intValue()) + "");
					} else {
						headerLayout4.setVisibility(View.GONE);
					}
				}
			}
		} else {
			headerTopLayout.setVisibility(View.GONE);
		}

		if (order.getJjCoupon() != null && !order.getJjCoupon().isEmpty()) {
			OrderJjCoupon m = order.getJjCoupon().get(0);
			if (m != null) {
				int couponNum = m.getCouponnum();
				if (couponNum > 0) {

					if (order.getBookedrates() != null) {
						int roomNum = order.getBookedrates().size();
						if (roomNum > 0) {
							jjLayout.setVisibility(View.VISIBLE);
							int num = 0;
							// The count shown is the smaller of rooms and coupons. For example, 3
							// booked rates with 2 coupons gives "x2", and 1 rate with 4 coupons
							// gives "x1".
							if (roomNum > couponNum) {
								num = couponNum;
							} else {
								num = roomNum;
							}
							jjPrice.setText(NumberUtils.getPrice(m.getCouponamount().intValue()) + " x" + num);
						}
					}
				} else {
					jjLayout.setVisibility(View.GONE);
				}
			} else {
				jjLayout.setVisibility(View.GONE);
			}
		} else {
			jjLayout.setVisibility(View.GONE);
		}

		// 控制ListView高度
		int otherH = DisplayUtils.dip2px(40 + 5)
				+ GetViewParamsUtils.getViewWidthOrHeight(title, false)
				+ GetViewParamsUtils.getViewWidthOrHeight(hint, false);
		// The list is re-read from the order so the height estimate matches what setOrder gave the
		// adapter.
		list = order.getBookedrates();
		if (list != null) {
			int size = list.size();
			if (size > 0) {
				// Estimated list height is rows times one 16-size text line plus 10dp. For
				// example, 6 rows with a 50px line and a 30px padding give 480px.
				int listViewH = size * (GetViewParamsUtils.getTextHeight(16) + DisplayUtils.dip2px(10));
				// The available space is the screen height minus the status bar, the title and
				// hint heights with 45dp, and a further 50dp. The list is shrunk to this only when
				// the estimate exceeds it; otherwise the layout height stays.
				int dis = Constant.SCREEN_HEIGHT - Constant.STATUSBAR_HEIGHT - otherH - DisplayUtils.dip2px(50);
				if (dis < listViewH) {
					listView.getLayoutParams().height = dis;
				}
			}
		}

		// Reads the adapter's count, so callers must update the adapter's list before initData
		// runs, as setOrder does.
		if (adapter.getCount() > 0) {
			bookHint.setVisibility(View.VISIBLE);
		} else {
			bookHint.setVisibility(View.GONE);
		}
	}

	/**
	 * A null order is stored but changes no view, so the dialog keeps showing the previous order's
	 * data.
	 */
	public void setOrder(SpecificOrder order) {
		this.order = order;
		if (order != null) {
			adapter.setList(order.getBookedrates());
			initData();
		}
	}

	/**
	 * Binds each booked rate to one row with its stay date and price; a null entry hides its row.
	 */
	private class MAdapter extends BaseListAdapter<Bookedrate> {

		public MAdapter(Context context, List<Bookedrate> list) {
			super(context, list);
		}

		@Override
		protected BaseViewHolder getViewHolder() {
			return new ViewHolder();
		}

		@Override
		protected void setItem(BaseViewHolder holder, int position) {
			if (holder != null) {
				ViewHolder mHolder = (ViewHolder) holder;

				Bookedrate m = getItem(position);
				if (m != null) {
					// Any row other than 0 undoes a gone state left on a recycled view.
					if (position != 0) {
						setItemVisible(mHolder.getView());

						setTextView(mHolder.getTime(), m.getStaydate());
						setTextView(mHolder.getPrice(), NumberUtils.getPrice(m.getPrice()));
					} else {
						// Row 0 is filled on every bind, and its visibility is never restored
						// here.
						setTextView(mHolder.getTime(), m.getStaydate());
						setTextView(mHolder.getPrice(), NumberUtils.getPrice(m.getPrice()));
					}
				} else {
					// A null entry in the booked-rate list collapses its row rather than showing
					// empty text.
					setItemGone(mHolder.getView());
				}
			}
		}

		/**
		 * Inflates the row view on first getView and looks up each text view once, caching it. The
		 * text getters return null until getView has created the view.
		 */
		private class ViewHolder extends BaseViewHolder {

			private TextView time, price, payChannel;

			@Override
			public View getView() {
				if (view == null && context != null) {
					view = View.inflate(context, R.layout.order_detail_list_item, null);
				}
				return view;
			}

			public TextView getTime() {
				if (time == null && view != null) {
					time = (TextView) view.findViewById(R.id.order_detail_list_item_time);
				}
				return time;
			}

			public TextView getPrice() {
				if (price == null && view != null) {
					price = (TextView) view.findViewById(R.id.order_detail_list_item_price);
				}
				return price;
			}

			public TextView getPayChannel() {
				if (payChannel == null && view != null) {
					payChannel = (TextView) view.findViewById(R.id.order_detail_list_item_pay_channel);
				}
				return payChannel;
			}
		}
	}
}
