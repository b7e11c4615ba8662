/*
 * Describes a hotel coupon rule as a parcelable value object: its identifiers, hotel and room-type
 * scopes, amount, and use and issue date ranges. Integer fields are boxed, and their getters turn
 * null into 0. Objects cross Android component boundaries through writeToParcel and the Parcel
 * constructor, which handle the fields in the same fixed order.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelJjCoupons implements Parcelable {

    /**
     * 优惠券ID
     */
    private String id;

    /*
     * 指定酒店列表
     */
    private String hotels;

    /*
     * 优惠券描述
     */
    private String description;

    /*
     * 规则类型
     */
    private String ruleType;

    /*
     * 使用渠道
     */
    private String useChannel;

    /*
     * 优惠券金额
     */
    private Integer amount;

    /*
     * 使用结束日期
     */
    private String useEndDate;

    /*
     * 预定日前置天数
     */
    private Integer preOrderDayNum;

    /*
     * 领取结束日期
     */
    private String issueEndDate;

    /*
     * 产品名称
     */
    private String ruleName;

    /*
     * 房型列表
     */
    private String rmTypes;

    /*
     * 使用开始日期
     */
    private String useStartDate;

    /*
     * 领取总数
     */
    private Integer totalExchangeNum;

    /*
     * 每人可领取次数
     */
    private Integer maxExchangeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotels() {
        return hotels;
    }

    public void setHotels(String hotels) {
        this.hotels = hotels;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getUseChannel() {
        return useChannel;
    }

    public void setUseChannel(String useChannel) {
        this.useChannel = useChannel;
    }

    /**
     * Never returns null: an unset amount reads as 0. The same 0 is what the Parcel path stores
     * for a null amount.
     */
    public Integer getAmount() {
        return amount == null ? 0 : amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    /**
     * Same null-to-0 rule as getAmount.
     */
    public Integer getPreOrderDayNum() {
        return preOrderDayNum == null ? 0 : preOrderDayNum;
    }

    public void setPreOrderDayNum(Integer preOrderDayNum) {
        this.preOrderDayNum = preOrderDayNum;
    }

    public String getIssueEndDate() {
        return issueEndDate;
    }

    public void setIssueEndDate(String issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRmTypes() {
        return rmTypes;
    }

    public void setRmTypes(String rmTypes) {
        this.rmTypes = rmTypes;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    /**
     * Same null-to-0 rule as getAmount.
     */
    public Integer getTotalExchangeNum() {
        return totalExchangeNum == null ? 0 : totalExchangeNum;
    }

    public void setTotalExchangeNum(Integer totalExchangeNum) {
        this.totalExchangeNum = totalExchangeNum;
    }

    /**
     * Same null-to-0 rule as getAmount.
     */
    public Integer getMaxExchangeCount() {
        return maxExchangeCount == null ? 0 : maxExchangeCount ;
    }

    public void setMaxExchangeCount(Integer maxExchangeCount) {
        this.maxExchangeCount = maxExchangeCount;
    }


    /**
     * Android looks up this field through the name CREATOR when unparcelling. Each object is
     * rebuilt by the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<HotelJjCoupons> CREATOR = new Parcelable.Creator<HotelJjCoupons>() {
        public HotelJjCoupons createFromParcel(Parcel in) {
            return new HotelJjCoupons(in);
        }

        public HotelJjCoupons[] newArray(int size) {
            return new HotelJjCoupons[size];
        }
    };

    /**
     * Reads values in the exact order writeToParcel writes them: eight strings and four ints in a
     * fixed sequence. Any change to one side must be mirrored on the other, or every following
     * field is misread. This is the only declared constructor.
     */
    public HotelJjCoupons(Parcel in) {
        this.id = in.readString();
        this.hotels = in.readString();
        this.description = in.readString();
        this.ruleType = in.readString();
        this.useChannel = in.readString();
        // readInt yields a primitive that is boxed here, so amount is never null after
        // unparcelling, even if it was null before.
        this.amount = in.readInt();
        this.useEndDate = in.readString();
        this.preOrderDayNum = in.readInt();
        this.issueEndDate = in.readString();
        this.ruleName = in.readString();
        this.rmTypes = in.readString();
        this.useStartDate = in.readString();
        this.totalExchangeNum = in.readInt();
        // maxExchangeCount is the last value read, matching the final writeInt. A new field has to
        // be added at the same position on both sides.
        this.maxExchangeCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(hotels);
        dest.writeString(description);
        dest.writeString(ruleType);
        dest.writeString(useChannel);
        // Null Integer fields are written as 0 because writeInt takes a primitive. For example, an
        // unset amount is written as 0 and read back as 0.
        dest.writeInt(amount == null ? 0 : amount);
        dest.writeString(useEndDate);
        dest.writeInt(preOrderDayNum == null ? 0 : preOrderDayNum);
        dest.writeString(issueEndDate);
        dest.writeString(ruleName);
        dest.writeString(rmTypes);
        dest.writeString(useStartDate);
        dest.writeInt(totalExchangeNum == null ? 0 : totalExchangeNum);
        dest.writeInt(maxExchangeCount == null ? 0 : maxExchangeCount);
    }

    @Override
    public String toString() {
        // Uses the raw fields, so unset Integers print as "null". Amount is wrapped in quotes like
        // the strings, while the other three Integers are printed bare.
        return "HotelJjCoupons{" +
                "id='" + id + '\'' +
                ", hotels='" + hotels + '\'' +
                ", description='" + description + '\'' +
                ", ruleType='" + ruleType + '\'' +
                ", useChannel='" + useChannel + '\'' +
                ", amount='" + amount + '\'' +
                ", useEndDate='" + useEndDate + '\'' +
                ", preOrderDayNum=" + preOrderDayNum +
                ", issueEndDate='" + issueEndDate + '\'' +
                ", ruleName='" + ruleName + '\'' +
                ", rmTypes='" + rmTypes + '\'' +
                ", useStartDate='" + useStartDate + '\'' +
                ", totalExchangeNum=" + totalExchangeNum +
                ", maxExchangeCount=" + maxExchangeCount +
                '}';
    }
}
