/*
 * Holds a member profile: member id, birthday, names, QR code, city, avatar, invitation code,
 * mobile, card level and a user type that isStaff checks against 2. @SerializedName annotations
 * map each field to the JSON key in a FIELD_ constant. The Parcelable methods copy the eleven
 * values in one fixed order, with the Integer user type carried as a plain int.
 */
package com.dalvira.common.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The FIELD_ constants are the wire keys: renaming a Java field keeps the JSON name, while editing
 * a constant changes which key is read and written.
 */
public class BaseUserInfo implements Parcelable {
    // 会员id（非空）
    private static final String FIELD_HOTELXH = "hotelxh";
    // 生日
    private static final String FIELD_BIRTH_DAY = "birthDay";
    // 姓名（非空）
    private static final String FIELD_REAL_NAME = "realName";
    // 用户二维码
    private static final String FIELD_USER_QR_CODE = "userQrCode";
    //常住城市
    private static final String FIELD_CZ_CITY = "czCity";
    //用户昵称
    private static final String FIELD_USER_NAME = "userName";
    //头像
    private static final String FIELD_HEADER_IMAGE = "headerImage";
    //用户类型
    private static final String FIELD_USER_TYPE = "userType";
    // 我的邀请码
    private static final String FIELD_MYINVITATIONCODE = "myinvitationcode";
    // 手机号
    private static final String FIELD_MOBILE = "mobile";
    // 卡等级
    private static final String FIELD_CARD_LEVEL = "cardLevel";
    /**
     * 1普通用户
     * 2员工
     */
    @SerializedName(FIELD_USER_TYPE)
    private Integer mUserType;

    /**
     * Goes through getUserType, so a missing type (0) or type 1 gives false and only 2 gives true;
     * a null never causes an unboxing error.
     */
    public boolean isStaff() {
        return getUserType() == 2;
    }

    @SerializedName(FIELD_HOTELXH)
    private String mHotelxh;

    @SerializedName(FIELD_BIRTH_DAY)
    private String mBirthDay;

    @SerializedName(FIELD_REAL_NAME)
    private String mRealName;

    @SerializedName(FIELD_USER_QR_CODE)
    private String mUserQrCode;

    @SerializedName(FIELD_CZ_CITY)
    private String mCzCity;

    @SerializedName(FIELD_USER_NAME)
    private String mUserName;

    @SerializedName(FIELD_HEADER_IMAGE)
    private String mHeaderImage;

    @SerializedName(FIELD_MYINVITATIONCODE)
    private String mMyinvitationcode;

    @SerializedName(FIELD_MOBILE)
    private String mMobile;

    @SerializedName(FIELD_CARD_LEVEL)
    private String mCardLevel;

    public BaseUserInfo() {
    }

    public void setHotelxh(String hotelxh) {
        mHotelxh = hotelxh;
    }

    public String getHotelxh() {
        return mHotelxh;
    }

    public void setBirthDay(String birthDay) {
        mBirthDay = birthDay;
    }

    public String getBirthDay() {
        return mBirthDay;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setUserQrCode(String userQrCode) {
        mUserQrCode = userQrCode;
    }

    public String getUserQrCode() {
        return mUserQrCode;
    }

    public void setCzCity(String czCity) {
        mCzCity = czCity;
    }

    public String getCzCity() {
        return mCzCity;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setHeaderImage(String headerImage) {
        mHeaderImage = headerImage;
    }

    public String getHeaderImage() {
        return mHeaderImage;
    }

    public void setUserType(Integer userType) {
        mUserType = userType;
    }

    public Integer getUserType() {
        // Null maps to 0, which is neither of the two documented types (1 ordinary, 2 staff), so
        // the Integer returned is never null.
        return mUserType == null ? 0 : mUserType;
    }

    public void setMyinvitationcode(String myinvitationcode) {
        mMyinvitationcode = myinvitationcode;
    }

    public String getMyinvitationcode() {
        return mMyinvitationcode;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setCardLevel(String cardLevel) {
        mCardLevel = cardLevel;
    }

    public String getCardLevel() {
        return mCardLevel;
    }

    /**
     * 序列化相关------------------------------------------------------------start
     */

    public BaseUserInfo(Parcel in) {
        // Eleven values are read in the same order writeToParcel writes them. A change in one
        // method must be made in the other, or every later field shifts.
        mHotelxh = in.readString();
        mBirthDay = in.readString();
        mRealName = in.readString();
        mUserQrCode = in.readString();
        mCzCity = in.readString();
        mUserName = in.readString();
        mHeaderImage = in.readString();
        // readInt gives a primitive, so a type that was null when written arrives as 0, not null.
        mUserType = in.readInt();
        mMyinvitationcode = in.readString();
        mMobile = in.readString();
        mCardLevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHotelxh);
        dest.writeString(mBirthDay);
        dest.writeString(mRealName);
        dest.writeString(mUserQrCode);
        dest.writeString(mCzCity);
        dest.writeString(mUserName);
        dest.writeString(mHeaderImage);
        // writeInt takes a primitive, and unboxing a null Integer would throw
        // NullPointerException, so null is written as 0.
        dest.writeInt(mUserType == null ? 0 : mUserType);
        dest.writeString(mMyinvitationcode);
        dest.writeString(mMobile);
        dest.writeString(mCardLevel);
    }

    /**
     * Android locates this field by name when unparcelling, so it must remain public static final
     * CREATOR.
     */
    public static final Parcelable.Creator<BaseUserInfo> CREATOR = new Parcelable.Creator<BaseUserInfo>() {
        public BaseUserInfo createFromParcel(Parcel in) {
            return new BaseUserInfo(in);
        }

        public BaseUserInfo[] newArray(int size) {
            return new BaseUserInfo[size];
        }
    };

    /**
     * 序列化相关------------------------------------------------------------end
     */

    @Override
    public String toString() {
        // Reads fields directly rather than getters, so a missing user type prints as null here
        // although getUserType would return 0.
        return "BaseUserInfo{" +
                "mHotelxh='" + mHotelxh + '\'' +
                ", mBirthDay='" + mBirthDay + '\'' +
                ", mRealName='" + mRealName + '\'' +
                ", mUserQrCode='" + mUserQrCode + '\'' +
                ", mCzCity='" + mCzCity + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mHeaderImage='" + mHeaderImage + '\'' +
                ", mUserType=" + mUserType +
                ", mMyinvitationcode='" + mMyinvitationcode + '\'' +
                ", mMobile=" + mMobile +
                ", mCardLevel='" + mCardLevel + '\'' +
                '}';
    }
}
