/*
 * Concrete photo browser that hosts a PhotosFragment created with the intent's extras bundle, with
 * the bottom intro text enabled.
 */
package com.dalvira.common.widget.photos;

import android.support.v4.app.Fragment;

public class PhotosActivity<T extends Photos> extends PhotosBaseActivity{

	@Override
	protected PhotosBaseFragment getFragment() {
		return (PhotosFragment) Fragment.instantiate(getApplicationContext(),PhotosFragment.class.getName(),bundle);
	}

	@Override
	protected boolean isIntro() {
		return true;
	}
}
