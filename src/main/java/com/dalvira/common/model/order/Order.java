/*
 * Models one hotel order, read from JSON by Gson under the keys in the FIELD_ constants, and turns
 * its raw state into decisions for the order list. The display methods getBtnString, isFirstPay,
 * getPayTotal, isClickItem2Detail and isCountDown branch on the same few fields: mOrderType, mMark
 * compared with MARK_0 to MARK_2, mOrderStatus compared with the STR_ORDER_ texts, mPayStatus
 * ("N", "Y" or "P") and isPay through canPay. initPayStatus rewrites mOrderStatus, so calling it
 * first changes what those methods return. An order can be copied into a SpecificOrder or sent
 * through a Parcel, whose write and read sequences mirror each other.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.utils.NumberUtils;
import com.google.gson.annotations.SerializedName;

/**
 * @ Description:订单
 */
public class Order implements Parcelable {

    private static final String FIELD_ISPAY = "isPay";
    private static final String FIELD_HOTEL_NAME = "hotelName";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_ROOM_NUM = "roomNum";
    private static final String FIELD_IS_COMMENT = "isComment";
    private static final String FIELD_TOTAL = "total";
    private static final String FIELD_MARK = "mark";
    private static final String FIELD_COUNT_DOWN_TIME = "countDownTime";
    private static final String FIELD_ORDER_ID = "orderId";
    private static final String FIELD_RATE_TYPE = "rateType";
    private static final String FIELD_PAY_STATUS = "payStatus";
    private static final String FIELD_CHECK_IN = "checkIn";
    private static final String FIELD_NIGHTS = "nights";
    private static final String FIELD_CHECK_OUT = "checkOut";
    private static final String FIELD_HOTEL_ADDRESS = "hotelAddress";
    private static final String FIELD_PAID_AMOUNT = "paidAmount";
    private static final String FIELD_NOW = "now";
    private static final String FIELD_ORDER_TYPE = "orderType";
    private static final String FIELD_HOTELCODE = "hotelcode";
    private static final String FIELD_ORDER_STATUS = "orderStatus";
    private static final String FIELD_PHONE = "phone";

    /**
     * getBtnString returns one of these labels, or null when no button applies.
     */
    public static final String BTN_SECOND_PAY = "闪付";
    public static final String BTN_AGIN = "再次预订";
    public static final String BTN_COMMENT = "写点评";
    public static final String BTN_NOW_PAY = "立即支付";

    @SerializedName(FIELD_PHONE)
    private String mPhone;

    @SerializedName(FIELD_HOTEL_ADDRESS)
    private String mHotelAddress;

    /**
     * Numeric fields are boxed, so a key missing from the JSON leaves them null; their getters
     * return 0 in place of null.
     */
    @SerializedName(FIELD_ROOM_NUM)
    private Integer mRoomNum;

    @SerializedName(FIELD_PAY_STATUS)
    private String mPayStatus;

    @SerializedName(FIELD_TOTAL)
    private Integer mTotal;

    @SerializedName(FIELD_PRICE)
    private Integer mPrice;

    @SerializedName(FIELD_PAID_AMOUNT)
    private Integer mPaidAmount;

    @SerializedName(FIELD_ORDER_TYPE)
    private String mOrderType;

    @SerializedName(FIELD_ORDER_ID)
    private String mOrderId;

    @SerializedName(FIELD_MARK)
    private Integer mMark;

    @SerializedName(FIELD_CHECK_IN)
    private String mCheckIn;

    @SerializedName(FIELD_CHECK_OUT)
    private String mCheckOut;

    @SerializedName(FIELD_COUNT_DOWN_TIME)
    private Long mCountDownTime;

    /**
     * Primitive, so it is false when the JSON lacks the key, and getBtnString then offers
     * BTN_COMMENT for a left order or an "F" order.
     */
    @SerializedName(FIELD_IS_COMMENT)
    private boolean mIsComment;

    @SerializedName(FIELD_NIGHTS)
    private Integer mNight;

    @SerializedName(FIELD_NOW)
    private String mNow;

    @SerializedName(FIELD_HOTEL_NAME)
    private String mHotelName;

    @SerializedName(FIELD_RATE_TYPE)
    private String mRateType;

    @SerializedName(FIELD_ORDER_STATUS)
    private String mOrderStatus;

    @SerializedName(FIELD_HOTELCODE)
    private String mHotelcode;

    /**
     * Read only through canPay; only the exact text "Y" allows payment.
     */
    @SerializedName(FIELD_ISPAY)
    private String isPay;

    /**
     * Builds a new SpecificOrder on every call; room number and comment flag go through their
     * getters, so a null room number is passed as 0, while the other fields are passed as stored,
     * nulls included.
     */
    public SpecificOrder getSpecificOrder() {
        SpecificOrder specificOrder = new SpecificOrder();
        specificOrder.setPhone(mPhone);
        specificOrder.setHotelAddress(mHotelAddress);
        specificOrder.setRoomNum(getRoomNum());
        specificOrder.setPayStatus(mPayStatus);
        specificOrder.setTotal(mTotal);
        specificOrder.setPrice(mPrice);
        specificOrder.setOrderType(mOrderType);
        specificOrder.setOrderId(mOrderId);
        specificOrder.setMark(mMark);
        specificOrder.setCheckIn(mCheckIn);
        specificOrder.setCheckOut(mCheckOut);
        specificOrder.setCountDownTime(mCountDownTime);
        specificOrder.setIsComment(getIsComment());
        specificOrder.setNight(mNight);
        specificOrder.setNow(mNow);
        specificOrder.setHotelName(mHotelName);
        specificOrder.setRateType(mRateType);
        specificOrder.setOrderStatus(mOrderStatus);
        specificOrder.setHotelcode(mHotelcode);
        specificOrder.setPaidAmount(mPaidAmount);
        specificOrder.setIsPay(isPay);
        return specificOrder;
    }

    /**
     * Leaves every object field null and mIsComment false until Gson or the setters fill them.
     */
    public Order() {
    }

    /**
     * 是否可以支付
     */
    public boolean canPay() {
        // The literal is the receiver, so a null isPay gives false instead of throwing.
        return "Y".equals(isPay);
    }

    /**
     * Values of mMark; for any other value getBtnString and getPayTotal return null and isFirstPay
     * returns false.
     */
    public static final int MARK_0 = 0;//国内
    public static final int MARK_1 = 1;//国际
    public static final int MARK_2 = 2;//国际福利

    /**
     * Display texts that mOrderStatus is compared with, so the status is held as this text;
     * initPayStatus writes STR_ORDER_CANCEL into it.
     */
    public static final String STR_ORDER_CANCEL = "已取消";
    public static final String STR_ORDER_CHECKING = "入住中";
    public static final String STR_ORDER_WAIT_CHECK_IN = "待入住";
    public static final String STR_ORDER_NO_IN = "未入住";
    public static final String STR_ORDER_CHECKED = "已出行";
    public static final String STR_ORDER_NO_CHECKED = "未出行";
    public static final String STR_ORDER_WAIT_PAY = "待支付";
    public static final String STR_ORDER_LEFT = "已离店";

    public static final int ORDER_CHECKED = 1;//已出行
    public static final int ORDER_NO_CHECKED = 2;//未出行/未入住
    public static final int ORDER_CANCEL = 3;//取消
    public static final int ORDER_WAIT_CHECK_IN = 4;//待入住
    public static final int ORDER_WAIT_PAY = 5;//待支付
    public static final int ORDER_LEFT = 6;//已离店

    /**
     * Picks at most one action label. Type "H" branches on mMark, then on status, then on
     * payStatus; type "F" checks only the comment flag; any other type and the welfare mark give
     * null. The cancelled and left tests come before the payStatus tests, so they win over any
     * payment state. Example: type "H", mark 1, status STR_ORDER_WAIT_PAY, payStatus "N", isPay
     * "Y" reaches the last unpaid branch and returns BTN_NOW_PAY; with isPay "N" the same order
     * gets null.
     */
    public String getBtnString() {
        String str = null;
        if ("H".equals(mOrderType)) {
            if (mMark == MARK_2) {//福利单
                str = null;
            } else if (mMark == MARK_1) {//国际酒店单
                //已取消订单--》再次预定
                if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                    str = BTN_AGIN;
                }
                //已离店--》写点评
                else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                    //isComment 可点评
                    if (!getIsComment()) {
                        str = BTN_COMMENT;
                    }
                }
                //payStatus未支付
                else if ("N".equals(mPayStatus)) {
                    //status 未出行--》立即支付
                    if (STR_ORDER_NO_CHECKED.equals(mOrderStatus) && canPay()) {
                        str = BTN_NOW_PAY;
                    }
                    //status 已出行
                    else if (STR_ORDER_CHECKED.equals(mOrderStatus)) {
                        //do nothing
                    }
                    //status 待入住--》立即支付
                    else if (STR_ORDER_WAIT_CHECK_IN.equals(mOrderStatus) && canPay()) {
                        str = BTN_NOW_PAY;
                    }
                    //status 待支付--》立即支付
                    else if (STR_ORDER_WAIT_PAY.equals(mOrderStatus) && canPay()) {
                        str = BTN_NOW_PAY;
                    }
                }
                //payStatus全额支付
                else if ("Y".equals(mPayStatus)) {
                    //no todo
                }
                //payStatus部分支付
                else if ("P".equals(mPayStatus)) {
                    //status 已出行--》闪付
                    if ((STR_ORDER_CHECKED.equals(mOrderStatus) || STR_ORDER_CHECKING.equals(mOrderStatus)) && canPay()) {
                        str = BTN_SECOND_PAY;
                    }
                }
            } else if (mMark == MARK_0) {//国内酒店单
                //已取消订单--》再次预定
                if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                    str = BTN_AGIN;
                }
                //已离店--》写点评
                else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                    //isComment 可点评
                    if (!getIsComment()) {
                        str = BTN_COMMENT;
                    }
                }
                //payStatus未支付
                else if ("N".equals(mPayStatus)) {
                    //闪付
                    if (canPay()) {
                        str = BTN_SECOND_PAY;
                    }
                } else if ("Y".equals(mPayStatus)) {
                    //no todo
                } else if ("P".equals(mPayStatus)) {
                    //status 已出行--》闪付
                    if ((STR_ORDER_CHECKED.equals(mOrderStatus)) && canPay()) {
                        str = BTN_SECOND_PAY;
                    } else if (STR_ORDER_CHECKING.equals(mOrderStatus) && canPay()) {
                        str = BTN_SECOND_PAY;
                    }
                }
            }
        } else if ("F".equals(mOrderType)) {//汇订单
            // "F" orders ignore mMark and the payment fields.
            if (!getIsComment()) {
                str = BTN_COMMENT;
            }
        }
        return str;
    }

    /**
     * 是否显示闪付
     */
    public boolean isFirstPay() {
        // Returns true only for an unpaid ("N") domestic or international order whose status is
        // not cancelled, left, checked or checking in; the two mark branches are identical. It
        // does not read mOrderType or canPay, so mark 0, payStatus "N", status STR_ORDER_WAIT_PAY
        // and isPay "N" gives true here while getBtnString gives null for the same order.
        boolean str = false;
        if (mMark == MARK_2) {//福利单
            str = false;
        } else if (mMark == MARK_1) {//国际酒店单
            //已取消订单--》再次预定
            if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                str = false;
            }
            //已离店--》写点评
            else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                str = false;
            }
            //payStatus未支付
            else if ("N".equals(mPayStatus)) {
                //入住中隐藏
                if (STR_ORDER_CHECKING.equals(mOrderStatus)) {
                    str = false;
                }
                //已出行隐藏
                else if (STR_ORDER_CHECKED.equals(mOrderStatus)) {
                    str = false;
                }
                //待入住--》立即支付
                else {
                    // The else also takes 待入住, 待支付, 未出行, any other text and a null status;
                    // payStatus "Y" or "P" leaves the result false.
                    str = true;
                }
            }
            //payStatus全额支付
            else if ("Y".equals(mPayStatus)) {
                //no todo
            }
            //payStatus部分支付
            else if ("P".equals(mPayStatus)) {
            }
        } else if (mMark == MARK_0) {//国内酒店单
            //已取消订单--》再次预定
            if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                str = false;
            }
            //已离店--》写点评
            else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                str = false;
            }
            //payStatus未支付
            else if ("N".equals(mPayStatus)) {
                //入住中隐藏
                if (STR_ORDER_CHECKING.equals(mOrderStatus)) {
                    str = false;
                }
                //已出行隐藏
                else if (STR_ORDER_CHECKED.equals(mOrderStatus)) {
                    str = false;
                }
                //闪付
                else {
                    str = true;
                }
            } else if ("Y".equals(mPayStatus)) {
                //no todo
            } else if ("P".equals(mPayStatus)) {
            }
        }

        return str;
    }

    /**
     * 应付金额 已付
     */
    public String getPayTotal() {
        // Returns the paid amount text, or null when it should not be shown. Text is built only
        // for international partly paid ("P") orders waiting for or in check-in, domestic fully
        // paid ("Y") orders not yet travelled, and domestic partly paid orders not yet travelled,
        // waiting for check-in or checking in. mOrderType is not read. The text is 已支付 ￥ followed
        // by mPaidAmount formatted by NumberUtils.getPrice.
        String str = null;
        if (mMark == MARK_2) {//福利单
            str = null;
        } else if (mMark == MARK_1) {//国际酒店单
            //已取消订单
            if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                str = null;
            }
            //已离店
            else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                str = null;
            }
            //payStatus未支付
            else if ("N".equals(mPayStatus)) {

            }
            //payStatus全额支付
            else if ("Y".equals(mPayStatus)) {

            }
            //payStatus部分支付
            else if ("P".equals(mPayStatus)) {
                if (STR_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)
                        || STR_ORDER_CHECKING.equals(mOrderStatus)) {
                    str = "已支付 ￥" + NumberUtils.getPrice(mPaidAmount);
                }
            }
        } else if (mMark == MARK_0) {//国内酒店单
            //已取消订单
            if (STR_ORDER_CANCEL.equals(mOrderStatus)) {
                str = null;
            }
            //已离店
            else if (STR_ORDER_LEFT.equals(mOrderStatus)) {
                str = null;
            }
            //payStatus未支付
            else if ("N".equals(mPayStatus)) {

            }
            //payStatus全额支付
            else if ("Y".equals(mPayStatus)) {
                if (STR_ORDER_NO_CHECKED.equals(mOrderStatus)) {
                    str = "已支付 ￥" + NumberUtils.getPrice(mPaidAmount);
                }
            }
            //payStatus部分支付
            else if ("P".equals(mPayStatus)) {
                if (STR_ORDER_NO_CHECKED.equals(mOrderStatus)
                        || STR_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)
                        || STR_ORDER_CHECKING.equals(mOrderStatus)) {
                    str = "已支付 ￥" + NumberUtils.getPrice(mPaidAmount);
                }
            }
        }
        return str;
    }

    /**
     * 点击item跳转详情
     */
    public boolean isClickItem2Detail() {
        // False only for an international unpaid order whose status is 已出行, 待入住 or 待支付; every
        // other case opens the detail, including any mark other than MARK_1.
        return !(mMark == MARK_1 && "N".equals(mPayStatus) &&
                (STR_ORDER_CHECKED.equals(mOrderStatus)
                || STR_ORDER_WAIT_CHECK_IN.equals(mOrderStatus)
                || STR_ORDER_WAIT_PAY.equals(mOrderStatus)));
    }

    /**
     * 是否显示倒计时
     */
    public boolean isCountDown() {
        // True only when an international unpaid order has a positive countdown and canPay holds;
        // the && chain stops at the first false test, so mCountDownTime is compared only for
        // international unpaid orders. After initPayStatus cancels a zero-countdown order this
        // already returns false for it.
        return mMark == MARK_1 && "N".equals(mPayStatus) && mCountDownTime > 0 && canPay();
    }

    /**
     * 当前没有支付的国际订单，修改支付状态
     */
    public void initPayStatus() {
        // Marks an international unpaid order whose countdown is exactly 0 as cancelled. Call it
        // before the display methods: afterwards an "H" order gets BTN_AGIN from getBtnString,
        // isFirstPay gives false and getPayTotal null. A negative countdown leaves the status as
        // it is.
        if (mMark == MARK_1 && "N".equals(mPayStatus) && mCountDownTime == 0) {
            mOrderStatus = STR_ORDER_CANCEL;
        }
    }

    /**
     * 是否是汇的订单
     */
    public boolean isHui() {
        // Same test as getBtnString's "F" branch; a null order type gives false.
        return "F".equals(mOrderType);
    }

    /**
     * 是否是国际福利订单
     */
    public boolean isWelfare() {
        // getBtnString, isFirstPay and getPayTotal return null or false for orders where this is
        // true.
        return mMark == MARK_2;
    }

    /**
     * 是否是钟点房
     */
    public boolean isHourRoom() {
        // Exact, case-sensitive match on mRateType; a null rate type gives false.
        return "RBT10".equals(mRateType);
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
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
        // The Integer getters return 0 for a null field so callers can unbox without a check; the
        // setters store null as given.
        return mRoomNum == null ? 0 : mRoomNum;
    }

    public void setPayStatus(String payStatus) {
        mPayStatus = payStatus;
    }

    public String getPayStatus() {
        return mPayStatus;
    }

    public void setTotal(Integer total) {
        mTotal = total;
    }

    public Integer getTotal() {
        return mTotal == null ? 0 : mTotal;
    }

    public Integer getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    public void setPrice(Integer mPrice) {
        this.mPrice = mPrice;
    }

    public Integer getPaidAmount() {
        return mPaidAmount == null ? 0 : mPaidAmount;
    }

    public void setPaidAmount(Integer mPaidAmount) {
        this.mPaidAmount = mPaidAmount;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getOrderType() {
        return mOrderType;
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
        // A null mark becomes 0, which equals MARK_0, so this getter reports an unset mark as
        // domestic.
        return mMark == null ? 0 : mMark;
    }

    public void setCheckIn(String checkIn) {
        mCheckIn = checkIn;
    }

    public String getCheckIn() {
        return mCheckIn;
    }

    public void setCheckOut(String checkOut) {
        mCheckOut = checkOut;
    }

    public String getCheckOut() {
        return mCheckOut;
    }

    public void setCountDownTime(Long countDownTime) {
        mCountDownTime = countDownTime;
    }

    public Long getCountDownTime() {
        // Returns 0L when unset; isCountDown and initPayStatus read mCountDownTime itself, not
        // this getter.
        return mCountDownTime == null ? 0L : mCountDownTime;
    }

    public void setIsComment(boolean isComment) {
        mIsComment = isComment;
    }

    public boolean getIsComment() {
        return mIsComment;
    }

    public void setNight(Integer night) {
        mNight = night;
    }

    public Integer getNight() {
        return mNight == null ? 0 : mNight;
    }

    public void setNow(String now) {
        mNow = now;
    }

    public String getNow() {
        return mNow;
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

    public void setOrderStatus(String orderStatus) {
        mOrderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public void setHotelcode(String hotelcode) {
        mHotelcode = hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved in one
     * must be changed in the other, or every later value shifts. Numbers come back non-null, 0
     * where the sender held null.
     */
    public Order(Parcel in) {
        mPhone = in.readString();
        mHotelAddress = in.readString();
        mRoomNum = in.readInt();
        mPayStatus = in.readString();
        mTotal = in.readInt();
        mPrice = in.readInt();
        mPaidAmount = in.readInt();
        mOrderType = in.readString();
        mOrderId = in.readString();
        mMark = in.readInt();
        mCheckIn = in.readString();
        mCheckOut = in.readString();
        mCountDownTime = in.readLong();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        mIsComment = in.readByte() != 0;
        mNight = in.readInt();
        mNow = in.readString();
        mHotelName = in.readString();
        mRateType = in.readString();
        mOrderStatus = in.readString();
        mHotelcode = in.readString();
        isPay = in.readString();
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPhone);
        dest.writeString(mHotelAddress);
        // Parcel.writeInt takes a primitive, so a null number is written as 0 and the receiver
        // cannot tell 0 from null.
        dest.writeInt(mRoomNum == null ? 0 : mRoomNum);
        dest.writeString(mPayStatus);
        dest.writeInt(mTotal == null ? 0 : mTotal);
        dest.writeInt(mPrice == null ? 0 : mPrice);
        dest.writeInt(mPaidAmount == null ? 0 : mPaidAmount);
        dest.writeString(mOrderType);
        dest.writeString(mOrderId);
        dest.writeInt(mMark == null ? 0 : mMark);
        dest.writeString(mCheckIn);
        dest.writeString(mCheckOut);
        dest.writeLong(mCountDownTime == null ? 0 : mCountDownTime);
        dest.writeByte((byte) (mIsComment ? 1 : 0));
        dest.writeInt(mNight == null ? 0 : mNight);
        dest.writeString(mNow);
        dest.writeString(mHotelName);
        dest.writeString(mRateType);
        dest.writeString(mOrderStatus);
        dest.writeString(mHotelcode);
        dest.writeString(isPay);
    }

    /**
     * Android uses this Parcelable creator to rebuild an Order from a Parcel and to allocate
     * arrays when reading lists of orders.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw fields, so an unset number shows as null rather than the 0 its getter
        // returns.
        return "Order{" +
                "mPhone='" + mPhone + '\'' +
                ", mHotelAddress='" + mHotelAddress + '\'' +
                ", mRoomNum=" + mRoomNum +
                ", mPayStatus='" + mPayStatus + '\'' +
                ", mTotal=" + mTotal +
                ", mPrice=" + mPrice +
                ", mPaidAmount=" + mPaidAmount +
                ", mOrderType='" + mOrderType + '\'' +
                ", mOrderId='" + mOrderId + '\'' +
                ", mMark=" + mMark +
                ", mCheckIn='" + mCheckIn + '\'' +
                ", mCheckOut='" + mCheckOut + '\'' +
                ", mCountDownTime=" + mCountDownTime +
                ", mIsComment=" + mIsComment +
                ", mNight=" + mNight +
                ", mNow='" + mNow + '\'' +
                ", mHotelName='" + mHotelName + '\'' +
                ", mRateType='" + mRateType + '\'' +
                ", mOrderStatus='" + mOrderStatus + '\'' +
                ", mHotelcode='" + mHotelcode + '\'' +
                ", isPay='" + isPay + '\'' +
                '}';
    }
}
