/*
 * Shows HotelBase items as rows with the hotel name and address, using the base adapter's holder
 * pattern. ViewHolder inflates the row layout on the first getView call and then looks up its two
 * text views lazily, caching them. getView therefore has to run before getTitle or getAddr can
 * return a view. A null item at a position hides its row instead of filling it.
 */
package com.dalvira.quickpay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.hotel.HotelBase;

import java.util.List;

public class SearchNearHotelAdapter extends BaseListAdapter<HotelBase> {


    public SearchNearHotelAdapter(Context context, List<HotelBase> list) {
        super(context, list);
    }


    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder vh = (ViewHolder) holder;
            HotelBase bean = getItem(position);
            if (bean != null) {
                // Visibility is set in both branches, so a row never keeps a hidden state from an
                // earlier item.
                setItemVisible(vh.getView());
                setTextView(vh.getTitle(), bean.getHotelName());
                setTextView(vh.getAddr(), bean.getAddress());
            } else {
                setItemGone(vh.getView());
            }
        }
    }


    private class ViewHolder extends BaseViewHolder {
        private TextView title, addr;

        @Override
        public View getView() {
            // view and context are fields of BaseViewHolder; without a context this returns null.
            if (view == null && context != null) {
                view = View.inflate(context, R.layout.search_near_hotel_item, null);
            }
            return view;
        }

        public TextView getTitle() {
            // Returns null if getView has not inflated the row yet; addr behaves the same way.
            if (title == null && view != null) {
                title = (TextView) view.findViewById(R.id.search_near_hotel_item_title);
            }
            return title;
        }

        public TextView getAddr() {
            if (addr == null && view != null) {
                addr = (TextView) view.findViewById(R.id.search_near_hotel_item_addr);
            }
            return addr;
        }
    }

}
