/*
 * Grid adapter for hot-city cells, each showing a city's getNameZh text. Null entries are hidden
 * rather than shown blank. Right margins are set per position so that every third cell has none.
 */
package com.dalvira.hotel.city;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.city.City;
import com.dalvira.common.utils.DisplayUtils;

import java.util.List;

public class CityHeaderAdapter extends BaseListAdapter<City> {

    /**
     * 5dp converted to pixels once per adapter; doubled, it gives the gap between cells.
     */
    private int dp2Px5 = DisplayUtils.dip2px(5);

    public CityHeaderAdapter(Context context, List<City> list) {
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
            City city = getItem(position);
            if (city != null) {
                // setItemVisible undoes an earlier setItemGone on a recycled cell.
                setItemVisible(viewHolder.getView());
                setTextView(viewHolder.getName(position), "" + city.getNameZh());
            } else {
                setItemGone(viewHolder.getView());
            }
        }
    }

    private class ViewHolder extends BaseViewHolder {

        private TextView name;

        @Override
        public View getView() {
            // With a null context, view stays null and so does every getter's result.
            if (view == null && context != null) {
                view = View.inflate(context, R.layout.city_header_item, null);
            }
            return view;
        }

        public TextView getName(int position) {
            if (name == null && view != null) {
                name = (TextView) view.findViewById(R.id.city_header_name);
            }
            if(name != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name.getLayoutParams();
                // Set on every call because holders are reused at different positions: positions
                // 2, 5, 8 get 0, and all others get dp2Px5 * 2.
                if(position % 3 == 2) {
                    lp.rightMargin = 0;
                } else {
                    lp.rightMargin = dp2Px5 * 2;
                }

            }
            return name;
        }
    }
    
}
