/*
 * Holds one record of string, integer and boolean values that Gson fills from JSON, matching each
 * field to the key constant named in its annotation. Android can also pass the record between
 * components as a Parcelable. writeToParcel and the Parcel constructor move every field in one
 * fixed sequence, so the two must stay in step field by field. The three Integer fields and the
 * one Boolean field may be null after Gson parsing, but their getters and the parcel writer turn
 * null into 0 or false. Every other field is a String returned exactly as stored, null included,
 * and toString prints each value beside a label for logging.
 */
package com.dalvira.common.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayInfoBase implements Parcelable{
    /**
     * Gson matches each field by the constant in its annotation, not by the Java field name, so
     * renaming a Java field leaves JSON parsing unchanged, while editing a constant changes which
     * JSON key is read.
     */
    @SerializedName(FIELD_HOTEL_TYPE)
    private String mHotelType;

    @SerializedName(FIELD_PHONE)
    private String mPhone;

    @SerializedName(FIELD_BAIDULON)
    private String mBaidulon;

    @SerializedName(FIELD_MEMBER_TYPE)
    private String mMemberType;

    @SerializedName(FIELD_COVER_PIC)
    private String mCoverPic;

    @SerializedName(FIELD_DISTRICTID)
    private String mDistrictid;

    /**
     * Boxed so that a missing JSON key leaves it null. Both getBrandid and writeToParcel then
     * report that null as 0.
     */
    @SerializedName(FIELD_BRANDID)
    private Integer mBrandid;

    @SerializedName(FIELD_ATTR)
    private String mAttr;

    @SerializedName(FIELD_DISTANCE)
    private String mDistance;

    @SerializedName(FIELD_BAIDULAT)
    private String mBaidulat;

    @SerializedName(FIELD_CITYCODE)
    private String mCitycode;

    @SerializedName(FIELD_RECEPTION_FOREIGNER)
    private String mReceptionForeigner;

    @SerializedName(FIELD_HOTELNAME)
    private String mHotelname;

    @SerializedName(FIELD_GOOGLELAT)
    private String mGooglelat;

    @SerializedName(FIELD_DERATE)
    private String mDerate;

    /**
     * The JSON key is facilities, but the Java name and the toString label use the singular
     * facility.
     */
    @SerializedName(FIELD_FACILITIES)
    private String mFacility;

    @SerializedName(FIELD_HOTELCODE)
    private String mHotelcode;

    /**
     * Boxed, so it stays null when the JSON has no isMerchantHotel key. isIsMerchantHotel reads
     * that null as false.
     */
    @SerializedName(FIELD_IS_MERCHANT_HOTEL)
    private Boolean mIsMerchantHotel;

    @SerializedName(FIELD_STARRATE)
    private Integer mStarrate;

    @SerializedName(FIELD_FAVORABLE)
    private String mFavorable;

    @SerializedName(FIELD_ISPAY)
    private String mIspay;

    @SerializedName(FIELD_PRICE)
    private String mPrice;

    @SerializedName(FIELD_HOTELINVITATIONCODE)
    private String mHotelinvitationcode;

    @SerializedName(FIELD_SUMMARY)
    private String mSummary;

    @SerializedName(FIELD_ESTABLISHMENTDATE)
    private String mEstablishmentdate;

    @SerializedName(FIELD_GROUP_ID)
    private String mGroupId;

    @SerializedName(FIELD_ELONG_CODE)
    private String mElongCode;

    @SerializedName(FIELD_ADDRESS)
    private String mAddress;

    /**
     * The JSON key is totalrooms, while the field, its accessors and the toString label use
     * totalroom.
     */
    @SerializedName(FIELD_TOTALROOMS)
    private Integer mTotalroom;

    @SerializedName(FIELD_COUPON)
    private String mCoupon;

    @SerializedName(FIELD_GOOGLELON)
    private String mGooglelon;

    @SerializedName(FIELD_SERVICERANK)
    private String mServicerank;

    /**
     * Gson can build instances through this no-argument constructor and then set fields by
     * reflection; any field whose key is absent from the JSON stays null.
     */
    public PayInfoBase() {

    }

    /**
     * Each setter stores the value as given, with no check; passing null clears the field.
     */
    public void setHotelType(String hotelType) {
        mHotelType = hotelType;
    }

    public String getHotelType() {
        return mHotelType;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setBaidulon(String baidulon) {
        mBaidulon = baidulon;
    }

    public String getBaidulon() {
        return mBaidulon;
    }

    public void setMemberType(String memberType) {
        mMemberType = memberType;
    }

    public String getMemberType() {
        return mMemberType;
    }

    public void setCoverPic(String coverPic) {
        mCoverPic = coverPic;
    }

    public String getCoverPic() {
        return mCoverPic;
    }

    public void setDistrictid(String districtid) {
        mDistrictid = districtid;
    }

    public String getDistrictid() {
        return mDistrictid;
    }

    public void setBrandid(Integer brandid) {
        mBrandid = brandid;
    }

    /**
     * Returns 0 instead of null, so callers can unbox the result without a null check. A 0 sent in
     * the JSON and an absent key therefore look the same to callers.
     */
    public Integer getBrandid() {
        return mBrandid != null ? mBrandid : 0;
    }

    public void setAttr(String attr) {
        mAttr = attr;
    }

    public String getAttr() {
        return mAttr;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setBaidulat(String baidulat) {
        mBaidulat = baidulat;
    }

    public String getBaidulat() {
        return mBaidulat;
    }

    public void setCitycode(String citycode) {
        mCitycode = citycode;
    }

    public String getCitycode() {
        return mCitycode;
    }

    public void setReceptionForeigner(String receptionForeigner) {
        mReceptionForeigner = receptionForeigner;
    }

    public String getReceptionForeigner() {
        return mReceptionForeigner;
    }

    public void setHotelname(String hotelname) {
        mHotelname = hotelname;
    }

    public String getHotelname() {
        return mHotelname;
    }

    public void setGooglelat(String googlelat) {
        mGooglelat = googlelat;
    }

    public String getGooglelat() {
        return mGooglelat;
    }

    public void setDerate(String derate) {
        mDerate = derate;
    }

    public String getDerate() {
        return mDerate;
    }

    public void setFacility(String facility) {
        mFacility = facility;
    }

    public String getFacility() {
        return mFacility;
    }

    public void setHotelcode(String hotelcode) {
        mHotelcode = hotelcode;
    }

    public String getHotelcode() {
        return mHotelcode;
    }

    /**
     * Takes a primitive boolean, so once this runs the field can no longer be null. Only Gson
     * parsing or the no-argument constructor leave it null.
     */
    public void setIsMerchantHotel(boolean isMerchantHotel) {
        mIsMerchantHotel = isMerchantHotel;
    }

    /**
     * A null field, meaning the key was absent, reads as false.
     */
    public boolean isIsMerchantHotel() {
        return mIsMerchantHotel != null ? mIsMerchantHotel : false;
    }

    public void setStarrate(Integer starrate) {
        mStarrate = starrate;
    }

    /**
     * Like getBrandid, this maps null to 0, so a missing starrate key reads as 0.
     */
    public Integer getStarrate() {
        return mStarrate != null ? mStarrate : 0;
    }

    public void setFavorable(String favorable) {
        mFavorable = favorable;
    }

    public String getFavorable() {
        return mFavorable;
    }

    public void setIspay(String ispay) {
        mIspay = ispay;
    }

    public String getIspay() {
        return mIspay;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setHotelinvitationcode(String hotelinvitationcode) {
        mHotelinvitationcode = hotelinvitationcode;
    }

    public String getHotelinvitationcode() {
        return mHotelinvitationcode;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setEstablishmentdate(String establishmentdate) {
        mEstablishmentdate = establishmentdate;
    }

    public String getEstablishmentdate() {
        return mEstablishmentdate;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setElongCode(String elongCode) {
        mElongCode = elongCode;
    }

    public String getElongCode() {
        return mElongCode;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setTotalroom(Integer totalroom) {
        mTotalroom = totalroom;
    }

    /**
     * Maps null to 0, like the other Integer getters.
     */
    public Integer getTotalroom() {
        return mTotalroom != null ? mTotalroom : 0;
    }

    public void setCoupon(String coupon) {
        mCoupon = coupon;
    }

    public String getCoupon() {
        return mCoupon;
    }

    public void setGooglelon(String googlelon) {
        mGooglelon = googlelon;
    }

    public String getGooglelon() {
        return mGooglelon;
    }

    public void setServicerank(String servicerank) {
        mServicerank = servicerank;
    }

    public String getServicerank() {
        return mServicerank;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel format. The Parcel constructor reads values back in
        // exactly this order and with the same types, so adding, removing or reordering a field on
        // one side alone shifts every later read onto the wrong value.
        dest.writeString(mHotelType);
        dest.writeString(mPhone);
        dest.writeString(mBaidulon);
        dest.writeString(mMemberType);
        dest.writeString(mCoverPic);
        dest.writeString(mDistrictid);
        // writeInt needs a primitive, so null is written as 0. Example: a null brandid is written
        // as 0 and read back as Integer 0, and getBrandid returns 0 both before and after, so the
        // getter result survives the round trip.
        dest.writeInt(mBrandid == null ? 0 : mBrandid);
        dest.writeString(mAttr);
        dest.writeString(mDistance);
        dest.writeString(mBaidulat);
        dest.writeString(mCitycode);
        dest.writeString(mReceptionForeigner);
        dest.writeString(mHotelname);
        dest.writeString(mGooglelat);
        dest.writeString(mDerate);
        dest.writeString(mFacility);
        dest.writeString(mHotelcode);
        // The boolean travels as one byte: 1 only when the field is non-null and true, otherwise
        // 0. Null and false therefore both come back as false, which matches what
        // isIsMerchantHotel returned before.
        dest.writeByte((byte) (mIsMerchantHotel != null && mIsMerchantHotel ? 1 : 0));
        dest.writeInt(mStarrate == null ? 0 : mStarrate);
        dest.writeString(mFavorable);
        dest.writeString(mIspay);
        dest.writeString(mPrice);
        dest.writeString(mHotelinvitationcode);
        dest.writeString(mSummary);
        dest.writeString(mEstablishmentdate);
        dest.writeString(mGroupId);
        dest.writeString(mElongCode);
        dest.writeString(mAddress);
        // Same null-to-0 flattening as brandid and starrate, keeping getTotalroom's result
        // unchanged after a round trip.
        dest.writeInt(mTotalroom != null ? mTotalroom : 0);
        dest.writeString(mCoupon);
        dest.writeString(mGooglelon);
        dest.writeString(mServicerank);
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding a PayInfoBase
     * from a parcel. createFromParcel hands the parcel to the Parcel constructor below.
     */
    public static final Creator<PayInfoBase> CREATOR = new Creator<PayInfoBase>() {
        @Override
        public PayInfoBase createFromParcel(Parcel in) {
            return new PayInfoBase(in);
        }

        @Override
        public PayInfoBase[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new PayInfoBase[size];
        }
    };

    /**
     * Reads must mirror writeToParcel one for one. The readInt results autobox into the Integer
     * fields, so those fields are never null after unparceling.
     */
    public PayInfoBase(Parcel in) {
        mHotelType = in.readString();
        mPhone = in.readString();
        mBaidulon = in.readString();
        mMemberType = in.readString();
        mCoverPic = in.readString();
        mDistrictid = in.readString();
        mBrandid = in.readInt();
        mAttr = in.readString();
        mDistance = in.readString();
        mBaidulat = in.readString();
        mCitycode = in.readString();
        mReceptionForeigner = in.readString();
        mHotelname = in.readString();
        mGooglelat = in.readString();
        mDerate = in.readString();
        mFacility = in.readString();
        mHotelcode = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        mIsMerchantHotel = in.readByte() != 0;
        mStarrate = in.readInt();
        mFavorable = in.readString();
        mIspay = in.readString();
        mPrice = in.readString();
        mHotelinvitationcode = in.readString();
        mSummary = in.readString();
        mEstablishmentdate = in.readString();
        mGroupId = in.readString();
        mElongCode = in.readString();
        mAddress = in.readString();
        mTotalroom = in.readInt();
        mCoupon = in.readString();
        mGooglelon = in.readString();
        mServicerank = in.readString();
    }


    @Override
    public String toString() {
        // Most labels come from the JSON key constants. The exceptions are mFacility and
        // mTotalroom, which print as facility and totalroom although their keys are facilities and
        // totalrooms. Boxed fields print their raw value, so a null shows as null here even though
        // the getters return 0 or false.
        return FIELD_HOTEL_TYPE + " = " + mHotelType
                +", " + FIELD_PHONE + " = " + mPhone
                +", " + FIELD_BAIDULON + " = " + mBaidulon
                +", " + FIELD_MEMBER_TYPE + " = " + mMemberType
                +", " + FIELD_COVER_PIC + " = " + mCoverPic
                +", " + FIELD_DISTRICTID + " = " + mDistrictid
                +", " + FIELD_BRANDID + " = " + mBrandid
                +", " + FIELD_ATTR + " = " + mAttr
                +", " + FIELD_DISTANCE + " = " + mDistance
                +", " + FIELD_BAIDULAT + " = " + mBaidulat
                +", " + FIELD_CITYCODE + " = " + mCitycode
                +", " + FIELD_RECEPTION_FOREIGNER + " = " + mReceptionForeigner
                +", " + FIELD_HOTELNAME + " = " + mHotelname
                +", " + FIELD_GOOGLELAT + " = " + mGooglelat
                +", " + FIELD_DERATE + " = " + mDerate
                +", " + "facility" + " = " + mFacility
                +", " + FIELD_HOTELCODE + " = " + mHotelcode
                +", " + FIELD_IS_MERCHANT_HOTEL + " = " + mIsMerchantHotel
                +", " + FIELD_STARRATE + " = " + mStarrate
                +", " + FIELD_FAVORABLE + " = " + mFavorable
                +", " + FIELD_ISPAY + " = " + mIspay
                +", " + FIELD_PRICE + " = " + mPrice
                +", " + FIELD_HOTELINVITATIONCODE + " = " + mHotelinvitationcode
                +", " + FIELD_SUMMARY + " = " + mSummary
                +", " + FIELD_ESTABLISHMENTDATE + " = " + mEstablishmentdate
                +", " + FIELD_GROUP_ID + " = " + mGroupId
                +", " + FIELD_ELONG_CODE + " = " + mElongCode
                +", " + FIELD_ADDRESS + " = " + mAddress
                +", " + "totalroom" + " = " + mTotalroom
                +", " + FIELD_COUPON + " = " + mCoupon
                +", " + FIELD_GOOGLELON + " = " + mGooglelon
                +", " + FIELD_SERVICERANK + " = " + mServicerank;
    }

    /**
     * These constants can sit below the annotations that use them because annotation values only
     * need compile-time constants. Each string must match its JSON key exactly, case included.
     */
    private static final String FIELD_HOTELINVITATIONCODE = "hotelinvitationcode";

    private static final String FIELD_BAIDULON = "baidulon";

    private static final String FIELD_PHONE = "phone";

    private static final String FIELD_COUPON = "coupon";

    private static final String FIELD_GOOGLELON = "googlelon";

    /**
     * Keys mix camel case, as here, with all-lower-case spellings such as hotelcode, so each one
     * has to copy the JSON spelling as it is.
     */
    private static final String FIELD_ELONG_CODE = "elongCode";

    private static final String FIELD_STARRATE = "starrate";

    private static final String FIELD_FAVORABLE = "favorable";

    private static final String FIELD_CITYCODE = "citycode";

    private static final String FIELD_GOOGLELAT = "googlelat";

    private static final String FIELD_DERATE = "derate";

    private static final String FIELD_ADDRESS = "address";

    private static final String FIELD_BAIDULAT = "baidulat";

    private static final String FIELD_ISPAY = "ispay";

    private static final String FIELD_MEMBER_TYPE = "memberType";

    private static final String FIELD_PRICE = "price";

    private static final String FIELD_HOTELNAME = "hotelname";

    private static final String FIELD_HOTEL_TYPE = "hotelType";

    private static final String FIELD_SUMMARY = "summary";

    private static final String FIELD_SERVICERANK = "servicerank";

    private static final String FIELD_COVER_PIC = "coverPic";

    private static final String FIELD_GROUP_ID = "groupId";

    private static final String FIELD_DISTANCE = "distance";

    private static final String FIELD_IS_MERCHANT_HOTEL = "isMerchantHotel";

    private static final String FIELD_RECEPTION_FOREIGNER = "receptionForeigner";

    private static final String FIELD_FACILITIES = "facilities";

    private static final String FIELD_DISTRICTID = "districtid";

    private static final String FIELD_BRANDID = "brandid";

    private static final String FIELD_TOTALROOMS = "totalrooms";

    private static final String FIELD_HOTELCODE = "hotelcode";

    private static final String FIELD_ATTR = "attr";

    private static final String FIELD_ESTABLISHMENTDATE = "establishmentdate";

}
