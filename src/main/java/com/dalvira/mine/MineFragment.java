/*
 * Fills the mine tab with a MineViewFragment created from the tab's bundle. The reference is kept
 * so tab resumes and activity results can be forwarded to it. Until getFragment has run, the
 * reference is null and those forwards do nothing.
 */
package com.dalvira.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseHomeFragment;

/**
 * 我的tab，承载MineViewFragment
 */
public class MineFragment extends BaseHomeFragment {

    private MineViewFragment fragment;

    @Override
    protected Fragment getFragment() {
        return fragment = (MineViewFragment) Fragment.instantiate(getActivity(), MineViewFragment.class.getName(), bundle);
    }

    @Override
    public void onChangeResume() {
        if (fragment != null) {
            fragment.onChangeResume();
        }
    }

    /**
     * MineViewFragment has nothing to pause.
     */
    @Override
    public void onChangePause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
