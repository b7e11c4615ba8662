/*
 * BaseFragment subclass for main-screen pages that inflates a fixed container layout, removes the
 * loading overlay, and puts the subclass's getFragment result into that container as a child
 * fragment. Subclasses must also provide onChangeResume and onChangePause; onReceived does nothing
 * by default.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;

/**
 * 主界面Fragment基类
 */
public abstract class BaseHomeFragment extends BaseFragment {

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(),R.layout.base_home_fragment,null);
    }

    @Override
    protected void initView(View view) {
        // The load view is removed first, so BaseFragment's load-view helpers do nothing in these
        // fragments.
        reMoveCstLoadView();
        Fragment f = getFragment();
        if(f != null){
            getChildFragmentManager().beginTransaction().replace(R.id.base_home_fragment_replace,f).commitAllowingStateLoss();
        }
    }

    protected abstract Fragment getFragment();

    public abstract void onChangeResume();
    public abstract void onChangePause();

    public void onReceived(String msg){

    }

}
