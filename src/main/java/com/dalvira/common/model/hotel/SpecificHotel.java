/*
 * Holds the detail of one hotel for a stay, filled from JSON by Gson and passed between Android
 * components as a Parcelable. It nests a HotelBase, a HotelPromotion and a list of HotelRoomPlans,
 * and each of these writes and reads itself through its own Parcelable code. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them. Only getNights()
 * maps null to 0. The getters for commentCount and likeCount can still return null, yet after a
 * Parcel round trip all three of these fields are 0 if they were null.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecificHotel implements Parcelable{
    /**
     * JSON keys for Gson. Unlike HotelRoomPlansPlans, most of these are camelCase, and
     * FIELD_PROMOTION maps the promotion field to "proVo".
     */
    private static final String FIELD_CHECKIN = "checkin";
    private static final String FIELD_CHECKOUT = "checkout";
    private static final String FIELD_NIGHTS = "nights";
    private static final String FIELD_BASE = "base";
    private static final String FIELD_COVERPIC = "coverPic";
    private static final String FIELD_PICS = "pics";
    private static final String FIELD_ROOMS = "rooms";
    private static final String FIELD_TAGS = "tags";
    private static final String FIELD_HOLDTIME = "holdTime";
    private static final String FIELD_ISLOGIN = "isLogin";
    private static final String FIELD_ISJJLOGIN = "isJJLogin";
    private static final String FIELD_CARDLEVELNAME = "cardLevelName";
    private static final String FIELD_MEMBERTYPE = "memberType";
    private static final String FIELD_PROMOTION = "proVo";
    private static final String FIELD_COMMENTCOUNT = "commentCount";
    private static final String FIELD_LIKECOUNT = "likeCount";


    @SerializedName(FIELD_CHECKIN)
    private String checkIn;
    @SerializedName(FIELD_CHECKOUT)
    private String checkOut;
    @SerializedName(FIELD_NIGHTS)
    private Integer nights;
    @SerializedName(FIELD_BASE)
    private HotelBase base;
    @SerializedName(FIELD_COVERPIC)
    private String coverPic;
    @SerializedName(FIELD_PICS)
    private List<String> pics;
    @SerializedName(FIELD_ROOMS)
    private List<HotelRoomPlans> rooms;
    @SerializedName(FIELD_TAGS)
    private List<String> tags;
    @SerializedName(FIELD_HOLDTIME)
    private String holdTime;
    /**
     * isLogin and isJjLogin are kept as text from the JSON. Nothing here turns them into booleans.
     */
    @SerializedName(FIELD_ISLOGIN)
    private String isLogin;
    @SerializedName(FIELD_ISJJLOGIN)
    private String isJjLogin;
    @SerializedName(FIELD_CARDLEVELNAME)
    private String cardLevelName;
    @SerializedName(FIELD_MEMBERTYPE)
    private String memberType;
    @SerializedName(FIELD_PROMOTION)
    private HotelPromotion promotion;
    @SerializedName(FIELD_COMMENTCOUNT)
    private Integer commentCount;
    @SerializedName(FIELD_LIKECOUNT)
    private Integer likeCount;

    public boolean isIndividual() {
        // Exact, case-sensitive match that is null-safe because equals is called on the literal,
        // so a null memberType gives false.
        return "Individual".equals(memberType);
    }

    /**
     * Lets code build an empty instance and fill it through setters. Every field starts null until
     * then.
     */
    public SpecificHotel() {
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public Integer getNights() {
        // Example: JSON without "nights" leaves the field null, but this getter returns 0.
        return nights == null ? 0 : nights;
    }

    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public HotelBase getBase() {
        return base;
    }

    public void setBase(HotelBase base) {
        this.base = base;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<HotelRoomPlans> getRooms() {
        return rooms;
    }

    public void setRooms(List<HotelRoomPlans> rooms) {
        this.rooms = rooms;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsJjLogin() {
        return isJjLogin;
    }

    public void setIsJjLogin(String isJjLogin) {
        this.isJjLogin = isJjLogin;
    }

    public String getCardLevelName() {
        return cardLevelName;
    }

    public void setCardLevelName(String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public String getMemberType() {
        return memberType;
    }

    public HotelPromotion getPromotion() {
        return promotion;
    }

    public void setPromotion(HotelPromotion promotion) {
        this.promotion = promotion;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public Integer getCommentCount() {
        // Returns the raw field, which is null when the key was absent. A caller unboxing it to
        // int would throw.
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The order of reads must mirror writeToParcel exactly. Adding a field means inserting it at
     * the same position in both methods.
     */
    public SpecificHotel(Parcel in) {
        checkIn = in.readString();
        checkOut = in.readString();
        // readInt always gives a number, so a nights value written as 0 from null comes back as 0,
        // not null.
        nights = in.readInt();
        // Passes HotelBase's class loader so that the class named in the Parcel can be found. A
        // null written by writeParcelable comes back null.
        base = in.readParcelable(HotelBase.class.getClassLoader());
        coverPic = in.readString();
        // Pairs with writeStringList; a list written as null comes back null.
        pics = in.createStringArrayList();
        // Builds each room plan with HotelRoomPlans.CREATOR, which matches writeTypedList on the
        // write side.
        rooms = in.createTypedArrayList(HotelRoomPlans.CREATOR);
        tags = in.createStringArrayList();
        holdTime = in.readString();
        isLogin = in.readString();
        isJjLogin = in.readString();
        cardLevelName = in.readString();
        memberType = in.readString();
        promotion = in.readParcelable(HotelPromotion.class.getClassLoader());
        // Both counts become non-null here even if they were null before writing.
        commentCount = in.readInt();
        likeCount = in.readInt();
    }

    public static final Creator<SpecificHotel> CREATOR = new Creator<SpecificHotel>() {
        @Override
        public SpecificHotel createFromParcel(Parcel in) {
            return new SpecificHotel(in);
        }

        @Override
        public SpecificHotel[] newArray(int size) {
            return new SpecificHotel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkIn);
        dest.writeString(checkOut);
        // Null is written as 0 because writeInt cannot take null, and unboxing a null would throw.
        dest.writeInt(nights == null ? 0 : nights);
        // The flags are passed on so that the nested HotelBase and HotelPromotion write under the
        // same context as this object.
        dest.writeParcelable(base, flags);
        dest.writeString(coverPic);
        dest.writeStringList(pics);
        dest.writeTypedList(rooms);
        dest.writeStringList(tags);
        dest.writeString(holdTime);
        dest.writeString(isLogin);
        dest.writeString(isJjLogin);
        dest.writeString(cardLevelName);
        dest.writeString(memberType);
        dest.writeParcelable(promotion, flags);
        // Same null-to-0 rule as nights. This is why getCommentCount() and getLikeCount() return
        // null only before a Parcel round trip, never after one.
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeInt(likeCount == null ? 0 : likeCount);
    }
}
