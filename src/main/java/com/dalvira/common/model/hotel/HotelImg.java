/*
 * Hotel photo record behind the Photos interface: getImgUrl, getImgId, getImgName and getImgDesp
 * return picurl, id, name and desp, so photo widgets can read it without knowing this type. The
 * overridden parcel methods make it Parcelable through Photos.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;

import com.dalvira.common.widget.photos.Photos;

/**
 * 酒店图片
 */
public class HotelImg implements Photos {

    private String id;

    private String picurl;

    private String name;

    private String desp;

    public HotelImg() {
    }

    public String getPicurl() {
        return picurl;
    }

    @Override
    public String getImgUrl() {
        return picurl;
    }

    @Override
    public String getImgId() {
        return id;
    }

    @Override
    public String getImgName() {
        return name;
    }

    @Override
    public String getImgDesp() {
        return desp;
    }

    /**
     * Reads id, picurl, name and desp in writeToParcel's order. All four are strings, so any
     * reordering would mix values without any error.
     */
    protected HotelImg(Parcel in) {
        id = in.readString();
        picurl = in.readString();
        name = in.readString();
        desp = in.readString();
    }

    public static final Creator<HotelImg> CREATOR = new Creator<HotelImg>() {
        @Override
        public HotelImg createFromParcel(Parcel in) {
            return new HotelImg(in);
        }

        @Override
        public HotelImg[] newArray(int size) {
            return new HotelImg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(picurl);
        dest.writeString(name);
        dest.writeString(desp);
    }
}
