/*
 * Models one booked-rate entry that Gson fills from JSON through the SerializedName keys and that
 * can be sent as a Parcel. Its Integer fields (number, price, total) may arrive null from JSON,
 * but their getters and the Parcel writer both turn null into 0, so callers see 0 either way. The
 * string fields pass through unchanged, including null.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Bookedrate implements Parcelable {

    /**
     * JSON key names, each bound to one field below; changing a constant's value changes which
     * JSON key fills that field.
     */
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_STAYDATE = "staydate";
    private static final String FIELD_BREAKFAST = "breakfast";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_TAXES = "taxes";
    private static final String FIELD_TOTAL = "total";
    private static final String FIELD_SERVICECHARGE = "servicecharge";

    @SerializedName(FIELD_NUMBER)
    private Integer mNumber;
    @SerializedName(FIELD_STAYDATE)
    private String mStaydate;
    @SerializedName(FIELD_BREAKFAST)
    private String mBreakfast;
    @SerializedName(FIELD_PRICE)
    private Integer mPrice;
    /**
     * Filled from the "taxes" key, although the field and its accessors are named taxis.
     */
    @SerializedName(FIELD_TAXES)
    private String mTaxis;
    @SerializedName(FIELD_TOTAL)
    private Integer mTotal;
    @SerializedName(FIELD_SERVICECHARGE)
    private String mServicecharge;

    /**
     * No-argument constructor, which Gson can use to create the instance before setting fields
     * from JSON.
     */
    public Bookedrate() {
    }

    public void setNumber(Integer number) {
        mNumber = number;
    }

    /**
     * Null becomes 0, as in getPrice and getTotal, so unboxing the result cannot throw.
     */
    public Integer getNumber() {
        return mNumber == null ? 0 : mNumber;
    }

    public void setStaydate(String staydate) {
        mStaydate = staydate;
    }

    public String getStaydate() {
        return mStaydate;
    }

    public void setBreakfast(String breakfast) {
        mBreakfast = breakfast;
    }

    public String getBreakfast() {
        return mBreakfast;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }

    public Integer getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    public void setTaxis(String taxis) {
        mTaxis = taxis;
    }

    public String getTaxis() {
        return mTaxis;
    }

    public void setTotal(Integer total) {
        mTotal = total;
    }

    public Integer getTotal() {
        return mTotal == null ? 0 : mTotal;
    }

    public void setServicecharge(String servicecharge) {
        mServicecharge = servicecharge;
    }

    public String getServicecharge() {
        return mServicecharge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match Bookedrate(Parcel). Null Integers are written as 0, so after a round
     * trip a missing price reads back as Integer 0, the same value getPrice already returned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumber == null ? 0 : mNumber);
        dest.writeString(mStaydate);
        dest.writeString(mBreakfast);
        dest.writeInt(mPrice == null ? 0 : mPrice);
        dest.writeString(mTaxis);
        dest.writeInt(mTotal == null ? 0 : mTotal);
        dest.writeString(mServicecharge);
    }

    public static final Creator<Bookedrate> CREATOR = new Creator<Bookedrate>() {
        public Bookedrate createFromParcel(Parcel _in) {

            return new Bookedrate(_in);
        }

        public Bookedrate[] newArray(int _size) {
            return new Bookedrate[_size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; the autoboxed ints leave no Integer field
     * null.
     */
    public Bookedrate(Parcel _in) {
        this.mNumber = _in.readInt();
        this.mStaydate = _in.readString();
        this.mBreakfast = _in.readString();
        this.mPrice = _in.readInt();
        this.mTaxis = _in.readString();
        this.mTotal = _in.readInt();
        this.mServicecharge = _in.readString();
    }

    /**
     * Prints the raw fields, so a null price shows as null here even though getPrice returns 0.
     */
    @Override
    public String toString() {
        return "Bookedrate{" +
                "mNumber=" + mNumber +
                ", mStaydate='" + mStaydate + '\'' +
                ", mBreakfast='" + mBreakfast + '\'' +
                ", mPrice=" + mPrice +
                ", mTaxis='" + mTaxis + '\'' +
                ", mTotal=" + mTotal +
                ", mServicecharge='" + mServicecharge + '\'' +
                '}';
    }
}
