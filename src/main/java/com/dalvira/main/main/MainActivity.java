/*
 * Hosts one MainFragment as the whole screen, with the top banner removed. It forwards activity
 * results and SMS codes it receives to that fragment, and reports the "首页" page to analytics
 * between resume and pause.
 */
package com.dalvira.main.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvira.common.base.BaseSmsActivity;
import com.dalvira.common.widget.CstTopBanner;
import com.umeng.analytics.MobclickAgent;

/**
 * @class MainActivity
 * @brief 主界面，采用单activity + 动态fragment实现，菜单切换fragment
 */
public class MainActivity extends BaseSmsActivity
{
    private MainFragment fragment;

    @Override
    protected void setTopBanner(CstTopBanner cstTopBanner)
    {
        removeTopBanner();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent's extras become the fragment's arguments, so a tab index that a
        // caller puts in the intent reaches the fragment. The fragment is created anew on every
        // onCreate.
        this.replace(fragment = (MainFragment) Fragment.instantiate(getApplication(), MainFragment.class.getName(), getIntent().getExtras()));
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is set in onCreate, so this check only matters for calls that arrive before
        // it.
        if (fragment!=null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected boolean isCanBackToast()
    {
        return false;
    }
    
    public View getDivider()
    {
        return divider;
    }
    
    @Override
    protected void onReceived(String smsCode)
    {
        if (fragment != null){
            fragment.onReceived(smsCode);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    	MobclickAgent.onPageStart("首页");
    }

    @Override
    protected void onPause()
    {
    	super.onPause();
    	MobclickAgent.onPageEnd("首页");
    }
}
