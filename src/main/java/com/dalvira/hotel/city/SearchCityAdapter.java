/*
 * Lists search results by Chinese city name, backed by the list passed in; CityHelper clears and
 * refills that list before calling notifyDataSetChanged. BaseListAdapter gets holders from
 * getViewHolder and fills rows through setItem. A null city hides its row.
 */
package com.dalvira.hotel.city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.city.City;

import java.util.List;

/**
 * 搜索城市适配器
 */
public class SearchCityAdapter extends BaseListAdapter<City>
{

    /**
     * 构造函数
     * @param context
     * @param list
     */
    public SearchCityAdapter(Context context, List<City> list)
    {
        super(context, list);
    }

    @Override
    protected BaseViewHolder getViewHolder()
    {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position)
    {
        if (holder == null)
        {
            return;
        }

        // The cast holds because getViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        City city = getItem(position);

        if (city != null)
        {
            // getView runs first so the row is inflated before getName looks up its text view.
            setItemVisible(viewHolder.getView());
            setTextView(viewHolder.getName(), city.getNameZh() + "");
        }
        else
        {
            setItemGone(viewHolder.getView());
        }
    }

    /**
     * ViewHolder
     */
    private class ViewHolder extends BaseViewHolder
    {

        /**
         * 城市
         */
        private TextView name;

        /**
         * 构造函数
         */
        public ViewHolder()
        {
            super();
        }

        @Override
        public View getView()
        {
            if (view == null && SearchCityAdapter.this.context != null)
            {
                view = View.inflate(SearchCityAdapter.this.context, R.layout.search_city_item, null);
            }

            return view;
        }

        /**
         * @return name
         */
        public TextView getName()
        {
            // The text view is looked up once and cached; it is null until getView has inflated
            // the row.
            if (name == null && view != null)
            {
                name = (TextView) view.findViewById(R.id.search_city_name);
            }

            return name;
        }

    }
}
