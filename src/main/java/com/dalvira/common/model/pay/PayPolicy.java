/*
 * Holds one pay policy record that Gson parses from JSON and that is passed between Android
 * components as a Parcelable. Gson fills the private fields through the @SerializedName keys
 * declared as constants, and the same constants label most entries in toString. writeToParcel and
 * the Parcel constructor move the fields in one fixed order, so the two must be edited together.
 * CREATOR is the entry point Android uses to rebuild an instance. Apart from isUse, which tests
 * the status code, the class does no validation or computation on its fields.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayPolicy implements Parcelable {

    private static final String FIELD_EXCLUDEHOTELS = "excludehotels";
    private static final String FIELD_MAXIMUM_VALUE = "maximumValue";
    private static final String FIELD_SERVICE_RESTRICTIONS = "serviceRestrictions";
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_VALIDITY_START = "validityStart";
    private static final String FIELD_WHOLEFIELD = "wholefield";
    private static final String FIELD_INCLUDEBRANDS = "includebrands";
    private static final String FIELD_MINIMUM_VALUE = "minimumValue";
    private static final String FIELD_TOTALAMOUNT = "totalamount";
    private static final String FIELD_NUMS = "nums";
    private static final String FIELD_CREATETIME = "createtime";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_STARTTIME = "starttime";
    private static final String FIELD_END_OF_VALIDITY = "endOfValidity";
    private static final String FIELD_POLICY_PATTERN = "policyPattern";
    private static final String FIELD_POLICY_ID = "policyId";
    private static final String FIELD_INCLUDEGROUPS = "includegroups";
    private static final String FIELD_TIME_MODE = "timeMode";
    private static final String FIELD_TERMINALTIME = "terminaltime";
    private static final String FIELD_POLICY_RANGE = "policyRange";
    private static final String FIELD_VALIDITY_PERIOD = "validityPeriod";
    private static final String FIELD_COUPONNAME = "couponname";
    private static final String FIELD_INCLUDEHOTELS = "includehotels";
    private static final String FIELD_DENOMINATION = "denomination";
    private static final String FIELD_VALIDITY_DAYS = "validityDays";

    /**
     * Numeric fields are boxed as Integer or Long, so a key missing from the JSON stays null
     * instead of becoming 0; callers that unbox them must check for null first.
     */
    @SerializedName(FIELD_EXCLUDEHOTELS)
    private String mExcludehotel;
    @SerializedName(FIELD_MAXIMUM_VALUE)
    private Integer mMaximumValue;
    @SerializedName(FIELD_SERVICE_RESTRICTIONS)
    private String mServiceRestriction;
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
    @SerializedName(FIELD_CREATETIME)
    private Long mCreatetime;
    @SerializedName(FIELD_MOBILE)
    private String mMobile;
    @SerializedName(FIELD_STARTTIME)
    private Long mStarttime;
    @SerializedName(FIELD_END_OF_VALIDITY)
    private Long mEndOfValidity;
    @SerializedName(FIELD_POLICY_PATTERN)
    private String mPolicyPattern;
    @SerializedName(FIELD_POLICY_ID)
    private String mPolicyId;
    @SerializedName(FIELD_INCLUDEGROUPS)
    private String mIncludegroup;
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
    @SerializedName(FIELD_DENOMINATION)
    private Integer mDenomination;
    /**
     * Unlike the Long validity fields, this one is a String, so it is parceled with writeString
     * and a null value stays null through a round trip.
     */
    @SerializedName(FIELD_VALIDITY_DAYS)
    private String mValidityDay;

    /**
     * True only when the status is exactly the string A, compared case-sensitively; a null status,
     * a lowercase a or any other code gives false. Calling equals on the literal keeps a null
     * mStatus from throwing.
     */
    public boolean isUse() {
        return "A".equals(mStatus);
    }

    public String getExcludehotel() {
        return mExcludehotel;
    }

    public void setExcludehotel(String excludehotel) {
        mExcludehotel = excludehotel;
    }

    public Integer getMaximumValue() {
        return mMaximumValue;
    }

    public void setMaximumValue(Integer maximumValue) {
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

    public Integer getMinimumValue() {
        return mMinimumValue;
    }

    public void setMinimumValue(Integer minimumValue) {
        mMinimumValue = minimumValue;
    }

    public Integer getTotalamount() {
        return mTotalamount;
    }

    public void setTotalamount(Integer totalamount) {
        mTotalamount = totalamount;
    }

    public Integer getNum() {
        return mNum;
    }

    public void setNum(Integer num) {
        mNum = num;
    }

    public Long getCreatetime() {
        return mCreatetime;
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
        return mStarttime;
    }

    public void setStarttime(Long starttime) {
        mStarttime = starttime;
    }

    public Long getEndOfValidity() {
        return mEndOfValidity;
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
        return mTerminaltime;
    }

    public void setTerminaltime(Long terminaltime) {
        mTerminaltime = terminaltime;
    }

    public Integer getPolicyRange() {
        return mPolicyRange;
    }

    public void setPolicyRange(Integer policyRange) {
        mPolicyRange = policyRange;
    }

    public Long getValidityPeriod() {
        return mValidityPeriod;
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
        return mDenomination;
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
     * Leaves every field null; Gson can use this constructor and then write the fields directly,
     * and hand-built instances are filled through the setters.
     */
    public PayPolicy() {

    }
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * adding, removing or reordering a field on one side only shifts every later read and yields
     * wrong values. Numbers come back boxed from primitives, so a field that was null when written
     * reads back as 0, never null: a policy with no maximumValue is written as 0 and restored as
     * Integer 0.
     */
    public PayPolicy(Parcel source) {
        mExcludehotel = source.readString();
        mMaximumValue = source.readInt();
        mServiceRestriction = source.readString();
        mStatus = source.readString();
        mValidityStart = source.readString();
        mWholefield = source.readString();
        mIncludebrand = source.readString();
        mMinimumValue = source.readInt();
        mTotalamount = source.readInt();
        mNum = source.readInt();
        // Long fields are read with readLong and Integer fields with readInt to match the write
        // calls; changing a field's type means changing both the read and the write.
        mCreatetime = source.readLong();
        mMobile = source.readString();
        mStarttime = source.readLong();
        mEndOfValidity = source.readLong();
        mPolicyPattern = source.readString();
        mPolicyId = source.readString();
        mIncludegroup = source.readString();
        mTimeMode = source.readString();
        mTerminaltime = source.readLong();
        mPolicyRange = source.readInt();
        mValidityPeriod = source.readLong();
        mCouponname = source.readString();
        mIncludehotel = source.readString();
        mDenomination = source.readInt();
        mValidityDay = source.readString();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mExcludehotel);
        // Unboxing a null Integer here would throw NullPointerException, so null is written as 0;
        // the same guard is repeated for every numeric field.
        dest.writeInt(mMaximumValue == null ? 0 : mMaximumValue);
        dest.writeString(mServiceRestriction);
        dest.writeString(mStatus);
        dest.writeString(mValidityStart);
        dest.writeString(mWholefield);
        dest.writeString(mIncludebrand);
        dest.writeInt(mMinimumValue == null ? 0 : mMinimumValue);
        dest.writeInt(mTotalamount == null ? 0 : mTotalamount);
        dest.writeInt(mNum == null ? 0 : mNum);
        // In these Long guards the conditional expression promotes the int literal 0 and the Long
        // to long, so a null timestamp is written as 0L.
        dest.writeLong(mCreatetime == null ? 0 : mCreatetime);
        dest.writeString(mMobile);
        dest.writeLong(mStarttime == null ? 0 : mStarttime);
        dest.writeLong(mEndOfValidity == null ? 0 : mEndOfValidity);
        dest.writeString(mPolicyPattern);
        dest.writeString(mPolicyId);
        dest.writeString(mIncludegroup);
        dest.writeString(mTimeMode);
        dest.writeLong(mTerminaltime == null ? 0 : mTerminaltime);
        dest.writeInt(mPolicyRange == null ? 0 : mPolicyRange);
        dest.writeLong(mValidityPeriod == null ? 0 : mValidityPeriod);
        dest.writeString(mCouponname);
        dest.writeString(mIncludehotel);
        dest.writeInt(mDenomination == null ? 0 : mDenomination);
        dest.writeString(mValidityDay);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, including
     * when PaySucessPolicy reads its nested policy, so it must keep that name and stay non-null.
     */
    public static final Creator<PayPolicy> CREATOR =
            new Creator<PayPolicy>() {
                @Override
                public PayPolicy createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, which owns the read order.
                    return new PayPolicy(source);
                }

                @Override
                public PayPolicy[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as Parcelable arrays
                    // require.
                    return new PayPolicy[size];
                }
            };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Builds one line of key = value pairs separated by commas, and StringBuilder prints null
        // fields as the word null. Most labels reuse the JSON key constants, but seven use literal
        // names that follow the field names instead (excludehotel, serviceRestriction,
        // includebrand, num, includegroup, includehotel, validityDay). For example, the output
        // shows excludehotel where the JSON key is excludehotels.
        builder.append("excludehotel").append(" = ").append(mExcludehotel).append(", ")
                .append(FIELD_MAXIMUM_VALUE).append(" = ").append(mMaximumValue).append(", ")
                .append("serviceRestriction").append(" = ").append(mServiceRestriction).append(", ")
                .append(FIELD_STATUS).append(" = ").append(mStatus).append(", ")
                .append(FIELD_VALIDITY_START).append(" = ").append(mValidityStart).append(", ")
                .append(FIELD_WHOLEFIELD).append(" = ").append(mWholefield).append(", ")
                .append("includebrand").append(" = ").append(mIncludebrand).append(", ")
                .append(FIELD_MINIMUM_VALUE).append(" = ").append(mMinimumValue).append(", ")
                .append(FIELD_TOTALAMOUNT).append(" = ").append(mTotalamount).append(", ")
                .append("num").append(" = ").append(mNum).append(", ")
                .append(FIELD_CREATETIME).append(" = ").append(mCreatetime).append(", ")
                .append(FIELD_MOBILE).append(" = ").append(mMobile).append(", ")
                .append(FIELD_STARTTIME).append(" = ").append(mStarttime).append(", ")
                .append(FIELD_END_OF_VALIDITY).append(" = ").append(mEndOfValidity).append(", ")
                .append(FIELD_POLICY_PATTERN).append(" = ").append(mPolicyPattern).append(", ")
                .append(FIELD_POLICY_ID).append(" = ").append(mPolicyId).append(", ")
                .append("includegroup").append(" = ").append(mIncludegroup).append(", ")
                .append(FIELD_TIME_MODE).append(" = ").append(mTimeMode).append(", ")
                .append(FIELD_TERMINALTIME).append(" = ").append(mTerminaltime).append(", ")
                .append(FIELD_POLICY_RANGE).append(" = ").append(mPolicyRange).append(", ")
                .append(FIELD_VALIDITY_PERIOD).append(" = ").append(mValidityPeriod).append(", ")
                .append(FIELD_COUPONNAME).append(" = ").append(mCouponname).append(", ")
                .append("includehotel").append(" = ").append(mIncludehotel).append(", ")
                .append(FIELD_DENOMINATION).append(" = ").append(mDenomination).append(", ")
                .append("validityDay").append(" = ").append(mValidityDay);
        return builder.toString();
    }
}
