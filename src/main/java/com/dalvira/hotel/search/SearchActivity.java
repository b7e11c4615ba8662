/*
 * Hosts a SearchFragment with the top banner hidden. The fragment can block the back key.
 */
package com.dalvira.hotel.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;

public class SearchActivity extends BaseActivity{
	private SearchFragment fragment;
	
	@Override
	protected 
	void setTopBanner(CstTopBanner topBanner) {
		setTopBannerVisible(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent's extras become the fragment's arguments.
		fragment=(SearchFragment) Fragment.instantiate(getApplicationContext(), SearchFragment.class.getName(), getIntent().getExtras());
		replace(fragment);
	}
	
	@Override
	public void onBackPressed() {
		// If there is no fragment, the back press falls through to the default handling.
		if(fragment!=null){
			if(!fragment.isCanBackPress()){
				return;
			}
		}
		super.onBackPressed();
	}
}
