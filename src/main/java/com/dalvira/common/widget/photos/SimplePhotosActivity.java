/*
 * Photo viewer activity for plain string paths without description text; getFragment builds a
 * SimplePhotosFragment from the activity's bundle and stores it in the inherited fragment field.
 */
package com.dalvira.common.widget.photos;

import android.support.v4.app.Fragment;

public class SimplePhotosActivity extends PhotosBaseActivity<String> {
    @Override
    protected PhotosBaseFragment<String> getFragment() {
        return fragment = (SimplePhotosFragment) Fragment.instantiate(
                getApplicationContext(), SimplePhotosFragment.class.getName(), bundle);
    }

    @Override
    protected boolean isIntro() {
        return false;
    }
}
