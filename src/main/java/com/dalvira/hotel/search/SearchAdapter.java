/*
 * Binds a mixed list of search results, hotels and cities, into rows that show a name and a fixed
 * type label. Rows for null entries are hidden. Each row's views are inflated and looked up lazily
 * by the inner holder.
 */
package com.dalvira.hotel.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.model.city.City;
import com.dalvira.common.model.hotel.HotelBase;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<Object> {
	
	public SearchAdapter(Context context,List<Object> list) {
		super(context,list);
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void setItem(BaseViewHolder holder, int position) {
		ViewHolder viewHolder=null;
		// A null holder leaves the row unbound.
		if(holder!=null){
			viewHolder=(ViewHolder) holder;
			Object obj=getItem(position);
			if(obj!=null){
				setItemVisible(viewHolder.getView());
				// An object that is neither HotelBase nor City is made visible, but no text is set
				// for it here.
				if(obj instanceof HotelBase){
					HotelBase hotel=(HotelBase) obj;
					setTextView(viewHolder.getName(), hotel.getHotelName());
					setTextView(viewHolder.getType(), "酒店");
				}else if(obj instanceof City){
					City city=(City) obj;
					setTextView(viewHolder.getName(), city.getNameZh());
					setTextView(viewHolder.getType(), "城市");
				}
			}else{
				setItemGone(viewHolder.getView());
			}
		}
	}
	
	/**
	 * Inflates search_item once and caches both text views. getName and getType return null until
	 * getView has inflated the layout, which is why setItem calls getView first.
	 */
	private class ViewHolder extends BaseViewHolder{
		private TextView name;
		private TextView type;
		
		@Override
		public View getView() {
			if(view==null&&context!=null){
				view=View.inflate(context, R.layout.search_item, null);
			}
			return view;
		}
		
		public TextView getName() {
			if(name==null&&view!=null){
				name=(TextView) view.findViewById(R.id.search_name);
			}
			return name;
		}

		public TextView getType() {
			if(type==null&&view!=null){
				type=(TextView) view.findViewById(R.id.search_type);
			}
			return type;
		}
	}
}
