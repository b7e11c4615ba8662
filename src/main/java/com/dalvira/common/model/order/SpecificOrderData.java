/*
 * Wraps a response envelope with a success flag, an error code and message, and a nested
 * SpecificOrder payload, and makes it Parcelable. getSuccess treats a null flag as false, and
 * writeToParcel also collapses null to false, so after a parcel round trip the flag is never null.
 * The only constructor reads from a Parcel, in the order writeToParcel writes.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecificOrderData implements Parcelable {

    private Boolean isSuccess;
    private String errorCode;
    private String errorMsg;
    private SpecificOrder data;

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Boolean getSuccess() {
        return (isSuccess ==null) ? false : isSuccess.booleanValue();
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setSpecificOrder(SpecificOrder data) {
        this.data = data;
    }

    public SpecificOrder getSpecificOrder() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public SpecificOrderData(Parcel in) {
        
        // Any nonzero byte counts as true; writeToParcel writes only 0 or 1.
        this.isSuccess = (in.readByte() != 0);
        
        this.errorCode = in.readString();
        
        this.errorMsg = in.readString();
        
        // The SpecificOrder class loader lets the nested Parcelable's class be found while
        // unmarshalling; a null payload written by writeParcelable reads back as null.
        this.data = in.readParcelable(SpecificOrder.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpecificOrderData> CREATOR =
            new Parcelable.Creator<SpecificOrderData>() {

        @Override
        public SpecificOrderData createFromParcel(Parcel in) {
            return new SpecificOrderData(in);
        }

        @Override
        public SpecificOrderData[] newArray(int size) {
            return new SpecificOrderData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // Null and false both become 0, so a null flag comes back as false.
        dest.writeByte((byte)((isSuccess == null || !isSuccess) ? 0 : 1));
        
        dest.writeString(errorCode);
        
        dest.writeString(errorMsg);
        
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        return "SpecificOrderData{" +
                "isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
