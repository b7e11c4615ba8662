package com.dalvira.common.widget.photos;

/**
 * Callbacks and feature flags a photo view consults while handling touches.
 */
public interface PhotoViewAttacherTouchListener{
	/**
	 * 单击
	 */
	void onSingleTap();
	/**
	 * 按下
	 */
	void onDown();
	/**
	 * 松开
	 */
	void onUp();
	/**
	 * 快速向左滑动
	 */
	void onLeft();
	/**
	 * 快速向右滑动
	 */
	void onRight();
	/**
	 * 是否双击缩放
     */
	boolean isDoubleZoom();

	/**
	 * 是否可以滚动移动
     */
	boolean isScale();

	/**
	 * 是否启用滑动监听
     */
	boolean isFling();
}
