/*
 * Holds one hotel order's details, filled by Gson from the JSON keys named in the FIELD_
 * constants, or built from a PayInfo for an order not yet paid. Its decision methods read the
 * order type, mMark, pay status and order status together to choose which pay-detail flags and
 * which three action buttons to show. Getters for numeric and boolean fields turn null into 0 or
 * false, while the decision methods read the raw fields. As a Parcelable, the order is written by
 * writeToParcel and rebuilt by the Parcel constructor, and both must keep the same field order.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情返回的订单信息
 */
public class SpecificOrder implements Parcelable{
    /**
     * Labels placed in the three slots returned by getBtnString; a caller can match a slot against
     * these constants with equals to learn which action it holds.
     */
    public static final String BTN_COMMENT = "写点评";
    public static final String BTN_DEL = "删除订单";
    public static final String BTN_ORDER = "加订一间";
    public static final String BTN_CANCEL = "取消订单";
    public static final String BTN_SECOND_PAY = "闪付";
    public static final String BTN_AGIN = "再次预订";
    public static final String BTN_KICKBACK = "发红包";
    /**
     * Order status texts that mOrderStatus is matched against with equals. The server text must
     * match exactly for any branch in getTopPayDetails or getBtnString to fire, and any other
     * value falls through to the defaults.
     */
    public static final String STR_SPECIFIC_ORDER_CHECKING = "入住中";
    public static final String STR_SPECIFIC_ORDER_NO_CHECK = "未入住";
    public static final String STR_SPECIFIC_ORDER_WAIT_CHECK_IN = "待入住";
    public static final String STR_SPECIFIC_ORDER_CANCEL = "已取消";
    public static final String STR_SPECIFIC_ORDER_LEFT = "已离店";
    private static final String FIELD_ID = "id";
    private static final String FIELD_BREAKFAST_NUM = "breakfastNum";
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_KEEP_TIME = "keepTime";
    private static final String FIELD_HOTEL_PHONE = "hotelPhone";
    private static final String FIELD_PAY_STATUS = "payStatus";
    private static final String FIELD_COUPON_PRICE = "couponPrice";
    private static final String FIELD_ORDER_TYPE = "orderType";
    private static final String FIELD_GUARANTEE_POLICY = "guaranteePolicy";
    private static final String FIELD_ROOM_NAME = "roomName";
    private static final String FIELD_ROOMCODE = "roomcode";
    private static final String FIELD_MEMBER = "member";
    private static final String FIELD_PAYMENTS = "payments";
    private static final String FIELD_RATE_NAME = "rateName";
    private static final String FIELD_POLICY = "policy";
    private static final String FIELD_JJ_COUPON = "jjCoupon";
    private static final String FIELD_CHECK_OUT = "checkOut";
    private static final String FIELD_PAID_AMOUNT = "paidAmount";
    private static final String FIELD_COUNT_DOWN_TIME = "countDownTime";
    private static final String FIELD_IS_COMMENT = "isComment";
    private static final String FIELD_HOTEL_NAME = "hotelName";
    private static final String FIELD_RATE_TYPE = "rateType";
    private static final String FIELD_NEED_GUARANTEE = "needGuarantee";
    private static final String FIELD_ROOMNUMBER = "roomnumber";
    private static final String FIELD_HOTELCODE = "hotelcode";
    private static final String FIELD_ORDER_STATUS = "orderStatus";
    private static final String FIELD_HOTEL_ADDRESS = "hotelAddress";
    private static final String FIELD_ROOM_NUM = "roomNum";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_ORDER_ID = "orderId";
    private static final String FIELD_MARK = "mark";
    private static final String FIELD_DD_COUPON_PRICE = "ddCouponPrice";
    private static final String FIELD_CHECK_IN = "checkIn";
    private static final String FIELD_RATECODE = "ratecode";
    private static final String FIELD_NOW = "now";
    private static final String FIELD_NIGHTS = "nights";
    private static final String FIELD_BOOKEDRATES = "bookedrates";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_CANCELLATION_POLICY = "cancellationPolicy";
    private static final String FIELD_TOTAL = "total";
    private static final String FIELD_HOTELPREFAL = "hotelPrefal";
    private static final String FIELD_ISPAY = "isPay";

    /**
     * Gson fills these fields through reflection. A key absent from the JSON leaves its field
     * null, which is why the numeric and Boolean fields are boxed and why most numeric getters map
     * null to 0.
     */
    @SerializedName(FIELD_ID) private String mId;
    @SerializedName(FIELD_BREAKFAST_NUM) private Integer mBreakfastNum;
    @SerializedName(FIELD_PHONE) private String mPhone;
    @SerializedName(FIELD_KEEP_TIME) private String mKeepTime;
    @SerializedName(FIELD_HOTEL_PHONE) private String mHotelPhone;
    @SerializedName(FIELD_PAY_STATUS) private String mPayStatus;
    @SerializedName(FIELD_COUPON_PRICE) private Integer mCouponPrice;
    @SerializedName(FIELD_ORDER_TYPE) private String mOrderType;
    @SerializedName(FIELD_GUARANTEE_POLICY) private String mGuaranteePolicy;
    @SerializedName(FIELD_ROOM_NAME) private String mRoomName;
    @SerializedName(FIELD_ROOMCODE) private String mRoomcode;
    @SerializedName(FIELD_MEMBER) private String mMember;
    /**
     * Bound to the JSON key payments, while the field and its accessors use the singular name.
     */
    @SerializedName(FIELD_PAYMENTS) private List<OrderPayment> mPayment;
    @SerializedName(FIELD_RATE_NAME) private String mRateName;
    @SerializedName(FIELD_POLICY) private String mPolicy;
    @SerializedName(FIELD_JJ_COUPON) private List<OrderJjCoupon> mJjCoupon;
    @SerializedName(FIELD_CHECK_OUT) private String mCheckOut;
    @SerializedName(FIELD_PAID_AMOUNT) private Integer mPaidAmount;
    /**
     * When built from a PayInfo, this holds the milliseconds left of a 25 minute window. It goes
     * negative once more than 1500 units of passed time have elapsed.
     */
    @SerializedName(FIELD_COUNT_DOWN_TIME) private Long mCountDownTime;
    /**
     * Read unboxed by the ternaries in getBtnString, so it must be non-null when those branches
     * are reached; isIsComment is the reader that tolerates null.
     */
    @SerializedName(FIELD_IS_COMMENT) private Boolean mIsComment;
    @SerializedName(FIELD_HOTEL_NAME) private String mHotelName;
    @SerializedName(FIELD_RATE_TYPE) private String mRateType;
    @SerializedName(FIELD_NEED_GUARANTEE) private String mNeedGuarantee;
    @SerializedName(FIELD_ROOMNUMBER) private String mRoomnumber;
    @SerializedName(FIELD_HOTELCODE) private String mHotelcode;
    @SerializedName(FIELD_ORDER_STATUS) private String mOrderStatus;
    @SerializedName(FIELD_HOTEL_ADDRESS) private String mHotelAddress;
    @SerializedName(FIELD_ROOM_NUM) private Integer mRoomNum;
    @SerializedName(FIELD_PRICE) private Integer mPrice;
    @SerializedName(FIELD_ORDER_ID) private String mOrderId;
    /**
     * Compared as an unboxed int at the first branch level of both decision methods. Only 0, 1 and
     * 2 have branches, and a null value with order type H throws NullPointerException on unboxing.
     */
    @SerializedName(FIELD_MARK) private Integer mMark;
    @SerializedName(FIELD_DD_COUPON_PRICE) private Integer mDdCouponPrice;
    @SerializedName(FIELD_CHECK_IN) private String mCheckIn;
    @SerializedName(FIELD_RATECODE) private String mRatecode;
    @SerializedName(FIELD_NOW) private String mNow;
    /**
     * Bound to the plural JSON key nights.
     */
    @SerializedName(FIELD_NIGHTS) private Integer mNight;
    @SerializedName(FIELD_BOOKEDRATES) private List<Bookedrate> mBookedrates;
    @SerializedName(FIELD_NAME) private String mName;
    @SerializedName(FIELD_CANCELLATION_POLICY) private String mCancellationPolicy;
    @SerializedName(FIELD_TOTAL) private Integer mTotal;
    @SerializedName(FIELD_HOTELPREFAL) private Integer mHotelPrefal;
    /**
     * Only the exact string Y makes canPay true; any other text, including null, counts as not
     * payable.
     */
    @SerializedName(FIELD_ISPAY) private String isPay;


    /**
     * 根据未支付的订单的 PayInfo 获取订单的基本订单
     *
     * @param payInfo 预付订单
     */
    public SpecificOrder(PayInfo payInfo) {
        // A null payInfo yields an order with every field null, so every numeric getter then
        // returns 0. PayInfo sets neither mOrderType, mPayStatus nor isPay, so they stay null:
        // getBtnString returns null and getTopPayDetails returns its default until they are set.
        if (payInfo != null) {
            mOrderId = payInfo.getOrderStrid();
            mHotelcode = payInfo.getHotelcode();
            mRoomcode = payInfo.getRoomcode();
            mRoomName = payInfo.getRoomname();
            mRatecode = payInfo.getRatecode();
            mRateName = payInfo.getRatename();
            mRateType = payInfo.getRatetype();
            mCheckIn = payInfo.getCheckin();
            mCheckOut = payInfo.getCheckout();
            mNight = payInfo.getNight();
            mRoomNum = payInfo.getRoom();
            mName = payInfo.getName();
            mPhone = payInfo.getMobile();
            mTotal = payInfo.getTotal();
            mKeepTime = payInfo.getKeeptime();
            mMark = payInfo.getMark();
            mPaidAmount = payInfo.getTotalPayAmount();
            mOrderStatus = payInfo.getOrderStatus();
            mMember = payInfo.getMemberType();
            // Price is set from the same total as mTotal, so getPrice and getTotal agree for
            // orders built this way.
            mPrice = payInfo.getTotal();
            // 25 minutes is 1,500,000 ms, and the passed time times 1000 is subtracted from it.
            // For a passed time of 300 this gives 1,500,000 - 300,000 = 1,200,000 ms.
            mCountDownTime =  (long) 25 * 60 * 1000 - payInfo.getPassedTime() * 1000; // 25分钟
        }
    }

    /**
     * 是否可以直接支付的订单
     */
    public boolean canPay() {
        // Comparing against the constant first keeps this null-safe: a null isPay returns false.
        return "Y".equals(isPay);
    }

    public boolean isHourRoom() {
        // True only for the exact rate type code RBT10; a null mRateType returns false.
        return "RBT10".equals(mRateType);
    }

    public boolean isMark1() {
        // Compares the raw Integer, so it throws NullPointerException when mMark is null, where
        // getMark would give 0 instead.
        return mMark == 1;
    }

    /**
     * 获取订单的支付详情
     */
    public boolean[] getTopPayDetails() {
        // Returns a new seven-flag array on each call, with index 0 true in every outcome. For
        // type H with mark 0 or 1, the N pay status result sets indexes 1, 3 and 4, while P and
        // the qualifying Y cases set 1, 3 and 5; type F sets 1, 2, 3 and 6. Example: type H, mark
        // 0, pay status Y and order status STR_SPECIFIC_ORDER_WAIT_CHECK_IN fails the inner test,
        // so only index 0 is true.
        if ("H".equals(mOrderType)) {
            if (mMark == 0) {
                if ("N".equals(mPayStatus)) {
                    return new boolean[]{true, true, false, true, true, false, false};
                } else if ("P".equals(mPayStatus)) {
                    // The P branch has no status test, so every order status, null included, gets
                    // these flags.
                    return new boolean[]{true, true, false, true, false, true, false};
                } else if ("Y".equals(mPayStatus)) {
                    // Y orders whose status is STR_SPECIFIC_ORDER_WAIT_CHECK_IN or
                    // STR_SPECIFIC_ORDER_NO_CHECK fall to the default. Any other status, including
                    // null, gets the same flags as P.
                    if (!STR_SPECIFIC_ORDER_WAIT_CHECK_IN.equals(mOrderStatus) && !STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)) {
                        return new boolean[]{true, true, false, true, false, true, false};
                    }
                }
            } else if (mMark == 1) {
                if ("N".equals(mPayStatus)) {
                    // Unlike mark 0, an N order under mark 1 gets index 4 only with
                    // STR_SPECIFIC_ORDER_CANCEL or STR_SPECIFIC_ORDER_NO_CHECK; other statuses
                    // fall to the default.
                    if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus) || STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)) {
                        return new boolean[]{true, true, false, true, true, false, false};
                    }
                } else if ("P".equals(mPayStatus)) {
                    // As under mark 0, P gets these flags whatever the order status is.
                    return new boolean[]{true, true, false, true, false, true, false};
                } else if ("Y".equals(mPayStatus)) {
                    if (!STR_SPECIFIC_ORDER_WAIT_CHECK_IN.equals(mOrderStatus) && !STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)) {
                        return new boolean[]{true, true, false, true, false, true, false};
                    }
                }
            } else if (mMark == 2) {
                // Mark 2 ignores pay and order status, and its array equals the default one.
                return new boolean[]{true, false, false, false, false, false, false};
            }
        } else if ("F".equals(mOrderType)) {
            // F orders need both pay status Y and STR_SPECIFIC_ORDER_LEFT; otherwise they get the
            // default.
            if ("Y".equals(mPayStatus) && STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)) {
                return new boolean[]{true, true, true, true, false, false, true};
            }
        }
        // Reached for a null or unmatched order type, marks other than 0 to 2, an unmatched pay
        // status, and any inner test that failed.
        return new boolean[] {true, false, false, false, false, false, false};
    }

    /**
     * 获取按钮的字符串, 用来设置按钮
     * @return 按钮 String[], 如 ["发红包", "写点评", "再次预订"]
     *                      ["发红包", null, "再次预订"], null 不显示
     *                      或 null, 不显示任何按钮
     * @see SpecificOrder#BTN_KICKBACK
     * @see SpecificOrder#BTN_SECOND_PAY
     * @see SpecificOrder#BTN_COMMENT
     * @see SpecificOrder#BTN_AGIN
     * @see SpecificOrder#BTN_ORDER
     * @see SpecificOrder#BTN_CANCEL
     * @see SpecificOrder#BTN_DEL
     *
     */
    public String[] getBtnString() {
        // Slots are read by position. Slot 0 holds BTN_KICKBACK, BTN_DEL, BTN_SECOND_PAY or null;
        // slot 1 holds BTN_COMMENT, BTN_ORDER or null; slot 2 holds BTN_AGIN, BTN_ORDER,
        // BTN_CANCEL or null. A null return means no button at all, which differs from an array of
        // nulls.
        if ("H".equals(mOrderType)) {
            if (mMark == 2) {
                // Mark 2 returns the same buttons whatever the pay or order status is.
                return new String[] {BTN_KICKBACK, null, BTN_AGIN};
            } else if (mMark == 1){
                if ("N".equals(mPayStatus)) { // 未支付
                    // Under mark 1, an N order shows buttons only with STR_SPECIFIC_ORDER_CANCEL
                    // or STR_SPECIFIC_ORDER_NO_CHECK; other statuses fall through to the null
                    // return.
                    if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus) || STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)) {
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    }
                } else if("P".equals(mPayStatus)){
                    if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus) || STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)){
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)){
                        return new String[] {BTN_KICKBACK, null, BTN_ORDER};
                    } else if (STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)){
                        // Once a comment exists the middle slot is null, which hides BTN_COMMENT;
                        // every LEFT branch below repeats this pattern.
                        return  mIsComment? new String[] {BTN_KICKBACK, null, BTN_AGIN} :
                                            new String[] {BTN_KICKBACK, BTN_COMMENT, BTN_AGIN} ;
                    } else if (STR_SPECIFIC_ORDER_CHECKING.equals(mOrderStatus)) {
                        // BTN_SECOND_PAY appears only when canPay is true, that is when isPay is
                        // exactly Y; otherwise slot 0 is null.
                        return canPay() ? new String[] {BTN_SECOND_PAY, null, BTN_AGIN} :
                                           new String[] {null, null, BTN_AGIN} ;
                    }
                } else if ("Y".equals(mPayStatus)) {
                    // Paid orders in STR_SPECIFIC_ORDER_WAIT_CHECK_IN or
                    // STR_SPECIFIC_ORDER_NO_CHECK match no branch here and reach the null return.
                    if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus)) {
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)){
                        return mIsComment ? new String[] {BTN_KICKBACK, null, BTN_AGIN} :
                                           new String[] {BTN_KICKBACK, BTN_COMMENT, BTN_AGIN} ;
                    } else if (STR_SPECIFIC_ORDER_CHECKING.equals(mOrderStatus)) {
                        // Under mark 1, a paid order in STR_SPECIFIC_ORDER_CHECKING shows
                        // BTN_KICKBACK without consulting canPay, whereas the mark 0 branch below
                        // does consult it.
                        return new String[] {BTN_KICKBACK, null, BTN_AGIN};
                    }
                }
            } else if (mMark == 0) {
                if ("N".equals(mPayStatus)) { // 未支付
                    // Example: mark 0, pay N, STR_SPECIFIC_ORDER_WAIT_CHECK_IN and isPay Y gives
                    // {BTN_SECOND_PAY, BTN_ORDER, BTN_CANCEL}, and with isPay null the first slot
                    // becomes null. No other combination offers BTN_CANCEL.
                    if (STR_SPECIFIC_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)) {
                        return canPay() ? new String[] {BTN_SECOND_PAY, BTN_ORDER, BTN_CANCEL} :
                                           new String[] {null, BTN_ORDER, BTN_CANCEL};
                    } else if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus) || STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)) {
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)){
                        // An unpaid order in STR_SPECIFIC_ORDER_LEFT under mark 0 gets no
                        // BTN_KICKBACK, unlike the P and Y branches.
                        return mIsComment ? new String[] {null, null, BTN_AGIN} :
                                           new String[] {null, BTN_COMMENT, BTN_AGIN} ;
                    } else if (STR_SPECIFIC_ORDER_CHECKING.equals(mOrderStatus)) {
                        return canPay() ? new String[] {BTN_SECOND_PAY, null, BTN_AGIN} :
                                           new String[] {null, null, BTN_AGIN} ;
                    }
                } else if("P".equals(mPayStatus)){
                    // Here BTN_ORDER sits in slot 2, while in the N case above it sits in slot 1.
                    if (STR_SPECIFIC_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)) {
                        return new String[] {BTN_KICKBACK, null, BTN_ORDER};
                    } else if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus) || STR_SPECIFIC_ORDER_NO_CHECK.equals(mOrderStatus)){
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)){
                        return mIsComment ? new String[] {BTN_KICKBACK, null, BTN_AGIN}:
                                           new String[] {BTN_KICKBACK, BTN_COMMENT, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_CHECKING.equals(mOrderStatus)) {
                        return canPay() ? new String[] {BTN_SECOND_PAY, null, BTN_AGIN} :
                                           new String[] {null, null, BTN_AGIN} ;
                    }
                } else if ("Y".equals(mPayStatus)) {
                    // As under mark 1, STR_SPECIFIC_ORDER_WAIT_CHECK_IN and
                    // STR_SPECIFIC_ORDER_NO_CHECK have no branch and return null.
                    if (STR_SPECIFIC_ORDER_CANCEL.equals(mOrderStatus)) {
                        return new String[] {BTN_DEL, null, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)){
                        return mIsComment? new String[] {BTN_KICKBACK, null, BTN_AGIN} :
                                            new String[] {BTN_KICKBACK, BTN_COMMENT, BTN_AGIN};
                    } else if (STR_SPECIFIC_ORDER_CHECKING.equals(mOrderStatus)) {
                        return canPay() ? new String[] {BTN_SECOND_PAY, null, BTN_AGIN} :
                                           new String[] {null, null, BTN_AGIN} ;
                    }
                }
            }
        } else if ("F".equals(mOrderType)) {
            // F orders get buttons only when paid and in STR_SPECIFIC_ORDER_LEFT. Slot 2 is always
            // null for them, so BTN_AGIN never appears.
            if ("Y".equals(mPayStatus) && STR_SPECIFIC_ORDER_LEFT.equals(mOrderStatus)) {
                return mIsComment ? new String[] {BTN_KICKBACK, null, null}:
                                   new String[] {BTN_KICKBACK, BTN_COMMENT, null};
            }
        }

        // Also reached when mOrderType is null, since both type tests compare against the constant
        // first.
        return null; // 不显示任何按钮
    }

    /**
     * 判断订单类型是否为 "F"
     */
    public boolean isHui() {
        // Uses the same type code that gates the F branches in getTopPayDetails and getBtnString.
        return "F".equals(mOrderType);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setBreakfastNum(Integer breakfastNum) {
        mBreakfastNum = breakfastNum;
    }

    public Integer getBreakfastNum() {
        // Null, from an absent key or a value never set, reads as 0; every boxed numeric getter
        // below applies the same default.
        return mBreakfastNum == null ? 0 : mBreakfastNum;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setKeepTime(String keepTime) {
        mKeepTime = keepTime;
    }

    public String getKeepTime() {
        return mKeepTime;
    }

    public void setHotelPhone(String hotelPhone) {
        mHotelPhone = hotelPhone;
    }

    public String getHotelPhone() {
        return mHotelPhone;
    }

    public void setPayStatus(String payStatus) {
        mPayStatus = payStatus;
    }

    public String getPayStatus() {
        return mPayStatus;
    }

    public void setCouponPrice(Integer couponPrice) {
        mCouponPrice = couponPrice;
    }

    public Integer getCouponPrice() {
        return mCouponPrice == null ? 0 : mCouponPrice;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setGuaranteePolicy(String guaranteePolicy) {
        mGuaranteePolicy = guaranteePolicy;
    }

    public String getGuaranteePolicy() {
        return mGuaranteePolicy;
    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomcode(String roomcode) {
        mRoomcode = roomcode;
    }

    public String getRoomcode() {
        return mRoomcode;
    }

    public void setMember(String member) {
        mMember = member;
    }

    public String getMember() {
        return mMember;
    }

    public void setPayment(List<OrderPayment> payment) {
        mPayment = payment;
    }

    public List<OrderPayment> getPayment() {
        return mPayment;
    }

    public void setRateName(String rateName) {
        mRateName = rateName;
    }

    public String getRateName() {
        return mRateName;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public void setJjCoupon(List<OrderJjCoupon> jjCoupon) {
        mJjCoupon = jjCoupon;
    }

    public List<OrderJjCoupon> getJjCoupon() {
        return mJjCoupon;
    }

    public void setCheckOut(String checkOut) {
        mCheckOut = checkOut;
    }

    public String getCheckOut() {
        return mCheckOut;
    }

    public void setPaidAmount(Integer paidAmount) {
        mPaidAmount = paidAmount;
    }

    public Integer getPaidAmount() {
        return mPaidAmount == null ? 0 : mPaidAmount;
    }

    public void setCountDownTime(Long countDownTime) {
        mCountDownTime = countDownTime;
    }

    public Long getCountDownTime() {
        // Returns 0L when unset, so a caller cannot tell a missing countdown from one that has
        // reached zero.
        return mCountDownTime == null ? 0L : mCountDownTime;
    }

    public void setIsComment(Boolean isComment) {
        mIsComment = isComment;
    }

    public Boolean isIsComment() {
        // Null-safe counterpart of the raw mIsComment read in getBtnString; null reads as false.
        return mIsComment == null ? false : mIsComment;
    }

    public void setHotelName(String hotelName) {
        mHotelName = hotelName;
    }

    public String getHotelName() {
        return mHotelName;
    }

    public void setRateType(String rateType) {
        mRateType = rateType;
    }

    public String getRateType() {
        return mRateType;
    }

    public void setNeedGuarantee(String needGuarantee) {
        mNeedGuarantee = needGuarantee;
    }

    public String getNeedGuarantee() {
        return mNeedGuarantee;
    }

    public void setRoomnumber(String roomnumber) {
        mRoomnumber = roomnumber;
    }

    public String getRoomnumber() {
        return mRoomnumber;
    }

    public void setHotelcode(String hotelcode) {
        mHotelcode = hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    public void setOrderStatus(String orderStatus) {
        mOrderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public void setHotelAddress(String hotelAddress) {
        mHotelAddress = hotelAddress;
    }

    public String getHotelAddress() {
        return mHotelAddress;
    }

    public void setRoomNum(Integer roomNum) {
        mRoomNum = roomNum;
    }

    public Integer getRoomNum() {
        return mRoomNum == null ? 0 : mRoomNum;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }

    public Integer getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setMark(Integer mark) {
        mMark = mark;
    }

    public Integer getMark() {
        // Defaults null to 0, the mark 0 branch value, but the decision methods read mMark
        // directly and do not get this default.
        return mMark == null ? 0 : mMark;
    }

    public void setDdCouponPrice(Integer ddCouponPrice) {
        mDdCouponPrice = ddCouponPrice;
    }

    public Integer getDdCouponPrice() {
        return mDdCouponPrice == null ? 0 : mDdCouponPrice;
    }

    public void setCheckIn(String checkIn) {
        mCheckIn = checkIn;
    }

    public String getCheckIn() {
        return mCheckIn;
    }

    public void setRatecode(String ratecode) {
        mRatecode = ratecode;
    }

    public String getRatecode() {
        return mRatecode;
    }

    public void setNow(String now) {
        mNow = now;
    }

    public String getNow() {
        return mNow;
    }

    public void setNight(Integer night) {
        mNight = night;
    }

    public Integer getNight() {
        return mNight == null ? 0 : mNight;
    }

    public void setBookedrates(List<Bookedrate> bookedrates) {
        mBookedrates = bookedrates;
    }

    public List<Bookedrate> getBookedrates() {
        return mBookedrates;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        mCancellationPolicy = cancellationPolicy;
    }

    public String getCancellationPolicy() {
        return mCancellationPolicy;
    }

    public void setTotal(Integer total) {
        mTotal = total;
    }

    public Integer getTotal() {
        return mTotal == null ? 0 : mTotal;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public Integer getHotelPrefal() {
        return mHotelPrefal == null ? 0 : mHotelPrefal;
    }

    public void setHotelPrefal(Integer mHotelPrefal) {
        this.mHotelPrefal = mHotelPrefal;
    }

    /**
     * No-argument constructor for orders filled afterwards through setters or by Gson.
     */
    public SpecificOrder() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
     * a read without the matching write shifts every later field. Boxed numbers written as 0 for
     * null come back as 0, so a round trip loses the difference between absent and zero.
     */
    public SpecificOrder(Parcel in) {
        mId = in.readString();
        mBreakfastNum = in.readInt();
        mPhone = in.readString();
        mKeepTime = in.readString();
        mHotelPhone = in.readString();
        mPayStatus = in.readString();
        mCouponPrice = in.readInt();
        mOrderType = in.readString();
        mGuaranteePolicy = in.readString();
        mRoomName = in.readString();
        mRoomcode = in.readString();
        mMember = in.readString();
        // createTypedArrayList builds a new list through the element type's CREATOR, matching the
        // writeTypedList call in writeToParcel.
        mPayment = in.createTypedArrayList(OrderPayment.CREATOR);
        mRateName = in.readString();
        mPolicy = in.readString();
        mJjCoupon = in.createTypedArrayList(OrderJjCoupon.CREATOR);
        mCheckOut = in.readString();
        mPaidAmount = in.readInt();
        mCountDownTime = in.readLong();
        // A null mIsComment was written as 0 and returns as false, so the unboxing in getBtnString
        // succeeds after a round trip.
        mIsComment = in.readByte() != 0;
        mHotelName = in.readString();
        mRateType = in.readString();
        mNeedGuarantee = in.readString();
        mRoomnumber = in.readString();
        mHotelcode = in.readString();
        mOrderStatus = in.readString();
        mHotelAddress = in.readString();
        mRoomNum = in.readInt();
        mPrice = in.readInt();
        mOrderId = in.readString();
        mMark = in.readInt();
        mDdCouponPrice = in.readInt();
        mCheckIn = in.readString();
        mRatecode = in.readString();
        mNow = in.readString();
        mNight = in.readInt();
        // Bookedrates are read into a fresh list with readTypedList instead of
        // createTypedArrayList, and the count written by writeTypedList sets how many elements are
        // read.
        mBookedrates = new ArrayList<>();
        in.readTypedList(mBookedrates, Bookedrate.CREATOR);
        mName = in.readString();
        mCancellationPolicy = in.readString();
        mTotal = in.readInt();
        mHotelPrefal = in.readInt();
        isPay = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number is written as its value, or 0 when null, and mIsComment as one byte
        // that is 1 only when non-null and true. This sequence must stay in step with the Parcel
        // constructor.
        dest.writeString(mId);
        dest.writeInt(mBreakfastNum == null ? 0 : mBreakfastNum);
        dest.writeString(mPhone);
        dest.writeString(mKeepTime);
        dest.writeString(mHotelPhone);
        dest.writeString(mPayStatus);
        dest.writeInt(mCouponPrice == null ? 0 : mCouponPrice);
        dest.writeString(mOrderType);
        dest.writeString(mGuaranteePolicy);
        dest.writeString(mRoomName);
        dest.writeString(mRoomcode);
        dest.writeString(mMember);
        // writeTypedList writes a count, then each element through its own writeToParcel.
        dest.writeTypedList(mPayment);
        dest.writeString(mRateName);
        dest.writeString(mPolicy);
        dest.writeTypedList(mJjCoupon);
        dest.writeString(mCheckOut);
        dest.writeInt(mPaidAmount == null ? 0 : mPaidAmount);
        dest.writeLong(mCountDownTime == null ? 0L : mCountDownTime);
        dest.writeByte((byte) (mIsComment != null && mIsComment ? 1 : 0));
        dest.writeString(mHotelName);
        dest.writeString(mRateType);
        dest.writeString(mNeedGuarantee);
        dest.writeString(mRoomnumber);
        dest.writeString(mHotelcode);
        dest.writeString(mOrderStatus);
        dest.writeString(mHotelAddress);
        dest.writeInt(mRoomNum == null ? 0 : mRoomNum);
        dest.writeInt(mPrice == null ? 0 : mPrice);
        dest.writeString(mOrderId);
        dest.writeInt(mMark == null ? 0 : mMark);
        dest.writeInt(mDdCouponPrice == null ? 0 : mDdCouponPrice);
        dest.writeString(mCheckIn);
        dest.writeString(mRatecode);
        dest.writeString(mNow);
        dest.writeInt(mNight == null ? 0 : mNight);
        dest.writeTypedList(mBookedrates);
        dest.writeString(mName);
        dest.writeString(mCancellationPolicy);
        dest.writeInt(mTotal == null ? 0 : mTotal);
        dest.writeInt(mHotelPrefal == null ? 0 : mHotelPrefal);
        dest.writeString(isPay);
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an order from
     * a parcel and newArray to create typed arrays.
     */
    public static final Creator<SpecificOrder> CREATOR = new Creator<SpecificOrder>() {
        @Override
        public SpecificOrder createFromParcel(Parcel in) {
            return new SpecificOrder(in);
        }

        @Override
        public SpecificOrder[] newArray(int size) {
            return new SpecificOrder[size];
        }
    };

    @Override
    public String toString() {
        // Prints raw field values, so unset fields show as null here even where getters would
        // report 0 or false; the text includes the name and phone values.
        return "SpecificOrder{" +
                "mId='" + mId + '\'' +
                ", mBreakfastNum=" + mBreakfastNum +
                ", mPhone='" + mPhone + '\'' +
                ", mKeepTime='" + mKeepTime + '\'' +
                ", mHotelPhone='" + mHotelPhone + '\'' +
                ", mPayStatus='" + mPayStatus + '\'' +
                ", mCouponPrice=" + mCouponPrice +
                ", mOrderType='" + mOrderType + '\'' +
                ", mGuaranteePolicy='" + mGuaranteePolicy + '\'' +
                ", mRoomName='" + mRoomName + '\'' +
                ", mRoomcode='" + mRoomcode + '\'' +
                ", mMember='" + mMember + '\'' +
                ", mPayment=" + mPayment +
                ", mRateName='" + mRateName + '\'' +
                ", mPolicy='" + mPolicy + '\'' +
                ", mJjCoupon=" + mJjCoupon +
                ", mCheckOut='" + mCheckOut + '\'' +
                ", mPaidAmount=" + mPaidAmount +
                ", mCountDownTime=" + mCountDownTime +
                ", mIsComment=" + mIsComment +
                ", mHotelName='" + mHotelName + '\'' +
                ", mRateType='" + mRateType + '\'' +
                ", mNeedGuarantee='" + mNeedGuarantee + '\'' +
                ", mRoomnumber='" + mRoomnumber + '\'' +
                ", mHotelcode='" + mHotelcode + '\'' +
                ", mOrderStatus='" + mOrderStatus + '\'' +
                ", mHotelAddress='" + mHotelAddress + '\'' +
                ", mRoomNum=" + mRoomNum +
                ", mPrice=" + mPrice +
                ", mOrderId='" + mOrderId + '\'' +
                ", mMark=" + mMark +
                ", mDdCouponPrice=" + mDdCouponPrice +
                ", mCheckIn='" + mCheckIn + '\'' +
                ", mRatecode='" + mRatecode + '\'' +
                ", mNow='" + mNow + '\'' +
                ", mNight=" + mNight +
                ", mBookedrates=" + mBookedrates +
                ", mName='" + mName + '\'' +
                ", mCancellationPolicy='" + mCancellationPolicy + '\'' +
                ", mTotal=" + mTotal +
                ", mHotelPrefal=" + mHotelPrefal +
                ", isPay='" + isPay + '\'' +
                '}';
    }

}
