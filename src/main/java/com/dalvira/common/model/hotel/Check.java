/*
 * Carries a stay's check-in and check-out strings exactly as given, without parsing them, and lets
 * them cross Android component boundaries as a Parcelable.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入住、离店日期
 */
public class Check implements Parcelable {

    private String checkIn;

    private String checkOut;

    public Check(String checkIn, String checkOut) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    /**
     * Reads checkIn and then checkOut, the order writeToParcel writes them. Both are strings, so a
     * mismatch would swap the two dates without any error.
     */
    protected Check(Parcel in) {
        checkIn = in.readString();
        checkOut = in.readString();
    }

    public static final Creator<Check> CREATOR = new Creator<Check>() {
        @Override
        public Check createFromParcel(Parcel in) {
            return new Check(in);
        }

        @Override
        public Check[] newArray(int size) {
            return new Check[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkIn);
        dest.writeString(checkOut);
    }
}
