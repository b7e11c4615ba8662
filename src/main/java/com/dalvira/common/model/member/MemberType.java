/*
 * Holds a member's mobile, delete flag and member type, and derives two yes/no answers from the
 * raw strings. It is Parcelable, writing and reading its three strings in one fixed order.
 */
package com.dalvira.common.model.member;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberType implements Parcelable {

    private String mobile;
    private String isdelete;
    private String memberType;

    /**
     * True only for the exact, case-sensitive string "Individual"; calling equals on the literal
     * makes a null memberType give false.
     */
    public boolean isIndividual() {
        return "Individual".equals(memberType);
    }

    /**
     * True only for "Y"; null, "N" and lowercase "y" all give false.
     */
    public boolean isDelete() {
        return "Y".equals(isdelete);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public static final Creator<MemberType> CREATOR = new Creator<MemberType>() {
        public MemberType createFromParcel(Parcel _in) {
            return new MemberType(_in);
        }

        public MemberType[] newArray(int _size) {
            return new MemberType[_size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the constructor's reads; null strings stay null across the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.isdelete);
        dest.writeString(this.memberType);
    }

    public MemberType(Parcel _in){
        this.mobile = _in.readString();
        this.isdelete = _in.readString();
        this.memberType = _in.readString();
    }
}
