/*
 * Hosts a LoginFragment built from the launching intent's extras, configures the top banner with
 * back and register actions, and forwards SMS codes received through the base class to that
 * fragment. Back navigation depends on the same extras: a true "key-boolean" returns to
 * MainActivity, a serializable "key-other" class returns to that activity, and otherwise default
 * back handling runs. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package com.dalvira.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.R;
import com.dalvira.common.base.BaseSmsActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.main.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseSmsActivity{

	/**
	 * Assigned in onCreate after super.onCreate, so it is null before then; the register click and
	 * onReceived check for that.
	 */
	private LoginFragment fragment;

	@Override
	protected void setTopBanner(CstTopBanner topBanner) {
		if(topBanner != null){
			topBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			topBanner.setCentre(null, "登录", null);
			topBanner.setRight(null, "注册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fragment != null){
						fragment.tRegisterActivity();
					}
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fragment.instantiate sets the intent extras as the fragment's arguments, which is how
		// the fragment sees "key-boolean" and "key-other".
		fragment = (LoginFragment) Fragment.instantiate(this, LoginFragment.class.getName(), getIntent().getExtras());
		replace(fragment);
	}

	@Override
	protected void onReceived(String code) {
		if(fragment != null){
			fragment.onReceived(code);
		}
	}

	@Override
	public void onBackPressed() {
		// "key-boolean" is tested first, so it wins when both extras are present.
		if(getIntent().getBooleanExtra("key-boolean", false)){
			Intent intent = new Intent(this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key-int", 0);
			intent.putExtras(bundle);
			// Both redirect branches pass "key-int" = 0, use CLEAR_TOP, finish this screen and
			// then apply the left_in/right_out transition.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}else if(getIntent().getSerializableExtra("key-other") != null){
			// The extra is cast to Class, so "key-other" must hold a Class object.
			Intent intent = new Intent(this, (Class<?>)getIntent().getSerializableExtra("key-other"));
			Bundle bundle = new Bundle();
			bundle.putInt("key-int", 0);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录页面");
	}
}
