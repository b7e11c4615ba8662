/*
 * Runs a four-tab bottom bar. Each CheckedTextView tab maps by index to a BaseHomeFragment class.
 * Fragments are created on first visit, cached in fragmentMap and added to the container once;
 * after that, switching only shows and hides them, so each tab keeps its views. currentIndex and
 * currentFragment are the shared state, and onChangeFragment is the one switching path, used both
 * for the start tab taken from the arguments and for tab clicks. Activity results and SMS codes go
 * only to the visible fragment.
 */
package com.dalvira.main.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseHomeFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.GetViewParamsUtils;
import com.dalvira.hotel.HotelFragment;
import com.dalvira.mine.MineFragment;
import com.dalvira.order.OrderFragment;
import com.dalvira.quickpay.QuickPayFragment;

import java.util.HashMap;

public class MainHelper
{
    private FragmentActivity activity;
    
    /** 下面4个按钮 **/
    
    private CheckedTextView hotel;
    private CheckedTextView order;
    private CheckedTextView qpay;
    private CheckedTextView mine;
    
    /**
     * Cache from tab index to fragment. Entries are added on first visit and are never removed.
     */
    private HashMap<Integer, BaseHomeFragment> fragmentMap;
    /**
     * Tab index to tab view, read by onChangeBg when it updates the checked state.
     */
    private HashMap<Integer, CheckedTextView> tabMap;
    
    /**
     * The fragment now shown. It is null until the first onChangeFragment, which makes that first
     * switch an add rather than a show.
     */
    private BaseHomeFragment currentFragment;
    
    /**
     * The last highlighted tab. It is also the "from" index that setAnimation uses to pick a slide
     * direction.
     */
    private int currentIndex;
    
    private final int TAB_NUM = 4;
    
    /**
     * Position must match the MAIN_*_INDEX constants. getFragment indexes this array directly, so
     * an index outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] FRAGMENT_NAMES = new String[] { HotelFragment.class.getName(), OrderFragment.class.getName(), QuickPayFragment.class.getName(),
            MineFragment.class.getName() };
    
    private final String[] TABS_NAME = new String[] { "酒店", "订单", "闪付", "我的" };
    
    public static final int MAIN_HOTEL_INDEX = 0; // 酒店
    
    public static final int MAIN_ORDER_INDEX = 1; // 订单
    
    public static final int MAIN_QPAY_INDEX = 2; // 闪付
    
    public static final int MAIN_MINE_INDEX = 3; // 我的
    
    /**
     * Dispatches by view id. Clicks from any other view fall through and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            int id = v.getId();
            if (R.id.main_tab_hotel == id)
            {
                onClickHotel();
            }
            else if (R.id.main_tab_order == id)
            {
                onClickOrder();
            }
            else if (R.id.main_tab_qpay == id)
            {
                onClickQuickPay();
            }
            else if (R.id.main_tab_mine == id)
            {
                onClickMine();
            }
        }
    };
    
    public MainHelper(FragmentActivity activity, View root, Bundle arguments)
    {
        this.activity = activity;
        // With a null activity or root, initView is skipped, so the maps stay null and no fragment
        // is shown.
        if (null == activity || null == root)
        {
            return;
        }
        if (arguments != null)
        {
            // Opens the tab passed under "key-int". getInt returns 0 (the hotel tab) when the key is missing.
            currentIndex = arguments.getInt("key-int");
        }
        initView(root);
    }
    
    private void initView(View root)
    {
        if (null == root)
        {
            return;
        }
        
        fragmentMap = new HashMap<Integer, BaseHomeFragment>();
        tabMap = new HashMap<Integer, CheckedTextView>();
        // 获取4个Tab的控件
        hotel = (CheckedTextView) root.findViewById(R.id.main_tab_hotel);
        order = (CheckedTextView) root.findViewById(R.id.main_tab_order);
        qpay = (CheckedTextView) root.findViewById(R.id.main_tab_qpay);
        mine = (CheckedTextView) root.findViewById(R.id.main_tab_mine);
        // 给4个Tab设置点击监听事件
        hotel.setOnClickListener(onClickListener);
        order.setOnClickListener(onClickListener);
        qpay.setOnClickListener(onClickListener);
        mine.setOnClickListener(onClickListener);
        tabMap.put(MAIN_HOTEL_INDEX, hotel);
        tabMap.put(MAIN_ORDER_INDEX, order);
        tabMap.put(MAIN_QPAY_INDEX, qpay);
        tabMap.put(MAIN_MINE_INDEX, mine);
        // Shows the start tab. this.currentIndex already equals the argument index, so
        // setAnimation sees equal indexes and sets no animation on this first add.
        onChangeFragment(currentIndex);
        // Records the measured tab bar height in a shared static for other screens to read.
        Constant.MAIN_TAB_HEIGHT = GetViewParamsUtils.getViewWidthOrHeight(root.findViewById(R.id.main_fragment_tab_layout), false);
    }
    
    private void onClickHotel()
    {
        onChangeFragment(MAIN_HOTEL_INDEX);
    }
    
    private void onClickOrder()
    {
        onChangeFragment(MAIN_ORDER_INDEX);
    }
    
    private void onClickQuickPay()
    {
        onChangeFragment(MAIN_QPAY_INDEX);
    }
    
    private void onClickMine()
    {
        onChangeFragment(MAIN_MINE_INDEX);
    }
    
    /**
     * The parameter shadows the field. Until onChangeBg overwrites it, this.currentIndex still
     * holds the old tab, which is why setAnimation must run before onChangeBg.
     */
    private void onChangeFragment(int currentIndex)
    {
        BaseHomeFragment showFragment = getFragment(currentIndex);
        // Tapping the visible tab again returns here. getFragment runs before the activity check,
        // so a fragment may be created and cached even when the switch is dropped.
        if (activity == null || activity.isFinishing() || showFragment == currentFragment)
        {
            return;
        }
        FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
        setAnimation(mTransaction, this.currentIndex, currentIndex);
        onChangeBg(currentIndex);
        if (currentFragment == null)
        {
            // commitAllowingStateLoss lets the switch go through after the activity has saved its
            // state, at the risk of this change being lost if the state is restored.
            mTransaction.add(R.id.main_fragment_replace, showFragment).commitAllowingStateLoss();
            showFragment.onChangeResume();
        }
        else
        {
            // A fragment that was already added is only shown. Otherwise it is added hidden-switch
            // style, so each fragment enters the container once and keeps its state while hidden.
            if (showFragment.isAdded())
            {
                mTransaction.show(showFragment).hide(currentFragment).commitAllowingStateLoss();
            }
            else
            {
                mTransaction.add(R.id.main_fragment_replace, showFragment).hide(currentFragment).commitAllowingStateLoss();
            }
            // The new fragment is told it is visible before the old one is told it is hidden.
            showFragment.onChangeResume();
            currentFragment.onChangePause();
        }
        currentFragment = showFragment;
    }
    
    private void setAnimation(FragmentTransaction mTransaction, int lastIndex, int currentIndex)
    {
        // Moving to a lower index slides from the left. For example, 3 to 1 uses
        // left_in/right_out, and 0 to 2 uses right_in/left_out.
        if (lastIndex == currentIndex)
        {
            return;
        }
        if (lastIndex > currentIndex)
        {
            mTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        }
        else
        {
            mTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        }
    }
    
    private BaseHomeFragment getFragment(int currentIndex)
    {
        BaseHomeFragment fragment = fragmentMap.get(currentIndex);
        if (fragment == null)
        {
            // Created without arguments, unlike the activity's fragment.
            fragment = (BaseHomeFragment) Fragment.instantiate(activity, FRAGMENT_NAMES[currentIndex]);
            fragmentMap.put(currentIndex, fragment);
        }
        return fragment;
    }
    
    /**
     * @brief 菜单改变
     */
    private void onChangeBg(int currentIndex)
    {
        // Saves the new index first, so the next switch animates from here.
        this.currentIndex = currentIndex;
        for (int index = 0; index < TAB_NUM; index++)
        {
            CheckedTextView ctv = tabMap.get(index);
            if (ctv != null)
            {
                if (currentIndex == index)
                {
                    ctv.setChecked(true);
                    // The selected tab is disabled so a second tap on it does nothing, and every
                    // other tab is enabled again.
                    ctv.setEnabled(false);
                }
                else
                {
                    ctv.setChecked(false);
                    ctv.setEnabled(true);
                }
            }
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Hidden tabs never receive results. Only the fragment shown at that moment does.
        if (currentFragment != null)
        {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void onReceived(String smsCode)
    {
        if (currentFragment != null)
        {
            currentFragment.onReceived(smsCode);
        }
    }
}
