/*
 * Shows one hotel as a card that slides up from the bottom and reports taps on it. Each
 * constructor sets up the window and inflates the card once; setHotelList then fills the card,
 * choosing between discount, spend-and-save, plain price or sold-out text and toggling amenity and
 * tag icons from the hotel's flags. Tapping the card passes the last hotel given to setHotelList
 * to the registered OnClickItemListener.
 */
package com.dalvira.hotel.map;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.imageview.CstRoundedImageView;

public class MapMarkerItemDialog extends Dialog {

    /**
     * Clickable card root; its size is fixed in init and it carries the click listener.
     */
    private View layout;

    private CstRoundedImageView img;

    private TextView name;

    private TextView price;

    private TextView type;

    private TextView distance;

    private TextView region;

    private ImageView parking;

    private ImageView wifi;

    private ImageView tableware;

    /**
     * Shown only when the hotel base reports isFavprable.
     */
    private View flagHui;

    /**
     * Icon for the hotel's business type: one image for isZhiYing, another for isQuickPay, hidden
     * otherwise.
     */
    private ImageView proType;

    // 省
    private ImageView sheng;
    // 惠
    private ImageView hui;
    // 减
    private ImageView jian;

    private OnClickItemListener onClickItemListener;

    /**
     * Last value passed to setHotelList, handed to the listener on click; it may be null if
     * setHotelList was never called.
     */
    private HotelList hotelList;

    public MapMarkerItemDialog(Context context) {
        // Every constructor runs init, so the window and views are ready before setHotelList is
        // called.
        super(context);
        init();
    }

    public MapMarkerItemDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected MapMarkerItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public OnClickItemListener getOnClickItemListener() {
        return onClickItemListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    //初始化
    private void init() {
        // requestFeature must come before setContentView below, otherwise the window rejects it
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomAnimation);
        // The width is taken from Constant.SCREEN_WIDTH and the gravity is bottom, so the card
        // sits along the lower edge.
        getWindow().getAttributes().width = Constant.SCREEN_WIDTH;


        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_marker_item_dialog, null);
        // If inflation yields nothing, no views are bound and every later setter sees null fields,
        // which the null-checking helpers skip.
        if (view != null) {
            layout = view.findViewById(R.id.hotel_item_layout);
            img = (CstRoundedImageView) view.findViewById(R.id.hotel_item_img);
            name = (TextView) view.findViewById(R.id.hotel_item_name);
            price = (TextView) view.findViewById(R.id.hotel_item_price);
            type = (TextView) view.findViewById(R.id.hotel_item_type);
            distance = (TextView) view.findViewById(R.id.hotel_item_distance);
            region = (TextView) view.findViewById(R.id.hotel_item_region);

            sheng = (ImageView) view.findViewById(R.id.hotel_item_sheng);
            hui = (ImageView) view.findViewById(R.id.hotel_item_hui);
            jian = (ImageView) view.findViewById(R.id.hotel_item_jian);

            wifi = (ImageView) view.findViewById(R.id.hotel_item_wifi);
            parking = (ImageView) view.findViewById(R.id.hotel_item_parking);
            tableware = (ImageView) view.findViewById(R.id.hotel_item_tableware);
            flagHui = view.findViewById(R.id.hotel_item_flag);
            proType = (ImageView) view.findViewById(R.id.hotel_item_event_type);

            // Card height is fixed at 120 dp converted to pixels.
            layout.getLayoutParams().height = DisplayUtils.dip2px(120);
            layout.getLayoutParams().width = Constant.SCREEN_WIDTH;

            setContentView(view);
            setCanceledOnTouchOutside(true);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        // Reads hotelList at tap time, so it reports whichever hotel was set most
                        // recently.
                        onClickItemListener.onClick(hotelList);
                    }
                }
            });
        }
    }

    /**
     * A null argument is stored but leaves every view as it was. With a null base, the image and
     * the three tag icons are still set from hotelList while the text is cleared and the other
     * icons hidden.
     */
    public void setHotelList(HotelList hotelList) {
        this.hotelList = hotelList;
        if (hotelList != null) {
            LoadImgUtils.loadImage(img, hotelList.getCoverPic());

            HotelBase base = hotelList.getBase();

            // These three tags come from the list entry itself, not from the base, so they update
            // even when the base is null.
            setVisible(jian, hotelList.isSubtract());
            setVisible(hui, hotelList.isMember());
            setVisible(sheng, hotelList.isEconomize());

            if (base != null) {

                setTextView(name, base.getHotelName());
                setTextView(type, base.getType());
                setTextView(region, base.getDistrictId());

                // Distance is formatted by NumberUtils before it is trimmed and shown.
                setTextView(distance, NumberUtils.getDistance(base.getDistance()));
                HotelPromotion promotion = hotelList.getPromotion();
                if (promotion != null) {
                    // Made visible first, but setPrice below hides it again when the base price is
                    // not above zero.
                    setVisible(price, true);
                    // A discount wins over spend-and-save; with neither, the plain base price is
                    // shown.
                    if (promotion.isDiscount()) {
                        setDiscount(price, NumberUtils.getDiscount(promotion.getDiscount()));
                    } else if (promotion.isFullSub()) {
                        setFullSub(price, NumberUtils.getPrice(promotion.getFull()), NumberUtils.getPrice(promotion.getSubtract()));
                    } else {
                        setPrice(price, base.getPrice());
                    }
                } else {

                    // Without a promotion, a hotel of the isZhiYing kind with no positive price
                    // shows a gray sold-out label instead of hiding the price.
                    if (base.isZhiYing()) {
                        if (base.getPrice() > 0) {
                            setPrice(price, base.getPrice());
                        } else {
                            setVisible(price, true);
                            price.setTextColor(getContext().getResources().getColor(R.color.gray8));
                            setTextView(price, "已售完");
                        }
                    } else if (base.isQuickPay()) {
                        // A hotel of the isQuickPay kind with no positive price simply hides the
                        // price field.
                        if (base.getPrice() > 0) {
                            setPrice(price, base.getPrice());
                        } else {
                            setVisible(price, false);
                        }
                    } else {
                        setPrice(price, base.getPrice());
                    }
                }


                // isWifi takes precedence over isWifi2, each selecting its own icon.
                if (base.isWifi()) {
                    setVisible(wifi, true);
                    wifi.setImageResource(R.drawable.list_wifi);
                } else if (base.isWifi2()) {
                    setVisible(wifi, true);
                    wifi.setImageResource(R.drawable.list_wifi2);
                } else {
                    setVisible(wifi, false);
                }

                setVisible(parking, base.isPark());

                // One breakfast icon stands for any of the three dining flags.
                if (base.isCr() || base.isWr() || base.isBreakfast()) {
                    setVisible(tableware, true);
                    tableware.setImageResource(R.drawable.list_breakfast);
                } else {
                    setVisible(tableware, false);
                }

                setVisible(flagHui, base.isFavprable());

                // isZhiYing is checked first, so a hotel with both flags gets the zhiying icon.
                if (base.isZhiYing()) {
                    setVisible(proType, true);
                    proType.setImageResource(R.drawable.zhiying);
                } else if (base.isQuickPay()) {
                    setVisible(proType, true);
                    proType.setImageResource(R.drawable.shanfu);
                } else {
                    setVisible(proType, false);
                }
            } else {
                setTextView(name, "");
                setTextView(type, "");
                setTextView(region, "");
                setTextView(distance, "");
                setTextView(price, "");

                setVisible(wifi, false);
                setVisible(parking, false);
                setVisible(tableware, false);
                setVisible(flagHui, false);
                setVisible(proType, false);
            }
        }
    }

    /**
     * Builds the text as 满, the full amount, 减, then the saving, all in red_orange. For full "100"
     * and sub "20" the text is 满100减20, len1 is 5 and len2 is 7: characters 0 to 5 get 10 sp, and
     * the saving at 5 to 7 gets 16 sp bold.
     */
    private void setFullSub(TextView t, String full, String sub) {
        if (t != null) {
            String s1 = "满" + full + "减";
            String s2 = sub;

            int len1 = s1.length();
            int len2 = s1.length() + s2.length();
            SpannableString spanString = new SpannableString(s1 + s2);
            spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_orange)), 0, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)),//字体大小
                    0,
                    len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),//字体大小
                    len1,
                    len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new StyleSpan(Typeface.BOLD), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            t.setText(spanString);
        }
    }

    /**
     * Renders the discount value followed by 折. For "8.5" the text is 8.5折 with len1 3 and len2 4:
     * the number is red_orange, 16 sp and bold, and 折 is gray4 at 10 sp; a null discount clears
     * the text.
     */
    private void setDiscount(TextView t, String discount) {
        if (t != null) {
            if (discount == null) {
                t.setText("");
            } else {
                int len1 = discount.length();
                int len2 = discount.length() + 1;
                SpannableString spanString = new SpannableString(discount + "折");
                spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_orange)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray4)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //9
                spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),//字体大小
                        0,
                        len1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //折
                spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)),//字体大小
                        len1,
                        len2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                t.setText(spanString);
            }
        }
    }

    /**
     * Shows the price as ￥, the formatted amount, then " 起", or hides the view when price is zero
     * or negative. The view t must not be null here.
     */
    private void setPrice(TextView t, int price) {
        if (price > 0) {
            t.setVisibility(View.VISIBLE);

            String spStr = NumberUtils.getPrice(price);
            String s1 = "￥";
            String s2 = spStr;
            String s3 = " 起";

            // For a formatted amount of "199" the text is ￥199 起, so len1 is 4 and len2 is 6.
            int len1 = s1.length()+s2.length();
            int len2 = s1.length()+s2.length()+s3.length();
            SpannableString spanString = new SpannableString(s1 + s2 + s3);
            // The symbol and amount, 0 to len1, are red_orange; the suffix, len1 to len2, is
            // gray4.
            spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_orange)), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray4)), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //￥
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)),//字体大小
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //9
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)),//字体大小
                    1,
                    len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new StyleSpan(Typeface.BOLD), 1, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //起
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)),//字体大小
                    len1,
                    len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            t.setText(spanString);
        } else {
            t.setVisibility(View.GONE);
        }
    }

    /**
     * Null becomes an empty string and surrounding whitespace is trimmed before display; a null
     * view is ignored.
     */
    private void setTextView(TextView t, String s) {
        if (t != null) {
            if (s == null) {
                s = "";
            }
            s = s.trim();
            t.setText(s);
        }
    }

    /**
     * Hidden views use GONE, so they also give up their space in the layout; a null view is
     * ignored.
     */
    private void setVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 定义回调接口
     */
    public interface OnClickItemListener {

        /**
         * Receives the hotel last passed to setHotelList, which can be null.
         */
        void onClick(HotelList hotelList);
    }

}
