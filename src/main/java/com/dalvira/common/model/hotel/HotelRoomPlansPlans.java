/*
 * Holds one rate plan for a room, filled from JSON by Gson and passed between Android components
 * as a Parcelable. Gson finds each private field through the key in its @SerializedName constant.
 * The Parcel constructor reads the fields back in the same fixed order that writeToParcel writes
 * them, so the two must change together. Getters of the Integer fields turn null into 0, and the
 * Parcel path does the same, so after a round trip a missing number can no longer be told apart
 * from zero. The is- helpers derive yes/no answers from the raw codes and the coupon limit.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelRoomPlansPlans implements Parcelable {
    /**
     * Each constant is the JSON key Gson reads into the field annotated with it. Changing a
     * constant's value changes which key is matched, not the Java field name.
     */
    private static final String FIELD_PLAINID = "plainid";
    private static final String FIELD_PLANNNAME = "planname";
    private static final String FIELD_PLANDESCRIPTION = "plandescription";
    private static final String FIELD_ROOMCODE = "roomcode";
    private static final String FIELD_ROOMNAME = "roomname";
    private static final String FIELD_RATECODE = "ratecode";
    private static final String FIELD_RATENAME = "ratename";
    private static final String FIELD_RATETYPE = "ratetype";
    private static final String FIELD_ISMEMBERPRIVILEGE = "ismemberprivilege";
    private static final String FIELD_MEMBERCLASS = "memberclass";
    private static final String FIELD_GUARRULE = "guarrule";
    private static final String FIELD_CXLRULE = "cxlrule";
    private static final String FIELD_HOLDTIME = "holdtime";
    private static final String FIELD_BREAKFAST = "breakfast";
    private static final String FIELD_RESVGUAFLAG = "resvGuaFlag";
    private static final String FIELD_WEBPRICE = "webprice";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_STAYINGDATES = "stayingdates";
    private static final String FIELD_LIMITJJCOUPONNUMS = "limitjjcouponnums";
    private static final String FIELD_JJCOUPONS = "jjcoupons";

    public static final int PAY_TYPE_0 = 0;
    public static final int PAY_TYPE_1 = 1;
    public static final int PAY_TYPE_2 = 2;

    @SerializedName(FIELD_PLAINID)
    private String plainId;
    @SerializedName(FIELD_PLANNNAME)
    private String planName;
    @SerializedName(FIELD_PLANDESCRIPTION)
    private String planDesp;
    @SerializedName(FIELD_ROOMCODE)
    private String roomCode;
    @SerializedName(FIELD_ROOMNAME)
    private String roomName;
    @SerializedName(FIELD_RATECODE)
    private String rateCode;
    @SerializedName(FIELD_RATENAME)
    private String rateName;
    @SerializedName(FIELD_RATETYPE)
    private String rateType;
    /**
     * This is a primitive, so it is false when the key is absent and can never be null, unlike the
     * boxed Integer fields below.
     */
    @SerializedName(FIELD_ISMEMBERPRIVILEGE)
    private boolean isMemberPrivilege;
    @SerializedName(FIELD_MEMBERCLASS)
    private String memberClass;
    @SerializedName(FIELD_GUARRULE)
    private String guarRule;
    @SerializedName(FIELD_CXLRULE)
    private String cxlRule;
    @SerializedName(FIELD_HOLDTIME)
    private String holdTime;
    @SerializedName(FIELD_BREAKFAST)
    private String breakfast;
    /**
     * Boxed so that an absent JSON key leaves it null. Callers still get 0 through
     * getResvGuaFlag().
     */
    @SerializedName(FIELD_RESVGUAFLAG)
    private Integer resvGuaFlag;
    @SerializedName(FIELD_WEBPRICE)
    private Integer webPrice;
    @SerializedName(FIELD_PRICE)
    private Integer price;
    @SerializedName(FIELD_STAYINGDATES)
    private List<HotelStayDate> stayingDates;
    @SerializedName(FIELD_LIMITJJCOUPONNUMS)
    private Integer limitJjCouponNums;
    @SerializedName(FIELD_JJCOUPONS)
    private List<HotelJjCoupons> jjCoupons;

    public boolean isMember() {
        // Returns the same value as getIsMemberPrivilege(); it adds no logic of its own.
        return getIsMemberPrivilege();
    }

    public boolean isEconomize() {
        // True only for a limit above zero. Because it goes through the getter, a null limit reads
        // as 0 and gives false instead of a NullPointerException from unboxing.
        return getLimitJjCouponNums() > 0;
    }

    public boolean isHourRoom() {
        // Calling equals on the literal returns false without throwing when rateType is null. The
        // match is exact and case-sensitive, so "rbt10" gives false.
        return "RBT10".equals(rateType);
    }

    public boolean isSilverCard() {
        // Same null-safe, case-sensitive exact match as isHourRoom, but tested on rateCode.
        return "MEMS2".equals(rateCode);
    }

    public String getPlainId() {
        return plainId;
    }

    public void setPlainId(String plainId) {
        this.plainId = plainId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanDesp() {
        return planDesp;
    }

    public void setPlanDesp(String planDesp) {
        this.planDesp = planDesp;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRateCode() {
        return rateCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public boolean getIsMemberPrivilege() {
        return isMemberPrivilege;
    }

    public void setIsMemberPrivilege(boolean isMemberPrivilege) {
        this.isMemberPrivilege = isMemberPrivilege;
    }

    public String getMemberClass() {
        return memberClass;
    }

    public void setMemberClass(String memberClass) {
        this.memberClass = memberClass;
    }

    public String getGuarRule() {
        return guarRule;
    }

    public void setGuarRule(String guarRule) {
        this.guarRule = guarRule;
    }

    public String getCxlRule() {
        return cxlRule;
    }

    public void setCxlRule(String cxlRule) {
        this.cxlRule = cxlRule;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public Integer getResvGuaFlag() {
        // Example: JSON without resvGuaFlag leaves the field null, but this getter returns 0.
        return resvGuaFlag == null ? 0 : resvGuaFlag;
    }

    public void setResvGuaFlag(Integer resvGuaFlag) {
        this.resvGuaFlag = resvGuaFlag;
    }

    public Integer getWebPrice() {
        return webPrice == null ? 0 : webPrice;
    }

    public void setWebPrice(Integer webPrice) {
        this.webPrice = webPrice;
    }

    public Integer getPrice() {
        return price == null ? 0 : price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public List<HotelStayDate> getStayingDates() {
        return stayingDates;
    }

    public void setStayingDates(List<HotelStayDate> stayingDates) {
        this.stayingDates = stayingDates;
    }



    public Integer getLimitJjCouponNums() {
        return limitJjCouponNums == null ? 0 : limitJjCouponNums;
    }

    public void setLimitJjCouponNums(Integer limitJjCouponNums) {
        this.limitJjCouponNums = limitJjCouponNums;
    }

    public List<HotelJjCoupons> getJjCoupons() {
        return jjCoupons;
    }

    public void setJjCoupons(List<HotelJjCoupons> jjCoupons) {
        this.jjCoupons = jjCoupons;
    }

    /**
     * A Parcel carries no field names, so each read here must match the position of its write in
     * writeToParcel. Reading an int where a String was written would shift every value after it.
     */
    public HotelRoomPlansPlans(Parcel in) {
        plainId = in.readString();
        planName = in.readString();
        planDesp = in.readString();
        roomCode = in.readString();
        roomName = in.readString();
        rateCode = in.readString();
        rateName = in.readString();
        rateType = in.readString();
        // Turns the byte written by writeToParcel, 1 or 0, back into a boolean.
        isMemberPrivilege = in.readByte() != 0;
        memberClass = in.readString();
        guarRule = in.readString();
        cxlRule = in.readString();
        holdTime = in.readString();
        breakfast = in.readString();
        // readInt always yields a number, so these Integer fields come back non-null. Fields that
        // were null before writing are 0 here.
        resvGuaFlag = in.readInt();
        webPrice = in.readInt();
        price = in.readInt();
        // Pairs with writeTypedList and builds each element with HotelStayDate.CREATOR, so
        // HotelStayDate must keep its own read and write order in step.
        stayingDates = in.createTypedArrayList(HotelStayDate.CREATOR);
        limitJjCouponNums = in.readInt();
        jjCoupons = in.createTypedArrayList(HotelJjCoupons.CREATOR);
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field named CREATOR.
     * Removing or renaming it breaks unparcelling.
     */
    public static final Creator<HotelRoomPlansPlans> CREATOR = new Creator<HotelRoomPlansPlans>() {
        @Override
        public HotelRoomPlansPlans createFromParcel(Parcel in) {
            return new HotelRoomPlansPlans(in);
        }

        @Override
        public HotelRoomPlansPlans[] newArray(int size) {
            return new HotelRoomPlansPlans[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plainId);
        dest.writeString(planName);
        dest.writeString(planDesp);
        dest.writeString(roomCode);
        dest.writeString(roomName);
        dest.writeString(rateCode);
        dest.writeString(rateName);
        dest.writeString(rateType);
        // Stored as one byte, 1 for true and 0 for false, to match the readByte() != 0 check in
        // the constructor.
        dest.writeByte((byte) (isMemberPrivilege ? 1 : 0));
        dest.writeString(memberClass);
        dest.writeString(guarRule);
        dest.writeString(cxlRule);
        dest.writeString(holdTime);
        dest.writeString(breakfast);
        // writeInt takes a primitive, and unboxing a null Integer would throw, so null is written
        // as 0.
        dest.writeInt(resvGuaFlag == null ? 0 : resvGuaFlag);
        dest.writeInt(webPrice == null ? 0 : webPrice);
        dest.writeInt(price == null ? 0 : price);
        dest.writeTypedList(stayingDates);
        dest.writeInt(limitJjCouponNums == null ? 0 : limitJjCouponNums);
        dest.writeTypedList(jjCoupons);
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so an absent number shows here as null
        // while its getter returns 0.
        return "HotelRoomPlansPlans{" +
                "plainId='" + plainId + '\'' +
                ", planName='" + planName + '\'' +
                ", planDesp='" + planDesp + '\'' +
                ", roomCode='" + roomCode + '\'' +
                ", roomName='" + roomName + '\'' +
                ", rateCode='" + rateCode + '\'' +
                ", rateName='" + rateName + '\'' +
                ", rateType='" + rateType + '\'' +
                ", isMemberPrivilege=" + isMemberPrivilege +
                ", memberClass='" + memberClass + '\'' +
                ", guarRule='" + guarRule + '\'' +
                ", cxlRule='" + cxlRule + '\'' +
                ", holdTime='" + holdTime + '\'' +
                ", breakfast='" + breakfast + '\'' +
                ", resvGuaFlag='" + resvGuaFlag + '\'' +
                ", webPrice=" + webPrice +
                ", price=" + price +
                ", stayingDates='" + stayingDates + '\'' +
                ", limitJjCouponNums=" + limitJjCouponNums +
                ", jjCoupons=" + jjCoupons +
                '}';
    }
}
