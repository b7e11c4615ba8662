/*
 * Price for one night of a stay: a date string and a boxed integer price, passed between
 * components as a Parcelable.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每晚的房价
 */
public class HotelStayDate implements Parcelable {

    private String date;

    private Integer price;

    public HotelStayDate() {
    }

    public String getDate() {
        return date;
    }

    /**
     * Null maps to 0 so callers can unbox without a null check.
     */
    public Integer getPrice() {
        return price == null ? 0 : price;
    }

    /**
     * Reads date and then price. writeToParcel stores a null price as 0, so an object without a
     * price comes back holding 0 rather than null, and getPrice returns 0 in both cases.
     */
    protected HotelStayDate(Parcel in) {
        date = in.readString();
        price = in.readInt();
    }

    public static final Creator<HotelStayDate> CREATOR = new Creator<HotelStayDate>() {
        @Override
        public HotelStayDate createFromParcel(Parcel in) {
            return new HotelStayDate(in);
        }

        @Override
        public HotelStayDate[] newArray(int size) {
            return new HotelStayDate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(price == null ? 0 : price);
    }
}
