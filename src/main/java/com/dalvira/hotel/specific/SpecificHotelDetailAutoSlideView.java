/*
 * Shows a sliding gallery of hotel room images with a row of indicator dots, built on
 * CstAutoSlideBaseView with auto-play cleared in every constructor. init passes the list to the
 * base class, then rebuilds one dot per image when there is more than one. The base class calls
 * onChanged on each page change, and onChanged moves the checked state to the matching dot. Pages
 * come from the inner adapter, which loads each image's picture URL into a center-cropped
 * ImageView sized from the screen width.
 */
package com.dalvira.hotel.specific;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

public class SpecificHotelDetailAutoSlideView extends CstAutoSlideBaseView<HotelImg> {
	private LinearLayout dotLayout;

	public SpecificHotelDetailAutoSlideView(Context context) {
		super(context);
		// Set after the super call, so this value is the one in place when construction ends; each
		// constructor does the same.
		isAutoPlay = false;
	}

	public SpecificHotelDetailAutoSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isAutoPlay = false;
	}

	public SpecificHotelDetailAutoSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isAutoPlay = false;
	}

	@Override
	protected int getImageHeight() {
		// Height is two thirds of the width used in getImageWidth. For example, a 1080 px screen
		// where dip2px(30) returns 90 gives 990 wide and 990 * 2 / 3 = 660 high. Multiplying
		// before dividing keeps integer precision.
		return (Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30)) * 2 / 3;
	}

	@Override
	protected int getImageWidth() {
		return Constant.SCREEN_WIDTH - DisplayUtils.dip2px(30);
	}

	@Override
	public CstAutoSlideBaseView<HotelImg>.CstAutoSlideViewAdapter getAdapter() {
		// Builds a new adapter on each call instead of caching one.
		return new MAdapter();
	}

	@Override
	public void init(List<HotelImg> list) {
		super.init(list);

		// realSize comes from the base init. A single image gets no dots, and an existing dot row
		// is emptied rather than removed.
		if (realSize > 1) {
			// The dot row is created and added only once, pinned bottom-center. Later init calls
			// reuse it.
			if (dotLayout == null) {
				dotLayout = new LinearLayout(getContext());
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.bottomMargin = DisplayUtils.dip2px(15);
				addView(dotLayout, lp);
			}
			// Clearing first keeps the dot count equal to realSize when init runs again with a
			// different list.
			dotLayout.removeAllViews();
			for (int i = 0; i < realSize; i++) {
				CheckedTextView ctv = new CheckedTextView(getContext());
				int param = DisplayUtils.dip2px(12);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(param, param);
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.leftMargin = lp.rightMargin = DisplayUtils.dip2px(3);
				ctv.setBackgroundResource(R.drawable.hotel_auto_slide_view_dot_bg);
				ctv.setEnabled(false);
				dotLayout.addView(ctv, lp);
				// Every dot is disabled and only its checked state changes; after a rebuild the
				// first page's dot is checked.
				if (i == 0) {
					ctv.setChecked(true);
				} else {
					ctv.setChecked(false);
				}
			}
		} else {
			if (dotLayout != null) {
				dotLayout.removeAllViews();
			}
		}
	}

	@Override
	protected void onChanged(int currentPosition) {
		super.onChanged(currentPosition);

		if (dotLayout != null) {
			int size = dotLayout.getChildCount();
			// Skips positions past the last dot, such as after the row was emptied for a single
			// image. With 3 dots and position 2, only the third dot ends up checked.
			if (size > currentPosition) {
				for (int i = 0; i < size; i++) {
					CheckedTextView ctv = (CheckedTextView) dotLayout.getChildAt(i);
					if (ctv != null) {
						if (currentPosition == i) {
							ctv.setChecked(true);
						} else {
							ctv.setChecked(false);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onClickItem(int position, HotelImg s) {
		super.onClickItem(position, s);
	}

	private class MAdapter extends CstAutoSlideBaseView<HotelImg>.CstAutoSlideViewAdapter {

		@Override
		protected View getView(int position) {
			// Each call builds a new ImageView. A null item still goes through loadImage, with a
			// null URL.
			ImageView img = new ImageView(SpecificHotelDetailAutoSlideView.this.getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			HotelImg item = getItem(position);
			if (item != null) {
				LoadImgUtils.loadImage(img, item.getPicurl(), LoadImgUtils.LEVEL_3);
			} else {
				LoadImgUtils.loadImage(img, null);
			}
			return img;
		}
	}
}
