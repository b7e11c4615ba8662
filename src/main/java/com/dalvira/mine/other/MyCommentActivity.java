/*
 * Hosts the user's review screen. It titles the top banner, creates MyCommentFragment with the
 * launching intent's extras as arguments, and lets that fragment decide whether back may leave.
 */
package com.dalvira.mine.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

/**
 * 我的点评
 */
public class MyCommentActivity extends BaseActivity {

	private MyCommentFragment fragment;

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
			topBanner.setCentre(null, "我的点评", null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = (MyCommentFragment) Fragment.instantiate(this , MyCommentFragment.class.getName() , getIntent().getExtras());

		replace(fragment);
	}

	@Override
	public void onBackPressed() {
		// Back leaves only when fragment.isBack() returns true; with no fragment the default back
		// runs. The banner's left arrow calls this method too, so it follows the same rule.
		if (fragment != null){
			if (fragment.isBack())
				super.onBackPressed();
		}else{
			super.onBackPressed();
		}
	}

}
