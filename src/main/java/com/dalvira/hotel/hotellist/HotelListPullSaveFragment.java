/*
 * Customises the base pull-list fragment's view. It swaps the base load view for a new
 * CstLoadView, placed between the top and bottom layouts with a no-data text and the reload
 * listener. It also adds a 45dp button anchored bottom-right (25dp and 15dp margins) that scrolls
 * to the first row and starts a pull-down refresh.
 */
package com.dalvira.hotel.hotellist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.model.DataListener;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.widget.CstLoadView;

public abstract class HotelListPullSaveFragment<T extends DataListener, K> extends
        BasePullListFragment {
    protected RelativeLayout topBtn;

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The old load view is removed before the field is reassigned; subclasses such as
        // HotelListFragment use the new one only after this method returns.
        reMoveCstLoadView();
        loadView = new CstLoadView(getActivity());

        topBtn = new RelativeLayout(getActivity());
        topBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_main_btn_bg));
        int size = DisplayUtils.dip2px(45);
        RelativeLayout.LayoutParams lpTopBtn = new RelativeLayout.LayoutParams(size, size);
        lpTopBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpTopBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpTopBtn.bottomMargin = DisplayUtils.dip2px(25);
        lpTopBtn.rightMargin = DisplayUtils.dip2px(15);
        allLayout.addView(topBtn, lpTopBtn);

        ImageView img = new ImageView(getActivity());
        img.setImageResource(R.drawable.to_top);
        RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpImg.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBtn.addView(img, lpImg);
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listView.setSelection(0);
                    onAutoPullDownRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.app_pull_listview_fragment_top_layout);
        lp.addRule(RelativeLayout.ABOVE, R.id.app_pull_listview_fragment_bottom_layout);
        // Added after topBtn, so it is drawn above the button wherever the two overlap.
        allLayout.addView(loadView, lp);
        loadView.setNoDataContent("暂无数据");
        loadView.setOnReLoadListener(onReloadListener);
    }
}
