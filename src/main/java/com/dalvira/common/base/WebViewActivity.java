/*
 * Activity that shows a title bar with a back arrow and hosts a WebViewFragment. The title comes
 * from the "key-title" extra, and all extras are passed on as the fragment's arguments, so the
 * fragment can read its "key-url".
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 显示网页的Activity <br/>
 */
public class WebViewActivity extends BaseActivity {

	private String title;

	@Override
	protected void setTopBanner(CstTopBanner topBanner) {
		if (topBanner != null) {
			topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			topBanner.setCentre(null, title, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The title is read before super.onCreate, so it is already set if the base class builds
		// the top banner during that call; a missing or empty extra becomes "".
		title = getIntent().getStringExtra("key-title");
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		super.onCreate(savedInstanceState);
		// The fragment receives the intent's extras unchanged as its arguments bundle.
		replace((Fragment.instantiate(getApplicationContext(), WebViewFragment.class.getName(), getIntent().getExtras())));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
