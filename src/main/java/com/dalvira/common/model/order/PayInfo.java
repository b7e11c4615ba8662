/*
 * Holds an order's booking and payment details as Gson maps them from JSON keys, and lets them
 * pass between Android components as a Parcelable. Gson fills the fields by reflection. The
 * getters for the Integer fields replace a missing value with a default. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order, because a Parcel has no
 * field names. Null Integers are written as their getter defaults, so after a round trip through a
 * Parcel those fields are never null.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 填写订单信息
 */
public class PayInfo implements Parcelable {

    private static final String FIELD_ROOMS = "rooms";
    private static final String FIELD_COUPONS = "coupons";
    private static final String FIELD_ROOMNAME = "roomname";
    private static final String FIELD_ORDER_STRID = "orderStrid";
    private static final String FIELD_RATENAME = "ratename";
    private static final String FIELD_MEMBER_TYPE = "memberType";
    private static final String FIELD_ROOMCODE = "roomcode";
    private static final String FIELD_KEEPTIME = "keeptime";
    private static final String FIELD_ORDERID = "orderid";
    private static final String FIELD_ROOMNUMBER = "roomnumber";
    private static final String FIELD_RATETYPE = "ratetype";
    private static final String FIELD_ORDER_STATUS = "orderStatus";
    private static final String FIELD_HOTELCODE = "hotelcode";
    private static final String FIELD_TOTAL_COUPON_AMOUNT = "totalCouponAmount";
    private static final String FIELD_TOTAL_PAY_AMOUNT = "totalPayAmount";
    private static final String FIELD_CHECKIN = "checkin";
    private static final String FIELD_BASE = "base";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_MAX_COUPON = "maxCoupon";
    private static final String FIELD_CHECKOUT = "checkout";
    private static final String FIELD_MARK = "mark";
    private static final String FIELD_RATEDESC = "ratedesc";
    private static final String FIELD_RATECODE = "ratecode";
    private static final String FIELD_NIGHTS = "nights";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PASSED_TIME = "passedTime";
    private static final String FIELD_TOTAL = "total";

    /**
     * Bound to the plural key "rooms" even though the field and accessors are singular; boxed so
     * that a missing key stays null until a getter or writeToParcel substitutes 0.
     */
    @SerializedName(PayInfo.FIELD_ROOMS)
    private Integer mRoom;
    /**
     * May be null when the JSON has no "coupons" key, and getCoupons returns it unchanged; after
     * unparcelling it is always a list instance.
     */
    @SerializedName(PayInfo.FIELD_COUPONS)
    private List<PayInfoCoupon> mCoupons;
    @SerializedName(PayInfo.FIELD_ROOMNAME)
    private String                  mRoomname;
    @SerializedName(PayInfo.FIELD_ORDER_STRID)
    private String                  mOrderStrid;
    @SerializedName(PayInfo.FIELD_RATENAME)
    private String                  mRatename;
    @SerializedName(PayInfo.FIELD_MEMBER_TYPE)
    private String                  mMemberType;
    @SerializedName(PayInfo.FIELD_ROOMCODE)
    private String                  mRoomcode;
    @SerializedName(PayInfo.FIELD_KEEPTIME)
    private String                  mKeeptime;
    @SerializedName(PayInfo.FIELD_ORDERID)
    private String                  mOrderid;
    @SerializedName(PayInfo.FIELD_ROOMNUMBER)
    private String                  mRoomnumber;
    @SerializedName(PayInfo.FIELD_RATETYPE)
    private String                  mRatetype;
    @SerializedName(PayInfo.FIELD_ORDER_STATUS)
    private String                  mOrderStatus;
    @SerializedName(PayInfo.FIELD_HOTELCODE)
    private String                  mHotelcode;
    @SerializedName(PayInfo.FIELD_TOTAL_COUPON_AMOUNT)
    private Integer mTotalCouponAmount;
    @SerializedName(PayInfo.FIELD_TOTAL_PAY_AMOUNT)
    private Integer                 mTotalPayAmount;
    @SerializedName(PayInfo.FIELD_CHECKIN)
    private String                  mCheckin;
    /**
     * Nested object parsed by Gson from the "base" key; it must itself be Parcelable, because
     * writeToParcel writes it with writeParcelable.
     */
    @SerializedName(PayInfo.FIELD_BASE)
    private PayInfoBase             mBase;
    @SerializedName(PayInfo.FIELD_MOBILE)
    private String                  mMobile;
    @SerializedName(PayInfo.FIELD_MAX_COUPON)
    private PayInfoCoupon           mMaxCoupon;
    @SerializedName(PayInfo.FIELD_CHECKOUT)
    private String                  mCheckout;
    @SerializedName(PayInfo.FIELD_MARK)
    private Integer                 mMark;
    @SerializedName(PayInfo.FIELD_RATEDESC)
    private String                  mRatedesc;
    @SerializedName(PayInfo.FIELD_RATECODE)
    private String                  mRatecode;
    /**
     * Bound to the key "nights"; unlike the other Integer fields, its default when missing is 1,
     * not 0.
     */
    @SerializedName(PayInfo.FIELD_NIGHTS)
    private Integer                 mNight;
    @SerializedName(PayInfo.FIELD_NAME)
    private String                  mName;
    @SerializedName(PayInfo.FIELD_PASSED_TIME)
    private Integer                 mPassedTime;
    @SerializedName(PayInfo.FIELD_TOTAL)
    private Integer                 mTotal;

    /**
     * No-argument constructor that Gson can use before it sets fields by reflection; every field
     * starts null here.
     */
    public PayInfo() {
    }

    public void setRoom(Integer room) {
        mRoom = room;
    }

    /**
     * Returns 0 instead of null when the "rooms" key was absent, so callers can unbox without a
     * null check.
     */
    public Integer getRoom() {
        return mRoom==null?0:mRoom;
    }

    public void setCoupons(List<PayInfoCoupon> coupons) {
        mCoupons = coupons;
    }

    /**
     * Has no null default, unlike the Integer getters, so callers must handle a missing coupon
     * list themselves.
     */
    public List<PayInfoCoupon> getCoupons() {
        return mCoupons;
    }

    public void setRoomname(String roomname) {
        mRoomname = roomname;
    }

    public String getRoomname() {
        return mRoomname;
    }

    public void setOrderStrid(String orderStrid) {
        mOrderStrid = orderStrid;
    }

    public String getOrderStrid() {
        return mOrderStrid;
    }

    public void setRatename(String ratename) {
        mRatename = ratename;
    }

    public String getRatename() {
        return mRatename;
    }

    public void setMemberType(String memberType) {
        mMemberType = memberType;
    }

    public String getMemberType() {
        return mMemberType;
    }

    public void setRoomcode(String roomcode) {
        mRoomcode = roomcode;
    }

    public String getRoomcode() {
        return mRoomcode;
    }

    public void setKeeptime(String keeptime) {
        mKeeptime = keeptime;
    }

    public String getKeeptime() {
        return mKeeptime;
    }

    public void setOrderid(String orderid) {
        mOrderid = orderid;
    }

    public String getOrderid() {
        return mOrderid;
    }

    public void setRoomnumber(String roomnumber) {
        mRoomnumber = roomnumber;
    }

    public String getRoomnumber() {
        return mRoomnumber;
    }

    public void setRatetype(String ratetype) {
        mRatetype = ratetype;
    }

    public String getRatetype() {
        return mRatetype;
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

    public void setTotalCouponAmount(Integer totalCouponAmount) {
        mTotalCouponAmount = totalCouponAmount;
    }

    /**
     * A null total coupon amount reads as 0, which keeps sums over the amounts from failing on
     * unboxing.
     */
    public Integer getTotalCouponAmount() {
        return mTotalCouponAmount == null ? 0 : mTotalCouponAmount;
    }

    public void setTotalPayAmount(Integer totalPayAmount) {
        mTotalPayAmount = totalPayAmount;
    }

    public Integer getTotalPayAmount() {
        return mTotalPayAmount==null?0:mTotalPayAmount;
    }

    public void setCheckin(String checkin) {
        mCheckin = checkin;
    }

    public String getCheckin() {
        return mCheckin;
    }

    public void setBase(PayInfoBase base) {
        mBase = base;
    }

    public PayInfoBase getBase() {
        return mBase;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMaxCoupon(PayInfoCoupon maxCoupon) {
        mMaxCoupon = maxCoupon;
    }

    public PayInfoCoupon getMaxCoupon() {
        return mMaxCoupon;
    }

    public void setCheckout(String checkout) {
        mCheckout = checkout;
    }

    public String getCheckout() {
        return mCheckout;
    }

    public void setMark(Integer mark) {
        mMark = mark;
    }

    public Integer getMark() {
        return mMark==null?0:mMark;
    }

    public void setRatedesc(String ratedesc) {
        mRatedesc = ratedesc;
    }

    public String getRatedesc() {
        return mRatedesc;
    }

    public void setRatecode(String ratecode) {
        mRatecode = ratecode;
    }

    public String getRatecode() {
        return mRatecode;
    }

    public void setNight(Integer night) {
        mNight = night;
    }

    /**
     * A missing night count reads as 1, so a per-night calculation gets at least one night; for
     * example, a null mNight with a total of 300 gives 300 per night.
     */
    public Integer getNight() {
        return mNight == null ? 1 : mNight;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPassedTime(Integer passedTime) {
        mPassedTime = passedTime;
    }

    public Integer getPassedTime() {
        return mPassedTime==null?0:mPassedTime;
    }

    public void setTotal(Integer total) {
        mTotal = total;
    }

    public Integer getTotal() {
        return mTotal==null?0:mTotal;
    }

    /**
     * Rebuilds the object from a Parcel by reading each value in exactly the order writeToParcel
     * wrote it. Inserting, removing or reordering a line here without the same change there shifts
     * every later value onto the wrong field.
     */
    public PayInfo(Parcel in) {
        // readInt returns a primitive that is autoboxed, so a null written as 0 comes back as 0,
        // not null.
        mRoom = in.readInt();
        // A fresh list is created first because readTypedList fills an existing list rather than
        // returning one.
        mCoupons = new ArrayList<>();
        in.readTypedList(mCoupons, PayInfoCoupon.CREATOR);
        mRoomname = in.readString();
        mOrderStrid = in.readString();
        mRatename = in.readString();
        mMemberType = in.readString();
        mRoomcode = in.readString();
        mKeeptime = in.readString();
        mOrderid = in.readString();
        mRoomnumber = in.readString();
        mRatetype = in.readString();
        mOrderStatus = in.readString();
        mHotelcode = in.readString();
        // These Integer fields always come back non-null, since writeToParcel wrote their getter
        // defaults in place of null.
        mTotalCouponAmount = in.readInt();
        mTotalPayAmount = in.readInt();
        mCheckin = in.readString();
        // Uses this class loader to find the class of the Parcelable that was written at this
        // position.
        mBase = in.readParcelable(PayInfoBase.class.getClassLoader());
        mMobile = in.readString();
        mMaxCoupon = in.readParcelable(PayInfoBase.class.getClassLoader());
        mCheckout = in.readString();
        mMark = in.readInt();
        mRatedesc = in.readString();
        mRatecode = in.readString();
        // Receives 1 when the sender's mNight was null, matching getNight's default.
        mNight = in.readInt();
        mName = in.readString();
        mPassedTime = in.readInt();
        mTotal = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors in its flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive writes cannot carry null, so each Integer is written as its getter default;
        // writing mRoom unboxed would throw NullPointerException when it is null.
        dest.writeInt(mRoom==null?0:mRoom);
        // A typed list writes each element through its own writeToParcel; PayInfoCoupon.CREATOR
        // must read them back in the constructor.
        dest.writeTypedList(mCoupons);
        dest.writeString(mRoomname);
        dest.writeString(mOrderStrid);
        dest.writeString(mRatename);
        dest.writeString(mMemberType);
        dest.writeString(mRoomcode);
        dest.writeString(mKeeptime);
        dest.writeString(mOrderid);
        dest.writeString(mRoomnumber);
        dest.writeString(mRatetype);
        dest.writeString(mOrderStatus);
        dest.writeString(mHotelcode);
        dest.writeInt(mTotalCouponAmount==null?0:mTotalCouponAmount);
        dest.writeInt(mTotalPayAmount==null?0:mTotalPayAmount);
        dest.writeString(mCheckin);
        // writeParcelable also records the object's class name, which the constructor's
        // readParcelable uses to pick a creator.
        dest.writeParcelable(mBase, flags);
        dest.writeString(mMobile);
        dest.writeParcelable(mMaxCoupon, flags);
        dest.writeString(mCheckout);
        dest.writeInt(mMark==null?0:mMark);
        dest.writeString(mRatedesc);
        dest.writeString(mRatecode);
        // Writes 1 for a null night count, keeping the parcelled value in line with getNight.
        dest.writeInt(mNight==null?1:mNight);
        dest.writeString(mName);
        dest.writeInt(mPassedTime==null?0:mPassedTime);
        dest.writeInt(mTotal==null?0:mTotal);
    }

    /**
     * Android looks up this public static field by name to create PayInfo instances when it
     * unparcels them.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            // Returns an array whose slots are all null; Android fills them as it reads each
            // element.
            return new PayInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw fields, not the getter values, so an absent Integer appears as "null"
        // here even though its getter returns 0 or 1.
        return "room = " + mRoom
                + ", coupons = " + mCoupons
                + ", roomname = " + mRoomname
                + ", orderStrid = " + mOrderStrid
                + ", ratename = " + mRatename
                + ", memberType = " + mMemberType
                + ", roomcode = " + mRoomcode
                + ", keeptime = " + mKeeptime
                + ", orderid = " + mOrderid
                + ", roomnumber = " + mRoomnumber
                + ", ratetype = " + mRatetype
                + ", orderStatus = " + mOrderStatus
                + ", hotelcode = " + mHotelcode
                + ", totalCouponAmount = " + mTotalCouponAmount
                + ", totalPayAmount = " + mTotalPayAmount
                + ", checkin = " + mCheckin
                + ", base = " + mBase
                + ", mobile = " + mMobile
                + ", maxCoupon = " + mMaxCoupon
                + ", checkout = " + mCheckout
                + ", mark = " + mMark
                + ", ratedesc = " + mRatedesc
                + ", ratecode = " + mRatecode
                + ", night = " + mNight
                + ", name = " + mName
                + ", passedTime = " + mPassedTime
                + ", total = " + mTotal;
    }
}
