/*
 * Shows the hotel's image urls as a full-width sliding pager with one center-cropped ImageView per
 * position, and a row of dot indicators at the bottom. init hands the list to the base view, then
 * rebuilds the dots from realSize. onChanged checks the dot matching the given position and
 * unchecks the rest. Dots are built only when there is more than one image, and a later init with
 * one image or none empties the row.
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
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

/**
 * 酒店详情顶部图片 自动切换，每项是一张图片的url
 */
public class SpecificHotelAutoSlideView extends CstAutoSlideBaseView<String> {

    private LinearLayout dotLayout;

    public SpecificHotelAutoSlideView(Context context) {
        super(context);
    }

    public SpecificHotelAutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificHotelAutoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getImageHeight() {
        // Two thirds of the screen width, e.g. 1080 px wide gives 720 px.
        return Constant.SCREEN_WIDTH * 2 / 3;
    }

    /**
     * Full screen width, so together with the height each slot is 3:2.
     */
    @Override
    protected int getImageWidth() {
        return Constant.SCREEN_WIDTH;
    }

    @Override
    public CstAutoSlideBaseView<String>.CstAutoSlideViewAdapter getAdapter() {
        // Each call creates a new adapter instance.
        return new MAdapter();
    }

    @Override
    public void init(List<String> list) {
        super.init(list);
        // Dots only for more than one image; a reload clears the dots of the earlier init.
        if (realSize > 1) {
            // The dot row is created once, placed at the bottom center 15 dp above the edge, and
            // reused by every later init.
            if (dotLayout == null) {
                dotLayout = new LinearLayout(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.bottomMargin = DisplayUtils.dip2px(15);
                addView(dotLayout, lp);
            }
            dotLayout.removeAllViews();
            // Each dot is an 8 dp square with 3 dp on each side, disabled, with only its checked
            // state changing; the first image starts checked.
            for (int i = 0; i < realSize; i++) {
                CheckedTextView ctv = new CheckedTextView(getContext());
                int param = DisplayUtils.dip2px(8);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(param, param);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = lp.rightMargin = DisplayUtils.dip2px(3);
                ctv.setBackgroundResource(R.drawable.hotel_auto_slide_view_dot_bg);
                ctv.setEnabled(false);
                dotLayout.addView(ctv, lp);
                ctv.setChecked(i == 0);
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
            // Skipped when the position has no dot: with one image the row is empty, so 0 >
            // currentPosition fails and nothing changes.
            if (size > currentPosition) {
                for (int i = 0; i < size; i++) {
                    CheckedTextView ctv = (CheckedTextView) dotLayout.getChildAt(i);
                    if (ctv != null) {
                        ctv.setChecked(currentPosition == i);
                    }
                }
            }
        }
    }

    @Override
    protected void onClickItem(int position, String s) {
        super.onClickItem(position, s);
    }

    private class MAdapter extends CstAutoSlideBaseView<String>.CstAutoSlideViewAdapter {

        @Override
        protected View getView(int position) {
            ImageView img = new ImageView(SpecificHotelAutoSlideView.this.getContext());
            // CENTER_CROP fills the 3:2 slot and trims any image edges that do not fit.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null url still gets an ImageView, so there is one view per position.
            LoadImgUtils.loadImage(img, getItem(position));
            return img;
        }
    }
}
