/*
 * Shows a full-width banner carousel of BannerImg items on top of CstAutoSlideBaseView and adds a
 * row of page dots. init hands the list to the base view, then rebuilds one dot per item when
 * there is more than one item. The base view's onChanged callback then checks the dot that matches
 * the shown position. Images come from MAdapter, which builds a new center-cropped ImageView for
 * each position and loads the item's URL into it.
 */
package com.dalvira.hotel;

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
import com.dalvira.common.model.img.BannerImg;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.LoadImgUtils;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

/**
 *
 * CLASS : HotelAutoSlideView 几张图 首页 自动切换
 *
 */
public class HotelAutoSlideView extends CstAutoSlideBaseView<BannerImg> {

    /**
     * Created on the first init that has more than one item and reused after that; it stays null
     * while every init has had at most one item, which is why onChanged checks for null.
     */
    private LinearLayout dotLayout;

    public HotelAutoSlideView(Context context) {
        super(context);
    }

    public HotelAutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelAutoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getImageHeight() {
        // Height is two thirds of the screen width, e.g. 1080 px wide gives 720 px; HotelHelper
        // sets the same height on this view's layout params.
        return Constant.SCREEN_WIDTH * 2 / 3;
    }

    @Override
    protected int getImageWidth() {
        return Constant.SCREEN_WIDTH;
    }

    @Override
    public CstAutoSlideViewAdapter getAdapter() {
        // A new MAdapter is made on each call.
        return new MAdapter();
    }

    // 初始化
    @Override
    public void init(List<BannerImg> list) {
        super.init(list);
        // realSize, a base-view field, is read only after super.init(list) has run; a single
        // banner gets no dots.
        if (realSize > 1) {
            if (dotLayout == null) {
                dotLayout = new LinearLayout(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.bottomMargin = DisplayUtils.dip2px(15);
                addView(dotLayout, lp);
            }
            // Clearing first keeps the dot count equal to the new list size when init runs again,
            // as it does once HotelHelper's banner request returns.
            dotLayout.removeAllViews();
            for (int i = 0; i < realSize; i++) {
                CheckedTextView ctv = new CheckedTextView(getContext());
                int param = DisplayUtils.dip2px(8);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(param, param);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = lp.rightMargin = DisplayUtils.dip2px(3);
                ctv.setBackgroundResource(R.drawable.hotel_auto_slide_view_dot_bg);
                ctv.setEnabled(false);
                dotLayout.addView(ctv, lp);
                // The first dot starts checked, e.g. three banners give checked, unchecked,
                // unchecked.
                if (i == 0)
                    ctv.setChecked(true);
                else
                    ctv.setChecked(false);
            }
        } else {
            if (dotLayout != null)
                dotLayout.removeAllViews();
        }
    }

    // 背景图切换时 选项卡相应切换
    @Override
    protected void onChanged(int currentPosition) {
        super.onChanged(currentPosition);
        if (dotLayout != null) {
            int size = dotLayout.getChildCount();
            // With no dots, or a position beyond the last dot, nothing changes; otherwise exactly
            // one dot ends up checked.
            if (size > currentPosition) {
                for (int i = 0; i < size; i++) {
                    CheckedTextView ctv = (CheckedTextView) dotLayout.getChildAt(i);
                    if (ctv != null) {
                        if (currentPosition == i)
                            ctv.setChecked(true);
                        else
                            ctv.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onClickItem(int position, BannerImg s) {
        super.onClickItem(position, s);
    }

    private class MAdapter extends CstAutoSlideBaseView<BannerImg>.CstAutoSlideViewAdapter {
        @Override
        protected View getView(int position) {
            ImageView img = new ImageView(HotelAutoSlideView.this.getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BannerImg bannerImg = getItem(position);
            if (bannerImg != null) {
                LoadImgUtils.loadImage(img, bannerImg.getImgUrl());
            } else {
                // A null item still gets an ImageView, and the loader is given a null URL.
                LoadImgUtils.loadImage(img, null);
            }
            return img;
        }
    }
}
