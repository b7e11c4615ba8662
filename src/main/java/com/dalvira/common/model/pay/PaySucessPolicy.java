/*
 * Pairs an OrderSharePolicy with a PayPolicy so both arrive in one Gson-parsed object and can be
 * passed through a Parcel together. Each nested object is parceled by its own writeToParcel and
 * rebuilt through its own CREATOR, so their field layouts live in those classes.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaySucessPolicy implements Parcelable {

    private static final String FIELD_ORDER_SHARE_POLICY = "orderSharePolicy";
    private static final String FIELD_PAY_POLICY = "payPolicy";

    @SerializedName(FIELD_ORDER_SHARE_POLICY)
    private OrderSharePolicy mOrderSharePolicy;
    @SerializedName(FIELD_PAY_POLICY)
    private PayPolicy mPayPolicy;

    public void setOrderSharePolicy(OrderSharePolicy orderSharePolicy) {
        mOrderSharePolicy = orderSharePolicy;
    }

    public OrderSharePolicy getOrderSharePolicy() {
        return mOrderSharePolicy;
    }

    public void setPayPolicy(PayPolicy payPolicy) {
        mPayPolicy = payPolicy;
    }

    public PayPolicy getPayPolicy() {
        return mPayPolicy;
    }

    public PaySucessPolicy() {

    }
    /**
     * Reads the two nested objects in the same order writeToParcel wrote them. writeParcelable
     * records the class name, and the class loader passed here lets readParcelable find it; a null
     * member is written as a null marker and reads back as null.
     */
    public PaySucessPolicy(Parcel source) {
        mOrderSharePolicy = source.readParcelable(OrderSharePolicy.class.getClassLoader());
        mPayPolicy = source.readParcelable(PayPolicy.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on unchanged to each nested object's writeToParcel.
        dest.writeParcelable(mOrderSharePolicy, flags);
        dest.writeParcelable(mPayPolicy, flags);
    }

    public static final Creator<PaySucessPolicy> CREATOR =
            new Creator<PaySucessPolicy>() {
                @Override
                public PaySucessPolicy createFromParcel(Parcel source) {
                    return new PaySucessPolicy(source);
                }

                @Override
                public PaySucessPolicy[] newArray(int size) {
                    return new PaySucessPolicy[size];
                }
            };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(FIELD_ORDER_SHARE_POLICY).append(" = ").append(mOrderSharePolicy).append(", ")
                .append(FIELD_PAY_POLICY).append(" = ").append(mPayPolicy);
        return builder.toString();
    }
}
