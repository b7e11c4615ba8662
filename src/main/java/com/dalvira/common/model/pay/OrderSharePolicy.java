/*
 * Models a policy record that Gson parses from JSON through the FIELD_ key constants and that
 * moves between Android components as a Parcelable. String fields pass through unchanged. Every
 * Integer and Long field is boxed, so a JSON null stays null, but each numeric getter and
 * writeToParcel substitute 0 for null. isUse reduces the status string to a yes/no check. The
 * Parcel constructor must read the 25 fields in exactly the order, and with the same int, long or
 * string kind, that writeToParcel writes them, and CREATOR rebuilds instances from that layout.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderSharePolicy implements Parcelable {

    /**
     * JSON keys for Gson. Several are plural (excludehotels, includebrands, includegroups, nums,
     * includehotels) while the matching Java fields and accessors are singular; only the key
     * string decides what Gson matches.
     */
    private static final String FIELD_EXCLUDEHOTELS="excludehotels";
    private static final String FIELD_MAXIMUM_VALUE="maximumValue";
    private static final String FIELD_SERVICE_RESTRICTIONS="serviceRestrictions";
    private static final String FIELD_STATUS="status";
    private static final String FIELD_VALIDITY_START="validityStart";
    private static final String FIELD_WHOLEFIELD="wholefield";
    private static final String FIELD_INCLUDEBRANDS="includebrands";
    private static final String FIELD_MINIMUM_VALUE="minimumValue";
    private static final String FIELD_TOTALAMOUNT="totalamount";
    private static final String FIELD_NUMS="nums";
    private static final String FIELD_CREATETIME="createtime";
    private static final String FIELD_MOBILE="mobile";
    private static final String FIELD_STARTTIME="starttime";
    private static final String FIELD_END_OF_VALIDITY="endOfValidity";
    private static final String FIELD_POLICY_PATTERN="policyPattern";
    private static final String FIELD_POLICY_ID="policyId";
    private static final String FIELD_INCLUDEGROUPS="includegroups";
    private static final String FIELD_TIME_MODE="timeMode";
    private static final String FIELD_TERMINALTIME="terminaltime";
    private static final String FIELD_POLICY_RANGE="policyRange";
    private static final String FIELD_VALIDITY_PERIOD="validityPeriod";
    private static final String FIELD_COUPONNAME="couponname";
    private static final String FIELD_INCLUDEHOTELS="includehotels";
    private static final String FIELD_DENOMINATION="denomination";
    private static final String FIELD_VALIDITY_DAYS="validityDays";

    /**
     * Kept as the raw JSON string; this class never splits or parses it, and the same holds for
     * the include fields below.
     */
    @SerializedName(FIELD_EXCLUDEHOTELS)
    private String mExcludehotel;

    /**
     * Boxed Integer, like the other numeric fields, so Gson leaves it null when the key is
     * missing; the getter below exposes it as a primitive int.
     */
    @SerializedName(FIELD_MAXIMUM_VALUE)
    private Integer mMaximumValue;

    @SerializedName(FIELD_SERVICE_RESTRICTIONS)
    private String mServiceRestriction;

    /**
     * 状态 A可用
     */
    @SerializedName(FIELD_STATUS)
    private String mStatus;

    @SerializedName(FIELD_VALIDITY_START)
    private String mValidityStart;

    @SerializedName(FIELD_WHOLEFIELD)
    private String mWholefield;

    @SerializedName(FIELD_INCLUDEBRANDS)
    private String mIncludebrand;

    @SerializedName(FIELD_MINIMUM_VALUE)
    private Integer mMinimumValue;

    @SerializedName(FIELD_TOTALAMOUNT)
    private Integer mTotalamount;

    @SerializedName(FIELD_NUMS)
    private Integer mNum;

    /**
     * A Long rather than a long, so a missing value stays null until it is read through the getter
     * or parceled, both of which turn it into 0.
     */
    @SerializedName(FIELD_CREATETIME)
    private Long mCreatetime;

    @SerializedName(FIELD_MOBILE)
    private String mMobile;

    @SerializedName(FIELD_STARTTIME)
    private Long mStarttime;

    @SerializedName(FIELD_END_OF_VALIDITY)
    private Long mEndOfValidity;

    /**
     * 优惠模式
     */
    @SerializedName(FIELD_POLICY_PATTERN)
    private String mPolicyPattern;

    @SerializedName(FIELD_POLICY_ID)
    private String mPolicyId;

    @SerializedName(FIELD_INCLUDEGROUPS)
    private String mIncludegroup;

    /**
     * 时间类型
     */
    @SerializedName(FIELD_TIME_MODE)
    private String mTimeMode;

    @SerializedName(FIELD_TERMINALTIME)
    private Long mTerminaltime;

    @SerializedName(FIELD_POLICY_RANGE)
    private Integer mPolicyRange;

    @SerializedName(FIELD_VALIDITY_PERIOD)
    private Long mValidityPeriod;

    @SerializedName(FIELD_COUPONNAME)
    private String mCouponname;

    @SerializedName(FIELD_INCLUDEHOTELS)
    private String mIncludehotel;

    /**
     * 面值
     */
    @SerializedName(FIELD_DENOMINATION)
    private Integer mDenomination;

    /**
     * 有效天数
     */
    @SerializedName(FIELD_VALIDITY_DAYS)
    private String mValidityDay;

    public OrderSharePolicy() {
    }

    /**
     * Case-sensitive match against the literal A, with the literal on the left, so a null or
     * lowercase status gives false instead of throwing.
     */
    public boolean isUse(){
        return  "A".equals(mStatus);
    }

    public String getExcludehotel() {
        return mExcludehotel;
    }

    public void setExcludehotel(String excludehotel) {
        mExcludehotel = excludehotel;
    }

    /**
     * The only numeric getter that returns a primitive. A null field yields 0; for example, JSON
     * without maximumValue gives getMaximumValue() == 0.
     */
    public int getMaximumValue() {
        return mMaximumValue==null?0:mMaximumValue;
    }

    /**
     * Takes an int, so unlike the other numeric setters it cannot store null.
     */
    public void setMaximumValue(int maximumValue) {
        mMaximumValue = maximumValue;
    }

    public String getServiceRestriction() {
        return mServiceRestriction;
    }

    public void setServiceRestriction(String serviceRestriction) {
        mServiceRestriction = serviceRestriction;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getValidityStart() {
        return mValidityStart;
    }

    public void setValidityStart(String validityStart) {
        mValidityStart = validityStart;
    }

    public String getWholefield() {
        return mWholefield;
    }

    public void setWholefield(String wholefield) {
        mWholefield = wholefield;
    }

    public String getIncludebrand() {
        return mIncludebrand;
    }

    public void setIncludebrand(String includebrand) {
        mIncludebrand = includebrand;
    }

    /**
     * Returns a boxed Integer that is never null. The setter below accepts null, so calling
     * setMinimumValue(null) and then this getter gives 0.
     */
    public Integer getMinimumValue() {
        return mMinimumValue==null?0:mMinimumValue;
    }

    public void setMinimumValue(Integer minimumValue) {
        mMinimumValue = minimumValue;
    }

    public Integer getTotalamount() {
        return mTotalamount==null?0:mTotalamount;
    }

    public void setTotalamount(Integer totalamount) {
        mTotalamount = totalamount;
    }

    public Integer getNum() {
        return mNum==null?0:mNum;
    }

    public void setNum(Integer num) {
        mNum = num;
    }

    /**
     * In this conditional the int literal 0 and the unboxed Long are promoted to long, so a null
     * createtime comes back as 0L and never as null. The other Long getters behave the same way.
     */
    public Long getCreatetime() {
        return mCreatetime==null?0:mCreatetime;
    }

    public void setCreatetime(Long createtime) {
        mCreatetime = createtime;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public Long getStarttime() {
        return mStarttime==null?0:mStarttime;
    }

    public void setStarttime(Long starttime) {
        mStarttime = starttime;
    }

    public Long getEndOfValidity() {
        return mEndOfValidity==null?0:mEndOfValidity;
    }

    public void setEndOfValidity(Long endOfValidity) {
        mEndOfValidity = endOfValidity;
    }

    public String getPolicyPattern() {
        return mPolicyPattern;
    }

    public void setPolicyPattern(String policyPattern) {
        mPolicyPattern = policyPattern;
    }

    public String getPolicyId() {
        return mPolicyId;
    }

    public void setPolicyId(String policyId) {
        mPolicyId = policyId;
    }

    public String getIncludegroup() {
        return mIncludegroup;
    }

    public void setIncludegroup(String includegroup) {
        mIncludegroup = includegroup;
    }

    public String getTimeMode() {
        return mTimeMode;
    }

    public void setTimeMode(String timeMode) {
        mTimeMode = timeMode;
    }

    public Long getTerminaltime() {
        return mTerminaltime==null?0:mTerminaltime;
    }

    public void setTerminaltime(Long terminaltime) {
        mTerminaltime = terminaltime;
    }

    public Integer getPolicyRange() {
        return mPolicyRange==null?0:mPolicyRange;
    }

    public void setPolicyRange(Integer policyRange) {
        mPolicyRange = policyRange;
    }

    public Long getValidityPeriod() {
        return mValidityPeriod==null?0:mValidityPeriod;
    }

    public void setValidityPeriod(Long validityPeriod) {
        mValidityPeriod = validityPeriod;
    }

    public String getCouponname() {
        return mCouponname;
    }

    public void setCouponname(String couponname) {
        mCouponname = couponname;
    }

    public String getIncludehotel() {
        return mIncludehotel;
    }

    public void setIncludehotel(String includehotel) {
        mIncludehotel = includehotel;
    }

    public Integer getDenomination() {
        return mDenomination==null?0:mDenomination;
    }

    public void setDenomination(Integer denomination) {
        mDenomination = denomination;
    }

    public String getValidityDay() {
        return mValidityDay;
    }

    public void setValidityDay(String validityDay) {
        mValidityDay = validityDay;
    }


    /**
     * Reads all 25 values in the exact order and kind that writeToParcel used. A readInt where a
     * writeLong happened, or one skipped field, misaligns every later value. Numeric fields always
     * come back non-null, so a field that was null before parceling is 0 afterwards.
     */
    public OrderSharePolicy(Parcel in) {
        mExcludehotel = in.readString();
        // readInt for Integer fields and readLong for Long fields must match the write calls one
        // for one.
        mMaximumValue = in.readInt();
        mServiceRestriction = in.readString();
        mStatus = in.readString();
        mValidityStart = in.readString();
        mWholefield = in.readString();
        mIncludebrand = in.readString();
        mMinimumValue = in.readInt();
        mTotalamount = in.readInt();
        mNum = in.readInt();
        mCreatetime = in.readLong();
        mMobile = in.readString();
        mStarttime = in.readLong();
        mEndOfValidity = in.readLong();
        mPolicyPattern = in.readString();
        mPolicyId = in.readString();
        mIncludegroup = in.readString();
        mTimeMode = in.readString();
        mTerminaltime = in.readLong();
        mPolicyRange = in.readInt();
        mValidityPeriod = in.readLong();
        mCouponname = in.readString();
        mIncludehotel = in.readString();
        mDenomination = in.readInt();
        // Stored as a String, unlike the numeric fields, so it travels through writeString and
        // readString and a null survives the round trip.
        mValidityDay = in.readString();


    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number is null-checked before writing, because writeInt and writeLong take
        // primitives and unboxing a null would throw. Strings are written as they are and may be
        // null.
        dest.writeString(mExcludehotel);
        dest.writeInt(mMaximumValue==null?0:mMaximumValue);
        dest.writeString(mServiceRestriction);
        dest.writeString(mStatus);
        dest.writeString(mValidityStart);
        dest.writeString(mWholefield);
        dest.writeString(mIncludebrand);
        dest.writeInt(mMinimumValue==null?0:mMinimumValue);
        dest.writeInt(mTotalamount==null?0:mTotalamount);
        dest.writeInt(mNum==null?0:mNum);
        dest.writeLong(mCreatetime==null?0:mCreatetime);
        dest.writeString(mMobile);
        dest.writeLong(mStarttime==null?0:mStarttime);
        dest.writeLong(mEndOfValidity==null?0:mEndOfValidity);
        dest.writeString(mPolicyPattern);
        dest.writeString(mPolicyId);
        dest.writeString(mIncludegroup);
        dest.writeString(mTimeMode);
        dest.writeLong(mTerminaltime==null?0:mTerminaltime);
        dest.writeInt(mPolicyRange==null?0:mPolicyRange);
        dest.writeLong(mValidityPeriod==null?0:mValidityPeriod);
        dest.writeString(mCouponname);
        dest.writeString(mIncludehotel);
        dest.writeInt(mDenomination==null?0:mDenomination);
        dest.writeString(mValidityDay);

    }

    /**
     * Android reads this static field to rebuild OrderSharePolicy objects; its methods only
     * delegate to the Parcel constructor or allocate the array.
     */
    public static final Creator<OrderSharePolicy> CREATOR = new Creator<OrderSharePolicy>() {
        @Override
         public OrderSharePolicy createFromParcel(Parcel in) {
                return new OrderSharePolicy(in);
             }

        @Override
        public OrderSharePolicy[] newArray(int size) {
                return new OrderSharePolicy[size];
             }
        };


    @Override
    public String toString() {
        // Prints raw fields rather than getter values, so missing numbers show as null here but as
        // 0 through the accessors. Labels mix FIELD_ constants, which are the JSON keys, with
        // hand-written singular names such as num and excludehotel. Unlike the other models'
        // toString, there are no braces and no class name.
        return
                "excludehotel = " + mExcludehotel + ", " +
                        FIELD_MAXIMUM_VALUE+" = " + mMaximumValue + ", " +
                        "serviceRestriction = " + mServiceRestriction + ", " +
                        FIELD_STATUS+" = " + mStatus + ", " +
                        FIELD_VALIDITY_START+" = " + mValidityStart + ", " +
                        FIELD_WHOLEFIELD+" = " + mWholefield + ", " +
                        "includebrand = " + mIncludebrand + ", " +
                        FIELD_MINIMUM_VALUE+" = " + mMinimumValue + ", " +
                        FIELD_TOTALAMOUNT+" = " + mTotalamount + ", " +
                        "num = " + mNum + ", " +
                        FIELD_CREATETIME+" = " + mCreatetime + ", " +
                        FIELD_MOBILE+" = " + mMobile + ", " +
                        FIELD_STARTTIME+" = " + mStarttime + ", " +
                        FIELD_END_OF_VALIDITY+" = " + mEndOfValidity + ", " +
                        FIELD_POLICY_PATTERN+" = " + mPolicyPattern + ", " +
                        FIELD_POLICY_ID+" = " + mPolicyId + ", " +
                        "includegroup = " + mIncludegroup + ", " +
                        FIELD_TIME_MODE+" = " + mTimeMode + ", " +
                        FIELD_TERMINALTIME+" = " + mTerminaltime + ", " +
                        FIELD_POLICY_RANGE+" = " + mPolicyRange + ", " +
                        FIELD_VALIDITY_PERIOD+" = " + mValidityPeriod + ", " +
                        FIELD_COUPONNAME+" = " + mCouponname + ", " +
                        "includehotel = " + mIncludehotel + ", " +
                        FIELD_DENOMINATION+" = " + mDenomination + ", " +
                        "validityDay = " + mValidityDay;
    }
}
