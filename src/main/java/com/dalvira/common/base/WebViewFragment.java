/*
 * Concrete web fragment with pull-down enabled, its class name as the refresh time tag, and the
 * URL read from the "key-url" argument; without arguments, getUrl returns null.
 */
package com.dalvira.common.base;

import android.annotation.SuppressLint;

/**
 * WebViewFragment
 */
@SuppressLint("JavascriptInterface")
public class WebViewFragment extends BaseWebPullDownFragment {
	@Override
	protected boolean getPullDownEnable() {
		return true;
	}

	@Override
	protected String getTimeTag() {
		return WebViewFragment.class.getName();
	}

	@Override
	protected String getUrl() {
		String url = null;
		if (bundle != null) {
			url = bundle.getString("key-url");
		}
		return url;
	}
}
