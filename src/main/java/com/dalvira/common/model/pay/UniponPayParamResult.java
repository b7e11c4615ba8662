/*
 * Holds UnionPay parameters that Gson fills from the JSON keys named by the SerializedName
 * constants, and lets them cross components as a Parcelable.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Payment parameters for a UnionPay order: the transaction number handed to the UnionPay plugin
 * and the pay id reported back after paying.
 */
public class UniponPayParamResult extends PayParamResultChildBase implements Parcelable {

    /**
     * These key names must match the server JSON exactly; Gson maps by the annotation, not by the
     * Java field names mTn and payId.
     */
    private static final String FIELD_TN = "tn";
    private static final String FIELD_PAYID = "payId";

    @SerializedName(FIELD_TN)
    private String mTn;

    @SerializedName(FIELD_PAYID)
    private String payId;

    /**
     * An explicit no-arg constructor is needed alongside the Parcel one, because declaring any
     * constructor removes Java's default one.
     */
    public UniponPayParamResult() {
        super();
    }

    public String getTn() {
        return mTn;
    }

    public String getPayId() {
        return payId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public UniponPayParamResult(Parcel in) {
        mTn = in.readString();
        payId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTn);
        dest.writeString(payId);
    }

    public static final Creator<UniponPayParamResult> CREATOR = new Creator<UniponPayParamResult>() {
        @Override
        public UniponPayParamResult createFromParcel(Parcel in) {
            return new UniponPayParamResult(in);
        }

        @Override
        public UniponPayParamResult[] newArray(int size) {
            return new UniponPayParamResult[size];
        }
    };

    @Override
    public String toString() {
        // Prints both values, tn included, into the returned string.
        return "UniponPayParamResult{" +
                "mTn='" + mTn + '\'' +
                ", payId='" + payId + '\'' +
                '}';
    }
}
