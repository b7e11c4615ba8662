/*
 * Member card account name and password, passed between components as a Parcelable.
 */
package com.dalvira.common.model.member;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员卡登录/注册参数：账号、密码
 */
public class MemberParam implements Parcelable {

    private String username;

    private String password;

    public MemberParam(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Reads username and then password, the order writeToParcel writes them. Both are strings, so
     * swapping either side would exchange them without any error.
     */
    protected MemberParam(Parcel in) {
        username = in.readString();
        password = in.readString();
    }

    public static final Creator<MemberParam> CREATOR = new Creator<MemberParam>() {
        @Override
        public MemberParam createFromParcel(Parcel in) {
            return new MemberParam(in);
        }

        @Override
        public MemberParam[] newArray(int size) {
            return new MemberParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
    }
}
