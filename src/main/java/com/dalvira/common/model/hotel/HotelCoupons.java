/*
 * Describes a hotel coupon as a JSON-mapped, parcelable value object. Each JSON key is a string
 * constant, and each field's @SerializedName annotation uses one of those constants, so a JSON
 * parser that honours the annotation fills the fields directly. Numeric fields are boxed, so a
 * missing key leaves null, but every numeric getter returns 0 in that case. Instances travel
 * between Android components through writeToParcel and the Parcel constructor, which must handle
 * the fields in the same order.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotelCoupons implements Parcelable {
    /**
     * Only these constant values decide which JSON key feeds each field. Key matching is
     * case-sensitive, so "terminaltime" and "endOfValidity" must keep exactly this casing to keep
     * matching the payload.
     */
    private static final String FIELD_TERMINALTIME = "terminaltime";

    private static final String FIELD_STARTTIME = "starttime";

    private static final String FIELD_USED = "used";

    private static final String FIELD_ENDOFVALIDITY = "endOfValidity";

    private static final String FIELD_POLICYCREATETIME = "policycreatetime";

    private static final String FIELD_INCLUDEBRANDS = "includebrands";

    private static final String FIELD_FROZENSTARTENDTIME = "frozenstartendtime";

    private static final String FIELD_DENOMINATION = "denomination";

    private static final String FIELD_ORDERID = "orderid";

    private static final String FIELD_WHOLEFIELD = "wholefield";

    private static final String FIELD_STATUS = "status";

    private static final String FIELD_REASON = "reason";

    /**
     * Unlike most keys here, this one is camelCase, as are the validity, timeMode, date and
     * policyId keys; a lowercase payload key would leave the field null.
     */
    private static final String FIELD_POLICYRANGE = "policyRange";

    private static final String FIELD_FROZENSTARTTIME = "frozenstarttime";

    private static final String FIELD_EXPIREDSTATE = "expiredstate";

    /**
     * The JSON key comes from the string value "excludehotels", not from the constant's name, so
     * renaming the constant does not change the mapping.
     */
    private static final String FIELD_EXCULDEHOTELS = "excludehotels";

    private static final String FIELD_COUPONNAME = "couponname";

    private static final String FIELD_CREATETIME = "createtime";

    private static final String FIELD_INCLUDEHOTELS = "includehotels";

    private static final String FIELD_INCLUDEGROUPS = "includegroups";

    private static final String FIELD_VALIDITYPERIOD = "validityPeriod";

    private static final String FIELD_VALIDITYSTART = "validityStart";

    private static final String FIELD_USEDTIME = "usedtime";

    private static final String FIELD_MOBILE = "mobile";

    private static final String FIELD_FROZENSTATE = "frozenstate";

    private static final String FIELD_VALIDITYDAYS = "validityDays";

    private static final String FIELD_COUPONID = "couponid";

    private static final String FIELD_NUMS = "nums";

    private static final String FIELD_TIMEMODE = "timeMode";

    private static final String FIELD_STARTDATE = "startDate";

    private static final String FIELD_ENDDATE = "endDate";

    private static final String FIELD_POLICYID = "policyId";

    private static final String FIELD_TOTALAMOUNT = "totalamount";

    /**
     * Time values are stored as boxed Long so that an absent or null JSON value can be told apart
     * from 0 inside the object; the getter hides that difference.
     */
    @SerializedName(FIELD_TERMINALTIME)
    private Long terminalTime;

    @SerializedName(FIELD_USED)
    private String used;

    @SerializedName(FIELD_ENDOFVALIDITY)
    private Long endOfValidity;

    @SerializedName(FIELD_POLICYCREATETIME)
    private Long policyCreateTime;

    @SerializedName(FIELD_INCLUDEBRANDS)
    private String includeBrands;

    @SerializedName(FIELD_FROZENSTARTENDTIME)
    private Long frozenStartEndTime;

    /**
     * Denomination, total amount and nums are boxed Integer for the same reason as the Long
     * fields: null means the key was absent.
     */
    @SerializedName(FIELD_DENOMINATION)
    private Integer denomination;

    @SerializedName(FIELD_ORDERID)
    private String orderId;

    @SerializedName(FIELD_VALIDITYPERIOD)
    private String validityPeriod;

    @SerializedName(FIELD_INCLUDEGROUPS)
    private String includeGroups;

    @SerializedName(FIELD_INCLUDEHOTELS)
    private String includeHotels;

    @SerializedName(FIELD_CREATETIME)
    private Long createTime;

    @SerializedName(FIELD_VALIDITYSTART)
    private String validityStart;

    @SerializedName(FIELD_USEDTIME)
    private Long usedTime;

    @SerializedName(FIELD_COUPONNAME)
    private String couponName;

    @SerializedName(FIELD_WHOLEFIELD)
    private String wholeField;

    @SerializedName(FIELD_EXCULDEHOTELS)
    private String excludeHotels;

    @SerializedName(FIELD_POLICYRANGE)
    private String policyRange;

    @SerializedName(FIELD_TIMEMODE)
    private String timeMode;

    @SerializedName(FIELD_FROZENSTARTTIME)
    private Long frozenStartTime;

    @SerializedName(FIELD_EXPIREDSTATE)
    private String expiredstate;

    @SerializedName(FIELD_STATUS)
    private String status;

    @SerializedName(FIELD_MOBILE)
    private String mobile;

    @SerializedName(FIELD_VALIDITYDAYS)
    private String validityDays;

    @SerializedName(FIELD_POLICYID)
    private String policyId;

    @SerializedName(FIELD_STARTTIME)
    private Long starttime;

    @SerializedName(FIELD_COUPONID)
    private String couponId;

    @SerializedName(FIELD_TOTALAMOUNT)
    private Integer totalAmount;

    @SerializedName(FIELD_REASON)
    private String reason;

    @SerializedName(FIELD_NUMS)
    private Integer nums;

    @SerializedName(FIELD_STARTDATE)
    private String startDate;

    @SerializedName(FIELD_FROZENSTATE)
    private String frozenstate;

    @SerializedName(FIELD_ENDDATE)
    private String endDate;

    /**
     * Never returns null: a null field yields 0. The ternary widens 0 to long and boxes it to
     * Long, so a missing "terminaltime" reads back as 0L.
     */
    public Long getTerminalTime() {
        return terminalTime == null ? 0 : terminalTime;
    }

    public void setTerminalTime(Long terminalTime) {
        this.terminalTime = terminalTime;
    }

    /**
     * String getters, unlike the numeric ones, pass the field through unchanged, so callers must
     * handle null for any key the payload left out.
     */
    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    /**
     * Same null-to-0 rule as getTerminalTime, so callers cannot tell a missing end of validity
     * from an explicit 0.
     */
    public Long getEndOfValidity() {
        return endOfValidity == null ? 0 : endOfValidity;
    }

    public void setEndOfValidity(Long endOfValidity) {
        this.endOfValidity = endOfValidity;
    }

    public Long getPolicyCreateTime() {
        return policyCreateTime == null ? 0 : policyCreateTime;
    }

    public void setPolicyCreateTime(Long policyCreateTime) {
        this.policyCreateTime = policyCreateTime;
    }

    public String getIncludeBrands() {
        return includeBrands;
    }

    public void setIncludeBrands(String includeBrands) {
        this.includeBrands = includeBrands;
    }

    public Long getFrozenStartEndTime() {
        return frozenStartEndTime == null ? 0 : frozenStartEndTime;
    }

    public void setFrozenStartEndTime(Long frozenStartEndTime) {
        this.frozenStartEndTime = frozenStartEndTime;
    }

    /**
     * Applies the null-to-0 rule to an Integer: a missing "denomination" reads as 0, not null.
     */
    public Integer getDenomination() {
        return denomination == null ? 0 : denomination;
    }

    public void setDenomination(Integer denomination) {
        this.denomination = denomination;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getIncludeGroups() {
        return includeGroups;
    }

    public void setIncludeGroups(String includeGroups) {
        this.includeGroups = includeGroups;
    }

    public String getIncludeHotels() {
        return includeHotels;
    }

    public void setIncludeHotels(String includeHotels) {
        this.includeHotels = includeHotels;
    }

    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
    }

    /**
     * A coupon with no "usedtime" key reports 0 here, the same value the Parcel path stores for
     * it.
     */
    public Long getUsedTime() {
        return usedTime == null ? 0 : usedTime;
    }

    public void setUsedTime(Long usedTime) {
        this.usedTime = usedTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getWholeField() {
        return wholeField;
    }

    public void setWholeField(String wholeField) {
        this.wholeField = wholeField;
    }

    public String getExcludeHotels() {
        return excludeHotels;
    }

    public void setExcludeHotels(String excludeHotels) {
        this.excludeHotels = excludeHotels;
    }

    public String getPolicyRange() {
        return policyRange;
    }

    public void setPolicyRange(String policyRange) {
        this.policyRange = policyRange;
    }

    public String getTimeMode() {
        return timeMode;
    }

    public void setTimeMode(String timeMode) {
        this.timeMode = timeMode;
    }

    /**
     * Same null-to-0 rule as the other time getters.
     */
    public Long getFrozenStartTime() {
        return frozenStartTime == null ? 0 : frozenStartTime;
    }

    public void setFrozenStartTime(Long frozenStartTime) {
        this.frozenStartTime = frozenStartTime;
    }

    public String getExpiredstate() {
        return expiredstate;
    }

    public void setExpiredstate(String expiredstate) {
        this.expiredstate = expiredstate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(String validityDays) {
        this.validityDays = validityDays;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * Reads "starttime". The lowercase field name matches getStarttime/setStarttime, and neither
     * is tied to the startDate field.
     */
    public Long getStarttime() {
        return starttime == null ? 0 : starttime;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Same null-to-0 rule as getDenomination.
     */
    public Integer getTotalAmount() {
        return totalAmount == null ? 0 : totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Same null-to-0 rule as getDenomination.
     */
    public Integer getNums() {
        return nums == null ? 0 : nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getFrozenstate() {
        return frozenstate;
    }

    public void setFrozenstate(String frozenstate) {
        this.frozenstate = frozenstate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Android finds this field through the name CREATOR when it unparcels a HotelCoupons.
     * createFromParcel hands the whole Parcel to the constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<HotelCoupons> CREATOR = new Parcelable.Creator<HotelCoupons>() {
        public HotelCoupons createFromParcel(Parcel in) {
            return new HotelCoupons(in);
        }

        public HotelCoupons[] newArray(int size) {
            return new HotelCoupons[size];
        }
    };

    /**
     * Each read consumes the next value, so the sequence must match writeToParcel exactly.
     * Swapping two lines or adding a field to only one side shifts every later field. This is the
     * only declared constructor, so there is no no-argument one.
     */
    public HotelCoupons(Parcel in) {
        // readLong returns a primitive that is boxed here, so after a round trip a numeric field
        // is never null. A field that was null before parcelling comes back as 0L.
        this.terminalTime = in.readLong();
        // String reads may return null, because writeString accepts null and the Parcel keeps that
        // distinction.
        this.used = in.readString();
        this.endOfValidity = in.readLong();
        this.policyCreateTime = in.readLong();
        this.includeBrands = in.readString();
        this.frozenStartEndTime = in.readLong();
        // Read as int, matching the writeInt for denomination. Reading it as long would misalign
        // all later fields.
        this.denomination = in.readInt();
        this.orderId = in.readString();
        this.validityPeriod = in.readString();
        this.includeGroups = in.readString();
        this.includeHotels = in.readString();
        this.createTime = in.readLong();
        this.validityStart = in.readString();
        this.usedTime = in.readLong();
        this.couponName = in.readString();
        this.wholeField = in.readString();
        this.excludeHotels = in.readString();
        this.policyRange = in.readString();
        this.timeMode = in.readString();
        this.frozenStartTime = in.readLong();
        this.expiredstate = in.readString();
        this.status = in.readString();
        this.mobile = in.readString();
        this.validityDays = in.readString();
        this.policyId = in.readString();
        this.starttime = in.readLong();
        this.couponId = in.readString();
        // totalAmount and nums below are ints. Their position between the couponId and reason
        // strings must match the writes.
        this.totalAmount = in.readInt();
        this.reason = in.readString();
        this.nums = in.readInt();
        this.startDate = in.readString();
        this.frozenstate = in.readString();
        // endDate is the last value both read and written; a new field must be appended at the
        // same point on both sides.
        this.endDate = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and primitives are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null numerics are flattened to 0 because writeLong and writeInt take primitives. For
        // example, a null terminalTime is written as 0L and read back as 0L.
        dest.writeLong(terminalTime == null ? 0 : terminalTime);
        // writeString can take null, so string fields keep null through the round trip, unlike the
        // numeric ones.
        dest.writeString(used);
        dest.writeLong(endOfValidity == null ? 0 : endOfValidity);
        dest.writeLong(policyCreateTime == null ? 0 : policyCreateTime);
        dest.writeString(includeBrands);
        dest.writeLong(frozenStartEndTime == null ? 0 : frozenStartEndTime);
        // Written as int to pair with readInt in the constructor. Integer fields use writeInt,
        // Long fields writeLong.
        dest.writeInt(denomination == null ? 0 : denomination);
        dest.writeString(orderId);
        dest.writeString(validityPeriod);
        dest.writeString(includeGroups);
        dest.writeString(includeHotels);
        dest.writeLong(createTime == null ? 0 : createTime);
        dest.writeString(validityStart);
        dest.writeLong(usedTime == null ? 0 : usedTime);
        dest.writeString(couponName);
        dest.writeString(wholeField);
        dest.writeString(excludeHotels);
        dest.writeString(policyRange);
        dest.writeString(timeMode);
        dest.writeLong(frozenStartTime == null ? 0 : frozenStartTime);
        dest.writeString(expiredstate);
        dest.writeString(status);
        dest.writeString(mobile);
        dest.writeString(validityDays);
        dest.writeString(policyId);
        dest.writeLong(starttime == null ? 0 : starttime);
        dest.writeString(couponId);
        dest.writeInt(totalAmount == null ? 0 : totalAmount);
        dest.writeString(reason);
        dest.writeInt(nums == null ? 0 : nums);
        dest.writeString(startDate);
        dest.writeString(frozenstate);
        dest.writeString(endDate);
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, not the getters, so a null numeric prints as "null" here
        // even though its getter returns 0. String values are wrapped in single quotes.
        return "HotelCoupons{" + ", terminalTime=" + terminalTime + ", used='" + used + '\'' + ", endOfValidity=" +
                endOfValidity + ", policyCreateTime=" + policyCreateTime + ", includeBrands='" + includeBrands + '\'' +
                ", frozenStartEndTime=" + frozenStartEndTime + ", denomination=" + denomination + ", orderId='" +
                orderId + '\'' + ", validityPeriod='" + validityPeriod + '\'' + ", includeGroups='" + includeGroups +
                '\'' + ", includeHotels='" + includeHotels + '\'' + ", createTime=" + createTime + ", validityStart='"
                + validityStart + '\'' + ", usedTime=" + usedTime + ", couponName='" + couponName + '\'' +
                ", wholeField='" + wholeField + '\'' + ", excludeHotels='" + excludeHotels + '\'' + ", policyRange='"
                + policyRange + '\'' + ", timeMode='" + timeMode + '\'' + ", frozenStartTime=" + frozenStartTime +
                ", expiredstate='" + expiredstate + '\'' + ", status='" + status + '\'' + ", mobile='" + mobile + '\'' +
                ", validityDays='" + validityDays + '\'' + ", policyId='" + policyId + '\'' + ", starttime=" +
                starttime + ", couponId='" + couponId + '\'' + ", totalAmount=" + totalAmount + ", reason='" + reason +
                '\'' + ", nums=" + nums + ", startDate='" + startDate + '\'' + ", frozenstate='" + frozenstate + '\'' +
                ", endDate='" + endDate + '\'' + '}';
    }
}
