/*
 * Groups a hotel's images into five lists of HotelImg, which Gson fills from the JSON keys named
 * in the SerializedName annotations. The object can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the lists in the same fixed order,
 * from the cover list to the other list. Each HotelImg is written and rebuilt through its own
 * Parcelable code via HotelImg.CREATOR.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelPics implements Parcelable{
    /**
     * Gson matches the annotation string rather than the field name, so renaming a field leaves
     * parsing unchanged, but editing the annotation string changes which JSON key fills it.
     */
    @SerializedName("coverPic")
    private List<HotelImg> coverList;
    @SerializedName("餐饮娱乐")
    private List<HotelImg> cateringList;
    @SerializedName("客房图片")
    private List<HotelImg> hskpDeptList;
    @SerializedName("大堂/外观")
    private List<HotelImg> lobbyList;
    @SerializedName("其他")
    private List<HotelImg> otherList;

    public List<HotelImg> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<HotelImg> coverList) {
        this.coverList = coverList;
    }

    public List<HotelImg> getCateringList() {
        return cateringList;
    }

    public void setCateringList(List<HotelImg> cateringList) {
        this.cateringList = cateringList;
    }

    public List<HotelImg> getHskpDeptList() {
        return hskpDeptList;
    }

    public void setHskpDeptList(List<HotelImg> hskpDeptList) {
        this.hskpDeptList = hskpDeptList;
    }

    public List<HotelImg> getLobbyList() {
        return lobbyList;
    }

    public void setLobbyList(List<HotelImg> lobbyList) {
        this.lobbyList = lobbyList;
    }

    public List<HotelImg> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<HotelImg> otherList) {
        this.otherList = otherList;
    }

    public HotelPics(Parcel in) {
        // A list written as null is read back as null rather than as an empty list.
        coverList = in.createTypedArrayList(HotelImg.CREATOR);
        cateringList = in.createTypedArrayList(HotelImg.CREATOR);
        hskpDeptList = in.createTypedArrayList(HotelImg.CREATOR);
        lobbyList = in.createTypedArrayList(HotelImg.CREATOR);
        otherList = in.createTypedArrayList(HotelImg.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild HotelPics objects and arrays from a Parcel.
     */
    public static final Creator<HotelPics> CREATOR = new Creator<HotelPics>() {
        @Override
        public HotelPics createFromParcel(Parcel in) {
            return new HotelPics(in);
        }

        @Override
        public HotelPics[] newArray(int size) {
            return new HotelPics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList records a null list as length -1, which lets createTypedArrayList return
        // null for it on the reading side.
        parcel.writeTypedList(coverList);
        parcel.writeTypedList(cateringList);
        parcel.writeTypedList(hskpDeptList);
        parcel.writeTypedList(lobbyList);
        parcel.writeTypedList(otherList);
    }
}
