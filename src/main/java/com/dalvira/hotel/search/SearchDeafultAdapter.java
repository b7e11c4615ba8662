/*
 * Binds default search entries, either City objects or plain strings, into text cells inflated
 * from city_header_item. Each cell gets a right margin that is dropped on every third position.
 */
package com.dalvira.hotel.search;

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

public class SearchDeafultAdapter extends BaseListAdapter<Object> {
	private int dp2Px5;
	
	public SearchDeafultAdapter(Context context, List<Object> list) {
		super(context,list);
		// Converts 5 dp to pixels once. The cell margin uses twice this value, 10 dp.
		dp2Px5=DisplayUtils.dip2px(5);
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void setItem(BaseViewHolder holder, int position) {
		ViewHolder viewHolder=null;
		if(holder!=null){
			viewHolder=(ViewHolder) holder;
			Object obj=getItem(position);
			if(obj!=null){
				setItemVisible(viewHolder.getView());
				if(obj instanceof City){
					City city=(City) obj;
					setTextView(viewHolder.getName(position), city.getNameZh());
				}
				else if(obj instanceof String){
					setTextView(viewHolder.getName(position), (String)obj);
				}
			}else{
				setItemGone(viewHolder.getView());
			}
		}
	}
	
	private class ViewHolder extends BaseViewHolder{
		private TextView name;
		
		@Override
		public View getView() {
			if(view==null&&context!=null){
				view=View.inflate(context, R.layout.city_header_item, null);
			}
			return view;
		}
		/**
		 * Like getView, this returns null until the layout has been inflated.
		 */
		public TextView getName(int position) {
			if(name==null&&view!=null){
				name=(TextView) view.findViewById(R.id.city_header_name);
			}
			if(name!=null){
				LinearLayout.LayoutParams lp=(android.widget.LinearLayout.LayoutParams) name.getLayoutParams();
				// Example: positions 0 and 1 get a 10 dp right margin, position 2 gets 0, and the
				// pattern repeats from position 3. The margin is written on every call, so
				// whatever value the params held before is overwritten.
				if(position%3==2){
					lp.rightMargin=0;
				}else{
					lp.rightMargin=dp2Px5*2;
				}
			}
			return name;
		}}
}
