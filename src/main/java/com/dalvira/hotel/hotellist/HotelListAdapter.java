/*
 * Binds each HotelList item to a reusable hotel_item row. ViewHolder inflates the layout once and
 * caches each child view on first lookup. setItem fills those views from the item's HotelBase and
 * HotelPromotion. The private span builders format the price column. The isNearby flag decides
 * whether the distance column is shown. A null item hides the whole row, and a null base clears
 * the texts and hides the icons.
 */
package com.dalvira.hotel.hotellist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelList;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.imageview.CstRoundedImageView;

import java.util.List;

public class HotelListAdapter extends BaseListAdapter<HotelList> {
    /**
     * Set only through setNearby; false by default, so distance stays hidden until a caller turns
     * it on.
     */
    private boolean isNearby;

    public HotelListAdapter(Context context, List<HotelList> list) {
        super(context, list);
    }

    public boolean isNearby() {
        return isNearby;
    }

    public void setNearby(boolean isNearby) {
        this.isNearby = isNearby;
        // Rebinds every visible row at once so the distance column appears or disappears without
        // waiting for a scroll.
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        // A null holder binds nothing.
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            HotelList hotelList = getItem(position);
            if (hotelList != null) {
                // Rows are recycled, and a row that once held a null item was hidden by
                // setItemGone, so visibility is restored before binding. getView also inflates the
                // row here, which the child getters below depend on.
                setItemVisible(viewHolder.getView());
                LoadImgUtils.loadImage(viewHolder.getImg(), hotelList.getCoverPic());
                HotelBase base = hotelList.getBase();
                // These three badges depend only on the item, so they are set even when base is
                // null.
                setVisible(viewHolder.getJian(), hotelList.isSubtract());
                setVisible(viewHolder.getHui(), hotelList.isMember());
                setVisible(viewHolder.getSheng(), hotelList.isEconomize());
                if (base != null) {
                    setTextView(viewHolder.getName(), base.getHotelName());
                    setTextView(viewHolder.getType(), base.getType());
                    setTextView(viewHolder.getRegion(), base.getDistrictId());
                    // Distance is formatted by NumberUtils.getDistance only in nearby mode;
                    // otherwise the view is hidden and its old text is left as it was.
                    if (isNearby) {
                        setVisible(viewHolder.getDistance(), true);
                        setTextView(viewHolder.getDistance(),
                                NumberUtils.getDistance(base.getDistance()));
                    } else {
                        setVisible(viewHolder.getDistance(), false);
                    }

                    HotelPromotion promotion = hotelList.getPromotion();

                    // Precedence for the price column: a discount promotion wins over
                    // full-subtract, which wins over the plain starting price. The column is made
                    // visible here because setDiscount and setFullSub do not touch visibility, and
                    // an earlier binding may have hidden it.
                    if (promotion != null) {
                        setVisible(viewHolder.getPrice(), true);
                        if (promotion.isDiscount()) {
                            setDiscount(viewHolder.getPrice(),
                                    NumberUtils.getDiscount(promotion.getDiscount()));
                        } else {
                            if (promotion.isFullSub()) {
                                setFullSub(viewHolder.getPrice(),
                                        NumberUtils.getPrice(promotion.getFull()),
                                        NumberUtils.getPrice(promotion.getSubtract()));
                            } else {
                                setPrice(viewHolder.getPrice(), base.getPrice());
                            }
                        }
                    } else {
                        // No promotion: a hotel flagged isZhiYing with a price of zero or less
                        // shows a gray fixed label instead of a price. The gray text colour is not
                        // reset later, but setPrice colours every character with spans, so a
                        // recycled row still shows its price in the span colours.
                        if (base.isZhiYing()) {
                            if (base.getPrice() > 0) {
                                setPrice(viewHolder.getPrice(), base.getPrice());
                            } else {
                                setTextColorById(viewHolder.getPrice(), R.color.gray8);
                                setTextView(viewHolder.getPrice(), "已售完");
                            }
                        } else if (base.isQuickPay()) {
                            if (base.getPrice() > 0) {
                                setPrice(viewHolder.getPrice(), base.getPrice());
                            } else {
                                setVisible(viewHolder.getPrice(), false);
                            }
                        } else {
                            setPrice(viewHolder.getPrice(), base.getPrice());
                        }
                    }

                    // isWifi wins over isWifi2; each picks its own icon in the same view.
                    if (base.isWifi()) {
                        setVisible(viewHolder.getWifi(), true);
                        setImageResource(viewHolder.getWifi(), R.drawable.list_wifi);
                    } else {
                        if (base.isWifi2()) {
                            setVisible(viewHolder.getWifi(), true);
                            setImageResource(viewHolder.getWifi(), R.drawable.list_wifi2);
                        } else {
                            setVisible(viewHolder.getWifi(), false);
                        }
                    }
                    setVisible(viewHolder.getParking(), base.isPark());
                    // Any one of the three flags shows the same breakfast icon.
                    if (base.isCr() || base.isBreakfast() || base
                            .isWr()) {
                        setVisible(viewHolder.getTableware(), true);
                        setImageResource(viewHolder.getTableware(), R.drawable.list_breakfast);
                    } else {
                        setVisible(viewHolder.getTableware(), false);
                    }

                    setVisible(viewHolder.getFlagHui(), base.isFavprable());

                    // The badge is chosen the same way as the price branch above, with isZhiYing
                    // taking precedence over isQuickPay.
                    if (base.isZhiYing()) {
                        setVisible(viewHolder.getProType(), true);
                        setImageResource(viewHolder.getProType(), R.drawable.zhiying);
                    } else if (base.isQuickPay()) {
                        setVisible(viewHolder.getProType(), true);
                        setImageResource(viewHolder.getProType(), R.drawable.shanfu);
                    } else {
                        setVisible(viewHolder.getProType(), false);
                    }
                } else {
                    // Resets every field so a recycled row does not keep the previous hotel's
                    // data. The price text is cleared but its visibility is left as it was.
                    setTextView(viewHolder.getName(), "");
                    setTextView(viewHolder.getType(), "");
                    setTextView(viewHolder.getRegion(), "");
                    setTextView(viewHolder.getDistance(), "");
                    setTextView(viewHolder.getPrice(), "");
                    setVisible(viewHolder.getWifi(), false);
                    setVisible(viewHolder.getParking(), false);
                    setVisible(viewHolder.getTableware(), false);
                    setVisible(viewHolder.getProType(), false);
                    setVisible(viewHolder.getFlagHui(), false);
                }
            } else {
                // A null item collapses the row instead of showing an empty one.
                setItemGone(viewHolder.getView());
            }
        }
    }

    /**
     * Each getter finds its child once and caches it. Until getView has inflated the row, every
     * child getter returns null, so getView must run first; setItem ensures this by calling it
     * before any other getter.
     */
    private class ViewHolder extends BaseViewHolder {
        private CstRoundedImageView img;
        private TextView name;
        private TextView price;
        private TextView type;
        private TextView distance;
        private TextView region;
        private ImageView hui;
        private ImageView jian;
        private ImageView sheng;
        private ImageView wifi;
        private ImageView parking;
        private ImageView tableware;
        private ImageView proType;
        private View flagHui;

        @Override
        public View getView() {
            // Inflation needs the adapter's context. With no parent the row has no layout params
            // until the list view adds it.
            if (view == null && HotelListAdapter.this.context != null) {
                view = View.inflate(HotelListAdapter.this.context, R.layout.hotel_item, null);
            }
            return view;
        }

        public CstRoundedImageView getImg() {
            if (img == null && view != null) {
                img = (CstRoundedImageView) view.findViewById(R.id.hotel_item_img);
            }
            return img;
        }

        public TextView getName() {
            if (name == null && view != null) {
                name = (TextView) view.findViewById(R.id.hotel_item_name);
            }
            return name;
        }

        public TextView getPrice() {
            if (price == null && view != null) {
                price = (TextView) view.findViewById(R.id.hotel_item_price);
            }
            return price;
        }

        public TextView getType() {
            if (type == null && view != null) {
                type = (TextView) view.findViewById(R.id.hotel_item_type);
            }
            return type;
        }

        public TextView getDistance() {
            if (distance == null && view != null) {
                distance = (TextView) view.findViewById(R.id.hotel_item_distance);
            }
            return distance;
        }

        public TextView getRegion() {
            if (region == null && view != null) {
                region = (TextView) view.findViewById(R.id.hotel_item_region);
            }
            return region;
        }

        public ImageView getSheng() {
            if (sheng == null && view != null) {
                sheng = (ImageView) view.findViewById(R.id.hotel_item_sheng);
            }
            return sheng;
        }

        public ImageView getHui() {
            if (hui == null && view != null) {
                hui = (ImageView) view.findViewById(R.id.hotel_item_hui);
            }
            return hui;
        }

        public ImageView getJian() {
            if (jian == null && view != null) {
                jian = (ImageView) view.findViewById(R.id.hotel_item_jian);
            }
            return jian;
        }

        public ImageView getWifi() {
            if (wifi == null && view != null) {
                wifi = (ImageView) view.findViewById(R.id.hotel_item_wifi);
            }
            return wifi;
        }

        public ImageView getParking() {
            if (parking == null && view != null) {
                parking = (ImageView) view.findViewById(R.id.hotel_item_parking);
            }
            return parking;
        }

        public ImageView getTableware() {
            if (tableware == null && view != null) {
                tableware = (ImageView) view.findViewById(R.id.hotel_item_tableware);
            }
            return tableware;
        }

        public View getFlagHui() {
            if (flagHui == null && view != null) {
                flagHui = view.findViewById(R.id.hotel_item_flag);
            }
            return flagHui;
        }

        public ImageView getProType() {
            if (proType == null && view != null) {
                proType = (ImageView) view.findViewById(R.id.hotel_item_event_type);
            }
            return proType;
        }
    }

    /**
     * Builds the full-subtract text: a prefix character, the threshold, a second character, then
     * the amount, all in red-orange. Everything up to and including the second character is 10sp;
     * the amount is 16sp bold. Example: full "200" and sub "30" give a 5-character prefix (len1 =
     * 5) and 7 characters in all (len2 = 7). Indices 0 to 5 are small, and 5 to 7 are large and
     * bold.
     */
    private void setFullSub(TextView t, String full, String sub) {
        if (t != null) {
            String spStr = "满" + full + "减";
            String spStr2 = spStr + sub;
            int len1 = spStr.length();
            int len2 = spStr2.length();
            SpannableString spanString = new SpannableString(spStr2);
            spanString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.red_orange)), 0, len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)), 0, len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), len1, len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), len1, len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(spanString);
        }
    }

    /**
     * A null discount empties the text. Otherwise one suffix character is appended: the number is
     * red-orange, 16sp and bold, and the suffix is gray and 10sp. Example: "8.5" gives len1 = 3
     * and len2 = 4, so the suffix spans 3 to 4.
     */
    private void setDiscount(TextView t, String discount) {
        if (t != null) {
            if (discount == null) {
                t.setText("");
            } else {
                int len1 = discount.length();
                int len2 = len1 + 1;
                SpannableString spanString = new SpannableString(discount + "折");
                spanString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.red_orange)), 0, len1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.gray4)), len1, len2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 0, len1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, len1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)), len1, len2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                t.setText(spanString);
            }
        }
    }

    /**
     * Also forces the view visible, which undoes a hide from the isQuickPay branch on a recycled
     * row. The layout is a currency sign, then the price, then a space and one character. Example:
     * a price string "199" gives len1 = 4 and len2 = 6. The sign (0 to 1) is 12sp. The number (1
     * to 4) is 16sp and bold. Both are red-orange, and the suffix (4 to 6) is gray and 10sp.
     */
    private void setPrice(TextView t, int price) {
        if (t != null) {
            t.setVisibility(View.VISIBLE);
            String spStr = NumberUtils.getPrice(price);
            String spStr2 = "￥";
            String spStr3 = " 起";
            int len1 = (spStr2 + spStr).length();
            int len2 = (spStr2 + spStr + spStr3).length();
            SpannableString spanString = new SpannableString(spStr2 + spStr + spStr3);
            spanString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.red_orange)), 0, len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.gray4)), len1, len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), 1, len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 1, len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)), len1, len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(spanString);
        }
    }
}
