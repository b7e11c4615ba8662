/*
 * Booking reply that also carries client-side values to the next screen. The server fills the
 * success flag, error text and order id; the client sets hotelName, amount and phonePayMinus. The
 * whole object then crosses screens as a Parcelable.
 */
package com.dalvira.common.model.hotel.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预订结果；hotelName、amount、phonePayMinus 由客户端在预订成功后填入，传给下一个界面
 */
public class BookResult implements Parcelable {

    private Boolean isSuccess;

    private String errorMsg;

    private String orderid;

    private String hotelName;

    private int amount;

    private int phonePayMinus;

    public BookResult() {
    }

    /**
     * A null flag counts as failure.
     */
    public boolean isSuccess() {
        return isSuccess != null && isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPhonePayMinus() {
        return phonePayMinus;
    }

    public void setPhonePayMinus(int phonePayMinus) {
        this.phonePayMinus = phonePayMinus;
    }

    /**
     * Read order mirrors writeToParcel: success byte, errorMsg, orderid, hotelName, amount,
     * phonePayMinus. The byte comes back as a non-null Boolean, so a flag that was null before
     * parceling reads false afterwards.
     */
    protected BookResult(Parcel in) {
        isSuccess = in.readByte() != 0;
        errorMsg = in.readString();
        orderid = in.readString();
        hotelName = in.readString();
        amount = in.readInt();
        phonePayMinus = in.readInt();
    }

    public static final Creator<BookResult> CREATOR = new Creator<BookResult>() {
        @Override
        public BookResult createFromParcel(Parcel in) {
            return new BookResult(in);
        }

        @Override
        public BookResult[] newArray(int size) {
            return new BookResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes isSuccess() rather than the field, so a null flag is written as 0 instead of
        // failing to unbox.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(errorMsg);
        dest.writeString(orderid);
        dest.writeString(hotelName);
        dest.writeInt(amount);
        dest.writeInt(phonePayMinus);
    }
}
