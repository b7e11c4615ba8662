/*
 * Inflates fck_new_main_fragment, removes the base class's loading view and hands the root to
 * FckNewMainHelper, which holds all the screen's logic. The fragment only relays onResume and
 * onPause, so the helper's icon animation runs only while the fragment is resumed.
 */
package com.dalvira.main.newmain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

public class FckNewMainFragment extends BaseFragment
{
    
    private FckNewMainHelper helper;
    
    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return View.inflate(getActivity(), R.layout.fck_new_main_fragment, null);
    }
    
    @Override
    protected void initView(View root)
    {
        reMoveCstLoadView();
        helper = new FckNewMainHelper(getActivity(), root);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // helper is null if this runs before initView has built it.
        if (helper != null)
        {
            helper.onResume();
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        if (helper != null)
        {
            helper.onPause();
        }
    }
}
