/*
 * Holds one filter-bar button's state: its position index, the filter panel it opens, its title
 * and arrow widgets, whether it is showing, and whether its title is the default. The widgets are
 * passed in from outside, and each setter returns this so calls can be chained.
 */
package com.dalvira.hotel.hotellist.filterview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 简述：条件按钮组件（布局由外界管理，故通过参量传递进来，以便于后期管理）
 */
public class FilterBtn {
    //位置索引
    private int position;

    //对应滤镜Uis
    private FilterBaseView view;

    //标题
    private TextView title;

    //箭头
    private ImageView arrow;

    //滤镜状态
    private boolean isShowing;

    //标题默认值
    private boolean isDefault;

    /**
     * isShowing is not a parameter and starts false.
     */
    public FilterBtn(int position, FilterBaseView view, TextView title, ImageView arrow, boolean isDefault) {
        this.position = position;
        this.view = view;
        this.title = title;
        this.arrow = arrow;
        this.isDefault = isDefault;
    }

    public int getPosition() {
        return position;
    }

    public FilterBtn setPosition(int position) {
        this.position = position;
        return this;
    }

    public FilterBaseView getView() {
        return view;
    }

    public FilterBtn setView(FilterBaseView view) {
        this.view = view;
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public FilterBtn setTitle(TextView title) {
        this.title = title;
        return this;
    }

    public ImageView getArrow() {
        return arrow;
    }

    public FilterBtn setArrow(ImageView arrow) {
        this.arrow = arrow;
        return this;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Only stores the flag; it does not show or dismiss the panel, and the panel keeps its own
     * separate isShowing.
     */
    public FilterBtn setShowing(boolean showing) {
        isShowing = showing;
        return this;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public FilterBtn setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    @Override
    public String toString() {
        // The view, title and arrow appear through their own toString output.
        return "FilterBtn{" +
                "position=" + position +
                ", view=" + view +
                ", title=" + title +
                ", arrow=" + arrow +
                ", isShowing=" + isShowing +
                ", isDefault=" + isDefault +
                '}';
    }
}
