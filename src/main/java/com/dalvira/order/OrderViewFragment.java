/*
 * Hosts two tabs of order lists in a ViewPager with a tab strip, and switches the top banner and a
 * login panel according to Constant.isLogin. initView reads the "key-boolean" flag, builds the
 * LoginHelper, pager adapter and banner, and drops the banner and divider when the flag is set.
 * onChangeResume tells each order list page already created to log in or out and reconfigures the
 * banner. It runs at the end of initView, after a login succeeds, and when request 4 returns.
 */
package com.dalvira.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.common.widget.indicator.PagerSlidingTabStrip;
import com.dalvira.mine.login.LoginHelper;
import com.dalvira.order.list.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderViewFragment extends BaseFragment {

	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private MAdapter adapter;
	/**
	 * Holds one slot per tab title, null until that page is created; the adapter fills it, and
	 * onChangeResume casts every non-null entry to OrderListFragment.
	 */
	private List<BaseFragment> fragments;
	private final String[] TITLES = { "未出行", "已出行" };
	
	private View divider;
	private CstTopBanner mTopBanner;
	/**
	 * Read from the fragment arguments; when true, the banner is removed from the layout and the
	 * divider is hidden.
	 */
	private boolean isMyOrder;
	private View login;
    private LoginHelper helper;
	
	@Override
	protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.order_fragment, null);
	}

	@Override
	protected void initView(View view) {
		reMoveCstLoadView();
		if (view != null) {
			if (bundle != null) {
				isMyOrder = bundle.getBoolean("key-boolean");
			}

			helper = new LoginHelper(getActivity(), view, onLoginListener);
			
			login = view.findViewById(R.id.order_fragment_login);
			indicator = (PagerSlidingTabStrip) view.findViewById(R.id.order_fragment_indicator);
			viewPager = (ViewPager) view.findViewById(R.id.order_fragment_viewpager);
			mTopBanner = (CstTopBanner) view.findViewById(R.id.order_fragment_topbanner);
			divider = view.findViewById(R.id.order_fragment_divider);
			
			// Creating the adapter also allocates the fragments list, so this must precede
			// onChangeResume, which iterates it.
			viewPager.setAdapter(adapter = new MAdapter(getChildFragmentManager()));
			indicator.setViewPager(viewPager);
			
			mTopBanner.setCentre(null, "订单", null);
			mTopBanner.setLeft(R.drawable.arrow_gray_left, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			if (isMyOrder) {
				((ViewGroup)view).removeView(mTopBanner);
				divider.setVisibility(View.GONE);
			}
			onChangeResume();
		}
	}

	private class MAdapter extends FragmentPagerAdapter {

		public MAdapter(FragmentManager fm) {
			super(fm);
			// Pre-fills one null slot per title (two here), so set(position, ...) in getItem and
			// instantiateItem never goes out of range.
			fragments = new ArrayList<BaseFragment>();
			if (TITLES != null) {
				int length = TITLES.length;
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						fragments.add(null);
					}
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is created once and cached. Tab 0 gets status 2 and tab 1 gets status 1
			// under "key-int"; any other position would pass 0.
			BaseFragment fragment = fragments.get(position);
			if (fragment == null) {
				Bundle b = new Bundle();
				int status = 0;
				if (position == 0) {
					status = 2; // 未出行
				} else if (1 == position) {
					status = 1; // 已出行
				}
				b.putInt("key-int", status);
				fragment = (BaseFragment) Fragment.instantiate(getActivity(), OrderListFragment.class.getName(), b);
				fragments.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages restored by the fragment manager skip getItem, so they are recorded here.
			Object item = super.instantiateItem(container, position);
			if (item instanceof BaseFragment) {
				fragments.set(position, (BaseFragment) item);
			}
			return item;
		}

		@Override
		public int getCount() {
			return TITLES != null ? TITLES.length : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES != null ? TITLES[position] : "";
		}
	}

	/**
	 * Does nothing until initView has found the login view. Only pages already created get onLogin
	 * or onLogout.
	 */
	public void onChangeResume() {
		if (login != null) {
			if (Constant.isLogin) {
				login.setVisibility(View.GONE);
				
				if (mTopBanner != null) {
					mTopBanner.setCentre(null, "订单", null);
					mTopBanner.setRight(null, null, null);
				}
				
				for (int j = 0; j < fragments.size(); j++) {
					OrderListFragment fragment = (OrderListFragment) fragments.get(j);
					if (fragment != null) {
						fragment.onLogin();
					}
				}
			} else {
				login.setVisibility(View.VISIBLE);

				for (int j = 0; j < fragments.size(); j++) {
					OrderListFragment fragment = (OrderListFragment) fragments.get(j);
					if (fragment != null) {
						fragment.onLogout();
					}
				}
				
				if (mTopBanner != null) {
					mTopBanner.setCentre(null, "登录", null);
					// Logged out, the right banner button opens registration, passing the current
					// activity's class.
					mTopBanner.setRight(null, "注册", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JumpUtils.toRegisterActivity(getActivity(), getActivity().getClass());
						}
					});
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from register: RegisterHelper sets no result code, so the login state is read again.
		if (4 == requestCode) {
			onChangeResume();
		}
	}
    
    /**
     * A successful login refreshes the panel, banner and pages through the same path as a resume.
     */
    private LoginHelper.OnLoginListener onLoginListener = new LoginHelper.OnLoginListener() {
		@Override
		public void onSucess() {
			onChangeResume();
		}
	};
	
	/**
	 * Forwards a received code to the LoginHelper; before initView creates the helper, the code is
	 * dropped.
	 */
	public void onReceived(String code) {
		if (helper != null) {
			helper.onReceived(code);
		}
	}
}
