/*
 * Full-screen banner carousel of BannerImg items built on CstAutoSlideBaseView. Each page is a
 * center-cropped ImageView loaded from the item's URL, sized to the screen width and to the screen
 * height minus the status bar. When there is more than one real item, each init(List) rebuilds a
 * row of dot indicators at bottom center, and onChanged moves the checked dot to the current page.
 */
package com.dalvira.main.newmain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class NewMainAutoSlideView extends CstAutoSlideBaseView<BannerImg>
{
    
    private LinearLayout dotLayout;
    
    
    public NewMainAutoSlideView(Context context)
    {
        super(context);
    }
    
    public NewMainAutoSlideView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public NewMainAutoSlideView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected int getImageHeight()
    {
        // Reads the Constant screen statics, so they must be set before this view is measured.
        return Constant.SCREEN_HEIGHT - Constant.STATUSBAR_HEIGHT;
    }
    
    @Override
    public int getImageWidth()
    {
        return Constant.SCREEN_WIDTH;
    }
    
    @Override
    public void init(Context context)
    {
        // height is set before the base class's init is called.
        this.height = Constant.SCREEN_HEIGHT - Constant.STATUSBAR_HEIGHT;
        super.init(context);
    }
    
    private class MAdapter extends CstAutoSlideViewAdapter
    {
        @Override
        protected View getView(int position)
        {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null item still gets a page, loaded with a null URL.
            BannerImg bannerImg = getItem(position);
            
            if (bannerImg != null)
            {
                LoadImgUtils.loadImage(img, bannerImg.getImgUrl());
            }
            else
            {
                LoadImgUtils.loadImage(img, null);
            }
            return img;
        }
    }
    
    @Override
    public CstAutoSlideViewAdapter getAdapter()
    {
        // Returns a fresh adapter on each call.
        return new MAdapter();
    }
    
    @Override
    public void init(List<BannerImg> data)
    {
        super.init(data);
        // realSize comes from the base class. A single item, such as FckNewMainHelper's
        // placeholder, gets no dots, and any dots left from an earlier list are cleared.
        if (realSize > 1)
        {
            // The dot row is created and attached once. Later calls only empty it, so dots never
            // pile up across reloads.
            if (dotLayout == null)
            {
                dotLayout = new LinearLayout(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.bottomMargin = DisplayUtils.dip2px(15f);
                addView(dotLayout, lp);
            }
            else
            {
                dotLayout.removeAllViews();
            }
            // Each dot is 5dp wide and 10dp tall with 3dp on each side. For example, three items
            // give three dots, with only the first checked.
            int dotSize = DisplayUtils.dip2px(5f);
            for (int i = 0; i < realSize; i++)
            {
                CheckedTextView ctv = new CheckedTextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize * 2);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = lp.rightMargin = DisplayUtils.dip2px(3f);
                ctv.setBackgroundResource(R.drawable.fck_new_main_auto_slide_view_dot_bg);
                // Dots are disabled, so only their checked state changes between pages.
                ctv.setEnabled(false);
                dotLayout.addView(ctv, lp);
                if (i == 0)
                {
                    ctv.setChecked(true);
                }
                else
                {
                    ctv.setChecked(false);
                }
            }
        }
        else if (dotLayout != null)
        {
            dotLayout.removeAllViews();
        }
    }
    
    @Override
    protected void onChanged(int position)
    {
        super.onChanged(position);
        if (dotLayout != null)
        {
            int c = dotLayout.getChildCount();
            // A position with no matching dot changes nothing. With three dots and position 1, dot
            // 1 is checked and dots 0 and 2 are unchecked.
            if (c > position)
            {
                for (int i = 0; i < c; i++)
                {
                    CheckedTextView ctv = (CheckedTextView) dotLayout.getChildAt(i);
                    if (ctv != null)
                    {
                        if (position == i)
                        {
                            ctv.setChecked(true);
                        }
                        else
                        {
                            ctv.setChecked(false);
                        }
                    }
                }
            }
        }
        
    }
    
    @Override
    protected void onClickItem(int position, BannerImg cstAutoSlideViewModel)
    {
        // Adds nothing beyond the base class's handling.
        super.onClickItem(position, cstAutoSlideViewModel);
    }
    
    
}
