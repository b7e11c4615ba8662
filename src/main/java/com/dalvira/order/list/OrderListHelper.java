/*
 * Applies fetched orders to the list screen and runs per-row countdowns. onSuccess cancels any
 * running countdown, swaps in the new list, records the indices of orders with time left and
 * schedules a one-second Handler tick. Each tick subtracts a second from those orders, re-binds
 * only their rows and schedules the next tick. The helper also handles calls: the adapter's phone
 * icon stores the number and opens a confirmation dialog whose confirm button dials it. onSuccess
 * and onFailure use the views without null checks, so the constructor must have received all four
 * arguments.
 */
package com.dalvira.order.list;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalvira.common.model.order.Order;
import com.dalvira.common.widget.CstLoadView;
import com.dalvira.common.widget.dialog.CstDialog;
import com.dalvira.common.widget.pull.PullListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListHelper {

    /**
     * Serves as the tick message code, the tick delay in milliseconds, and the amount subtracted
     * from each countdown per tick.
     */
    private final int A_SECOND = 1000;

    private OrderListAdapter adapter;
    private List<Order> list;
    private PullListView listView;
    private CstLoadView loadView;
    private FragmentActivity activity;
    /**
     * Indices into list of the orders whose countdown is still running. It is null before the
     * first successful load and rebuilt on each later one.
     */
    private List<Integer> countDownPosList;

    private CstDialog dialog;
    /**
     * Shared between the phone callback, which stores the number, and the dialog's confirm
     * handler, which dials it.
     */
    private String phoneNum;

    public OrderListHelper(FragmentActivity activity, PullListView listView, OrderListAdapter adapter, CstLoadView loadView, int tag) {
        // If any argument is null, nothing is wired and the fields stay null.
        if (activity != null && listView != null && adapter != null && loadView != null) {
            adapter.setTag(tag);
            this.activity = activity;
            this.listView = listView;
            this.adapter = adapter;
            this.loadView = loadView;
            loadView.setNoDataContent("暂无相关订单");
            adapter.setHandler(handler);
            adapter.setOnClickTelListener(onClickTelListener);
            dialog = new CstDialog(activity);
            dialog.setCstDialogOnClickListener(dialogOnClickListener);
        }
    }

    public void onSuccess(List<Order> list) {
        // Cancels pending ticks and clears the old indices before the list is replaced, so a tick
        // never applies old positions to new data.
        stopCountDown();
        this.list = list;
        listView.onSuccessed();
        if (list != null) {
            if (!list.isEmpty()) {
                // The indices must exist before starCountDown, which reads them. For an empty or
                // null response no tick is scheduled.
                initCountDownPosList();
                starCountDown();
                adapter.setList(list);
                listView.setVisibility(View.VISIBLE);
                listView.setFooterStatus(2);
                loadView.setVisible(false, false, false);
            } else {
                listView.setVisibility(View.GONE);
                loadView.setVisible(false, false, true);
            }
        } else {
            listView.setVisibility(View.GONE);
            loadView.setVisible(false, false, true);
        }
    }

    private void initCountDownPosList() {
        countDownPosList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Order order = list.get(i);
            // Only strictly positive times are counted down; 0 or negative values are skipped.
            if (order != null && order.getCountDownTime() > 0) {
                countDownPosList.add(i);
            }
        }
    }

    public void onFailure(Exception e) {
        listView.setVisibility(View.GONE);
        loadView.setVisible(false, true, false);
    }

    private void starCountDown() {
        // Posts one delayed message only. The chain continues because every tick calls this method
        // again.
        if (!countDownPosList.isEmpty()) {
            handler.sendEmptyMessageDelayed(A_SECOND, A_SECOND);
        } else {
            handler.removeMessages(A_SECOND);
        }
    }

    private void stopCountDown() {
        // Null only before the first successful load, when there is nothing to stop.
        if (countDownPosList != null) {
            countDownPosList.clear();
            handler.removeMessages(A_SECOND);
        }
    }

    private void updateSingleRow(int position) {
        if (adapter != null && listView != null) {
            int count = listView.getCount();
            // Converts a data position to a child index among the visible rows. For example,
            // position 5 with 1 header and first visible position 3 gives child 3.
            int addition = position + listView.getHeaderViewsCount();
            int offset = addition - listView.getFirstVisiblePosition();
            if (count > offset) {
                if (listView.getChildAt(offset) != null) {
                    // The existing child is handed to getView so the row is refilled in place.
                    // Rows that are scrolled off screen are skipped.
                    adapter.getView(position, listView.getChildAt(offset), listView);
                }
            }
        }
    }

    private OrderListBaseAdapter.OnClickTelListener onClickTelListener = new OrderListBaseAdapter.OnClickTelListener() {
        @Override
        public void onClick(String phone) {
            phoneNum = phone;
            dialog.setTitleImitateIos("提示", "确定拨打：" + phone);
            dialog.show();
        }
    };

    private CstDialog.CstDialogOnClickListener dialogOnClickListener = new CstDialog.CstDialogOnClickListener() {
        @Override
        public void onClickSure() {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            // Without the CALL_PHONE permission, confirming does nothing.
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(intent);
            }
        }

        @Override
        public void onClickCancel() {

        }
    };

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * helper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (A_SECOND == msg.what) {
                // Ends the chain once the activity is finishing, instead of updating rows that are
                // going away.
                if (activity.isFinishing()) {
                    stopCountDown();
                    return;
                }
                int deadPos = -1;
                for (Integer pos : countDownPosList) {
                    Order order = list.get(pos);
                    // Each tick takes 1000 off. For example, 2500 becomes 1500, then 500, and at
                    // 500 the next tick marks the position as done.
                    if (order != null && order.getCountDownTime() >= A_SECOND) {
                        order.setCountDownTime(order.getCountDownTime() - A_SECOND);
                        updateSingleRow(pos);
                    } else {
                        // Only the last expired position found in a tick is kept. Removing it
                        // after the loop avoids a ConcurrentModificationException, and other
                        // expired entries are dropped on later ticks.
                        deadPos = pos;
                    }
                }
                // The next tick is scheduled before the removal. After the last entry goes, one
                // more tick finds the list empty and its starCountDown call stops the chain.
                starCountDown();
                if (deadPos > -1) {
                    countDownPosList.remove(Integer.valueOf(deadPos));
                }
            }
        }
    };
}
