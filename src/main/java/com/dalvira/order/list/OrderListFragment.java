/*
 * Shows one page of the user's orders in a pull-to-refresh list, filtered by a status integer read
 * from the fragment arguments. loadData sends a GET for a JSON array of Order to a URL built from
 * the user token and that status, then passes the result or the error to OrderListHelper. The
 * helper updates the adapter, the empty or error view and the countdowns. Row taps and the
 * adapter's button callbacks open other screens and set isNeedReload, so onResume reloads the list
 * when the user returns. onLogout empties the list and onLogin loads it again.
 */
package com.dalvira.order.list;

import android.view.View;
import android.widget.AdapterView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BasePullListFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.order.Order;
import com.dalvira.common.model.search.SearchData;
import com.dalvira.common.utils.JumpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderListFragment extends BasePullListFragment<SearchData, Order> {

    private int status;
    /**
     * Set by every tap that may leave this screen. onResume consumes it to refetch the orders,
     * since they may have changed elsewhere.
     */
    private boolean isNeedReload;
    private OrderListHelper helper;

    @Override
    protected void init() {
        super.init();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "key-int" is absent, so a missing argument loads status
            // 0.
            status = bundle.getInt("key-int");
        }
        setCstLoadViewMsg("暂时没有相关订单", R.drawable.no_order);
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        // Needs the adapter that getAdapter built, cast to OrderListAdapter. The status is passed
        // along and becomes the adapter's tag.
        helper = new OrderListHelper(getActivity(), listView, (OrderListAdapter) adapter, loadView, status);
    }

    @Override
    protected void loadData(boolean load) {
        HttpUtils.onGetJsonArray(getUrl(), Order.class, new HttpListener<Order>() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The base class handles the response first, and then the helper swaps the list in
                // and restarts the countdowns.
                super.onSuccess(orders);
                helper.onSuccess(orders);
            }

            @Override
            public void onFailure(Exception e) {
                helper.onFailure(e);
            }
        });
    }

    @Override
    protected void onPullDown() {
        super.onPullDown();
    }

    @Override
    protected BaseListAdapter getAdapter() {
        // Wires the four button callbacks. OrderListHelper adds the phone callback later.
        OrderListAdapter adapter = new OrderListAdapter(getActivity(), list);
        adapter.setOnClickPayListener(onClickPayListener);
        adapter.setOnClickPayAginListener(onClickPayAginListener);
        adapter.setOnClickCommentListener(onClickCommentListener);
        adapter.setOnClickBookAginListener(onClickBookAginListener);
        // Gives the adapter the page status so setPayStatus can apply its status-2 rule.
        adapter.setStatus(status);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as an index into list. Negative ids or ids past the end are
                // ignored instead of causing an exception.
                int pos = (int) id;
                if (pos > -1 && list != null && list.size() > pos) {
                    Order order = list.get(pos);
                    if (order != null){
                        // Set before branching, so the list reloads on return even when neither
                        // screen is opened.
                        isNeedReload = true;
                        // Some orders open their detail screen. Others open payment only when
                        // canPay is true, and otherwise the tap opens nothing.
                        if (order.isClickItem2Detail()) {
                            JumpUtils.toSpecificOrderActivity(getActivity(), order);
                        } else {
                            if (order.canPay()) {
                                JumpUtils.toPayActivity(getActivity(), order.getSpecificOrder(),getActivity().getClass());
                                MobclickAgent.onEvent(getActivity(), "BTN_PAYNOW_IN");
                            }
                        }
                    }
                }
            }
        };
    }

    private OrderListBaseAdapter.OnClickPayListener<Order> onClickPayListener = new OrderListBaseAdapter.OnClickPayListener<Order>() {
        @Override
        public void onClick(Order order) {
            if (order != null) {
                isNeedReload = true;
                // First payment passes the order id, while repeat payment and row taps pass
                // getSpecificOrder.
                JumpUtils.toPayActivity(getActivity(), order.getOrderId(),getActivity().getClass());
                MobclickAgent.onEvent(getActivity(), "BTN_PAYNOW_IN");
            }
        }
    };

    private OrderListBaseAdapter.OnClickPayAginListener<Order> onClickPayAginListener = new OrderListBaseAdapter.OnClickPayAginListener<Order>() {
        @Override
        public void onClick(Order order) {
            // Unlike the other callbacks, this one sets the reload flag before the null check.
            isNeedReload = true;
            if (order != null) {
                JumpUtils.toPayAginActivity(getActivity(), order.getSpecificOrder(),getActivity().getClass());
                MobclickAgent.onEvent(getActivity(), "BTN_PAYNOW");
            }
        }
    };
    private OrderListBaseAdapter.OnClickCommentListener<Order> onClickCommentListener = new OrderListBaseAdapter.OnClickCommentListener<Order>() {
        @Override
        public void onClick(Order order) {
            if (order != null) {
                isNeedReload = true;
                JumpUtils.toMyCommentActivity(getActivity(), order.getOrderId());
                MobclickAgent.onEvent(getActivity(), "BTN_COMMENT");
            }
        }
    };
    private OrderListBaseAdapter.OnClickBookAginListener<Order> onClickBookAginListener = new OrderListBaseAdapter.OnClickBookAginListener<Order>() {
        @Override
        public void onClick(Order order) {
            if (order != null) {
                isNeedReload = true;
                JumpUtils.toSpecificHotelActivity(getActivity(), order.getHotelcode());
            }
        }
    };

    @Override
    protected String getUrl() {
        // Fills the list URL template with the user token and the page status, in that order.
        return String.format(UrlAddress.ORDER_LIST, Constant.userTk, status);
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
        return null;
    }

    @Override
    protected boolean isPost() {
        // False makes loadData's request a GET.
        return false;
    }

    @Override
    protected Class<SearchData> getBeanClass() {
        return null;
    }

    public void onLogout() {
        if (list != null) {
            // Clears the shared list in place and redraws, leaving the page empty until onLogin
            // loads it.
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void onLogin() {
        onLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedReload) {
            // The flag is cleared before reloading so that each return triggers a single refetch.
            // The load view is shown while it runs.
            isNeedReload = false;
            setCstLoadViewVisible(true, false, false);
            onLoad();
        }
    }
}
