/*
 * Inflates new_main_fragment, removes the base class's loading view and builds NewMainHelper from
 * the root. Unlike FckNewMainFragment, it does not pass resume or pause on to its helper.
 */
package com.dalvira.main.newmain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

public class NewMainFragment extends BaseFragment
{
    
    private NewMainHelper helper;
    
    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return View.inflate(getActivity(), R.layout.new_main_fragment, null);
    }
    
    @Override
    protected void initView(View root)
    {
        reMoveCstLoadView();
        helper = new NewMainHelper(getActivity(), root);
    }
}
