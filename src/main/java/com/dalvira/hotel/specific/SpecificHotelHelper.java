/*
 * Runs a hotel detail screen: it puts an inflated header above an expandable list of room plans,
 * fetches the hotel detail and its favourite status over HTTP, and fills the header views and list
 * adapter from the reply. The `hotel` field holds the hotel code and the check-in, check-out and
 * nights values. Every request and every jump to another screen reads from it, and the date
 * pickers write back to it. The constructor does all setup and fires the first requests. The host
 * activity must forward onActivityResult and onNewIntent, which rewrite the dates or reload. Click
 * handlers open booking, map, calendar, web, image and payment screens through JumpUtils.
 */
package com.dalvira.hotel.specific;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.hotel.Check;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelCollectParam;
import com.dalvira.common.model.hotel.HotelData;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.model.hotel.HotelRoomPlans;
import com.dalvira.common.model.hotel.HotelRoomPlansPlans;
import com.dalvira.common.model.hotel.SpecificHotel;
import com.dalvira.common.model.hotel.book.BookDetailParam;
import com.dalvira.common.model.login.Result;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.utils.ToastUtils;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;
import com.dalvira.common.widget.calendar.SimpleMonthAdapter;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.expandlistview.AnimatedExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpecificHotelHelper {
    /**
     * Assigned only when all constructor arguments are non-null. Most handlers below dereference
     * it without a check.
     */
    private FragmentActivity activity;
    /**
     * The date range handed to the calendar screen. It is replaced by the range the calendar
     * returns in onActivityResult.
     */
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    private AnimatedExpandableListView listView;
    private SpecificHotelAdapter adapter;
    private SpecificHotelAutoSlideView slideView;
    /**
     * Header widgets, found in the inflated header layout during initView.
     */
    private TextView name, type, addr, time, vip, soldOut, discount, discountPaid;
    private LinearLayout facilitiesLayout;
    private View facilitiesDivider, discountLayout;
    private ImageView collect;
    private View vipDivider;
    /**
     * Created once in initView and reused for every child click.
     */
    private SpecificHotelDetailDialog detailDialog;
    /**
     * Decides whether a tap on the favourite icon sends a cancel request or an add request. Only a
     * successful status check or a successful add sets it true, and only a successful cancel sets
     * it false.
     */
    private boolean isCollect;
    private CstLoadView loadView;
    private List<HotelImg> slideViewList = new ArrayList<>();
    /**
     * Request state: the hotel code plus check-in and check-out strings in yyyy-MM-dd form and a
     * night count. It comes from the bundle, or initView builds it.
     */
    private HotelList hotel;
    /**
     * The most recent successful detail reply. It stays null until one arrives, so booking and the
     * map click do nothing before the first load.
     */
    private SpecificHotel hotelData;
    /**
     * The 10dp gap in pixels between facility icons, computed once in the constructor.
     */
    private int dp2Px10;
    private CstDialog dialog;
    private String cardLevelName;
    /**
     * Still null when the adapter is created. It holds the rooms of the last reply and is passed
     * to the adapter with setList.
     */
    private List<HotelRoomPlans> list;
    /**
     * Kept in a field, not captured, because the dialog's cancel callback is built only once. The
     * callback must read the plan from the latest tap, not from the first one.
     */
    private HotelRoomPlansPlans noSliverItem;
    /**
     * One listener serves all header views and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.specific_hotel_header_back == id) {
                onClickBack();
            } else if (R.id.specific_hotel_header_hotel_time == id) {
                onClickTime();
            } else if (R.id.specific_hotel_header_collect == id) {
                onClickCollect();
            } else if (R.id.specific_hotel_header_hotel_addr == id) {
                onClickAddr();
            } else if (R.id.specific_hotel_header_hotel_facilities_layout == id) {
                onClickFlag();
            } else if (R.id.specific_hotel_header_hotel_discount_layout == id) {
                onClickDiscount();
            }
        }
    };
    /**
     * Ignores the tapped position and URL. Any image opens the image screen for the whole hotel.
     */
    private CstAutoSlideBaseView.OnItemClickListener<String> onItemClickListener = new CstAutoSlideBaseView.OnItemClickListener<String>() {

        @Override
        public void onClickItem(int position, String url) {
            if (hotel != null && hotel.getBase() != null) {
                JumpUtils.toHotelImgActivity(activity, hotel.getBase().getHotelCode());
            }
        }
    };
    private SpecificHotelAdapter.OnClickPayListener onClickPayListener = new SpecificHotelAdapter.OnClickPayListener() {

        @Override
        public void onClick(int parentPostion, int childPosiition, HotelRoomPlansPlans item) {
            // Booking needs a loaded reply. The dates still come from `hotel`, which reflects any
            // calendar change.
            if (item != null && hotelData != null && hotel.getBase() != null) {
                LogUtils.e("dev", "checkIn : " + hotel.getCheckin() + "    checkOut : " + hotel.getCheckout());
                // The booking key is the hotel code, the current check-in and check-out, and the
                // room code and rate code of the chosen plan.
                BookDetailParam param = new BookDetailParam(hotel.getBase().getHotelCode(), hotel
                        .getCheckin(), hotel.getCheckout(), item.getRoomCode(), item.getRateCode());
                JumpUtils.toBookActivity(activity, param, activity.getClass());
            }
        }

        @Override
        public void onClickNoSliver(int parentPosition, int childPosition, final HotelRoomPlansPlans item) {
            if (item != null) {
                // The dialog is built on first use and then reused. The cancel label and the plan
                // it books are refreshed on each call, with this item.
                noSliverItem = item;
                if (dialog == null) {
                    dialog = new CstDialog(activity);
                    // The title and sure button are styled only when the dialog is first built.
                    // Only the cancel label changes per tap.
                    dialog.setTitleImitateIos("亲，快来成为锦江礼享会员！", "即可订会员价，享礼遇和优惠券！");
                    dialog.setSure("前往");
                    dialog.setSureBg(R.drawable.cst_dialog_orange_right_bg);
                    dialog.setSureColor(activity.getResources().getColor(R.color.white));
                    dialog.setCancelColor(activity.getResources().getColor(R.color.gray5));
                    dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {

                        @Override
                        public void onClickSure() {
                            // A successful member login comes back through onActivityResult as
                            // TO_MEMBER_CARD_LOGIN, which reloads the page.
                            JumpUtils.toMemberCardLoginActivity(activity, activity.getClass());
                        }

                        @Override
                        public void onClickCancel() {
                            // Books the room of the latest tapped plan with the fixed rate code
                            // "BAR1" instead of the plan's own rate code.
                            if (hotelData != null && hotel.getBase() != null) {
                                BookDetailParam param = new BookDetailParam(hotel.getBase().getHotelCode(), hotel
                                        .getCheckin(), hotel.getCheckout(), noSliverItem.getRoomCode(), "BAR1");
                                JumpUtils.toBookActivity(activity, param, activity.getClass());
                            }
                        }
                    });
                }
                // The cancel button shows the plan's web price, so it is reset on every tap.
                dialog.setCancel("直接预订￥" + NumberUtils.getPrice(item.getWebPrice()));
                dialog.show();
            }
        }
    };

    /**
     * All four arguments are required. If any is missing, no views are set up, and only the load
     * view, if present, is switched to an error state.
     */
    public SpecificHotelHelper(FragmentActivity activity, View parentView, CstLoadView loadView, Bundle
            bundle) {
        if (activity != null && parentView != null && loadView != null && bundle != null) {
            // Computed before any facility icon is created, because initFacilitiesIcon reads it.
            dp2Px10 = DisplayUtils.dip2px(10f);
            this.activity = activity;
            this.loadView = loadView;
            // Shows the load view with its first flag set. The reload listener and load() reset it
            // to this same state.
            loadView.setVisible(true, false, false);
            // A reload repeats only the detail request, not the favourite status check.
            loadView.setOnReLoadListener(new CstLoadView.OnReloadListener() {

                @Override
                public void reLoad() {
                    loadView.setVisible(true, false, false);
                    load();
                }
            });
            // initView ends by sending requests, so activity and loadView must already be assigned
            // here.
            initView(parentView, bundle);
        } else if (loadView != null) {
            loadView.setVisible(false, false, true);
        }
    }

    private void initView(View parentView, Bundle bundle) {
        // A full hotel object passed by the caller is preferred. Without one, only the "key-id"
        // code is known, and the stay defaults to today through tomorrow.
        hotel = bundle.getParcelable("key-bean");
        if (hotel == null) {
            hotel = new HotelList();
            HotelBase base = new HotelBase();
            base.setHotelCode(bundle.getString("key-id"));
            hotel.setBase(base);
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            hotel.setCheckin(sdf.format(calendar.getTime()));
            // Adding one day of year also rolls over month and year ends, so check-out is always
            // the day after check-in.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            hotel.setCheckout(sdf.format(calendar.getTime()));
        }
        selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        detailDialog = new SpecificHotelDetailDialog(activity);
        listView = (AnimatedExpandableListView) parentView.findViewById(R.id
                .specific_hotel_listview);
        // The list stays hidden until a successful reply makes it visible.
        listView.setVisibility(View.GONE);
        // Inflated without a parent, because the list owns it as a header view.
        View slideViewParent = View.inflate(activity, R.layout.specific_hotel_header, null);
        slideView = (SpecificHotelAutoSlideView) slideViewParent.findViewById(R.id
                .specific_hotel_header_slideview);
        name = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_name);
        type = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_type);
        addr = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_addr);
        facilitiesLayout = (LinearLayout) slideViewParent.findViewById(R.id
                .specific_hotel_header_hotel_facilities_layout);
        facilitiesDivider = slideViewParent.findViewById(R.id.specific_hotel_header_hotel_divider_facilities);
        vip = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_vip);
        vipDivider = slideViewParent.findViewById(R.id.specific_hotel_header_hotel_divider_vip);
        time = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_time);
        collect = (ImageView) slideViewParent.findViewById(R.id.specific_hotel_header_collect);
        soldOut = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_soldout);
        discount = (TextView) slideViewParent.findViewById(R.id.specific_hotel_header_hotel_discount);
        discountPaid = (TextView) slideViewParent.findViewById(R.id
                .specific_hotel_header_hotel_discount_paid);
        discountLayout = slideViewParent.findViewById(R.id.specific_hotel_header_hotel_discount_layout);
        slideViewParent.findViewById(R.id.specific_hotel_header_back).setOnClickListener(onClickListener);
        time.setOnClickListener(onClickListener);
        collect.setOnClickListener(onClickListener);
        addr.setOnClickListener(onClickListener);
        facilitiesLayout.setOnClickListener(onClickListener);
        discountLayout.setOnClickListener(onClickListener);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(slideViewParent);
        // The adapter starts without rooms. onSucessed later supplies them with setList.
        adapter = new SpecificHotelAdapter(activity, list, onClickPayListener);
        listView.setAdapter(adapter);
        // Returning true suppresses the default toggle, so groups open and close only through the
        // animated calls.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Any child row opens the detail dialog for its whole group, together with the
                // card level name from the last reply.
                detailDialog.setRoomPlans(adapter.getGroup(groupPosition), cardLevelName);
                detailDialog.show();
                return true;
            }
        });
        slideView.setOnItemClickListener(onItemClickListener);
        // Both requests go out at once and their replies may arrive in either order. Each one
        // touches only its own views.
        onLoadCollect();
        load();
    }

    /**
     * Asks the server whether the hotel is a favourite of the user identified by Constant.userTk.
     * Only a successful reply changes the icon. A negative reply or a network failure leaves both
     * the icon and isCollect as they were.
     */
    private void onLoadCollect() {
        if (hotel != null && hotel.getBase() != null) {
            HttpUtils.onGetJsonObject(String.format(UrlAddress.HOTEL_IS_COLLECT, hotel.getBase().getHotelCode
                    (), Constant.userTk), Result.class, new HttpListener<Result>() {

                @Override
                public void onSuccess(Result data) {
                    super.onSuccess(data);
                    if (data != null && data.isSuccess()) {
                        isCollect = true;
                        collect.setImageResource(R.drawable.collect_yes);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }

    /**
     * Fills missing dates in `hotel` before a request or calendar jump. An empty check-in becomes
     * today. An empty check-out becomes check-in plus the night count, and a count of 0 is first
     * raised to 1 and saved. For example, with 3 nights and a given check-in, check-out is three
     * days later.
     */
    private void initCheck() {
        if (hotel != null) {
            String checkIn = hotel.getCheckin();
            String checkOut = hotel.getCheckout();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (TextUtils.isEmpty(checkIn)) {
                checkIn = sdf.format(calendar.getTime());
                hotel.setCheckin(checkIn);
            }
            String[] first = checkIn.split("-");
            // Calendar months are zero-based, hence the minus one. If check-in does not split into
            // three parts, the calendar keeps today, and check-out is counted from today.
            if (first.length == 3) {
                calendar.set(getInt(first[0]), getInt(first[1]) - 1, getInt(first[2]));
            }
            if (TextUtils.isEmpty(checkOut)) {
                if (hotel.getNights() == 0) {
                    hotel.setNights(1);
                }
                calendar.add(Calendar.DAY_OF_YEAR, hotel.getNights());
                checkOut = sdf.format(calendar.getTime());
                hotel.setCheckout(checkOut);
            }
        }
    }

    /**
     * Turns a non-numeric date part into 0 instead of throwing.
     */
    private int getInt(String s) {
        return NumberUtils.isInt(s) ? Integer.valueOf(s) : 0;
    }

    /**
     * Shows the load view, completes the dates, then requests the detail for the hotel code, dates
     * and user token. The reply drives onSucessed or one of two error states.
     */
    private void load() {
        loadView.setVisible(true, false, false);
        initCheck();
        if (hotel != null && hotel.getBase() != null) {
            HttpUtils.onGetJsonObject(String.format(UrlAddress.HOTEL_DETAIL, hotel.getBase()
                            .getHotelCode(),
                    hotel.getCheckin(), hotel.getCheckout(), Constant.userTk), HotelData.class, new HttpListener<HotelData>() {

                @Override
                public void onSuccess(HotelData data) {
                    super.onSuccess(data);
                    if (data != null && data.isSuccess()) {
                        onSucessed(data.getT());
                    } else {
                        // A reply that is not successful and a network failure set different
                        // load-view flags. Both hide the list.
                        listView.setVisibility(View.GONE);
                        loadView.setVisible(false, false, true);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listView.setVisibility(View.GONE);
                    loadView.setVisible(false, true, false);
                }
            });
        }
    }

    /**
     * Fills the header and list from a reply. Dates are copied from `hotel` into the reply first,
     * so the dates the user chose win over any dates the server echoes back.
     */
    private void onSucessed(SpecificHotel data) {
        if (data != null) {
            hotelData = data;
            loadView.setVisible(false, false, false);
            setSlideView(data);
            HotelBase base = data.getBase();
            setName(base);
            setFacilities(base);
            // Requires both a non-empty card level name and base.isJj(). Otherwise the member line
            // and its divider are hidden.
            setMermber(data.getCardLevelName(), base);
            data.setCheckIn(hotel.getCheckin());
            data.setCheckOut(hotel.getCheckout());
            // setDate also recomputes and stores the night count in `hotel`.
            setDate(data.getCheckIn(), data.getCheckOut());
            setDiscount(data.getPromotion());
            if (adapter != null) {
                adapter.setTags(data.getTags());
                // The card level name is saved in a field as well, because the child-click dialog
                // uses it later.
                adapter.setCarLevelName(cardLevelName = data.getCardLevelName());
            }
            // The soldOut view becomes visible when the reply has no rooms or an empty room list.
            if ((list = data.getRooms()) != null && !list.isEmpty()) {
                soldOut.setVisibility(View.GONE);
                adapter.setList(list);
            } else {
                soldOut.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
            // After each successful load, the first group is opened, if there is one.
            if (adapter.getGroupCount() > 0) {
                listView.expandGroupWithAnimation(0);
            }
        } else {
            listView.setVisibility(View.GONE);
            loadView.setVisible(false, false, true);
        }
    }

    /**
     * Shows the promotion row when a promotion exists. The text is the offer part plus " | " plus
     * the promotion days, with the offer in gray5 and the days in gray3. For example, an offer
     * part of 2 characters gives s1 a length of 5 after the separator, so gray5 covers 0 to 5 and
     * gray3 covers the rest.
     */
    public void setDiscount(HotelPromotion promotion) {
        if (promotion != null) {
            discountLayout.setVisibility(View.VISIBLE);
            // The paid count is written only when it is positive. A count of 0 leaves the label's
            // earlier text in place.
            if (promotion.getNumber() > 0) {
                discountPaid.setText("已付" + promotion.getNumber() + "笔");
            }
            String s1 = null;
            // The full-subtract form takes priority over the percentage discount. If neither
            // applies, s1 stays null and the discount text is left as it was.
            if (promotion.isFullSub()) {
                s1 = "满" + NumberUtils.getPrice(promotion.getFull()) + "减" + NumberUtils.getPrice
                        (promotion
                                .getSubtract());
            } else if (promotion.isDiscount()) {
                s1 = NumberUtils.getDiscount(promotion.getDiscount()) + "折";
            }
            if (!TextUtils.isEmpty(s1)) {
                s1 += " | ";
                String s = s1 + promotion.getPromotionDays();
                int len1 = s1.length();
                int len2 = s.length();
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R
                        .color.gray5)), 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color
                        .gray3)), len1, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                discount.setText(spanString);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
        }
    }

    private void setSlideView(SpecificHotel data) {
        // Hands the picture list from the reply straight to the slide view, which renders it.
        slideView.init(data.getPics());
    }

    private void initSlidViewData(List<HotelImg> list) {
        if (list != null) {
            slideViewList.addAll(list);
        }
    }

    private void setName(HotelBase base) {
        if (base != null) {
            name.setText(base.getHotelName() + "");
            type.setText(base.getType() + "");
            addr.setText(base.getAddress() + "");
            // At most one badge is shown, and the directly-run badge takes priority over the
            // quick-pay badge.
            Integer resId = null;
            if (base.isZhiYing()) {
                resId = R.drawable.specific_hotel_zhiying;
            } else if (base.isQuickPay()) {
                resId = R.drawable.specific_quick_pay_hotel_shanfu;
            }
            if (resId != null) {
                Drawable drawable = activity.getResources().getDrawable(resId);
                if (drawable != null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set first or nothing visible appears.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    name.setCompoundDrawables(null, null, drawable, null);
                    name.setCompoundDrawablePadding(DisplayUtils.dip2px(5));
                    ((LinearLayout.LayoutParams) name.getLayoutParams()).bottomMargin = 0;
                }
            }
        } else {
            // A single space is used instead of empty text when the reply has no base.
            name.setText(" ");
            type.setText(" ");
            addr.setText(" ");
        }
    }

    /**
     * Adds one icon per facility the hotel offers and hides the row when there are none.
     */
    private void setFacilities(HotelBase base) {
        // Cleared first, so a reload does not repeat icons from an earlier reply.
        facilitiesLayout.removeAllViews();
        if (base != null) {
            // The two Wi-Fi flags are exclusive. isWifi wins when both are set.
            if (base.isWifi()) {
                initFacilitiesIcon(R.drawable.wifi);
            } else if (base.isWifi2()) {
                initFacilitiesIcon(R.drawable.wifi2);
            }
            // Any of these three flags shows the same single icon.
            if (base.isCr() || base.isWr() || base.isBreakfast()) {
                initFacilitiesIcon(R.drawable.wr);
            }
            if (base.isPark()) {
                initFacilitiesIcon(R.drawable.park);
            }
            if (base.isGym()) {
                initFacilitiesIcon(R.drawable.gym);
            }
            if (base.isRg()) {
                initFacilitiesIcon(R.drawable.rg);
            }
            if (base.isCf()) {
                initFacilitiesIcon(R.drawable.cf);
            }
            // The row and its divider show only when at least one icon was added.
            if (facilitiesLayout.getChildCount() > 0) {
                facilitiesDivider.setVisibility(View.VISIBLE);
                facilitiesLayout.setVisibility(View.VISIBLE);
            } else {
                facilitiesDivider.setVisibility(View.GONE);
                facilitiesLayout.setVisibility(View.GONE);
            }
        } else {
            facilitiesDivider.setVisibility(View.GONE);
            facilitiesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each icon is scaled 1.2 times and padded 2dp on every side. A right margin of 10dp separates
     * it from the next icon.
     */
    private void initFacilitiesIcon(int resId) {
        ImageView img = new ImageView(activity);
        img.setScaleX(1.2f);
        img.setScaleY(1.2f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp2Px10;
        img.setImageResource(resId);
        int padding = DisplayUtils.dip2px(2f);
        img.setPadding(padding, padding, padding, padding);
        facilitiesLayout.addView(img, lp);
    }

    private void setMermber(String cardName, HotelBase base) {
        // Both the name and the flag must hold, or the member line and its divider are hidden.
        if (!TextUtils.isEmpty(cardName) && base != null && base.isJj()) {
            vip.setVisibility(View.VISIBLE);
            vipDivider.setVisibility(View.VISIBLE);
            vip.setText("锦江礼享" + cardName);
        } else {
            vip.setVisibility(View.GONE);
            vipDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the stay into the time view as "check-in~check-out  N nights". Each date is large and
     * bold, each weekday is small and gray, and the night count is small and bold. For example,
     * each getTime result is 10 characters with "(" at index 6, so len1 = 6, len2 = 10, len3 = 6 +
     * 10 + 1 = 17 and len4 = 10 + 10 + 1 = 21. A dayStr of 4 characters gives len5 = 25.
     */
    private void setDate(String checkIn, String checkOut) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(checkIn)) {
            checkIn = sdf.format(calendar.getTime());
            hotel.setCheckin(checkIn);
        }
        // Unlike initCheck, an empty check-out here becomes tomorrow's date, not check-in plus one
        // day.
        if (TextUtils.isEmpty(checkOut)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            checkOut = sdf.format(calendar.getTime());
            hotel.setCheckout(checkOut);
        }
        int day = getDay(checkIn, checkOut);
        // A reversed or unparsable range stores 0 or a negative count. In either case no night
        // suffix is shown.
        hotel.setNights(day);
        checkIn = getTime(checkIn);
        checkOut = getTime(checkOut);
        if (!TextUtils.isEmpty(checkIn) && !TextUtils.isEmpty(checkOut)) {
            int len1 = checkIn.indexOf("(");
            int len2 = checkIn.length();
            String all = checkIn;
            Resources resources = activity.getResources();
            String dayStr = "";
            if (day > 0) {
                dayStr = "  " + day + "晚";
            }
            all = all + "~" + checkOut + dayStr;
            // The plus one accounts for the "~" inserted between the two dates.
            int len3 = checkOut.indexOf("(") + len2 + 1;
            int len4 = checkOut.length() + len2 + 1;
            int len5 = len4 + dayStr.length();
            SpannableString spanString = new SpannableString(all);
            spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)), 0,
                    len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray3)), len1,
                    len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)), len2,
                    len3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray3)), len3,
                    len4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray5)), len4,
                    len5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, len1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), len1, len2, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), len2, len3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // One small-size span covers both the check-out weekday and the night suffix.
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), len3, len5, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len2, len3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len4, len5, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setText(spanString);
        } else {
            // Shown when either date is empty or fails to parse in getTime.
            time.setText("点击选择住/离店日期");
        }
    }

    /**
     * Converts a yyyy-MM-dd string to month and day plus a weekday name in brackets. It returns
     * null when the input is empty or fails to parse. SimpleDateFormat's default lenient parsing
     * also accepts unpadded parts, such as those onActivityResult writes.
     */
    private String getTime(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = sdf1.parse(time);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);
                // DAY_OF_WEEK counts from 1 for Sunday, so subtracting one indexes the weeks
                // array, which starts at Sunday.
                int index1 = cal1.get(Calendar.DAY_OF_WEEK) - 1;
                if (index1 < 0) {
                    index1 = 0;
                }
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                String finalTime = sdf2.format(date1);
                return finalTime + "(" + weeks[index1] + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number of whole days between two yyyy-MM-dd strings. It divides the millisecond
     * gap by 86,400,000 and truncates, so consecutive days give 1 and a check-out before check-in
     * gives a negative value. Empty input or a parse error yields 0.
     */
    private int getDay(String t1, String t2) {
        int day = 0;
        if (!TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = sdf.parse(t1);
                Date date2 = sdf.parse(t2);
                day = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * discountLayout
     */
    private void onClickDiscount() {
        if (activity != null && hotel != null && hotel.getBase() != null) {
            // Opens the quick-pay screen for this hotel code and passes the current activity class
            // along.
            JumpUtils.toQuickPayActivity(activity, hotel.getBase().getHotelCode(), activity.getClass());
        }
    }

    /**
     * flag
     */
    private void onClickFlag() {
        if (hotel != null && hotel.getBase() != null) {
            // The hotel code fills the URL pattern, and the page opens in the web view with a
            // fixed title.
            JumpUtils.toWebViewActivity(activity, String.format(UrlAddress.HOTEL_INTRODUCE_MSG,
                    hotel.getBase().getHotelCode()), "酒店信息");
        }
    }

    /**
     * addr
     */
    private void onClickAddr() {
        // The map screen needs the base data from a loaded reply, together with the current dates.
        if (hotelData != null && hotel != null) {
            JumpUtils.toMapActivity(activity, hotelData.getBase(), new Check(hotel.getCheckin(),
                    hotel.getCheckout()));
        }
    }

    /**
     * back
     */
    private void onClickBack() {
        activity.onBackPressed();
    }

    /**
     * time
     */
    private void onClickTime() {
        try {
            // Missing dates are filled first so both range ends can be built. A non-numeric date
            // part makes Integer.valueOf throw, and the exception is caught below, so the calendar
            // is not opened.
            initCheck();
            selectedDays.setFirst(getCalendarDay(hotel.getCheckin()));
            selectedDays.setLast(getCalendarDay(hotel.getCheckout()));
            JumpUtils.toCalendarActivity(activity, selectedDays);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a calendar day from a yyyy-MM-dd string, keeping the month 1-based as written.
     * onActivityResult writes getMonth() back unchanged, so the round trip keeps the same
     * numbering. It returns null unless the string has exactly three parts.
     */
    private SimpleMonthAdapter.CalendarDay getCalendarDay(String time) {
        SimpleMonthAdapter.CalendarDay calendarDay = null;
        if (time != null) {
            String[] array = time.split("-");
            if (array.length == 3) {
                int year = Integer.valueOf(array[0]);
                int month = Integer.valueOf(array[1]);
                int day = Integer.valueOf(array[2]);
                System.out.println(year + "-" + month + "-" + day);
                calendarDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
            }
        }
        return calendarDay;
    }

    /**
     * collect
     */
    private void onClickCollect() {
        // A user who is not logged in is sent to login. Otherwise isCollect picks between
        // cancelling and adding.
        if (Constant.isLogin) {
            if (isCollect) {
                onCancelCollect();
            } else {
                onAddCollect();
            }
        } else {
            JumpUtils.toLoginActivity(activity, activity != null ? activity.getClass() : null);
        }
    }

    private void onCancelCollect() {
        if (hotel != null && hotel.getBase() != null) {
            // The icon animation starts before the request, whatever the outcome.
            collect.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.centre_in));
            // Cancelling is a GET with the hotel code and user token in the URL. The icon and
            // isCollect change only on a successful reply.
            HttpUtils.onGetJsonObject(String.format(UrlAddress.CANCELL_COLLECT_HOTEL,
                    hotel.getBase().getHotelCode(), Constant.userTk), Result.class, new
                    HttpListener<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            super.onSuccess(data);
                            if (data != null) {
                                if (data.isSuccess()) {
                                    collect.setImageResource(R.drawable.collect_no);
                                    isCollect = false;
                                    ToastUtils.show("删除收藏成功");
                                } else {
                                    // The server's error message is shown, and the favourite state
                                    // stays unchanged.
                                    ToastUtils.showWarningToast("" + data.getErrormsg());
                                }
                            } else {
                                ToastUtils.showWarningToast("取消收藏失败");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtils.showWarningToast("取消收藏失败");
                        }
                    });
        }
    }

    /**
     * Adds the hotel to favourites with a POST. The body is HotelCollectParam serialized by
     * Constant.gson, and the user token goes in the URL. The icon and isCollect change only on a
     * successful reply.
     */
    protected void onAddCollect() {
        if (hotel != null && hotel.getBase() != null) {
            collect.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.centre_in));
            HotelCollectParam param = new HotelCollectParam(hotel.getBase().getHotelCode());
            HttpParam httpParam = new HttpParam();
            httpParam.getBody().putStringParams(Constant.gson.toJson(param));
            HttpUtils.onPost(String.format(UrlAddress.COLLECT_HOTEL, Constant.userTk),
                    httpParam, Result.class, new HttpListener<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            super.onSuccess(data);
                            if (data != null) {
                                if (data.isSuccess()) {
                                    collect.setImageResource(R.drawable.collect_yes);
                                    isCollect = true;
                                    ToastUtils.show("收藏成功");
                                } else {
                                    ToastUtils.showWarningToast("" + data.getErrormsg());
                                }
                            } else {
                                ToastUtils.showWarningToast("收藏失败");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtils.showWarningToast("收藏失败");
                        }
                    });
        }
    }

    /**
     * Handles results from three screens. A calendar result rewrites the dates and reloads. A
     * successful member login reloads the detail and the favourite status. A booking that reports
     * true in "key-boolean" reloads the detail.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JumpUtils.TO_CALENDAR && data != null) {
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = (SimpleMonthAdapter
                    .SelectedDays<SimpleMonthAdapter.CalendarDay>) data.getSerializableExtra("key-bean");
            if (selectedDays != null) {
                this.selectedDays = selectedDays;
                SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
                SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
                if (hotel != null) {
                    if (first != null) {
                        // Dates are written without zero padding, for example a month of 3 appears
                        // as "-3-". getTime, getDay and initCheck all accept this form.
                        hotel.setCheckin(first.getYear() + "-" + first.getMonth() + "-" + first.getDay());
                    }
                    if (last != null) {
                        hotel.setCheckout(last.getYear() + "-" + last.getMonth() + "-" + last.getDay());
                    }
                    // The header shows the new range at once, before the reload reply arrives.
                    setDate(hotel.getCheckin(), hotel.getCheckout());
                }
                load();
                // Returning here keeps a handled calendar result away from the checks below.
                return;
            }
        }
        if (requestCode == JumpUtils.TO_MEMBER_CARD_LOGIN && data != null && data.getBooleanExtra("key-boolean", false)) {
            // Reuses onNewIntent to refresh both the detail and the favourite status after the
            // member login.
            onNewIntent(null);
        } else if (requestCode == JumpUtils.TO_BOOK && data != null && data.getBooleanExtra("key-boolean", false)) {
            load();
        }
    }

    /**
     * The intent is ignored. Each call reloads the detail and then asks again for the favourite
     * status.
     */
    public void onNewIntent(Intent intent) {
        loadView.setVisible(true, false, false);
        load();
        onLoadCollect();
    }
}
