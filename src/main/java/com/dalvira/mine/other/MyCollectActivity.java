/*
 * Hosts the saved-hotels screen. It sets a back arrow and title on the top banner, creates one
 * MyCollectFragment2 in onCreate and shows it through replace, and forwards every activity result
 * to that fragment.
 */
package com.dalvira.mine.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

	private MyCollectFragment2 fragment;

	@Override
	protected void setTopBanner(CstTopBanner topBanner) {
		if (topBanner != null){
			// 左
			topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// 中间
			topBanner.setCentre(null, "我的收藏", null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = (MyCollectFragment2) Fragment.instantiate(this , MyCollectFragment2.class.getName());

		replace(fragment);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment reloads its list on request code 14, so this forwarding is what refreshes
		// the screen after returning from a screen started with that code.
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

}
