/*
 * Binds a list of HotelCollect items to recycled hotel_item rows, showing cover image, badges,
 * name, star rating, address, amenity icons and a styled lowest price. setItem is called per row
 * with a ViewHolder from getViewHolder. The holder inflates the layout once and looks up each
 * child view lazily on first use. Because rows are reused, every view is set on every bind,
 * including the branch for a null item.
 */
package com.dalvira.mine.other;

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
import com.dalvira.common.model.hotel.HotelCollect;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.imageview.CstRoundedImageView;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectAdapter extends BaseListAdapter<HotelCollect> {

	public MyCollectAdapter(Context context, List<HotelCollect> list) {
		super(context, list);
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Each view is written on every path, visible or hidden, set or cleared, so a recycled row
	 * never keeps icons, text or price from the hotel it showed before.
	 */
	@Override
	protected void setItem(BaseViewHolder baseViewHolder, int i) {
		if (baseViewHolder != null){
			ViewHolder viewHolder = (ViewHolder) baseViewHolder;
			HotelCollect hotelCollect = getItem(i);
			if (hotelCollect != null){
				// 图片
				LoadImgUtils.loadImage(viewHolder.getImg(), hotelCollect.getCoverPic());
				// 立减
				setVisible(viewHolder.getJian(), hotelCollect.isSubtract());
				// 会员
				setVisible(viewHolder.getHui(), hotelCollect.isMember());
				// 省
				setVisible(viewHolder.getSheng(), hotelCollect.isEconomize());
				// 酒店名称
				setTextView(viewHolder.getName(), hotelCollect.getHotelname());
				// 类型
				setTextView(viewHolder.getType(), hotelCollect.getStarRateStr());
				// 地址
				setTextView(viewHolder.getRegion(), hotelCollect.getAddress());
				// 距离
				setVisible(viewHolder.getDistance(), false);
				// Wifi
				if (hotelCollect.isWifi()){
					// When both wifi flags are set, isWifi wins and list_wifi is shown; list_wifi2
					// appears only when isWifi is false.
					setVisible(viewHolder.getWifi(), true);
					setImageResource(viewHolder.getWifi(), R.drawable.list_wifi);
				}else if (hotelCollect.isWifi2()){
					setVisible(viewHolder.getWifi(), true);
					setImageResource(viewHolder.getWifi(), R.drawable.list_wifi2);
				}else{
					setVisible(viewHolder.getWifi(), false);
				}
				// 停车场
				setVisible(viewHolder.getParking(), hotelCollect.isPark());
				// 餐饮
				if (hotelCollect.isCr() || hotelCollect.isWr() || hotelCollect.isBreakfast()){
					// Any one of the three flags isCr, isWr or isBreakfast shows the same
					// list_breakfast icon.
					setVisible(viewHolder.getTableware(), true);
					setImageResource(viewHolder.getTableware(), R.drawable.list_breakfast);
				}else{
					setVisible(viewHolder.getTableware(), false);
				}
				// 最低价格
				if (hotelCollect.getPrice().intValue() > 0){
					// intValue truncates, so a price of 0.5 counts as 0 and falls to the 闪付
					// branch. For a formatted price "268" the text is "￥268 起": indexSign = 1 + 3
					// = 4 and indexQi = 4 + 2 = 6. The spans then give [0,4) red_orange, [4,6)
					// gray4, [0,1) 12sp, [1,4) 16sp bold and [4,6) 10sp.
					String sign = "￥";
					String price = NumberUtils.getPrice(hotelCollect.getPrice());
					String qi = " 起";
					int indexSign = sign.length() + price.length();
					int indexQi = indexSign + qi.length();
					SpannableString priceSpan = new SpannableString(sign + price + qi);
					priceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_orange)), 0, indexSign, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray4)), indexSign, indexQi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(12)), 0, sign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(16)), sign.length(), indexSign, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSpan.setSpan(new StyleSpan(Typeface.BOLD), sign.length(), indexSign, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(10)), indexSign, indexQi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.getPrice().setText(priceSpan);
				}else{
					// The gray color is set on the whole TextView and is not reset in the price
					// branch. The price branch still shows correctly on a reused row because its
					// spans color every character themselves.
					viewHolder.getPrice().setTextColor(context.getResources().getColor(R.color.gray8));
					viewHolder.getPrice().setText("闪付");
				}
			}else{
				// A null item clears every view, and the image is loaded with null, so the row
				// shows nothing left over from its last bind.
				LoadImgUtils.loadImage(viewHolder.getImg(), null);
				setVisible(viewHolder.getJian(), false);
				setVisible(viewHolder.getHui(), false);
				setVisible(viewHolder.getSheng(), false);
				setTextView(viewHolder.getName(), "");
				setTextView(viewHolder.getType(), "");
				setTextView(viewHolder.getRegion(), "");
				setTextView(viewHolder.getPrice(), "");
				setVisible(viewHolder.getDistance(), false);
				setVisible(viewHolder.getWifi(), false);
				setVisible(viewHolder.getParking(), false);
				setVisible(viewHolder.getTableware(), false);
			}
		}
	}
	
	/**
	 * Caches the row's child views. view and context are inherited. Each getter returns null until
	 * getView has inflated the layout, then finds its id once and reuses the result.
	 */
	private class ViewHolder extends BaseViewHolder{
		
		private CstRoundedImageView img;
		/**名称*/
		private TextView name;
		/**价格*/
		private TextView price;
		/**类型*/
		private TextView type;
		/**距离*/
		private TextView distance;
		/**区域*/
		private TextView region;
		/**减*/
		private ImageView jian;
		/**会员*/
		private ImageView hui;
		/**省*/
		private ImageView sheng;
		/**wifi*/
		private ImageView wifi;
		/**停车场*/
		private ImageView parking;
		/**餐具*/
		private ImageView tableware;
		
		@Override
		public View getView() {
			// With no context nothing is inflated and null is returned. Once inflated, the same
			// view is returned on every later call.
			if (view == null && context != null){
				view = View.inflate(context, R.layout.hotel_item, null);
			}
			return view;
		}
		
		public CstRoundedImageView getImg() {
			if (img == null && view != null){
				img = (CstRoundedImageView) view.findViewById(R.id.hotel_item_img);
			}
			return img;
		}

		public TextView getName() {
			if (name == null && view != null){
				name = (TextView) view.findViewById(R.id.hotel_item_name);
			}
			return name;
		}

		public TextView getPrice() {
			if (price == null && view != null){
				price = (TextView) view.findViewById(R.id.hotel_item_price);
			}
			return price;
		}

		public TextView getType() {
			if (type == null && view != null){
				type = (TextView) view.findViewById(R.id.hotel_item_type);
			}
			return type;
		}

		public TextView getDistance() {
			if (distance == null && view != null){
				distance = (TextView) view.findViewById(R.id.hotel_item_distance);
			}
			return distance;
		}

		public TextView getRegion() {
			if (region == null && view != null){
				region = (TextView) view.findViewById(R.id.hotel_item_region);
			}
			return region;
		}
		
		public ImageView getSheng() {
			if (sheng == null && view != null){
				sheng = (ImageView) view.findViewById(R.id.hotel_item_sheng);
			}
			return sheng;
		}
		
		public ImageView getHui() {
			if (hui == null && view != null){
				hui = (ImageView) view.findViewById(R.id.hotel_item_hui);
			}
			return hui;
		}
		
		public ImageView getJian() {
			if (jian == null && view != null){
				jian = (ImageView) view.findViewById(R.id.hotel_item_jian);
			}
			return jian;
		}
		
		public ImageView getWifi() {
			if (wifi == null && view != null){
				wifi = (ImageView) view.findViewById(R.id.hotel_item_wifi);
			}
			return wifi;
		}

		public ImageView getParking() {
			if (parking == null && view != null){
				parking = (ImageView) view.findViewById(R.id.hotel_item_parking);
			}
			return parking;
		}

		public ImageView getTableware() {
			if (tableware == null && view != null){
				tableware = (ImageView) view.findViewById(R.id.hotel_item_tableware);
			}
			return tableware;
		}
		
	}

}
