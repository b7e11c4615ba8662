/*
 * Holds one hotel promotion, filled by Gson from the JSON keys in the SerializedName annotations
 * and carried between Android components through Parcel. Besides its accessors, it turns the
 * comma-separated day numbers in mWeek into a short Chinese label for the days the promotion
 * applies to. It formats the promotion as either a discount or a spend-and-subtract offer,
 * depending on mManner. Boxed number fields may be null after parsing. Their getters and
 * writeToParcel turn null into 0, so a parceled copy holds 0 where the source held null.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalvira.common.utils.NumberUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HotelPromotion implements Parcelable {
    @SerializedName("status")
    private String mStatus;
    @SerializedName("subtract")
    private Integer mSubtract;
    @SerializedName("endDate")
    private Long mEndDate;
    @SerializedName("manner")
    private String mManner;
    @SerializedName("promotionName")
    private String mPromotionName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("updateTime")
    private Long mUpdateTime;
    @SerializedName("number")
    private Integer mNumber;
    @SerializedName("discount")
    private Integer mDiscount;
    /**
     * Comma-separated day numbers, where 1 selects the first WEEK_DAYS label and 7 the last;
     * getPromotionDays ignores the spaces around them.
     */
    @SerializedName("weeks")
    private String mWeek;
    @SerializedName("promotionType")
    private String mPromotionType;
    @SerializedName("promotionId")
    private String mPromotionId;
    @SerializedName("beginDate")
    private Long mBeginDate;
    @SerializedName("operator")
    private String mOperator;
    @SerializedName("createTime")
    private Long mCreateTime;
    @SerializedName("full")
    private Integer mFull;
    @SerializedName("hotelcode")
    private String mHotelcode;
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_SUBTRACT = "subtract";
    private static final String FIELD_END_DATE = "endDate";
    private static final String FIELD_MANNER = "manner";
    private static final String FIELD_PROMOTION_NAME = "promotionName";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_UPDATE_TIME = "updateTime";
    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_DISCOUNT = "discount";
    private static final String FIELD_WEEKS = "weeks";
    private static final String FIELD_PROMOTION_TYPE = "promotionType";
    private static final String FIELD_PROMOTION_ID = "promotionId";
    private static final String FIELD_BEGIN_DATE = "beginDate";
    private static final String FIELD_OPERATOR = "operator";
    private static final String FIELD_CREATE_TIME = "createTime";
    private static final String FIELD_FULL = "full";
    private static final String FIELD_HOTELCODE = "hotelcode";
    /**
     * Labels are indexed by day number minus one, so day 1 reads WEEK_DAYS[0]; their order must
     * match NUM_DAYS.
     */
    private final String[] WEEK_DAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
    /**
     * Every day number as text. getPromotionDays compares these strings exactly against the split
     * items of mWeek to find the days that are not listed.
     */
    private final String[] NUM_DAYS = { "1", "2", "3", "4", "5", "6", "7" };

    /**
     * Rebuilds instances through the Parcel constructor; newArray supplies typed arrays for
     * Parcel.
     */
    public static final Creator<HotelPromotion> CREATOR = new Creator<HotelPromotion>() {
        public HotelPromotion createFromParcel(Parcel in) {
            return new HotelPromotion(in);
        }

        public HotelPromotion[] newArray(int size) {
            return new HotelPromotion[size];
        }
    };

    public HotelPromotion() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later field. Numbers come back as 0 where the writer held
     * null.
     */
    public HotelPromotion(Parcel in) {
        mStatus = in.readString();
        mSubtract = in.readInt();
        mEndDate = in.readLong();
        mManner = in.readString();
        mPromotionName = in.readString();
        mDescription = in.readString();
        mUpdateTime = in.readLong();
        mNumber = in.readInt();
        mDiscount = in.readInt();
        mWeek = in.readString();
        mPromotionType = in.readString();
        mPromotionId = in.readString();
        mBeginDate = in.readLong();
        mOperator = in.readString();
        mCreateTime = in.readLong();
        mFull = in.readInt();
        mHotelcode = in.readString();
    }

    /**
     * Numeric items of mWeek go into useList, and each of 1 to 7 absent from the raw items goes
     * into noUseList. A fully continuous run of three or more days becomes a 限…至… range.
     * Otherwise, more than three days lists the missing days after 除, and three or fewer lists the
     * included days after 限, joined by 、. Returns an empty string when mWeek is empty or holds no
     * numbers.
     */
    public String getPromotionDays() {
        String result = "";
        if (!TextUtils.isEmpty(mWeek)) {
            // Example: " 1, 2 ,3" becomes "1,2,3" and splits into three items. Non-numeric items
            // stay in array but are kept out of useList below.
            String[] array      = mWeek.trim().replace(" ", "").split(",");
            List<Integer> useList    = new ArrayList<Integer>();
            List<Integer> noUseList  = new ArrayList<Integer>();
            for (String item : array) {
                if (item != null && NumberUtils.isInt(item)) {
                    useList.add(Integer.valueOf(item));
                }
            }

            List<String> temp1 = new ArrayList<String>();
            List<String> temp2 = new ArrayList<String>();
            temp1.addAll(Arrays.asList(NUM_DAYS));
            temp2.addAll(Arrays.asList(array));
            for (String s: temp1) {
                // Example: for mWeek "1,2,4,5,6", noUseList becomes [3, 7].
                if (!temp2.contains(s) && NumberUtils.isInt(s)) {
                    noUseList.add(Integer.valueOf(s));
                }
            }

            Collections.sort(useList);
            
            // Counts adjacent sorted pairs that differ by exactly one; "1,2,4,5,6" gives 3 (1-2,
            // 4-5, 5-6).
            int continueCt = 0;
            int len = useList.size();
            if (len > 0) {
                for(int i = 0; i < len; i++) {
                    if (i > 0){
                        int aInt = useList.get(i);
                        int bInt = useList.get(i - 1);
                        if(aInt - bInt == 1){
                            continueCt++;
                        }
                    }
                }

                if(continueCt > 0){
                    // Only an unbroken run of three or more days becomes a range. "1,2,3,4,5" has
                    // continueCt 4, equal to len-1, giving 限周一至周五. "1,2" has continueCt 1, so it
                    // falls through to the list form and gives 限周一、周二.
                    if(continueCt == (len -1) && continueCt > 1){
                        result = "限" + WEEK_DAYS[useList.get(0) - 1] + "至" + WEEK_DAYS[useList.get(len - 1) - 1];
                    }else{
                        // A partly continuous set of more than three days names the missing days
                        // instead: "1,2,4,5,6" leaves 3 and 7, giving 除周三、周日.
                        if(useList.size() > 3){
                            for (Integer i: noUseList) {
                                result += WEEK_DAYS[i - 1] +"、";
                            }
                            // substring drops the trailing 、 added by the loop.
                            result = "除" + result.substring(0, result.length() - 1);
                        }else {
                            for (Integer i: useList) {
                                result += WEEK_DAYS[i - 1] +"、";
                            }
                            result = "限" + result.substring(0, result.length() - 1);
                        }
                    }
                }else{
                    // With no adjacent pair, "1,3,5" has three days and yields 限周一、周三、周五.
                    // "1,3,5,7" has four and yields 除周二、周四、周六.
                    if(useList.size() > 3){
                        for (Integer i: noUseList) {
                            result += WEEK_DAYS[i - 1] +"、";
                        }
                        result = "除" + result.substring(0, result.length() - 1);
                    }else{
                        for (Integer i: useList) {
                            result += WEEK_DAYS[i - 1] +"、";
                        }
                        result = "限" + result.substring(0, result.length() - 1);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Manner "A" marks a discount-rate promotion; getString and getDiscountPrice branch on this
     * check.
     */
    public boolean isDiscount() {
        return ("A".equals(mManner));
    }

    /**
     * Manner "B" marks the spend-threshold form, though getString formats any manner other than
     * "A" that way.
     */
    public boolean isFullSub() {
        return ("B".equals(mManner));
    }
    
    /**
     * For manner "A", returns the NumberUtils discount text followed by 折. For any other manner,
     * returns 满{full}元减{subtract}元, with both amounts formatted by NumberUtils.getPrice and null
     * amounts read as 0 through the getters.
     */
    public String getString() {
        return isDiscount() ? NumberUtils.getDiscount(getDiscount()) + "折" : "满" 
                               + NumberUtils.getPrice(getFull()) + "元减"
                               + NumberUtils.getPrice(getSubtract()) + "元";
    }
    
    /**
     * Returns 0 for a discount-manner promotion. Otherwise it parses the formatted subtract text
     * with Float.valueOf, so it relies on getPrice producing a number string.
     */
    public float getDiscountPrice() {
        return isDiscount() ? 0 : Float.valueOf(NumberUtils.getPrice(getSubtract()));
    }

    public void setStatus(String _status) {
        mStatus = _status;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setSubtract(int _subtract) {
        mSubtract = _subtract;
    }

    /**
     * Null becomes 0; getNumber, getDiscount and getFull apply the same default.
     */
    public int getSubtract() {
        return mSubtract == null ? 0 : mSubtract;
    }

    public void setEndDate(Long _endDate) {
        mEndDate = _endDate;
    }

    public Long getEndDate() {
        return mEndDate;
    }

    public void setManner(String _manner) {
        mManner = _manner;
    }

    public String getManner() {
        return mManner;
    }

    public void setPromotionName(String _promotionName) {
        mPromotionName = _promotionName;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setDescription(String _description) {
        mDescription = _description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setUpdateTime(Long _updateTime) {
        mUpdateTime = _updateTime;
    }

    public Long getUpdateTime() {
        return mUpdateTime;
    }
    
    public void setNumber(int _number) {
        mNumber = _number;
    }

    public int getNumber() {
        return mNumber == null ? 0 : mNumber;
    }

    public void setDiscount(Integer _discount) {
        mDiscount = _discount;
    }

    public Integer getDiscount() {
        return mDiscount == null ? 0 : mDiscount;
    }
    
    public void setWeek(String _week) {
        mWeek = _week;
    }

    public String getWeek() {
        return mWeek;
    }
    
    public void setPromotionType(String _promotionType) {
        mPromotionType = _promotionType;
    }

    public String getPromotionType() {
        return mPromotionType;
    }

    public void setPromotionId(String _promotionId) {
        mPromotionId = _promotionId;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public void setBeginDate(Long _beginDate) {
        mBeginDate = _beginDate;
    }

    public Long getBeginDate() {
        return mBeginDate;
    }

    public void setOperator(String _operator) {
        mOperator = _operator;
    }

    public String getOperator() {
        return mOperator;
    }

    public void setCreateTime(Long _createTime) {
        mCreateTime = _createTime;
    }

    public Long getCreateTime() {
        return mCreateTime;
    }

    public void setFull(int _full) {
        mFull = _full;
    }

    public Integer getFull() {
        return mFull == null ? 0 : mFull;
    }

    public void setHotelcode(String _hotelcode) {
        mHotelcode = _hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them. Null boxed numbers are
     * written as 0 because Parcel int and long slots cannot carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
        dest.writeInt(mSubtract == null ? 0 : mSubtract);
        dest.writeLong(mEndDate == null ? 0 : mEndDate);
        dest.writeString(mManner);
        dest.writeString(mPromotionName);
        dest.writeString(mDescription);
        dest.writeLong(mUpdateTime == null ? 0 : mUpdateTime);
        dest.writeInt(mNumber == null ? 0 : mNumber);
        dest.writeInt(mDiscount == null ? 0 : mDiscount);
        dest.writeString(mWeek);
        dest.writeString(mPromotionType);
        dest.writeString(mPromotionId);
        dest.writeLong(mBeginDate == null ? 0 : mBeginDate);
        dest.writeString(mOperator);
        dest.writeLong(mCreateTime == null ? 0 : mCreateTime);
        dest.writeInt(mFull == null ? 0 : mFull);
        dest.writeString(mHotelcode);
    }

    /**
     * Prints the raw fields, so null numbers appear as null here while the getters report 0.
     */
    @Override
    public String toString() {
        return "status = " + mStatus
                + ", subtract = " + mSubtract
                + ", endDate = " + mEndDate
                + ", manner = " + mManner
                + ", promotionName = " + mPromotionName
                + ", description = " + mDescription
                + ", updateTime = " + mUpdateTime
                + ", number = " + mNumber
                + ", discount = " + mDiscount
                + ", week = " + mWeek
                + ", promotionType = " + mPromotionType
                + ", promotionId = " + mPromotionId
                + ", beginDate = " + mBeginDate
                + ", operator = " + mOperator
                + ", createTime = " + mCreateTime
                + ", full = " + mFull
                + ", hotelcode = " + mHotelcode;
    }

}
