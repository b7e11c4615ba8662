/*
 * One payment entry of an order: time, channel, paid amount and coupon amount, parceled between
 * components. Both amounts read as 0 when absent.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单的一次支付记录
 */
public class OrderPayment implements Parcelable {

    private String paytime;

    private String paychannel;

    private Integer payamount;

    private Integer ddcoupons;

    public OrderPayment() {
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPaychannel() {
        return paychannel;
    }

    /**
     * Null maps to 0 so callers can unbox without a null check. getDdcoupons does the same.
     */
    public Integer getPayamount() {
        return payamount == null ? 0 : payamount;
    }

    public Integer getDdcoupons() {
        return ddcoupons == null ? 0 : ddcoupons;
    }

    /**
     * Reads paytime, paychannel, payamount and ddcoupons in writeToParcel's order. The amounts
     * come back as non-null Integers because writeToParcel writes a null as 0, so a payment with
     * no coupon returns ddcoupons 0 after the round trip.
     */
    protected OrderPayment(Parcel in) {
        paytime = in.readString();
        paychannel = in.readString();
        payamount = in.readInt();
        ddcoupons = in.readInt();
    }

    public static final Creator<OrderPayment> CREATOR = new Creator<OrderPayment>() {
        @Override
        public OrderPayment createFromParcel(Parcel in) {
            return new OrderPayment(in);
        }

        @Override
        public OrderPayment[] newArray(int size) {
            return new OrderPayment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paytime);
        dest.writeString(paychannel);
        dest.writeInt(payamount == null ? 0 : payamount);
        dest.writeInt(ddcoupons == null ? 0 : ddcoupons);
    }
}
