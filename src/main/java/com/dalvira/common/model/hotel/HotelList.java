/*
 * Holds one hotel entry of a list result: stay dates, night count, cover picture, base data,
 * picture groups, tag strings and promotion. It can be passed between Android components as a
 * Parcelable. The tag checks read whatever list setTags or the Parcel constructor stored.
 * writeToParcel and the Parcel constructor handle the fields in the same order. The nested base,
 * pics and promotion objects travel through their own Parcelable code.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 酒店list
 */

public class HotelList implements Parcelable{

    /**
     * The four tag constants are the strings the is... checks look for in tags; a list such as
     * ["subtract", "meet"] makes isSubtract and isMember true and isTg and isEconomize false.
     */
    public static String TAGS_SUBTRACT = "subtract";

    public static String TAGS_TG = "tuangou";

    public static String TAGS_MEET = "meet";

    public static String TAGS_ECONOMIZE = "economize";

    private String checkin;

    private String checkout;

    /**
     * Kept as Integer so it can be null; getNights and writeToParcel both turn null into 0.
     */
    private Integer nights;

    private String coverPic;

    private HotelBase base;

    private HotelPics pics;

    private List<String> tags;

    private HotelPromotion promotion;

    public boolean isSubtract(){
        // A null tags list counts as having no tags, so each check returns false instead of
        // throwing.
        return null!= tags && tags.contains(TAGS_SUBTRACT);
    }

    public boolean isTg(){
        return null!= tags && tags.contains(TAGS_TG);
    }

    public boolean isMember(){
        return null!= tags && tags.contains(TAGS_MEET);
    }

    public boolean isEconomize(){
        return null!= tags && tags.contains(TAGS_ECONOMIZE);
    }

    public HotelPromotion getPromotion() {
        return promotion;
    }

    public void setPromotion(HotelPromotion promotion) {
        this.promotion = promotion;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public Integer getNights() {
        // Null reads as 0, so an entry built by the no-argument constructor reports 0 nights.
        return nights == null?0:nights;
    }

    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public HotelBase getBase() {
        return base;
    }

    public void setBase(HotelBase base) {
        this.base = base;
    }

    public HotelPics getPics() {
        return pics;
    }

    public void setPics(HotelPics pics) {
        this.pics = pics;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Leaves pics, tags and promotion null until their setters run.
     */
    public HotelList(String checkin, String checkout, Integer nights, String coverPic, HotelBase base) {
        this.checkin = checkin;
        this.checkout = checkout;
        this.nights = nights;
        this.coverPic = coverPic;
        this.base = base;
    }


    @Override
    public String toString() {
        return "HotelList{" +
                "checkin='" + checkin + '\'' +
                ", checkout='" + checkout + '\'' +
                ", nights=" + nights +
                ", coverPic='" + coverPic + '\'' +
                ", base=" + base +
                ", pics=" + pics +
                ", tags=" + tags +
                ", promotion=" + promotion +
                '}';
    }

    public HotelList() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; nights comes back as a plain int, so a
     * null night count sent as 0 returns as 0.
     */
    public HotelList(Parcel in) {
        checkin = in.readString();
        checkout = in.readString();
        nights = in.readInt();
        coverPic = in.readString();
        base = in.readParcelable(HotelBase.class.getClassLoader());
        pics = in.readParcelable(HotelPics.class.getClassLoader());
        // Gives null when writeStringList was handed a null list, which keeps the tag checks
        // returning false.
        tags = in.createStringArrayList();
        promotion = in.readParcelable(HotelPromotion.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild HotelList objects and arrays from a Parcel.
     */
    public static final Creator<HotelList> CREATOR = new Creator<HotelList>() {
        @Override
        public HotelList createFromParcel(Parcel in) {
            return new HotelList(in);
        }

        @Override
        public HotelList[] newArray(int size) {
            return new HotelList[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(checkin);
        parcel.writeString(checkout);
        // A Parcel int cannot hold null, so a missing night count is sent as 0, the same value
        // getNights gives.
        parcel.writeInt(nights == null? 0 : nights);
        parcel.writeString(coverPic);
        // Each nested object is written with its class name so readParcelable can rebuild it with
        // the class loader given on the reading side; a null object is written as a marker and
        // read back as null.
        parcel.writeParcelable(base, i);
        parcel.writeParcelable(pics, i);
        parcel.writeStringList(tags);
        parcel.writeParcelable(promotion, i);
    }
}
