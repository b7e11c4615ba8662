/*
 * Shows the launcher drawable full screen and, after a delay, opens either the guide or the main
 * screen depending on Constant.isFirstOpen. onCreate only chooses which jump to store; onResume
 * schedules it on jumpHandler and onPause cancels it, so the jump runs only if the screen stays in
 * the foreground for the whole delay.
 */
package com.dalvira.main.launcher;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalvira.R;
import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;

public class LauncherActivity extends BaseActivity {

	@Override
	protected boolean isCanBackToast() {
		return true;
	}
	
	@Override
	protected void setTopBanner(CstTopBanner topBanner) {
		if(topBanner != null)
			topBanner.setVisibility(View.GONE);
	}
	
	private Bitmap bitmap;
	private final int STAY_TIME_MS =1000;
	/**
	 * Built while the activity is constructed on the main thread, so posted jumps run there.
	 */
	private final Handler jumpHandler = new Handler();
	private Runnable jumpRunnable;
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView img = new ImageView(LauncherActivity.this);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setImageResource(R.drawable.launcher);
		setContentView(img);

		// Only one of the two runnables is stored; nothing starts until onResume posts it.
		if (Constant.isFirstOpen) {
			toGuidActivity();
		}else{
			toNewMainActivity();       
		}
	}

	/**
	 * Both routes set the jump that onResume posts, so the launcher stays visible for STAY_TIME_MS
	 * (1000 ms) before jumping.
	 */
	private void toNewMainActivity() {
		jumpRunnable = new Runnable() {
			@Override
			public void run() {
				JumpUtils.toNewMainActivity(LauncherActivity.this);
				bitmapRecycle();
			}
		};
	}

	private void toGuidActivity() {
		jumpRunnable = new Runnable() {
			@Override
			public void run() {
				JumpUtils.toGuidActivity(LauncherActivity.this);
				bitmapRecycle();
			}
		};
	}
	
	private void bitmapRecycle(){
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause removed any pending jump, so each resume waits the full STAY_TIME_MS again.
		if (jumpRunnable != null) {
			jumpHandler.postDelayed(jumpRunnable, STAY_TIME_MS);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending jump keeps it from opening a screen while this one is paused.
		if (jumpRunnable != null) {
			jumpHandler.removeCallbacks(jumpRunnable);
		}
	}
}
