/*
 * Pull-to-refresh, paged list of vouchers. Each page is a POST to a URL holding the user token;
 * the body is a JSON page number and the reply is parsed as `VoucherData`. `init` reads two bundle
 * flags before `afterInitView` uses them. Unless in my-voucher mode, that step adds a top banner
 * and a login overlay. `onChangeResume` switches between the overlay and the list depending on
 * `Constant.isLogin`. It loads when the user is logged in and the list is empty, and clears the
 * list when logged out. In result mode, tapping an unused Dd coupon passes it to a listener.
 */
package com.dalvira.vouchers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.model.PostParam;
import com.dalvira.common.model.voucher.Voucher;
import com.dalvira.common.model.voucher.VoucherData;
import com.dalvira.common.utils.DisplayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.widget.CstTopBanner;
import com.dalvira.mine.login.LoginHelper;

/**
 * 用途 ：代金券列表页面
 */
public class VouchersViewFragment extends
        BasePullListFragment<VoucherData, Voucher> {
    
    /**
     * Read from the bundle's "key-boolean"; when true, item clicks can hand a coupon to
     * `onClickDdCouponListener`.
     */
    private boolean isResult;
    
    /**
     * Read from "key-other"; when true, no banner, login overlay or `LoginHelper` is created.
     */
    private boolean isMyVoucher;
    
    public void setOnClickDdCouponListener(
            OnClickDdCouponListener onClickDdCouponListener) {
        this.onClickDdCouponListener = onClickDdCouponListener;
    }

    @Override
    protected void init() {
        // Set before `super.init`. In this page, loading is started from `onChangeResume`, which
        // loads only when logged in and the list is empty.
        isFirstLoad = false;
        super.init();
        if (bundle != null) {
            isResult = bundle.getBoolean("key-boolean");
            isMyVoucher = bundle.getBoolean("key-other");
        }
    }

    public  interface  OnClickDdCouponListener{
    	void onClick(Voucher coupon);
    }
    
    private OnClickDdCouponListener onClickDdCouponListener;
    
    private CstTopBanner topBanner;
    
    @Override
    protected void afterInitView() {
        super.afterInitView();
        // Inflated in both modes, though attached only when not in my-voucher mode; because it is
        // non-null, `onChangeResume` still clears or loads the list in my-voucher mode.
        login = View.inflate(getActivity(), R.layout.login_fragment, null);
        if (!isMyVoucher) {
            if (topLayout != null) {
                // Banner (50dp) plus a 0.5dp divider stacked vertically. Their total of 50.5dp
                // matches the login overlay's top margin, so the overlay sits below the banner and
                // leaves it showing.
                LinearLayout tl = new LinearLayout(getActivity());
                tl.setOrientation(LinearLayout.VERTICAL);
                topBanner = new CstTopBanner(getActivity());
                LinearLayout.LayoutParams lpTopbanner = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(50));
                tl.addView(topBanner,lpTopbanner);
                View divider = new View(getActivity());
                divider.setBackgroundColor(getResources().getColor(R.color.gray1));
                LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(0.5f));
                tl.addView(divider,lpDivider);
                topLayout.addView(tl);
                topBanner.setCentre(null, "代金券", null);
            }
            if (allLayout != null) {
                RelativeLayout.LayoutParams lpLogin = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lpLogin.topMargin = DisplayUtils.dip2px(50.5f);
                allLayout.addView(login, lpLogin );
                // Created only in this branch, so `onReceived` does nothing in my-voucher mode.
                helper = new LoginHelper(getActivity(), login, onLoginListener);
            }
        }
        // Runs once the views exist, so the first screen matches the current login state.
        onChangeResume();
    }
    
    private View login;
    
    private LoginHelper helper;
    
    private LoginHelper.OnLoginListener onLoginListener = new LoginHelper.OnLoginListener() {
        
        @Override
        public void onSucess() {
            // After a successful login, hides the overlay and loads the list if it is empty.
            onChangeResume();
        }
    };
    
    public void onReceived(String code) {
        if (helper != null) {
            helper.onReceived(code);
        }
    }
    
    @Override
    protected BaseListAdapter getAdapter() {
        return new VoucherAdapter(getActivity(), list);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                int pos = (int) id; //去掉listview的headerView
                // Acts only in result mode, and only for a non-negative index that is inside the
                // list.
                if (isResult && pos > -1) {    
                    if (list != null && list.size() > pos) {
                        Voucher us = list.get(pos);
                        // Only unused Dd coupons are reported; used or other coupons are ignored
                        // without feedback.
                        if (us != null && us.isDdCoupon() && !us.isUsed() && onClickDdCouponListener!=null) {
                            onClickDdCouponListener.onClick(us);
                        }
                        
                    }
                }
            }
        };
    }

    @Override
    protected String getUrl() {
        // Fills the user token into the list URL template, so a token changed by login is picked
        // up on the next request.
        return String.format(UrlAddress.VOUCHERS_LIST, Constant.userTk);
    }

    @Override
    protected HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        // Sends the list view's current page number, or 1 if the list view is not yet set.
        httpParam.getBody().putStringParams(
                Constant.gson.toJson(
                        new PostParam(listView != null ? 
                                listView.getPageNo() : 1)));
        return httpParam;
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected String getPullDownTimeTag() {
        return VouchersViewFragment.class.getName();
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected Class<VoucherData> getBeanClass() {
        return VoucherData.class;
    }
    
    /**
     * Public so callers outside this fragment can re-sync the page with the login state.
     */
    public void onChangeResume() {
        if (login != null) {
            if (Constant.isLogin) {
                login.setVisibility(View.GONE);
                if (list != null && list.isEmpty()) {
                    onLoad();
                }
                if (topBanner != null) {
                    // Logged in: removes the banner's right-hand register button.
                    topBanner.setRight(null, null, null);
                }
            } else {
                // Logged out: hides the load views and shows the overlay with a register button.
                // The list is then cleared and the adapter notified, so vouchers from an earlier
                // session are not shown.
                setCstLoadViewVisible(false, false, false);
                login.setVisibility(View.VISIBLE);
                if (topBanner != null) {
                    topBanner.setRight(null, "注册", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            JumpUtils.toRegisterActivity(getActivity(), getActivity().getClass());
                        }
                    });
                }
                if (list != null) {
                    list.clear();
                    notifyDataSetChanged();
                }
            }
        }
    }
    
}
