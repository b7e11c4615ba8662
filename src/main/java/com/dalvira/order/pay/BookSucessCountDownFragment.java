/*
 * Reuses BookSucessFragment's loading and room display (onLoad, showRoom, and the room and time
 * fields) with its own layout, and adds an order total and a pay-deadline timer. initView reads
 * the order id, hotel title and pay-return class from the bundle, then loads the order. onSucess
 * fills the screen and starts the timer. The timer is one Runnable reposted on one Handler every
 * second, counting remainingSeconds down, and onDestroy removes it.
 */
package com.dalvira.order.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.model.order.QueryOrderRoom;
import com.dalvira.common.pay.PayConstant;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;

/**
 * 预订成功（预付）：BOOK_SUCESS_DETAIL给出房型、日期、金额和已过时间，限时订单显示支付倒计时，
 * "去支付"进入支付页面；倒计时结束后不能再从这里支付。
 */
public class BookSucessCountDownFragment extends BookSucessFragment {

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.book_sucess_count_down_fragment, null);
    }

    private String orderId;

    /**
     * Passed to the pay screen unchanged; it stays null when there is no bundle.
     */
    private Class<? extends Activity> cls;

    private TextView countDown;
    private TextView total;
    private TextView pay;

    // 剩余秒数
    private long remainingSeconds;
    private Handler handler = new Handler();

    @Override
    protected void initView(View view) {
        if (view != null) {
            String title = null;
            // Without a bundle, orderId stays null and onLoad still runs with it.
            if (bundle != null) {
                orderId = bundle.getString("key-id");
                title = bundle.getString("key-title");
                cls = (Class<? extends Activity>) bundle.getSerializable("key-other");
            }

            countDown = (TextView) view.findViewById(R.id.book_sucess_count_down_fragment_count_down);
            room = (TextView) view.findViewById(R.id.book_sucess_count_down_fragment_room);
            time = (TextView) view.findViewById(R.id.book_sucess_count_down_fragment_time);
            total = (TextView) view.findViewById(R.id.book_sucess_count_down_fragment_total);
            pay = (TextView) view.findViewById(R.id.book_sucess_count_down_fragment_pay);
            setTextView((TextView) view.findViewById(R.id.book_sucess_count_down_fragment_hotel), title);

            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去支付
                    JumpUtils.toPayActivity(getActivity(), orderId, cls);
                }
            });
            onLoad(orderId);
        }
    }

    @Override
    protected void onSucess(QueryOrderRoom orderRoom) {
        showRoom(orderRoom);
        setTextView(total, "订单金额：￥" + NumberUtils.getPrice(orderRoom.getTotal()));

        // Like the pay screen, only a mark-1 order is time-limited: 25 minutes from booking, less
        // the seconds already passed.
        if (orderRoom.getMark() == 1) {
            // For example, 300 seconds passed leaves 1500 - 300 = 1200, first shown as 20分00秒; a
            // passed time of 1500 or more hides the timer.
            remainingSeconds = 25 * 60 - orderRoom.getPassedTime();
            if (remainingSeconds > 0) {
                countDown.setVisibility(View.VISIBLE);
                handler.post(countDownRunnable);
            } else {
                countDown.setVisibility(View.GONE);
            }
        } else {
            countDown.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the remaining time once a second; at 0 the pay button is disabled.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds <= 0) {
                stopCountDown();
            } else {
                // For example, 65 seconds gives 1分05秒; the zero pad keeps the seconds at two
                // digits.
                long second = remainingSeconds % 60;
                long min = remainingSeconds / 60;
                countDown.setText("请在" + min + "分" + (second < 10 ? "0" + second : "" + second)
                        + "秒内完成支付");
                // The decrement follows the display, so expiry shows one tick after 0分01秒.
                remainingSeconds--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void stopCountDown() {
        handler.removeCallbacks(countDownRunnable);
        // Once expired, the pay button stays disabled and gray on this screen, since nothing here
        // re-enables it.
        pay.setEnabled(false);
        pay.setBackgroundResource(R.drawable.btn_5_gray3_bg);
        countDown.setText(PayConstant.EXPIRE_TITLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the runnable from touching views after the fragment is
        // gone.
        handler.removeCallbacks(countDownRunnable);
    }
}
