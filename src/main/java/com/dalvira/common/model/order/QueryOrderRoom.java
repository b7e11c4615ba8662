/*
 * Holds one room line of an order as a plain data object that Gson fills from JSON and that
 * Android can pass between components as a Parcelable. Each field's JSON key comes from a FIELD_
 * constant referenced by its @SerializedName, so renaming a Java field leaves the JSON format
 * alone, but editing a constant changes it. Every Integer getter except getTotalPayAmount turns a
 * null field into 0, and writeToParcel does the same, so a null number becomes 0 after a parcel
 * round trip while String fields keep null. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QueryOrderRoom implements Parcelable {

    private static final String FIELD_ROOMS = "rooms";
    private static final String FIELD_ROOMNAME = "roomname";
    private static final String FIELD_CANCELLATIONPOLICY = "cancellationpolicy";
    private static final String FIELD_ORDER_STRID = "orderStrid";
    private static final String FIELD_TAXES = "taxes";
    private static final String FIELD_RATENAME = "ratename";
    private static final String FIELD_ROOMCODE = "roomcode";
    private static final String FIELD_KEEPTIME = "keeptime";
    private static final String FIELD_ORDERID = "orderid";
    private static final String FIELD_CHILDREN = "children";
    private static final String FIELD_ROOMNUMBER = "roomnumber";
    private static final String FIELD_RATETYPE = "ratetype";
    private static final String FIELD_ORDER_STATUS = "orderStatus";
    private static final String FIELD_HOTELCODE = "hotelcode";
    private static final String FIELD_TOTAL_COUPON_AMOUNT = "totalCouponAmount";
    private static final String FIELD_TOTAL_PAY_AMOUNT = "totalPayAmount";
    private static final String FIELD_CHECKIN = "checkin";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_CHECKOUT = "checkout";
    private static final String FIELD_MARK = "mark";
    private static final String FIELD_SERVICECHARGE = "servicecharge";
    private static final String FIELD_GUARANTEEPOLICY = "guaranteepolicy";
    private static final String FIELD_RATEDESC = "ratedesc";
    private static final String FIELD_JREZID = "jrezid";
    private static final String FIELD_RATECODE = "ratecode";
    private static final String FIELD_ADULTS = "adults";
    private static final String FIELD_NIGHTS = "nights";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PASSED_TIME = "passedTime";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_TOTAL = "total";

    /**
     * Numbers are boxed Integers so Gson can leave them null when a key is absent from the JSON;
     * the getters and writeToParcel then decide how null is presented.
     */
    @SerializedName(FIELD_ROOMS)
    private Integer mRoom;
    @SerializedName(FIELD_ROOMNAME)
    private String mRoomname;
    @SerializedName(FIELD_CANCELLATIONPOLICY)
    private String mCancellationpolicy;
    @SerializedName(FIELD_ORDER_STRID)
    private String mOrderStrid;
    /**
     * Bound to the JSON key taxes, while the field, its accessors and the toString label use the
     * name taxis.
     */
    @SerializedName(FIELD_TAXES)
    private String mTaxis;
    @SerializedName(FIELD_RATENAME)
    private String mRatename;
    @SerializedName(FIELD_ROOMCODE)
    private String mRoomcode;
    @SerializedName(FIELD_KEEPTIME)
    private String mKeeptime;
    @SerializedName(FIELD_ORDERID)
    private String mOrderid;
    @SerializedName(FIELD_CHILDREN)
    private Integer mChild;
    @SerializedName(FIELD_ROOMNUMBER)
    private String mRoomnumber;
    @SerializedName(FIELD_RATETYPE)
    private String mRatetype;
    @SerializedName(FIELD_ORDER_STATUS)
    private Integer mOrderStatus;
    @SerializedName(FIELD_HOTELCODE)
    private String mHotelcode;
    @SerializedName(FIELD_TOTAL_COUPON_AMOUNT)
    private Integer mTotalCouponAmount;
    @SerializedName(FIELD_TOTAL_PAY_AMOUNT)
    private Integer mTotalPayAmount;
    @SerializedName(FIELD_CHECKIN)
    private String mCheckin;
    @SerializedName(FIELD_MOBILE)
    private String mMobile;
    @SerializedName(FIELD_CHECKOUT)
    private String mCheckout;
    @SerializedName(FIELD_MARK)
    private Integer mMark;
    @SerializedName(FIELD_SERVICECHARGE)
    private String mServicecharge;
    @SerializedName(FIELD_GUARANTEEPOLICY)
    private String mGuaranteepolicy;
    @SerializedName(FIELD_RATEDESC)
    private String mRatedesc;
    @SerializedName(FIELD_JREZID)
    private String mJrezid;
    @SerializedName(FIELD_RATECODE)
    private String mRatecode;
    @SerializedName(FIELD_ADULTS)
    private Integer mAdult;
    @SerializedName(FIELD_NIGHTS)
    private Integer mNight;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_PASSED_TIME)
    private Integer mPassedTime;
    @SerializedName(FIELD_EMAIL)
    private String mEmail;
    @SerializedName(FIELD_TOTAL)
    private Integer mTotal;
    //是否是计时房
    public boolean isHourRoom() {
        // Calling equals on the literal keeps this null-safe: a missing ratetype gives false
        // instead of throwing.
        return "RBT10".equals(mRatetype);
    }

    /**
     * No-argument constructor for code that builds an instance by hand and for Gson, which calls
     * it before setting fields by reflection.
     */
    public QueryOrderRoom() {
        super();
    }

    public void setRoom(Integer room) {
        this.mRoom = room;
    }

    /**
     * Unboxes and reboxes so that a null field reads as 0; the return type is Integer, but this
     * getter never returns null.
     */
    public Integer getRoom() {
        return (mRoom ==null) ? 0 : mRoom.intValue();
    }

    public void setRoomname(String roomname) {
        this.mRoomname = roomname;
    }

    public String getRoomname() {
        return mRoomname;
    }

    public void setCancellationpolicy(String cancellationpolicy) {
        this.mCancellationpolicy = cancellationpolicy;
    }

    public String getCancellationpolicy() {
        return mCancellationpolicy;
    }

    public void setOrderStrid(String orderStrid) {
        this.mOrderStrid = orderStrid;
    }

    public String getOrderStrid() {
        return mOrderStrid;
    }

    public void setTaxis(String taxis) {
        this.mTaxis = taxis;
    }

    public String getTaxis() {
        return mTaxis;
    }

    public void setRatename(String ratename) {
        this.mRatename = ratename;
    }

    public String getRatename() {
        return mRatename;
    }

    public void setRoomcode(String roomcode) {
        this.mRoomcode = roomcode;
    }

    public String getRoomcode() {
        return mRoomcode;
    }

    public void setKeeptime(String keeptime) {
        this.mKeeptime = keeptime;
    }

    public String getKeeptime() {
        return mKeeptime;
    }

    public void setOrderid(String orderid) {
        this.mOrderid = orderid;
    }

    public String getOrderid() {
        return mOrderid;
    }

    public void setChild(Integer child) {
        this.mChild = child;
    }

    public Integer getChild() {
        return (mChild ==null) ? 0 : mChild.intValue();
    }

    public void setRoomnumber(String roomnumber) {
        this.mRoomnumber = roomnumber;
    }

    public String getRoomnumber() {
        return mRoomnumber;
    }

    public void setRatetype(String ratetype) {
        this.mRatetype = ratetype;
    }

    public String getRatetype() {
        return mRatetype;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.mOrderStatus = orderStatus;
    }

    public Integer getOrderStatus() {
        return (mOrderStatus ==null) ? 0 : mOrderStatus.intValue();
    }

    public void setHotelcode(String hotelcode) {
        this.mHotelcode = hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    /**
     * Takes a primitive int, so unlike the other numeric setters it cannot reset the field back to
     * null.
     */
    public void setTotalCouponAmount(int totalCouponAmount) {
        this.mTotalCouponAmount = totalCouponAmount;
    }

    public Integer getTotalCouponAmount() {
        return (mTotalCouponAmount ==null) ? 0 : mTotalCouponAmount.intValue();
    }

    public void setTotalPayAmount(Integer totalPayAmount) {
        this.mTotalPayAmount = totalPayAmount;
    }

    /**
     * Unlike the other numeric getters this returns the raw field, so it can be null, and unboxing
     * it into an int at a call site would throw NullPointerException.
     */
    public Integer getTotalPayAmount() {
        return mTotalPayAmount;
    }

    public void setCheckin(String checkin) {
        this.mCheckin = checkin;
    }

    public String getCheckin() {
        return mCheckin;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setCheckout(String checkout) {
        this.mCheckout = checkout;
    }

    public String getCheckout() {
        return mCheckout;
    }

    public void setMark(Integer mark) {
        this.mMark = mark;
    }

    public Integer getMark() {
        return (mMark ==null) ? 0 : mMark.intValue();
    }

    public void setServicecharge(String servicecharge) {
        this.mServicecharge = servicecharge;
    }

    public String getServicecharge() {
        return mServicecharge;
    }

    public void setGuaranteepolicy(String guaranteepolicy) {
        this.mGuaranteepolicy = guaranteepolicy;
    }

    public String getGuaranteepolicy() {
        return mGuaranteepolicy;
    }

    public void setRatedesc(String ratedesc) {
        this.mRatedesc = ratedesc;
    }

    public String getRatedesc() {
        return mRatedesc;
    }

    public void setJrezid(String jrezid) {
        this.mJrezid = jrezid;
    }

    public String getJrezid() {
        return mJrezid;
    }

    public void setRatecode(String ratecode) {
        this.mRatecode = ratecode;
    }

    public String getRatecode() {
        return mRatecode;
    }

    public void setAdult(Integer adult) {
        this.mAdult = adult;
    }

    public Integer getAdult() {
        return (mAdult ==null) ? 0 : mAdult.intValue();
    }

    public void setNight(Integer night) {
        this.mNight = night;
    }

    public Integer getNight() {
        return (mNight ==null) ? 0 : mNight.intValue();
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPassedTime(Integer passTime) {
        this.mPassedTime = passTime;
    }

    public Integer getPassedTime() {
        return (mPassedTime ==null) ? 0 : mPassedTime.intValue();
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setTotal(Integer total) {
        this.mTotal = total;
    }

    public Integer getTotal() {
        return (mTotal ==null) ? 0 : mTotal.intValue();
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel; a Parcel carries no field names,
     * so each read must match the type and position of the corresponding write, and inserting or
     * reordering one field shifts every value after it.
     */
    @SuppressWarnings("unchecked")
    public QueryOrderRoom(Parcel in) {
        
        // readInt returns a primitive that is boxed here, so every Integer field is non-null after
        // unparceling, and a field that was null when written comes back as 0.
        this.mRoom = in.readInt();
        
        // readString gives back null when writeString was given null, so String fields survive the
        // round trip unchanged.
        this.mRoomname = in.readString();
        
        this.mCancellationpolicy = in.readString();
        
        this.mOrderStrid = in.readString();
        
        this.mTaxis = in.readString();
        
        this.mRatename = in.readString();
        
        this.mRoomcode = in.readString();
        
        this.mKeeptime = in.readString();
        
        this.mOrderid = in.readString();
        
        this.mChild = in.readInt();
        
        this.mRoomnumber = in.readString();
        
        this.mRatetype = in.readString();
        
        this.mOrderStatus = in.readInt();
        
        this.mHotelcode = in.readString();
        
        this.mTotalCouponAmount = in.readInt();
        
        // Because the write side mapped null to 0, getTotalPayAmount returns 0 after a round trip
        // where it returned null before.
        this.mTotalPayAmount = in.readInt();
        
        this.mCheckin = in.readString();
        
        this.mMobile = in.readString();
        
        this.mCheckout = in.readString();
        
        this.mMark = in.readInt();
        
        this.mServicecharge = in.readString();
        
        this.mGuaranteepolicy = in.readString();
        
        this.mRatedesc = in.readString();
        
        this.mJrezid = in.readString();
        
        this.mRatecode = in.readString();
        
        this.mAdult = in.readInt();
        
        this.mNight = in.readInt();
        
        this.mName = in.readString();
        
        this.mPassedTime = in.readInt();
        
        this.mEmail = in.readString();
        
        this.mTotal = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<QueryOrderRoom> CREATOR =
            new Parcelable.Creator<QueryOrderRoom>() {

        @Override
        public QueryOrderRoom createFromParcel(Parcel in) {
            return new QueryOrderRoom(in);
        }

        @Override
        public QueryOrderRoom[] newArray(int size) {
            return new QueryOrderRoom[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // writeInt cannot carry null, so each Integer is flattened with null mapped to 0; for
        // example mAdult = null is written as 0, read back as Integer 0, and toString then shows
        // adult = 0 instead of adult = null.
        dest.writeInt((mRoom == null) ? 0 : mRoom.intValue());
        
        // The order of these writes is the contract the Parcel constructor reads against; adding a
        // field means adding it at the same position in both methods.
        dest.writeString(mRoomname);
        
        dest.writeString(mCancellationpolicy);
        
        dest.writeString(mOrderStrid);
        
        dest.writeString(mTaxis);
        
        dest.writeString(mRatename);
        
        dest.writeString(mRoomcode);
        
        dest.writeString(mKeeptime);
        
        dest.writeString(mOrderid);
        
        dest.writeInt((mChild == null) ? 0 : mChild.intValue());
        
        dest.writeString(mRoomnumber);
        
        dest.writeString(mRatetype);
        
        dest.writeInt((mOrderStatus == null) ? 0 : mOrderStatus.intValue());
        
        dest.writeString(mHotelcode);
        
        dest.writeInt((mTotalCouponAmount == null) ? 0 : mTotalCouponAmount.intValue());
        
        dest.writeInt((mTotalPayAmount == null) ? 0 : mTotalPayAmount.intValue());
        
        dest.writeString(mCheckin);
        
        dest.writeString(mMobile);
        
        dest.writeString(mCheckout);
        
        dest.writeInt((mMark == null) ? 0 : mMark.intValue());
        
        dest.writeString(mServicecharge);
        
        dest.writeString(mGuaranteepolicy);
        
        dest.writeString(mRatedesc);
        
        dest.writeString(mJrezid);
        
        dest.writeString(mRatecode);
        
        dest.writeInt((mAdult == null) ? 0 : mAdult.intValue());
        
        dest.writeInt((mNight == null) ? 0 : mNight.intValue());
        
        dest.writeString(mName);
        
        dest.writeInt((mPassedTime == null) ? 0 : mPassedTime.intValue());
        
        dest.writeString(mEmail);
        
        dest.writeInt((mTotal == null) ? 0 : mTotal.intValue());
    }

    @Override
    public String toString() {
        // Concatenates the raw fields rather than the getters, so a null Integer prints as null
        // here even though its getter reports 0; labels follow the accessor names such as room,
        // child and taxis rather than the JSON keys.
        return "room = " + mRoom + ", "
         + "roomname = " + mRoomname + ", "
         + "cancellationpolicy = " + mCancellationpolicy + ", "
         + "orderStrid = " + mOrderStrid + ", "
         + "taxis = " + mTaxis + ", "
         + "ratename = " + mRatename + ", "
         + "roomcode = " + mRoomcode + ", "
         + "keeptime = " + mKeeptime + ", "
         + "orderid = " + mOrderid + ", "
         + "child = " + mChild + ", "
         + "roomnumber = " + mRoomnumber + ", "
         + "ratetype = " + mRatetype + ", "
         + "orderStatus = " + mOrderStatus + ", "
         + "hotelcode = " + mHotelcode + ", "
         + "totalCouponAmount = " + mTotalCouponAmount + ", "
         + "totalPayAmount = " + mTotalPayAmount + ", "
         + "checkin = " + mCheckin + ", "
         + "mobile = " + mMobile + ", "
         + "checkout = " + mCheckout + ", "
         + "mark = " + mMark + ", "
         + "servicecharge = " + mServicecharge + ", "
         + "guaranteepolicy = " + mGuaranteepolicy + ", "
         + "ratedesc = " + mRatedesc + ", "
         + "jrezid = " + mJrezid + ", "
         + "ratecode = " + mRatecode + ", "
         + "adult = " + mAdult + ", "
         + "night = " + mNight + ", "
         + "name = " + mName + ", "
         + "passedTime = " + mPassedTime + ", "
         + "email = " + mEmail + ", "
         + "total = " + mTotal + "";
    }
}
