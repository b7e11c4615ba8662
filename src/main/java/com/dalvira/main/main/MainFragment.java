package com.dalvira.main.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;

/**
 * 主界面fragment，底部4个tab由MainHelper切换
 */
public class MainFragment extends BaseFragment
{
    
    private MainHelper helper;
    
    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return View.inflate(getActivity(), R.layout.main_fragment, null);
    }
    
    @Override
    protected void initView(View root)
    {
        reMoveCstLoadView();
        // The arguments are MainActivity's extras, so "key-int" picks the tab to open.
        helper = new MainHelper(getActivity(), root, bundle);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null)
        {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Passes an SMS code on to the tab shown now. Codes arriving before initView are dropped.
     */
    public void onReceived(String smsCode)
    {
        if (helper != null)
        {
            helper.onReceived(smsCode);
        }
    }
}
