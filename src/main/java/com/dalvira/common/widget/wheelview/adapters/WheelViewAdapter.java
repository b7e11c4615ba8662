package com.dalvira.common.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * CLASS : WheelViewAdapter
 *
 */
public interface WheelViewAdapter {

    /**
     * 获取view
     * @param index position
     * @param contentView 缓存view
     * @param parent 父view
     * @return view
     */
    public View getItem(int index, View contentView, ViewGroup parent);

    /**
     * 获取生成空白view
     * @param contentView 缓存view
     * @param parent parent
     * @return view
     */
    public View getEmptyItem(View contentView, ViewGroup parent);

    /**
     * 注册一个数据改变监听
     * @param observer 监听
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个数据改变监听
     * @param observer 监听
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取个数
     * @return 个数
     */
    public int getItemsCount();
}
