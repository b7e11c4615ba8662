/*
 * Shows vouchers as list rows. Each row's ViewHolder inflates `voucher_item` once, then finds and
 * caches each child view the first time its getter runs. `setItem` fills a holder from the voucher
 * at a position. It builds a validity text from the start time, end-time string and description,
 * and sets the price. It then picks used or unused styling: used vouchers get gray backgrounds and
 * a used mark, while unused ones get coloured backgrounds, the coupon name and, for Jj coupons
 * held more than once, two sham views and an "x" count label.
 */
package com.dalvira.vouchers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.CstDashedLine;
import com.dalvira.common.widget.MutipleTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VoucherAdapter extends BaseListAdapter<Voucher> {
    
    /**
     * Turns a start time held as epoch milliseconds into day precision text; one formatter
     * instance serves every row this adapter binds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
    public VoucherAdapter(Context context, List<Voucher> list) {
        super(context, list);
    }

    /**
     * Every getter checks `view != null` before looking up its child, so each returns null until
     * `getView` has inflated the layout; after that the found view is kept in a field and reused.
     */
    private class ViewHolder extends BaseViewHolder {

        private View sham1;
        
        private View sham2;
        
        private View used;
        
        private View leftLayout;
        
        private View rightLayout;
        
        private MutipleTextView rightRule;
        
        private TextView num;
        
        private CstDashedLine dashed;
        
        private ImageView icon;
        
        private TextView price;
        
        private TextView other;
        
        private View noUsedLayout;
        
        @Override
        public View getView() {
            // Inflates only once per holder, and calls `getDashed` right after inflation so the
            // dashed line's margin is computed once when the row is created, not on every bind.
            if (view == null && context != null) {
                view = View.inflate(context, R.layout.voucher_item, null);
                getDashed();
            }
            return view;
        }
        
        public View getSham1() {
            if (sham1 == null && view != null) {
                sham1 = view.findViewById(R.id.voucher_item_sham1);
            }
            return sham1;
        }
        
        public View getSham2() {
            if (sham2 == null && view != null) {
                sham2 = view.findViewById(R.id.voucher_item_sham2);
            }
            return sham2;
        }
        
        public View getLeftLayout() {
            if (leftLayout == null && view != null) {
                leftLayout = view.findViewById(R.id.voucher_item_left_layout);
            }
            return leftLayout;
        }
        
        public View getRightLayout() {
            if (rightLayout == null && view != null) {
                rightLayout = view.findViewById(R.id.voucher_item_right_layout);
            }
            return rightLayout;
        }
        
        public TextView getNum() {
            if (num == null && view != null) {
                num = (TextView) view.findViewById(R.id.voucher_item_num);
            }
            return num;
        }
        
        public MutipleTextView getRightRule() {
            if (rightRule == null && view != null) {
                rightRule = (MutipleTextView) view.findViewById(R.id.voucher_item_right_rule);
            }
            return rightRule;
        }
        
        public View getUsed() {
            if (used == null && view != null) {
                used = view.findViewById(R.id.voucher_item_used);
            }
            return used;
        }
        
        public CstDashedLine getDashed() {
            if (dashed == null && view != null) {
                dashed = (CstDashedLine) view.findViewById(R.id.voucher_item_dashed);
                // The margin places the dashed line just left of the right layout: screen width
                // minus 30dp minus the line width minus the right layout's width. For example,
                // with a 1080px screen, 30dp = 90px at density 3, a 4px line and a 300px right
                // layout, leftMargin = 1080 - 90 - 4 - 300 = 686. Calling `getRightLayout` here
                // also caches that view.
                int leftMargin = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30) 
                        - dashed.getLineWidth() - 
                        GetViewParamsUtils.getViewWidthOrHeight(getRightLayout(), true);
                // Edits the layout params object the dashed view already holds instead of
                // assigning a new one.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dashed.getLayoutParams();
                lp.leftMargin = leftMargin;
            }
            return dashed;
        }
        public ImageView getIcon() {
            if (icon == null && view != null) {
                icon = (ImageView) view.findViewById(R.id.voucher_item_icon);
            }
            return icon;
        }
        
        public TextView getPrice() {
            if (price == null && view != null) {
                price = (TextView) view.findViewById(R.id.voucher_item_price);
            }
            return price;
        }
        
        public TextView getOther() {
            if (other == null && view != null) {
                other = (TextView) view.findViewById(R.id.voucher_item_other);
            }
            return other;
        }
        
        public View getNoUsedLayout() {
            if (noUsedLayout == null && view != null) {
                noUsedLayout = view.findViewById(R.id.voucher_item_no_used_layout);
            }
            return noUsedLayout;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null item at this position takes the else branch below and hides the row.
            Voucher item = getItem(position);
            if (item != null) {
                // Makes the row visible first, so a row hidden by `setItemGone` for a null item
                // shows again if the same holder is later bound to a real voucher.
                setItemVisible(viewHolder.getView());
                String startTime = item.getStarttime();
                // Only a string that `NumberUtils.isInt` accepts is read as milliseconds; any
                // other value, including null or text, leaves the start part empty, so the text
                // starts with the separator.
                if (NumberUtils.isInt(startTime)) {
                    Date date = new Date(Long.valueOf(startTime));
                    startTime = sdf.format(date);
                } else {
                    startTime = "";
                }
                // Two lines of text: the start date, separator, end-time string and suffix on the
                // first, and the coupon description after the newline.
                setTextView(viewHolder.getOther(), startTime 
                        + "至" + item.getTerminaltimeStr() + " 有效\n" 
                        + item.getCoupondesc());
                setTextView(viewHolder.getPrice(), 
                        NumberUtils.getPrice(item.getDenomination()));
                // The two branches each set the sham views, used mark, no-used layout, backgrounds
                // and icon, so a bound row does not keep these from an earlier voucher. The used
                // branch passes 0 as the right layout's background resource.
                if (item.isUsed()) {
                    setVisible(viewHolder.getSham1(), false);
                    setVisible(viewHolder.getSham2(), false);
                    setInvisible(viewHolder.getUsed(), true);
                    setVisible(viewHolder.getNoUsedLayout(), false);
                    setBackground(viewHolder.getLeftLayout(), 
                            R.drawable.btn_5_left_gray_bg);
                    setBackground(viewHolder.getRightLayout(), 0);
                    setImageResource(viewHolder.getIcon(), R.drawable.gray_icon);
                } else {
                    setBackground(viewHolder.getLeftLayout(), 
                            R.drawable.voucher_item_left_bg);
                    setBackground(viewHolder.getRightLayout(), 
                            R.drawable.voucher_item_right_bg);
                    setImageResource(viewHolder.getIcon(), R.drawable.new_main_icon);
                    setInvisible(viewHolder.getUsed(), false);
                    setVisible(viewHolder.getNoUsedLayout(), true);
                    setTextView(viewHolder.getRightRule(), item.getCouponname());
                    // Only Jj coupons with more than one copy get the stacked look and a count.
                    // For example, nums 3 shows both sham views and "x3", while nums 1 or a non-Jj
                    // coupon hides all three views.
                    if (item.isJjCoupon()) {
                        if (item.getNums() > 1) {
                            setVisible(viewHolder.getSham1(), true);
                            setVisible(viewHolder.getSham2(), true);
                            setVisible(viewHolder.getNum(), true);
                            setTextView(viewHolder.getNum(), "x" + 
                                    item.getNums());
                        } else {
                            setVisible(viewHolder.getSham1(), false);
                            setVisible(viewHolder.getSham2(), false);
                            setVisible(viewHolder.getNum(), false);
                        }
                    } else {
                        setVisible(viewHolder.getSham1(), false);
                        setVisible(viewHolder.getSham2(), false);
                        setVisible(viewHolder.getNum(), false);
                    }
                }
            } else {
                setItemGone(viewHolder.getView());
            }
        }
    }

}
