/*
 * Describes one banner: the image URL, a protocol code saying what a tap should do (no jump, open
 * an H5 page, show search results or open a hotel) and a JSON params string for that jump.
 * getHotelParam turns params into a HotelParam only for the search-result protocol. The object is
 * Parcelable, with a null protocol written as 0.
 */
package com.dalvira.common.model.img;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelParam;

public class BannerImg implements Parcelable {

    /**
     * 不跳转
     */
    public static final int NO_JUMP = 0;
    /**
     * 跳转到H5
     */
    public static final int TO_H5 = 1;
    /**
     * 跳转到搜索结果列表
     */
    public static final int TO_SEARCH_RESULT = 2;
    /**
     * 跳转到具体酒店
     */
    public static final int TO_SPECIFIC_HOTEL = 3;

    /**
     * 跳转的协议
     */
    private Integer protocol;
    //图片地址
    private String imgUrl;
    //参数(JSON格式)
    private String params;

    public Integer getProtocol() {
        // A missing protocol reads as NO_JUMP (0), so getHotelParam and writeToParcel never unbox
        // null.
        return protocol == null ? 0 : protocol;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }


    public BannerImg() {

    }

    /**
     * 获取跳转到搜索结果需要的参数(反序列化)
     * @return 搜索参数
     */
    public HotelParam getHotelParam(){
        HotelParam hotelParam = null;
        // Both checks must pass. For TO_H5 or TO_SPECIFIC_HOTEL, or when params is null, the
        // result stays null, so callers must handle null.
        if (TO_SEARCH_RESULT == getProtocol() && params != null) {
            hotelParam = Constant.gson.fromJson(params, HotelParam.class);
        }
        return hotelParam;
    }
    /**
     * 序列化相关------------------------------------------------------------start
     */

    public BannerImg(Parcel in) {
        // Reads in the order writeToParcel writes. Protocol always comes back non-null: 0 if it
        // was null on the writing side.
        protocol = in.readInt();
        imgUrl = in.readString();
        params = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getProtocol());
        dest.writeString(imgUrl);
        dest.writeString(params);
    }

    public static final Parcelable.Creator<BannerImg> CREATOR = new Parcelable.Creator<BannerImg>() {
        public BannerImg createFromParcel(Parcel in) {
            return new BannerImg(in);
        }

        public BannerImg[] newArray(int size) {
            return new BannerImg[size];
        }
    };

    /**
     * 序列化相关------------------------------------------------------------end
     */
}
