/*
 * Hosts NewMainFragment with the top banner removed, and reports the "新首页" page to analytics
 * between resume and pause. It returns true from isCanBackToast and creates its fragment without
 * arguments.
 */
package com.dalvira.main.newmain;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvira.common.base.BaseActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

public class NewMainActivity extends BaseActivity
{
    private NewMainFragment fragment;
    
    @Override
    protected void setTopBanner(CstTopBanner cstTopBanner)
    {
        removeTopBanner();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        replace(fragment = (NewMainFragment) Fragment.instantiate(this, NewMainFragment.class.getName()));
    }
    
    @Override
    protected boolean isCanBackToast()
    {
        return true;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("新首页");
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("新首页");
    }
}
