package com.dalvira.order.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.base.BaseFragment;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.book.BookResult;
import com.dalvira.common.model.order.QueryOrderRoom;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;
import com.google.gson.JsonObject;

/**
 * 预订成功（到店付）：酒店、金额和闪付立减来自BookHelper传入的BookResult，房型、日期、入住人和
 * 保留时间来自BOOK_SUCESS_DETAIL；可查看订单详情。
 */
public class BookSucessFragment extends BaseFragment {

    @Override
    protected View getLayout(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.book_sucess_fragment, null);
    }

    private BookResult result;
    private HotelBase  hotelBase;

    protected TextView room;
    protected TextView time;
    private TextView guest;
    private TextView keepTime;

    @Override
    protected void initView(View view) {
        if (view != null) {
            if (bundle != null) {
                result = bundle.getParcelable("key-bean");
                hotelBase = bundle.getParcelable("key-content");
            }

            room = (TextView) view.findViewById(R.id.book_sucess_fragment_room);
            time = (TextView) view.findViewById(R.id.book_sucess_fragment_time);
            guest = (TextView) view.findViewById(R.id.book_sucess_fragment_guest);
            keepTime = (TextView) view.findViewById(R.id.book_sucess_fragment_keep_time);
            TextView phonePay = (TextView) view.findViewById(R.id.book_sucess_fragment_phone_pay);
            view.findViewById(R.id.book_sucess_fragment_detail).setOnClickListener(onClickListener);

            if (hotelBase != null) {
                setTextView((TextView) view.findViewById(R.id.book_sucess_fragment_address),
                        hotelBase.getAddress());
            }

            if (result != null) {
                setTextView((TextView) view.findViewById(R.id.book_sucess_fragment_hotel),
                        result.getHotelName());
                setTextView((TextView) view.findViewById(R.id.book_sucess_fragment_amount),
                        "订单金额：￥" + NumberUtils.getPrice(result.getAmount()) + "（到店付）");
                // The phone-pay discount BookHelper showed applies when the bill is paid with 闪付
                // at the hotel.
                if (result.getPhonePayMinus() > 0) {
                    phonePay.setVisibility(View.VISIBLE);
                    phonePay.setText("到店使用订订闪付支付，可立减￥"
                            + NumberUtils.getPrice(result.getPhonePayMinus()));
                }
                onLoad(result.getOrderid());
            }
        }
    }

    /**
     * 加载订单房间信息
     */
    protected void onLoad(String orderId) {
        setCstLoadViewVisible(true, false, false);
        String url = String.format(UrlAddress.BOOK_SUCESS_DETAIL, Constant.userTk, orderId);
        HttpUtils.onGetJsonObject(url, new HttpListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The room is under the envelope's "data" key.
                QueryOrderRoom orderRoom = data == null ? null
                        : Constant.gson.fromJson(data.get("data"), QueryOrderRoom.class);
                if (orderRoom != null) {
                    onSucess(orderRoom);
                }
                setCstLoadViewVisible(false, false, false);
            }

            @Override
            public void onFailure(Exception exception) {
                setCstLoadViewVisible(false, false, false);
            }
        });
    }

    protected void onSucess(QueryOrderRoom orderRoom) {
        showRoom(orderRoom);
        setTextView(guest, "入住人：" + orderRoom.getName() + "  " + orderRoom.getMobile());
        if (!TextUtils.isEmpty(orderRoom.getKeeptime())) {
            keepTime.setVisibility(View.VISIBLE);
            setTextView(keepTime, "房间保留至：" + orderRoom.getKeeptime());
        }
    }

    /**
     * 房型和入住日期
     */
    protected void showRoom(QueryOrderRoom orderRoom) {
        setTextView(room, orderRoom.getRoomname() + " - " + orderRoom.getRatename());
        // An hour room has only the check-in date.
        if (orderRoom.isHourRoom()) {
            setTextView(time, "入住：" + orderRoom.getCheckin() + "  (" + orderRoom.getRoom() + "间)");
        } else {
            setTextView(time, "入住：" + orderRoom.getCheckin() + "  离店：" + orderRoom.getCheckout()
                    + "  (共" + orderRoom.getNight() + "晚)");
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.book_sucess_fragment_detail == id) {
                //订单详情
                if (result != null) {
                    JumpUtils.toSpecificOrderActivityFromBookSucess(getActivity(), result.getOrderid());
                }
            }
        }
    };
}
