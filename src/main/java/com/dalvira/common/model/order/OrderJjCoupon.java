/*
 * Carries one coupon entry tied to an order id: its name, its type and four counts or amounts.
 * Values come in through the setters or a Parcel; the numeric getters return 0 in place of null,
 * and writeToParcel and the Parcel constructor move the fields in the same sequence so an instance
 * survives being passed between Android components.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java code cannot create an empty instance with
 * new.
 */
public class OrderJjCoupon implements Parcelable{
    private String orderid;
    private String couponname;
    private String coupontype;
    /**
     * Boxed numbers stay null until set; getters report 0 and writeToParcel writes 0 for null.
     */
    private Integer couponnum;
    private Integer couponamount;
    private Integer couponcount;
    private Integer coupontotalamount;


    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public Integer getCouponnum() {
        return couponnum == null ? 0 : couponnum;
    }

    public void setCouponnum(Integer couponnum) {
        this.couponnum = couponnum;
    }

    public Integer getCouponamount() {
        return couponamount == null ? 0 : couponamount;
    }

    public void setCouponamount(Integer couponamount) {
        this.couponamount = couponamount;
    }

    public Integer getCouponcount() {
        return couponcount == null ? 0 : couponcount;
    }

    public void setCouponcount(Integer couponcount) {
        this.couponcount = couponcount;
    }

    public Integer getCoupontotalamount() {
        return coupontotalamount == null ? 0 : coupontotalamount;
    }

    public void setCoupontotalamount(Integer coupontotalamount) {
        this.coupontotalamount = coupontotalamount;
    }

    /**
     * Reads in the order writeToParcel writes; a field added to one must be added at the same
     * place in the other. Numbers come back non-null, 0 where the sender held null.
     */
    public OrderJjCoupon(Parcel in) {
        orderid = in.readString();
        couponname = in.readString();
        coupontype = in.readString();
        couponnum = in.readInt();
        couponamount = in.readInt();
        couponcount = in.readInt();
        coupontotalamount = in.readInt();
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<OrderJjCoupon> CREATOR = new Creator<OrderJjCoupon>() {
        @Override
        public OrderJjCoupon createFromParcel(Parcel in) {
            return new OrderJjCoupon(in);
        }

        @Override
        public OrderJjCoupon[] newArray(int size) {
            return new OrderJjCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeString(couponname);
        dest.writeString(coupontype);
        // Parcel.writeInt needs a primitive, so null becomes 0 here.
        dest.writeInt(couponnum == null ? 0 : couponnum);
        dest.writeInt(couponamount == null ? 0 : couponamount);
        dest.writeInt(couponcount == null ? 0 : couponcount);
        dest.writeInt(coupontotalamount == null ? 0 : coupontotalamount);
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset number shows as null, not the 0 the getters return.
        return "OrderJjCoupon{" +
                "orderid='" + orderid + '\'' +
                ", couponname='" + couponname + '\'' +
                ", coupontype='" + coupontype + '\'' +
                ", couponnum=" + couponnum +
                ", couponamount=" + couponamount +
                ", couponcount=" + couponcount +
                ", coupontotalamount=" + coupontotalamount +
                '}';
    }
}
