/*
 * Holds three string parameters for a staff request (a delete flag, a mobile number and a member
 * type) that Gson maps to JSON keys through @SerializedName, and that Android can pass between
 * components as a Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, so a new field must go in at the same position in both methods.
 */
package com.dalvira.common.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 员工参数
 */
public class StaffParam implements Parcelable {
    
    /**
     * These constants are the JSON key names used by the annotations below, so renaming one
     * changes the serialized format rather than just the Java code.
     */
    private final static String FIELD_ISDELETE = "isdelete";
    private final static String FIELD_MOBILE = "mobile";
    private final static String FIELD_MEMBER_TYPE = "memberType";
    
    @SerializedName(FIELD_ISDELETE)
    private String mIsdelete;
    @SerializedName(FIELD_MOBILE)
    private String mMobile;
    @SerializedName(FIELD_MEMBER_TYPE)
    private String mMemberType;
    
    public StaffParam() {
        
    }
    
    public void setIsdelete(String isdelete) {
        this.mIsdelete = isdelete;
    }
    
    public String getIsdelete() {
        return mIsdelete;
    }
    
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
    
    public String getMobile() {
        return mMobile;
    }
    
    public void setMemberType(String memberType) {
        this.mMemberType = memberType;
    }
    
    public String getMemberType() {
        return mMemberType;
    }
    
    public static final Parcelable.Creator<StaffParam> CREATOR = new Parcelable.Creator<StaffParam>() {
        public StaffParam createFromParcel(Parcel in) {
            return new StaffParam(in);
        }
        
        public StaffParam[] newArray(int size) {
            return new StaffParam[size];
        }
    };
    
    /**
     * Reads the three strings in the order writeToParcel writes them. A mismatch would silently
     * put values into the wrong fields.
     */
    public StaffParam(Parcel in) {
        mIsdelete = in.readString();
        mMobile = in.readString();
        mMemberType = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIsdelete);
        dest.writeString(mMobile);
        dest.writeString(mMemberType);
    }
    
    @Override
    public String toString() {
        return "isdelete = " + mIsdelete + ", mobile = " + mMobile + ", memberType = " + mMemberType;
    }
}
