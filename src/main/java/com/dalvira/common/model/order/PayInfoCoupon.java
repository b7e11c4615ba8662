/*
 * Holds one coupon record that Gson fills from JSON by the key constants at the bottom, and that
 * Android can pass between components as a Parcelable. All but two fields are Strings returned as
 * stored. The exceptions, mNum and mDenomination, are boxed Integers whose getters return int and
 * map null to 0. canUse derives its answer from the status string alone. writeToParcel and the
 * Parcel constructor handle the fields in one shared order that must stay identical on both sides.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayInfoCoupon implements Parcelable{
    @SerializedName(FIELD_TERMINALTIME_STR)
    private String mTerminaltimeStr;

    @SerializedName(FIELD_UPDATETIME)
    private String mUpdatetime;

    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_EXPIREDSTATE)
    private String mExpiredstate;

    /**
     * The JSON key is nums, while the field, its accessors and the toString label use num.
     */
    @SerializedName(FIELD_NUMS)
    private Integer mNum;

    @SerializedName(FIELD_MOBILE)
    private String mMobile;

    @SerializedName(FIELD_STARTTIME)
    private String mStarttime;

    @SerializedName(FIELD_COUPONID)
    private String mCouponid;

    @SerializedName(FIELD_END_OF_VALIDITY)
    private String mEndOfValidity;

    @SerializedName(FIELD_TERMINALTIME)
    private String mTerminaltime;

    @SerializedName(FIELD_STARTTIME_STR)
    private String mStarttimeStr;

    @SerializedName(FIELD_VALIDITY_PERIOD)
    private String mValidityPeriod;

    @SerializedName(FIELD_COUPONNAME)
    private String mCouponname;

    @SerializedName(FIELD_GETTIME)
    private String mGettime;

    /**
     * Stored apart from the numeric mDenomination. Nothing in this class derives one from the
     * other, so the two can disagree if the JSON sends different values.
     */
    @SerializedName(FIELD_DENOMINATION_STR)
    private String mDenominationStr;

    @SerializedName(FIELD_COUPONTYPE)
    private String mCoupontype;

    @SerializedName(FIELD_COUPONDESC)
    private String mCoupondesc;

    @SerializedName(FIELD_APPLICATION)
    private String mApplication;

    @SerializedName(FIELD_DENOMINATION)
    private Integer mDenomination;

    /**
     * True only when status is exactly the one-letter string A, case-sensitive. Calling equals on
     * the literal means a null status returns false instead of throwing. Example: a status of
     * lower-case a, or null, gives false. No other field, such as mExpiredstate or the time
     * strings, is consulted.
     */
    public boolean canUse() {
        return "A".equals(mStatus);
    }

    /**
     * No-argument constructor that Gson can use before filling fields by reflection; absent keys
     * leave fields null.
     */
    public PayInfoCoupon() {

    }

    public void setTerminaltimeStr(String terminaltimeStr) {
        mTerminaltimeStr = terminaltimeStr;
    }

    public String getTerminaltimeStr() {
        return mTerminaltimeStr;
    }

    public void setUpdatetime(String updatetime) {
        mUpdatetime = updatetime;
    }

    public String getUpdatetime() {
        return mUpdatetime;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setExpiredstate(String expiredstate) {
        mExpiredstate = expiredstate;
    }

    public String getExpiredstate() {
        return mExpiredstate;
    }

    /**
     * Accepts null, which getNum later reads as 0.
     */
    public void setNum(Integer num) {
        mNum = num;
    }

    /**
     * Unboxes to int, so a missing nums key and an explicit 0 both give 0.
     */
    public int getNum() {
        return mNum != null ? mNum : 0;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setStarttime(String starttime) {
        mStarttime = starttime;
    }

    public String getStarttime() {
        return mStarttime;
    }

    public void setCouponid(String couponid) {
        mCouponid = couponid;
    }

    public String getCouponid() {
        return mCouponid;
    }

    public void setEndOfValidity(String endOfValidity) {
        mEndOfValidity = endOfValidity;
    }

    public String getEndOfValidity() {
        return mEndOfValidity;
    }

    public void setTerminaltime(String terminaltime) {
        mTerminaltime = terminaltime;
    }

    public String getTerminaltime() {
        return mTerminaltime;
    }

    public void setStarttimeStr(String starttimeStr) {
        mStarttimeStr = starttimeStr;
    }

    public String getStarttimeStr() {
        return mStarttimeStr;
    }

    public void setValidityPeriod(String validityPeriod) {
        mValidityPeriod = validityPeriod;
    }

    public String getValidityPeriod() {
        return mValidityPeriod;
    }

    public void setCouponname(String couponname) {
        mCouponname = couponname;
    }

    public String getCouponname() {
        return mCouponname;
    }

    public void setGettime(String gettime) {
        mGettime = gettime;
    }

    public String getGettime() {
        return mGettime;
    }

    public void setDenominationStr(String denominationStr) {
        mDenominationStr = denominationStr;
    }

    public String getDenominationStr() {
        return mDenominationStr;
    }

    public void setCoupontype(String coupontype) {
        mCoupontype = coupontype;
    }

    public String getCoupontype() {
        return mCoupontype;
    }

    public void setCoupondesc(String coupondesc) {
        mCoupondesc = coupondesc;
    }

    public String getCoupondesc() {
        return mCoupondesc;
    }

    public void setApplication(String application) {
        mApplication = application;
    }

    public String getApplication() {
        return mApplication;
    }

    /**
     * Takes a primitive, so after this call mDenomination cannot be null.
     */
    public void setDenomination(int denomination) {
        mDenomination = denomination;
    }

    public int getDenomination() {
        return mDenomination != null ? mDenomination : 0;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the parcel layout. The Parcel constructor must read the
        // same types in the same sequence, or every later field is misread.
        dest.writeString(mTerminaltimeStr);
        dest.writeString(mUpdatetime);
        dest.writeString(mStatus);
        dest.writeString(mExpiredstate);
        // writeInt needs a primitive, so null is written as 0. getNum already returns 0 for null,
        // so its result is the same after the round trip.
        dest.writeInt(mNum == null ? 0 : mNum);
        dest.writeString(mMobile);
        dest.writeString(mStarttime);
        dest.writeString(mCouponid);
        dest.writeString(mEndOfValidity);
        dest.writeString(mTerminaltime);
        dest.writeString(mStarttimeStr);
        dest.writeString(mValidityPeriod);
        dest.writeString(mCouponname);
        dest.writeString(mGettime);
        dest.writeString(mDenominationStr);
        dest.writeString(mCoupontype);
        dest.writeString(mCoupondesc);
        dest.writeString(mApplication);
        // Same null-to-0 flattening as mNum, which keeps getDenomination's result unchanged.
        dest.writeInt(mDenomination != null ? mDenomination : 0);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<PayInfoCoupon> CREATOR = new Creator<PayInfoCoupon>() {
        @Override
        public PayInfoCoupon createFromParcel(Parcel in) {
            return new PayInfoCoupon(in);
        }

        @Override
        public PayInfoCoupon[] newArray(int size) {
            return new PayInfoCoupon[size];
        }
    };

    /**
     * Mirrors writeToParcel read for read. mNum and mDenomination come back as non-null Integers
     * because readInt autoboxes.
     */
    public PayInfoCoupon(Parcel in) {
        mTerminaltimeStr = in.readString();
        mUpdatetime = in.readString();
        mStatus = in.readString();
        mExpiredstate = in.readString();
        mNum = in.readInt();
        mMobile = in.readString();
        mStarttime = in.readString();
        mCouponid = in.readString();
        mEndOfValidity = in.readString();
        mTerminaltime = in.readString();
        mStarttimeStr = in.readString();
        mValidityPeriod = in.readString();
        mCouponname = in.readString();
        mGettime = in.readString();
        mDenominationStr = in.readString();
        mCoupontype = in.readString();
        mCoupondesc = in.readString();
        mApplication = in.readString();
        mDenomination = in.readInt();
    }

    @Override
    public String toString() {
        // Prints raw field values, so a null mNum or mDenomination shows as null here even though
        // the getters return 0. mNum is labelled num rather than its JSON key nums.
        return FIELD_TERMINALTIME_STR + " = " + mTerminaltimeStr
                +", " + FIELD_UPDATETIME + " = " + mUpdatetime
                +", " + FIELD_STATUS + " = " + mStatus
                +", " + FIELD_EXPIREDSTATE + " = " + mExpiredstate
                +", " + "num" + " = " + mNum
                +", " + FIELD_MOBILE + " = " + mMobile
                +", " + FIELD_STARTTIME + " = " + mStarttime
                +", " + FIELD_COUPONID + " = " + mCouponid
                +", " + FIELD_END_OF_VALIDITY + " = " + mEndOfValidity
                +", " + FIELD_TERMINALTIME + " = " + mTerminaltime
                +", " + FIELD_STARTTIME_STR + " = " + mStarttimeStr
                +", " + FIELD_VALIDITY_PERIOD + " = " + mValidityPeriod
                +", " + FIELD_COUPONNAME + " = " + mCouponname
                +", " + FIELD_GETTIME + " = " + mGettime
                +", " + FIELD_DENOMINATION_STR + " = " + mDenominationStr
                +", " + FIELD_COUPONTYPE + " = " + mCoupontype
                +", " + FIELD_COUPONDESC + " = " + mCoupondesc
                +", " + FIELD_APPLICATION + " = " + mApplication
                +", " + FIELD_DENOMINATION + " = " + mDenomination;
    }

    /**
     * Each string must equal its JSON key exactly, case included. Annotations above can use these
     * constants before their declaration because they are compile-time constants.
     */
    private static final String FIELD_TERMINALTIME_STR = "terminaltimeStr";

    private static final String FIELD_DENOMINATION_STR = "denominationStr";

    private static final String FIELD_COUPONTYPE = "coupontype";

    private static final String FIELD_UPDATETIME = "updatetime";

    private static final String FIELD_STARTTIME = "starttime";

    private static final String FIELD_COUPONNAME = "couponname";

    private static final String FIELD_GETTIME = "gettime";

    private static final String FIELD_VALIDITY_PERIOD = "validityPeriod";

    private static final String FIELD_COUPONID = "couponid";

    private static final String FIELD_STARTTIME_STR = "starttimeStr";

    private static final String FIELD_COUPONDESC = "coupondesc";

    private static final String FIELD_TERMINALTIME = "terminaltime";

    private static final String FIELD_END_OF_VALIDITY = "endOfValidity";

    private static final String FIELD_NUMS = "nums";

    private static final String FIELD_APPLICATION = "application";

    private static final String FIELD_DENOMINATION = "denomination";

    private static final String FIELD_STATUS = "status";

    private static final String FIELD_EXPIREDSTATE = "expiredstate";

    private static final String FIELD_MOBILE = "mobile";

}
