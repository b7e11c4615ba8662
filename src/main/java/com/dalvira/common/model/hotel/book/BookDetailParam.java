/*
 * Carries the five keys a booking-detail screen needs (hotel, check-in, check-out, room and rate
 * codes) as an Android Parcelable, so it can ride in an Intent or Bundle. writeToParcel writes the
 * five strings in a fixed order, and CREATOR rebuilds an object through the Parcel constructor,
 * which reads them back in that same order. Between those steps the setters can change any field
 * freely.
 */
package com.dalvira.common.model.hotel.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转到预定详情页前需要传入的参数
 */

public class BookDetailParam implements Parcelable {
    //酒店编码
    private String hotelcode;
    //入住日期
    private String checkin;
    //离店日期
    private String checkout;
    //房型id
    private String roomcode;
    //价格id
    private String ratecode;

    /**
     * No checks are made: any argument may be null or empty, and writeString/readString carry a
     * null through the Parcel as null.
     */
    public BookDetailParam(String hotelcode, String checkin, String checkout, String roomcode, String ratecode) {
        this.hotelcode = hotelcode;
        this.checkin = checkin;
        this.checkout = checkout;
        this.roomcode = roomcode;
        this.ratecode = ratecode;
    }

    public String getHotelcode() {
        return hotelcode;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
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

    public String getRoomcode() {
        return roomcode;
    }

    public void setRoomcode(String roomcode) {
        this.roomcode = roomcode;
    }

    public String getRatecode() {
        return ratecode;
    }

    public void setRatecode(String ratecode) {
        this.ratecode = ratecode;
    }

    @Override
    public String toString() {
        return "BookDetailParam{" +
                "hotelcode='" + hotelcode + '\'' +
                ", checkin='" + checkin + '\'' +
                ", checkout='" + checkout + '\'' +
                ", roomcode='" + roomcode + '\'' +
                ", ratecode='" + ratecode + '\'' +
                '}';
    }

    /**
     * 序列化相关---------------start
     */

    public BookDetailParam(Parcel in) {
        // The read order must match writeToParcel exactly; Parcel values carry no names, so
        // swapping two reads would silently put, for example, the check-out value into checkin.
        hotelcode = in.readString();
        checkin = in.readString();
        checkout = in.readString();
        roomcode = in.readString();
        ratecode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hotelcode);
        dest.writeString(checkin);
        dest.writeString(checkout);
        dest.writeString(roomcode);
        dest.writeString(ratecode);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BookDetailParam> CREATOR = new Parcelable.Creator<BookDetailParam>() {
        public BookDetailParam createFromParcel(Parcel in) {
            return new BookDetailParam(in);
        }

        public BookDetailParam[] newArray(int size) {
            return new BookDetailParam[size];
        }
    };

    /**
     * 序列化相关---------------end
     */

}
