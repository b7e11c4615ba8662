/*
 * Runs a hotel booking screen over a view tree it is given, and takes its back presses and
 * activity results from the host. When it is built, it binds the views and starts two requests at
 * once: one for the user's default contact and one for the booking details. Each response, whether
 * it succeeds or fails, raises loadStep, and the spinner goes away once both have answered. The
 * detail response fills in the nightly list, the dates, the room and rate, the member row, the
 * brand voucher and the flash-pay deductions, and it sets the prices. The pay button checks the
 * guest's name and phone, may save the contact, posts the booking, and after one second opens a
 * success, countdown or order page.
 */
package com.dalvira.order.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.contact.Contact;
import com.dalvira.common.model.contact.ContactParam;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelCoupons;
import com.dalvira.common.model.hotel.HotelData;
import com.dalvira.common.model.hotel.HotelJjCoupons;
import com.dalvira.common.model.hotel.HotelRoomPlans;
import com.dalvira.common.model.hotel.HotelRoomPlansPlans;
import com.dalvira.common.model.hotel.HotelStayDate;
import com.dalvira.common.model.hotel.SpecificHotel;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.model.hotel.book.BookParam;
import com.dalvira.common.model.hotel.book.BookResult;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NetworkUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.dialog.CstWaitDialog;
import com.dalvira.common.widget.pull.PullToRefreshScrollView;
import com.dalvira.common.widget.switchbtn.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no layout of its own. It works on the ViewGroup passed in, and the host must route back
 * presses to isBack and results to onActivityResult.
 */
public class BookHelper {
    private PullToRefreshScrollView scrollView;
    /**
     * Counts the answers to the current pair of load requests. Both onSucessAll and onFailured
     * raise it, and reaching LOAD_MAX ends the loading state. Pull-to-refresh sets it back to 0,
     * and onClickPay acts only when it equals LOAD_MAX.
     */
    private volatile int loadStep;
    private CstTopBanner topBanner;
    /**
     * The contact from the default-contact request or from the contact picker. When it is null,
     * onBook always calls addContact.
     */
    private Contact contact;

    private TextView hotelTitle;
    private TextView time;
    private TextView hotelType;
    private ImageView contactBtn;
    private TextView userNameHint;
    private EditText userName;
    private TextView userPhoneHint;
    private EditText userPhone;
    private SwitchButton voucherSwitch;
    private View voucherLayout;
    private TextView voucher;
    private View orderTotalLayout;
    private TextView orderTotal;
    private View phonePayUnit;
    private TextView phonePayMp;
    private View arrow;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private Animation arrowDownAnim;
    private Animation arrowUpAnim;
    /**
     * Set only when the detail request returns isSuccess with a non-null hotel. onBook sends no
     * booking request while it is null.
     */
    private SpecificHotel hotelData;

    private TextView total;
    private View totalLayout;
    private TextView pay;
    private View detailLayout;
    private View detailVoucherLayout;
    private TextView brandVoucher;

    private ProgressBar progressBar;
    private ViewGroup view;

    private FragmentActivity activity;
    private BookDetailParam param;

    private ListView listView;
    private MAdapter adapter;

    /**
     * Becomes true in initData once the first room entry is non-null. Refresh clears it, and
     * onClickPay shows the sold-out toast while it is false.
     */
    private boolean canNext = false;
    /**
     * Matches the two requests issued per load: loadMsg and loadUserDefaultAddr.
     */
    private final int LOAD_MAX = 2;

    /**
     * sdf1 parses the year-month-day strings from the server. sdf2 turns them into month and day
     * for the stay line.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");

    private TextView phonePay;
    private View phonePayLayout;
    private View vipLayout;
    private TextView vip;

    /**
     * Number of optional rows (member, brand voucher, flash pay) made visible by initData. It
     * picks which dividers to show and is reset on refresh.
     */
    private int displayViewCt = 0;
    private CstDialog dialog;

    /**
     * The sum of nightly prices minus any brand voucher. It is the figure shown as the total, and
     * the voucher switch moves it up or down.
     */
    private int totalPrice;
    /**
     * The sum of nightly prices with no deductions. It is sent as the booking amount and copied
     * into the booking result.
     */
    private int realPrice;
    /**
     * Coupon amount times the number of coupons applied. For example, 50 x 2 gives 100.
     */
    private int voucherTotalPrice;
    /**
     * Set to true when the plan's guarantee flag is 0. No branch in this class sets it back to
     * false.
     */
    private boolean isPayAtHotel;

    /**
     * The activity class handed to the countdown page after a booking.
     */
    private Class<? extends Activity> cls;

    // 品牌代金券相关
    private boolean hasBrandVoucher;
    private String hotelName;
    /**
     * Copies of the first finalSize coupons offered. Their ids go out with the booking, and the
     * field is null when no coupon applies.
     */
    private List<HotelJjCoupons> jjCouponses;

    private TextView detailHint;

    /**
     * The index returned by the contact picker. It is passed back when the picker is opened again.
     */
    private int userSelectPosition;

    // 分割线
    private View dividerUp;
    private View dividerDown;
    private View divider1;
    private View divider2;

    // 款项明细
    private View bottomlayout;
    /**
     * The flash-pay deduction worked out in initData. It is never subtracted from totalPrice here
     * and only travels in the booking result.
     */
    private int phonePayMinus;
    /**
     * Card text built in initData. onActivityResult shows it after request 17 returns key-boolean
     * true.
     */
    private String cardName;

    private CstWaitDialog waitDialog;

    // 入住人姓名和手机号
    private String uesrNameStr;
    private String userPhoneStr;

    /**
     * If activity, view or param is null, nothing is bound and no request is started.
     */
    public BookHelper(FragmentActivity activity, ViewGroup view, BookDetailParam param, Class<? extends Activity> cls) {
        if (activity != null && view != null && param != null) {
            this.activity = activity;
            this.param = param;
            this.view = view;
            this.cls = cls;
            initView(view);
        }
    }

    /**
     * The listeners and widths are set before the two loads start, so the first responses can fill
     * views that are already laid out.
     */
    private void initView(View view) {
        waitDialog = new CstWaitDialog(activity);

        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.book_fragment_scrollview);
        progressBar = (ProgressBar) view.findViewById(R.id.book_fragment_progressbar);
        topBanner = (CstTopBanner) view.findViewById(R.id.book_fragment_topbanner);
        hotelTitle = (TextView) view.findViewById(R.id.book_fragment_title);
        time = (TextView) view.findViewById(R.id.book_fragment_time);
        hotelType = (TextView) view.findViewById(R.id.book_fragment_type);
        contactBtn = (ImageView) view.findViewById(R.id.book_fragment_change_contact);
        userNameHint = (TextView) view.findViewById(R.id.book_fragment_user_name_hint);
        userName = (EditText) view.findViewById(R.id.book_fragment_user_name);
        userPhoneHint = (TextView) view.findViewById(R.id.book_fragment_user_phone_hint);
        userPhone = (EditText) view.findViewById(R.id.book_fragment_user_phone);
        voucherSwitch = (SwitchButton) view.findViewById(R.id.book_fragment_voucher_switch);
        voucherLayout = view.findViewById(R.id.book_fragment_voucher_layout);
        voucher = (TextView) view.findViewById(R.id.book_fragment_voucher);

        divider1 = view.findViewById(R.id.book_fragment_divider_1);
        divider2 = view.findViewById(R.id.book_fragment_divider_2);
        dividerUp = view.findViewById(R.id.book_fragment_divider_up);
        dividerDown = view.findViewById(R.id.book_fragment_divider_down);

        phonePayLayout = view.findViewById(R.id.book_fragment_phone_pay_layouy);
        phonePay = (TextView) view.findViewById(R.id.book_fragment_phone_pay);
        vipLayout = view.findViewById(R.id.book_fragment_vip_layout);
        vip = (TextView) view.findViewById(R.id.book_fragment_vip);

        detailLayout = view.findViewById(R.id.book_fragment_detail_layout);
        listView = (ListView) view.findViewById(R.id.book_fragment_detail_listview);
        detailVoucherLayout = view.findViewById(R.id.book_fragment_detail_brand_voucher_layout);
        brandVoucher = (TextView) view.findViewById(R.id.book_fragment_detail_brand_voucher);
        orderTotalLayout = view.findViewById(R.id.book_fragment_detail_order_total_layout);
        orderTotal = (TextView) view.findViewById(R.id.book_fragment_detail_order_total);

        detailHint = (TextView) view.findViewById(R.id.book_fragment_detail_hint);
        totalLayout = view.findViewById(R.id.book_fragment_total_layout);
        total = (TextView) view.findViewById(R.id.book_fragment_total);
        pay = (TextView) view.findViewById(R.id.book_fragment_pay);
        arrow = view.findViewById(R.id.book_fragment_arrow);
        bottomlayout = view.findViewById(R.id.book_fragment_bottom_layout);

        phonePayUnit = view.findViewById(R.id.book_fragment_detail_order_phone_pay_tag);
        phonePayMp = (TextView) view.findViewById(R.id.book_fragment_detail_order_phone_pay_price);

        view.findViewById(R.id.book_fragment_phone_pay_question).setOnClickListener(onClickListener);
        totalLayout.setOnClickListener(onClickListener);
        voucherSwitch.setOnChangeListener(onChangeListener);
        detailLayout.setOnClickListener(onClickListener);
        pay.setOnClickListener(onClickListener);
        contactBtn.setOnClickListener(onClickListener);

        scrollView.setEnablePullRefresh(true);
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // Counters and flags are reset before both requests go out again, so the new pair
                // of answers counts from 0 up to LOAD_MAX and initData counts its rows again.
                loadStep = 0;
                displayViewCt = 0;
                canNext = hasBrandVoucher = false;
                loadMsg();
                loadUserDefaultAddr();
            }
        });

        // Gives each hint label half the screen width less 30dp. For example, a 1080px width with
        // 30dp at 90px gives (1080-90)/2 = 495.
        int leftWidth = (Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30)) / 2;

        userNameHint.getLayoutParams().width = leftWidth;
        userPhoneHint.getLayoutParams().width = leftWidth;

        // The edit fields get the label width less 15dp and the contact button's width. For
        // example, 495 - 45 - 60 = 390.
        int rightWidth = leftWidth - DisplayUtils.dip2px(15) - GetViewParamsUtils.getViewWidthOrHeight(contactBtn, true);

        userName.getLayoutParams().width = rightWidth;
        userPhone.getLayoutParams().width = rightWidth;

        if (topBanner != null) {
            topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookHelper.this.activity.onBackPressed();
                }
            });
            topBanner.setCentre(null, "预订", null);
        }

        dialog = new CstDialog(activity);
        // An info dialog about flash pay with only a confirm button. Both listener callbacks are
        // empty.
        dialog.setTitleImitateIos("", "使用订订闪付功能，手机预付房费或在离店时支付店内费用，可享受订订代金券抵扣费用。");
        dialog.setCancelGone();
        dialog.setSure("我知道了");
        dialog.setSureColor(activity.getResources().getColor(R.color.gray5));
        dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
            @Override
            public void onClickSure() {
            }

            @Override
            public void onClickCancel() {
            }
        });

        // Slide-in and slide-out animations for the price detail panel.
        bottomInAnim = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(activity, R.anim.bottom_out);
        // The arrow turns 0 to 180 degrees when the panel opens and 180 to 360 when it closes.
        // fillAfter keeps the final angle, so the arrow stays flipped while the panel is open.
        arrowDownAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        arrowUpAnim.setFillAfter(true);
        arrowUpAnim.setDuration(300);
        arrowDownAnim.setFillAfter(true);
        arrowDownAnim.setDuration(300);

        // The two requests run at the same time, so they may answer in either order. loadStep
        // counts them regardless of order.
        loadUserDefaultAddr();
        loadMsg();
    }

    // 获取预定人默认信息
    private void loadUserDefaultAddr() {
        // The user token is formatted into the URL. A successful response counts toward loadStep
        // even when the body is null, and in that case the fields are left as they were.
        HttpUtils.onGetJsonObject(String.format(UrlAddress.USER_DEFAULT_ADDR, Constant.userTk), Contact.class, new HttpListener<Contact>() {
            @Override
            public void onSuccess(Contact data) {
                super.onSuccess(data);
                contact = data;
                onSucessAll();
                if (data != null) {
                    setTextView(userName, uesrNameStr = data.getName());
                    setTextView(userPhone, userPhoneStr = data.getPhone());
                }
            }

            @Override
            public void onFailure(Exception e) {
                onFailured();
            }
        });
    }

    // 获取预定页面信息
    private void loadMsg() {
        // Posts the BookDetailParam as a JSON body. On a failure, or on a null body, it only
        // counts a failure.
        HttpParam httpParam = new HttpParam();
        httpParam.getBody().putStringParams(Constant.gson.toJson(param));
        LogUtils.d("zxj", "预定详情:" + httpParam.getBody().getStringParams());
        HttpUtils.onPost(String.format(UrlAddress.HOTEL_BOOK, Constant.userTk), httpParam, HotelData.class, new HttpListener<HotelData>() {
            @Override
            public void onSuccess(HotelData data) {
                super.onSuccess(data);
                if (data != null) {
                    if (data.isSuccess()) {
                        onSucessAll();
                        onSucessed(data.getT());
                    } else {
                        // When the server refuses, a failure is counted, the message is shown as a
                        // toast, and the activity is closed with RESULT_OK and key-boolean true.
                        onFailured();
                        ToastUtils.showWarningToast("" + data.getErrorMsg());
                        Intent intent = new Intent();
                        intent.putExtra("key-boolean", true);
                        BookHelper.this.activity.setResult(Activity.RESULT_OK, intent);
                        BookHelper.this.activity.onBackPressed();
                    }
                } else {
                    onFailured();
                }
            }

            @Override
            public void onFailure(Exception e) {
                onFailured();
            }
        });
    }

    /**
     * Shows a toast only if this failure is the second answer. If the first request fails and the
     * second succeeds, onSucessAll ends the load with no message. The toast text depends on
     * whether a network is present.
     */
    private void onFailured() {
        loadStep++;

        if (LOAD_MAX == loadStep) {
            if (NetworkUtils.isNetwork(activity))
                ToastUtils.showWarningToast("获取数据失败");
            else
                ToastUtils.showNoDataToast();

            view.removeView(progressBar);
            scrollView.stopRefresh(true);
        }
    }

    /**
     * Ends the loading state when this success is the second answer of the pair.
     */
    private void onSucessAll() {
        loadStep++;

        if (LOAD_MAX == loadStep) {
            view.removeView(progressBar);
            scrollView.stopRefresh(true);
        }
    }

    /**
     * initListParam runs first because it sets totalPrice and realPrice, and initData then
     * subtracts the voucher from totalPrice.
     */
    private void onSucessed(SpecificHotel data) {
        if (data != null) {
            hotelData = data;
            initListParam(data);
            initData(data);
        }
    }

    /**
     * Reads only the first plan of the first room. The stay dates of that plan feed the list, its
     * height and the price sum.
     */
    private void initListParam(SpecificHotel data) {
        int otherH = GetViewParamsUtils.getViewWidthOrHeight(hotelTitle, false)
                + GetViewParamsUtils.getViewWidthOrHeight(detailHint, false)
                + GetViewParamsUtils.getViewWidthOrHeight(detailVoucherLayout, false)
                + GetViewParamsUtils.getViewWidthOrHeight(bottomlayout, false)
                + GetViewParamsUtils.getViewWidthOrHeight(orderTotalLayout, false);

        List<HotelStayDate> stayList = null;

        List<HotelRoomPlans> roomPlans = data.getRooms();

        if (roomPlans != null && !roomPlans.isEmpty()) {
            HotelRoomPlans plansItem = roomPlans.get(0);

            if (plansItem != null) {
                List<HotelRoomPlansPlans> plansPlanses = plansItem.getPlansPlans();

                if (plansPlanses != null && !plansPlanses.isEmpty()) {
                    HotelRoomPlansPlans plansPlansItem = plansPlanses.get(0);

                    if (plansPlansItem != null) {
                        stayList = plansPlansItem.getStayingDates();

                        if (stayList != null) {
                            int size = stayList.size();

                            if (size > 0) {
                                // Estimates the list height and caps it at the space left. For
                                // example, 3 nights at 30px + 48px a row gives 234. If the screen
                                // height less the status bar, the other views and 75dp comes to
                                // 200, the list is set to 200.
                                int listViewH = size * (DisplayUtils.dip2px(10) + GetViewParamsUtils.getTextHeight(16));
                                int dis = Constant.SCREEN_HEIGHT - Constant.STATUSBAR_HEIGHT - otherH - DisplayUtils.dip2px(75);
                                if (dis < listViewH) {
                                    listView.getLayoutParams().height = dis;
                                }

                                // Reset before summing, so a refresh starts again from zero. Null
                                // dates are skipped.
                                totalPrice = 0;
                                HotelStayDate stayDate;
                                for (int i = 0; i < size; i++) {
                                    stayDate = stayList.get(i);
                                    if (stayDate != null) {
                                        totalPrice += stayDate.getPrice().intValue();
                                    }
                                }

                                // Taken before initData subtracts any voucher, so it keeps the
                                // full price.
                                realPrice = totalPrice;
                            }
                        }
                    }
                }
            }
        }

        // Runs even when no stay dates were found, in which case the adapter gets a null list.
        listView.setAdapter(adapter = new MAdapter(activity, stayList));
    }

    private void onPlusViewCt() {
        displayViewCt++;
    }

    /**
     * Fills the header, member row, stay line, room name, vouchers, pay label and dividers from
     * the detail response. It also adds to displayViewCt for each optional row it shows.
     */
    private void initData(SpecificHotel data) {
        HotelBase base = data.getBase();

        if (base != null) {
            setTextView(hotelTitle, hotelName = base.getHotelName());

            // The member row appears only when the member type is set and base.isJj() is true. A
            // non-individual gets a prompt that opens the member card page, and an individual with
            // a level name gets a plain label. In every other case the row is hidden.
            if (data.getMemberType() != null && base.isJj()) {
                if (!data.isIndividual()) {
                    // Shown once the member info is completed (request 17).
                    cardName = "锦江礼享" + data.getCardLevelName();
                    vipLayout.setVisibility(View.VISIBLE);
                    onPlusViewCt();
                    vip.setText("完善信息，享受礼享积分!");
                    vip.setTextColor(activity.getResources().getColor(R.color.tv_light_blue));
                    vipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.toMemberCardOptimizeActivity(activity);
                        }
                    });
                } else if (!TextUtils.isEmpty(data.getCardLevelName())) {
                    vipLayout.setVisibility(View.VISIBLE);
                    onPlusViewCt();
                    vip.setText("锦江礼享" + data.getCardLevelName());
                    vip.setTextColor(activity.getResources().getColor(R.color.gray5));
                    vipLayout.setOnClickListener(null);
                } else {
                    vipLayout.setVisibility(View.GONE);
                }
            } else {
                vipLayout.setVisibility(View.GONE);
            }
        } else {
            vipLayout.setVisibility(View.GONE);
        }

        String checkIn = data.getCheckIn();
        String checkOut = data.getCheckOut();

        // The len values mark where each bold span starts and ends. "入住：" is 3 characters, so len1
        // is 3, and a parsed check-in date adds 6 characters, making len2 9. If parsing fails,
        // nothing is added and the span covers zero characters.
        String s = "入住：";
        int len1 = s.length();
        int len2;
        int len3;
        int len4;
        int len5;
        int len6;

        if (checkIn != null) {
            try {
                s += sdf2.format(sdf1.parse(checkIn));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        len2 = s.length();

        // Read from the first plan of the first room. An hour room shows only the check-in date.
        boolean isHourRoom = false;
        List<HotelRoomPlans> temp1 = data.getRooms();
        if (temp1 != null && !temp1.isEmpty()) {
            HotelRoomPlans hotelRoomPlans = temp1.get(0);
            if (hotelRoomPlans != null) {
                List<HotelRoomPlansPlans> temp2 = hotelRoomPlans.getPlansPlans();
                if (temp2 != null && !temp2.isEmpty()) {
                    HotelRoomPlansPlans hotelRoomPlansPlans = temp2.get(0);
                    if (hotelRoomPlansPlans != null) {
                        isHourRoom = hotelRoomPlansPlans.isHourRoom();
                    }
                }
            }
        }

        if (isHourRoom) {
            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setText(spanString);
        } else {
            // Appends the check-out date and the night count. Going on from len2 = 9 with 2
            // nights: len3 = 13, len4 = 19, len5 = 24 and len6 = 26. This bolds the two dates and
            // "2晚".
            s += " 离店：";

            len3 = s.length();

            if (checkOut != null) {
                try {
                    s += sdf2.format(sdf1.parse(checkOut));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            len4 = s.length();
            s += "    共";
            len5 = s.length();

            s += data.getNights() + "晚";
            len6 = s.length();

            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len3, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len5, len6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setText(spanString);
        }

        // Voucher state is cleared before it is worked out again, so a refresh does not keep
        // coupons from the previous response.
        int stayDateSize = 0;
        voucherTotalPrice = 0;
        jjCouponses = null;

        List<HotelRoomPlans> roomPlans = data.getRooms();

        if (roomPlans != null && !roomPlans.isEmpty()) {
            HotelRoomPlans plansItem = roomPlans.get(0);

            if (plansItem != null) {
                // Set as soon as the first room entry exists, whether or not it has any plans.
                canNext = true;

                List<HotelRoomPlansPlans> plansPlanses = plansItem.getPlansPlans();

                int finalSize = 0;

                if (plansPlanses != null && !plansPlanses.isEmpty()) {
                    HotelRoomPlansPlans plansPlansItem = plansPlanses.get(0);

                    if (plansPlansItem != null) {
                        hotelType.setVisibility(View.VISIBLE);
                        setTextView(hotelType, plansPlansItem.getRoomName() + " - " + plansPlansItem.getRateName());

                        List<HotelStayDate> stayingDates = plansPlansItem.getStayingDates();
                        if (stayingDates != null) {
                            stayDateSize = stayingDates.size();
                        }

                        // Uses the smallest of the coupon limit, the coupons offered and the
                        // number of nights. For example, a limit of 3, 5 coupons and 2 nights give
                        // 2. Every applied coupon is priced at the first coupon's amount, so an
                        // amount of 50 makes voucherTotalPrice 100.
                        int limtJjCoupon = plansPlansItem.getLimitJjCouponNums();
                        if (limtJjCoupon > 0) {
                            List<HotelJjCoupons> jjCouponList = plansPlansItem.getJjCoupons();

                            if (jjCouponList != null) {
                                int jjSize = jjCouponList.size();

                                if (jjSize > 0) {
                                    HotelJjCoupons jjCoupon = jjCouponList.get(0);

                                    if (jjCoupon != null) {
                                        List<HotelStayDate> checkList = plansPlansItem.getStayingDates();

                                        if (checkList != null) {
                                            stayDateSize = checkList.size();

                                            if (stayDateSize > 0) {
                                                finalSize = Math.min(limtJjCoupon, jjSize);
                                                finalSize = Math.min(finalSize, stayDateSize);

                                                onPlusViewCt();
                                                voucherLayout.setVisibility(View.VISIBLE);
                                                voucher.setText("-￥" + NumberUtils.getPrice(jjCoupon.getAmount().intValue()) + " x " + finalSize);
                                                voucherTotalPrice = jjCoupon.getAmount().intValue() * finalSize;

                                                detailVoucherLayout.setVisibility(View.VISIBLE);
                                                brandVoucher.setText(NumberUtils.getPrice(jjCoupon.getAmount().intValue()) + " x " + finalSize);

                                                hasBrandVoucher = true;
                                                // subList is copied into a new ArrayList, so the ids
                                                // sent later come from this list rather than the
                                                // response.
                                                if (finalSize <= jjCouponList.size()) {
                                                    jjCouponses = new ArrayList<>();
                                                    jjCouponses.addAll(jjCouponList.subList(0, finalSize));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // When no coupon applies, the voucher row is hidden. Otherwise the voucher
                        // is taken off totalPrice, and both the total and the detail total show
                        // the result.
                        if (finalSize <= 0) {
                            voucherLayout.setVisibility(View.GONE);
                        } else {
                            totalPrice -= voucherTotalPrice;
                        }
                        setTextView(total, "￥" + NumberUtils.getPrice(totalPrice));
                        setTextView(orderTotal, "" + NumberUtils.getPrice(totalPrice));

                        // A flag of 0 means pay at the hotel. It marks isPayAtHotel, which later
                        // picks the success page.
                        if (plansPlansItem.getResvGuaFlag().intValue() == 0) {
                            isPayAtHotel = true;
                            String payStr = "提交预订\n（到店付）";
                            SpannableString s2 = new SpannableString(payStr);
                            // The first four characters are bold at 16sp, and the bracketed line
                            // below them is normal at 14sp.
                            s2.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s2.setSpan(new StyleSpan(Typeface.NORMAL), 4, payStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s2.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s2.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(14)), 4, payStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pay.setText(s2);
                        } else {
                            String payStr = "立即支付";
                            SpannableString s1 = new SpannableString(payStr);
                            s1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s1.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pay.setText(s1);
                            // Pads the single-line label by 20dp top and bottom and 10dp at the
                            // sides.
                            int dp2Px20 = DisplayUtils.dip2px(20);
                            pay.setPadding(dp2Px20 / 2, dp2Px20, dp2Px20 / 2, dp2Px20);
                        }
                    }
                }

                // Flash pay has two cases. With more than one night and a limit above one, it uses
                // the per-coupon amount times the limit, capped at the maximum. For example, 30 x
                // 3 = 90 stays 90 when the maximum is 100, but becomes 80 when the maximum is 80.
                // Otherwise a positive maximum is used as it is.
                int ddCouponMax = plansItem.getMaxDDcouponAmount();
                int ddCouponLimit = plansItem.getLimitCouponNums();

                // If the coupon list is empty or its first entry is null, this branch leaves the
                // flash-pay views and phonePayMinus as they were.
                if (stayDateSize > 1 && ddCouponLimit > 1) {
                    if (plansItem.getCouponsList() != null && !plansItem.getCouponsList().isEmpty()) {
                        HotelCoupons coupons = plansItem.getCouponsList().get(0);

                        if (coupons != null) {
                            phonePayLayout.setVisibility(View.VISIBLE);
                            phonePay.setVisibility(View.VISIBLE);
                            phonePayUnit.setVisibility(View.VISIBLE);
                            onPlusViewCt();

                            // 闪付券总额小于最大限额
                            if (coupons.getTotalAmount().intValue() * ddCouponLimit < ddCouponMax) {
                                phonePayMinus = coupons.getTotalAmount().intValue() * ddCouponLimit;
                                phonePay.setText("-￥" + NumberUtils.getPrice(coupons.getTotalAmount().intValue()) + " x " + ddCouponLimit);
                                phonePayMp.setText(NumberUtils.getPrice(coupons.getTotalAmount().intValue()) + " x " + ddCouponLimit);
                            } else {
                                phonePayMinus = ddCouponMax;
                                phonePay.setText("-￥" + NumberUtils.getPrice(ddCouponMax));
                                phonePayMp.setText(NumberUtils.getPrice(ddCouponMax));
                            }
                        }
                    }
                } else if (ddCouponMax > 0) {
                    onPlusViewCt();
                    phonePayMinus = ddCouponMax;
                    phonePayLayout.setVisibility(View.VISIBLE);
                    phonePay.setVisibility(View.VISIBLE);
                    phonePayUnit.setVisibility(View.VISIBLE);
                    phonePay.setText("-￥" + NumberUtils.getPrice(ddCouponMax));
                    phonePayMp.setText(NumberUtils.getPrice(ddCouponMax));
                } else {
                    phonePayLayout.setVisibility(View.GONE);
                    phonePay.setVisibility(View.GONE);
                    phonePayUnit.setVisibility(View.GONE);
                }
            }
        }

        // 更改提示marginBottom
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) detailLayout.getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = GetViewParamsUtils.getViewWidthOrHeight(bottomlayout, false);
        }

        // With one row, only the outer dividers show. With two, one inner divider is added:
        // divider2 when the member row is visible, otherwise divider1. A count above 3 leaves the
        // dividers as they were.
        if (0 == displayViewCt) {
            dividerUp.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            dividerDown.setVisibility(View.GONE);
        } else if (1 == displayViewCt) {
            dividerUp.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            dividerDown.setVisibility(View.VISIBLE);
        } else if (2 == displayViewCt) {
            dividerUp.setVisibility(View.VISIBLE);

            if (vipLayout.getVisibility() == View.VISIBLE) {
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.VISIBLE);
            } else {
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);
            }

            dividerDown.setVisibility(View.VISIBLE);
        } else if (3 == displayViewCt) {
            dividerUp.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            dividerDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both requests must have answered, whether or not they succeeded. After a failed detail load
     * canNext is still false, so the sold-out toast appears.
     */
    private void onClickPay() {
        if (LOAD_MAX == loadStep) {
            if (canNext) {
                onBook();
            } else {
                ToastUtils.showWarningToast("下手晚了，该房型已被订完");
            }
        } else {
            ToastUtils.showWarningToast("正在获取数据，请稍后操作");
        }
    }

    /**
     * When closing, the slide-out starts before the panel is set to GONE. When opening, the panel
     * is made visible before the slide-in starts, so the animation has something to draw.
     */
    private void onClickTotalLayout() {
        if (detailLayout.isShown()) {
            detailLayout.startAnimation(bottomOutAnim);
            arrow.startAnimation(arrowUpAnim);
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            detailLayout.startAnimation(bottomInAnim);
            arrow.startAnimation(arrowDownAnim);
        }
    }

    /**
     * One row per stay date, showing the date and its formatted price.
     */
    private class MAdapter extends BaseListAdapter<HotelStayDate> {
        public MAdapter(Context context, List<HotelStayDate> list) {
            super(context, list);
        }

        @Override
        protected BaseViewHolder getViewHolder() {
            return new ViewHolder();
        }

        @Override
        protected void setItem(BaseViewHolder holder, int position) {
            if (holder != null) {
                ViewHolder viewHolder = (ViewHolder) holder;
                HotelStayDate hotelStayDate = getItem(position);
                if (hotelStayDate != null) {
                    // Rows after position 0 call setItemVisible before they are filled. A null
                    // item hides its row through setItemGone.
                    if (0 != position) {
                        setItemVisible(viewHolder.getView());
                        setTextView(viewHolder.getTime(), hotelStayDate.getDate());
                        setTextView(viewHolder.getPrice(), NumberUtils.getPrice(hotelStayDate.getPrice()));
                    } else {
                        setTextView(viewHolder.getTime(), hotelStayDate.getDate());
                        setTextView(viewHolder.getPrice(), NumberUtils.getPrice(hotelStayDate.getPrice()));
                    }
                } else {
                    setItemGone(viewHolder.getView());
                }
            }
        }

        /**
         * Inflates the row once and looks up each child on first use, then caches them. getTime
         * and getPrice return null until getView has inflated the row.
         */
        private class ViewHolder extends BaseViewHolder {
            private TextView time;
            private TextView price;

            @Override
            public View getView() {
                if (view == null && context != null) {
                    view = View.inflate(context, R.layout.book_detail_item, null);
                }

                return view;
            }

            public TextView getTime() {
                if (time == null && view != null) {
                    time = (TextView) view.findViewById(R.id.book_detail_item_time);
                }

                return time;
            }

            public TextView getPrice() {
                if (price == null && view != null) {
                    price = (TextView) view.findViewById(R.id.book_detail_item_price);
                }

                return price;
            }
        }
    }

    /**
     * 添加联系人
     */
    private void addContact() {
        ContactParam param;

        if (contact != null) {
            param = new ContactParam(contact.getId(), userName.getText() + "", userPhone.getText() + "");
        } else {
            param = new ContactParam(userName.getText() + "", userPhone.getText() + "");
        }

        HttpParam httpParam = new HttpParam();

        httpParam.getBody().putStringParams(Constant.gson.toJson(param));

        HttpUtils.onPost(String.format(UrlAddress.ADD_CONTACT, Constant.userTk), httpParam, Result.class, new HttpListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Returns null when the field or its text is missing, which TextUtils.isEmpty then treats as
     * empty.
     */
    private String getString(EditText t) {
        if (t != null) {
            Editable editable = t.getText();
            if (editable != null) {
                return String.valueOf(editable);
            }
        }

        return null;
    }

    /**
     * Checks the name first, then the phone, then that the phone is exactly 11 characters, and
     * stops at the first failure. It saves a contact and then builds the booking from hotelData,
     * param and the current fields.
     */
    private void onBook() {
        if (TextUtils.isEmpty(uesrNameStr = getString(userName))) {
            ToastUtils.showWarningToast("请填写或选择入住人姓名");
            return;
        }

        if (TextUtils.isEmpty(userPhoneStr = getString(userPhone))) {
            ToastUtils.showWarningToast("请填写或选择联系手机");
            return;
        }

        if (userPhone.getText().length() != 11) {
            ToastUtils.showWarningToast("联系手机不可用");
            return;
        }

        if (null == contact) {
            addContact();
        } else {
            // && binds tighter than ||, so a contact is saved when either the name or the phone
            // differs from the stored contact.
            if (null != uesrNameStr && !uesrNameStr.equals(contact.getName())
                    || null != userPhoneStr && !userPhoneStr.equals(contact.getPhone())) {
                addContact();
            }
        }

        waitDialog.show("正在预订...", true, null);
        HttpParam httpParam = new HttpParam();

        if (hotelData != null) {
            // 预定接口所需的param对象
            BookParam bookParam = new BookParam();

            // 入住时间
            bookParam.setCheckin(hotelData.getCheckIn());
            // 离店时间
            bookParam.setCheckout(hotelData.getCheckOut());
            // 入住天数
            bookParam.setNights(hotelData.getNights());
            // 酒店代码
            bookParam.setHotelcode(param.getHotelcode());
            // 房间类型代码
            bookParam.setRoomcode(param.getRoomcode());
            // 房间价格代码
            bookParam.setRatecode(param.getRatecode());
            // 是否使用锦江代金券
            bookParam.setUseJJCoupon(voucherSwitch.isChecked());
            // 支付金额
            bookParam.setAmount(realPrice);
            // 入住人姓名
            bookParam.setUsername(uesrNameStr);
            // 入住人联系方式
            bookParam.setUsermobile(userPhoneStr);
            // 使用的锦江代金券id
            if (jjCouponses != null) {
                int size = jjCouponses.size();
                if (size > 0) {
                    // The list is attached to bookParam before it is filled. Because it is the
                    // same object, the ids are in place by the time it is serialized. Null coupons
                    // are skipped.
                    List<BookParam.JjCouponsId> jjCouponsIds = new ArrayList<>();
                    bookParam.setJjCoupons(jjCouponsIds);

                    for (int i = 0; i < size; i++) {
                        if (jjCouponses.get(i) != null) {
                            jjCouponsIds.add(bookParam.new JjCouponsId(jjCouponses.get(i).getId()));
                        }
                    }
                }
            }

            httpParam.getBody().putStringParams(Constant.gson.toJson(bookParam));
            LogUtils.i("zxj", "url : " + UrlAddress.BOOK_ROOM);
            LogUtils.e("zxj", "bookParam : " + Constant.gson.toJson(bookParam));
            // Both the success and failure paths end with delayCancel(1000). On success the page
            // change is also delayed 1000ms, so the success dialog stays visible while the next
            // page opens.
            HttpUtils.onPost(String.format(UrlAddress.BOOK_ROOM, Constant.userTk), httpParam, BookResult.class, new HttpListener<BookResult>() {
                @Override
                public void onSuccess(final BookResult data) {
                    super.onSuccess(data);

                    if (data != null) {
                        if (data.isSuccess()) {
                            waitDialog.show("预订成功", false, R.drawable.cst_wait_dialog_success);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Before navigating, the result is filled with the hotel name,
                                    // the undiscounted price and the flash-pay deduction.
                                    if (hotelData != null) {
                                        if (hotelData.getBase() != null) {
                                            data.setHotelName(hotelData.getBase().getHotelName());
                                        }
                                    }

                                    data.setAmount(realPrice);
                                    data.setPhonePayMinus(phonePayMinus);

                                    if (hotelData != null) {
                                        HotelBase base = hotelData.getBase();

                                        if (base != null) {
                                            // 可以支付 就去支付
                                            if (base.canPay()) {
                                                if (isPayAtHotel) {
                                                    JumpUtils.toBookSucessActivity(activity, data, hotelData.getBase(), activity.getClass());
                                                } else {
                                                    JumpUtils.toBookSucessCountDownActivity(activity, hotelName, data.getOrderid(), cls);
                                                }

                                                return;
                                            } else {
                                                JumpUtils.toSpecificOrderActivity(activity, data.getOrderid());

                                                return;
                                            }
                                        }
                                    }

                                    // Reached only when hotelData or its base is null, and it
                                    // makes the same choice as a payable hotel.
                                    if (isPayAtHotel) {
                                        JumpUtils.toBookSucessActivity(activity, data, hotelData.getBase(), activity.getClass());
                                    } else {
                                        JumpUtils.toBookSucessCountDownActivity(activity, hotelName, data.getOrderid(), cls);
                                    }
                                }
                            }, 1000);
                        } else {
                            waitDialog.show("" + data.getErrorMsg(), false, R.drawable.cst_wait_dialog_failure);
                        }
                    } else {
                        waitDialog.show("预订失败", false, R.drawable.cst_wait_dialog_failure);
                    }

                    waitDialog.delayCancel(1000);
                }

                @Override
                public void onFailure(Exception e) {
                    waitDialog.show("预订失败", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            });
        }
    }

    /**
     * A null string is shown as empty. For an EditText the caret is moved to the end of the new
     * text.
     */
    private void setTextView(TextView t, String s) {
        if (t != null) {
            if (s == null) {
                s = "";
            }

            t.setText(s);

            if (t instanceof EditText) {
                // 设置焦点在文字后
                ((EditText) t).setSelection(s.length());
            }
        }
    }

    /**
     * Closes the detail panel instead of leaving and returns false. The host should leave only
     * when this returns true.
     */
    public boolean isBack() {
        boolean canGoBack = true;
        if ((detailLayout != null && detailLayout.isShown())) {
            onClickTotalLayout();
            canGoBack = false;
        }

        return canGoBack;
    }

    /**
     * 更换联系人及完善会员信息后的回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 更换联系人回调
        if (data != null) {
            // Request 12 is the contact picker. It replaces contact and the picker position and
            // refills both fields.
            if (12 == requestCode && null != data.getParcelableExtra("key-bean")) {
                userSelectPosition = data.getIntExtra("key-int", 0);
                contact = data.getParcelableExtra("key-bean");
                setTextView(userName, uesrNameStr = contact.getName());
                setTextView(userPhone, userPhoneStr = contact.getPhone());
            } else if (17 == requestCode) {
                // Request 17 changes the member row only when key-boolean is true. The row then
                // shows cardName and stops opening the member page.
                if (data.getBooleanExtra("key-boolean", false) && vipLayout != null && vip != null) {
                    vip.setText("" + cardName);
                    vipLayout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Turning the switch off adds voucherTotalPrice back, and turning it on takes it off. For
     * example, 200 with a 100 voucher becomes 300 when off and 200 again when on. Only total is
     * updated; orderTotal and realPrice are not.
     */
    private SwitchButton.OnChangeListener onChangeListener = new SwitchButton.OnChangeListener() {
        @Override
        public void onChange(boolean isChecked) {
            if (isChecked) {
                totalPrice = totalPrice - voucherTotalPrice;
                if (hasBrandVoucher && detailVoucherLayout.getVisibility() != View.VISIBLE) {
                    detailVoucherLayout.setVisibility(View.VISIBLE);
                }
            } else {
                totalPrice = totalPrice + voucherTotalPrice;
                if (hasBrandVoucher && detailVoucherLayout.getVisibility() == View.VISIBLE) {
                    detailVoucherLayout.setVisibility(View.GONE);
                }
            }

            setTextView(total, "￥" + NumberUtils.getPrice(totalPrice));
        }
    };

    /**
     * Routes clicks by view id. The total bar and the detail panel both toggle the panel.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (R.id.book_fragment_phone_pay_question == id) {
                if (dialog != null) {
                    dialog.show();
                }
            } else if (R.id.book_fragment_total_layout == id) {
                onClickTotalLayout();
            } else if (R.id.book_fragment_detail_layout == id) {
                onClickTotalLayout();
            } else if (R.id.book_fragment_pay == id) {
                onClickPay();
            } else if (R.id.book_fragment_change_contact == id) {
                JumpUtils.toMyContactActivity(activity, userSelectPosition);
            }
        }
    };
}
