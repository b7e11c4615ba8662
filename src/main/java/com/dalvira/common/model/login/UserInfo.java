/*
 * Holds a user account record: openid, status, invitation details, user type, mobile, sex,
 * password, own invitation code, name, hotel code, email and registration time. Each field maps to
 * the JSON key in its FIELD_ constant via @SerializedName. The Parcelable methods copy the
 * fourteen values in one fixed order. The two wrapper-typed fields, user type and registration
 * time, are read through getters that return 0 for null and are parcelled as primitives, so they
 * never come back null after unparcelling.
 */
package com.dalvira.common.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The FIELD_ constants are the wire keys: changing a constant changes which JSON key fills the
 * field, while renaming the Java field does not.
 */
public class UserInfo implements Parcelable {
    // openid
    private static final String FIELD_OPENID = "openid";
    // 接触到用户的公正号步
    private static final String FIELD_STATUS = "status";
    // 用户注册时输入的邀请码的注册手机号
    private static final String FIELD_INVITATIONMOBILE = "invitationmobile";
    // 用户的手机特征码（非空）
    private static final String FIELD_MT = "mt";
    // 用户注册时输入的邀请码（非空）
    private static final String FIELD_INVITATIONCODE = "invitationcode";
    /**
     * 用户类型
     * 1.普通用户
     * 2.员工
     */
    private static final String FIELD_USERTYPE = "usertype";
    // 手机号（非空）
    private static final String FIELD_MOBILE = "mobile";
    // 性别
    private static final String FIELD_SEX = "sex";
    // 密码（非空）
    private static final String FIELD_PASSWORD = "password";
    // 我的邀请码（非空）
    private static final String FIELD_MYINVITATIONCODE = "myinvitationcode";
    // 姓名
    private static final String FIELD_NAME = "name";
    // 注册酒店编码
    private static final String FIELD_HOTELCODE = "hotelcode";
    // 邮箱地址
    private static final String FIELD_EMAIL = "email";
    // 注册时间
    private static final String FIELD_REGISTRATIONTIME = "registrationtime";

    /**
     * 1普通用户
     * 2员工
     */
    @SerializedName(FIELD_USERTYPE)
    private Integer mUsertype;

    /**
     * Compares the primitive from getUsertype, so null or 1 gives false and only 2 gives true.
     */
    public boolean isStaff() {
        return getUsertype() == 2;
    }

    @SerializedName(FIELD_OPENID)
    private String mOpenid;

    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_INVITATIONMOBILE)
    private String mInvitationmobile;

    @SerializedName(FIELD_MT)
    private String mMt;

    @SerializedName(FIELD_INVITATIONCODE)
    private String mInvitationcode;

    @SerializedName(FIELD_MOBILE)
    private String mMobile;

    @SerializedName(FIELD_SEX)
    private String mSex;

    @SerializedName(FIELD_PASSWORD)
    private String mPassword;

    @SerializedName(FIELD_MYINVITATIONCODE)
    private String mMyinvitationcode;

    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_HOTELCODE)
    private String mHotelcode;

    @SerializedName(FIELD_EMAIL)
    private String mEmail;

    @SerializedName(FIELD_REGISTRATIONTIME)
    private Long mRegistrationtime;

    public UserInfo() {
    }

    public void setOpenid(String openid) {
        mOpenid = openid;
    }

    public String getOpenid() {
        return mOpenid;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setInvitationmobile(String invitationmobile) {
        mInvitationmobile = invitationmobile;
    }

    public String getInvitationmobile() {
        return mInvitationmobile;
    }

    public void setMt(String mt) {
        mMt = mt;
    }

    public String getMt() {
        return mMt;
    }

    public void setInvitationcode(String invitationcode) {
        mInvitationcode = invitationcode;
    }

    public String getInvitationcode() {
        return mInvitationcode;
    }

    public void setUsertype(Integer usertype) {
        mUsertype = usertype;
    }

    /**
     * Returns int, unlike BaseUserInfo.getUserType, which returns Integer; null becomes 0, which
     * matches neither documented type.
     */
    public int getUsertype() {
        return mUsertype == null ? 0 : mUsertype;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setSex(String sex) {
        mSex = sex;
    }

    public String getSex() {
        return mSex;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setMyinvitationcode(String myinvitationcode) {
        mMyinvitationcode = myinvitationcode;
    }

    public String getMyinvitationcode() {
        return mMyinvitationcode;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setHotelcode(String hotelcode) {
        mHotelcode = hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setRegistrationtime(Long registrationtime) {
        mRegistrationtime = registrationtime;
    }

    public Long getRegistrationtime() {
        // The conditional mixes int 0 with Long, so the result is a primitive long that is boxed
        // again on return. Null yields 0L, and the field is unboxed only when it is non-null, so
        // no NullPointerException is thrown.
        return mRegistrationtime == null ? 0 : mRegistrationtime;
    }

    /**
     * Fourteen values are read in exactly the order writeToParcel writes them: the user type as an
     * int in sixth place and the registration time as a long in last place. Editing one method
     * without the other shifts every later field.
     */
    public UserInfo(Parcel in) {
        mOpenid = in.readString();
        mStatus = in.readString();
        mInvitationmobile = in.readString();
        mMt = in.readString();
        mInvitationcode = in.readString();
        // A null user type written as 0 arrives as 0, so null cannot survive a Parcel round trip.
        mUsertype = in.readInt();
        mMobile = in.readString();
        mSex = in.readString();
        mPassword = in.readString();
        mMyinvitationcode = in.readString();
        mName = in.readString();
        mHotelcode = in.readString();
        mEmail = in.readString();
        // Likewise, a null registration time comes back as 0.
        mRegistrationtime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOpenid);
        dest.writeString(mStatus);
        dest.writeString(mInvitationmobile);
        dest.writeString(mMt);
        dest.writeString(mInvitationcode);
        // Null is written as 0 because writeInt needs a primitive and unboxing null would throw.
        dest.writeInt(mUsertype == null ? 0 : mUsertype);
        dest.writeString(mMobile);
        dest.writeString(mSex);
        dest.writeString(mPassword);
        dest.writeString(mMyinvitationcode);
        dest.writeString(mName);
        dest.writeString(mHotelcode);
        dest.writeString(mEmail);
        // Same rule for the Long registration time: it is written as 0 when null.
        dest.writeLong(mRegistrationtime == null ? 0 : mRegistrationtime);
    }

    /**
     * Android looks this field up by name when unparcelling, so its name and modifiers must not
     * change.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Reads fields directly, so a missing user type or registration time prints as null
        // although the getters report 0.
        return "UserInfo{" +
                "mOpenid='" + mOpenid + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mInvitationmobile='" + mInvitationmobile + '\'' +
                ", mMt='" + mMt + '\'' +
                ", mInvitationcode='" + mInvitationcode + '\'' +
                ", mUsertype=" + mUsertype +
                ", mMobile='" + mMobile + '\'' +
                ", mSex='" + mSex + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mMyinvitationcode='" + mMyinvitationcode + '\'' +
                ", mName='" + mName + '\'' +
                ", mHotelcode='" + mHotelcode + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mRegistrationtime=" + mRegistrationtime +
                '}';
    }
}
