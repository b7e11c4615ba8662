/*
 * Abstract holder that keeps a row view, which subclasses build and return from getView.
 */
package com.dalvira.common.base;

import android.view.View;

public abstract class BaseViewHolder {

	protected View view;

	public BaseViewHolder() {

	}

	public abstract View getView();

}
