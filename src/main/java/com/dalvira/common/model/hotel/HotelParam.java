/*
 * Bundles the query for a hotel search: city, check-in, nights, user coordinates, sort order,
 * filters, keyword, radius, source and paging. It can be passed between Android components as a
 * Parcelable. Each of the four value constructors fixes a different set of defaults, and every one
 * of them sets pageSize to 20 and isBaiduLngLat to true. The second constructor takes a date and
 * nights, with order 1 and searchSource 2. The third and fourth leave checkin null and set nights
 * 1 and searchSource 1; one takes filters, the other a keyword. Setters may change any field
 * afterwards.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒店信息查询参数
 */
public class HotelParam implements Parcelable{
    private String citycode;
    private String checkin;
    private int nights;
    private String mylng;
    private String mylat;
    /**
     * Set true by every value constructor; only setBaiduLngLat or the Parcel constructor can give
     * it another value.
     */
    private boolean isBaiduLngLat;
    private int order;
    private String stars;
    /**
     * minPrice, maxPrice and brandId are Integer so constructors can leave them null;
     * writeToParcel sends a null as 0.
     */
    private Integer minPrice;
    private Integer maxPrice;
    private boolean canBooking;
    private Integer brandId;
    private String district;
    private String serviceFacility;
    private String keyword;
    /**
     * Search radius; each constructor ends with 5000 unless the full constructor is given a
     * positive value.
     */
    private int distance;
    private int searchSource;
    /**
     * Fixed at 20 by every value constructor; only setPageSize or unparcelling changes it.
     */
    private int pageSize;
    private int page;
    private String favorable;

    /**
     * Takes every filter as an argument; pageSize and isBaiduLngLat are set here and are not
     * parameters.
     */
    public HotelParam(String citycode, String checkin, int nights, String mylng, String mylat, int order, String stars, Integer minPrice, Integer maxPrice, Integer brandId, String district, String serviceFacility, String keyword, int searchSource, int page, String favorable, int distance, boolean canBooking) {
        this.citycode = citycode;
        this.checkin = checkin;
        this.nights = nights;
        this.mylng = mylng;
        this.mylat = mylat;
        this.order = order;
        this.stars = stars;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.brandId = brandId;
        this.district = district;
        this.serviceFacility = serviceFacility;
        this.keyword = keyword;
        this.searchSource = searchSource;
        this.pageSize = 20;
        this.page = page;
        this.isBaiduLngLat=true;
        // A radius of zero or below is replaced: 0 or -1 becomes 5000, while 3000 stays 3000.
        this.distance = distance <=0?5000:distance;//默认5公里
        this.favorable = favorable;
        this.canBooking = canBooking;
    }


    /**
     * Uses order 1, searchSource 2 and no filters; only location, date, nights, page and favorable
     * come from the caller.
     */
    public HotelParam(String citycode,  String checkin, int nights,String mylng, String mylat, int page, String favorable) {
        this.citycode = citycode;
        this.checkin = checkin;
        this.nights = nights;
        this.mylng = mylng;
        this.mylat = mylat;
        this.isBaiduLngLat=true;
        this.order=1;
        this.stars = null;
        this.minPrice = null;
        this.maxPrice = null;
        this.canBooking = false;
        this.brandId = null;
        this.district = null;
        this.serviceFacility = null;
        this.keyword = null;
        this.distance = 0;
        this.searchSource = 2;
        this.pageSize = 20;
        this.page = page;
        this.distance = 5000;//默认5公里
        this.favorable = favorable;
    }


    /**
     * Filter search without a date: checkin stays null, nights is 1, order 1, keyword null and
     * searchSource 1.
     */
    public HotelParam(String citycode, String mylng, String mylat, String stars, Integer minPrice, Integer maxPrice, Integer brandId, String district, String serviceFacility, int page, String favorable) {
        this.citycode = citycode;
        this.checkin = null;
        this.nights = 1;
        this.mylng = mylng;
        this.mylat = mylat;
        this.isBaiduLngLat=true;
        this.order = 1;
        this.stars = stars;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.canBooking = false;
        this.brandId = brandId;
        this.district = district;
        this.serviceFacility = serviceFacility;
        this.keyword = null;
        this.distance = 5000;//默认5公里
        this.searchSource = 1;
        this.pageSize = 20;
        this.page = page;
        this.favorable = favorable;
    }

    /**
     * Keyword search with the same fixed values as the filter constructor; every other filter is
     * null or false.
     */
    public HotelParam(String citycode, String mylng, String mylat, String keyword,int page) {
        this.citycode = citycode;
        this.checkin = null;
        this.nights = 1;
        this.mylng = mylng;
        this.mylat = mylat;
        this.isBaiduLngLat=true;
        this.order = 1;
        this.stars = null;
        this.minPrice = null;
        this.maxPrice = null;
        this.canBooking = false;
        this.brandId = null;
        this.district = null;
        this.serviceFacility = null;
        this.keyword = keyword;
        this.distance = 5000;//默认5公里
        this.searchSource = 1;
        this.pageSize = 20;
        this.page = page;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public String getMylng() {
        return mylng;
    }

    public void setMylng(String mylng) {
        this.mylng = mylng;
    }

    public String getMylat() {
        return mylat;
    }

    public void setMylat(String mylat) {
        this.mylat = mylat;
    }

    public boolean isBaiduLngLat() {
        return isBaiduLngLat;
    }

    public void setBaiduLngLat(boolean baiduLngLat) {
        isBaiduLngLat = baiduLngLat;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public boolean isCanBooking() {
        return canBooking;
    }

    public void setCanBooking(boolean canBooking) {
        this.canBooking = canBooking;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getServiceFacility() {
        return serviceFacility;
    }

    public void setServiceFacility(String serviceFacility) {
        this.serviceFacility = serviceFacility;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(int searchSource) {
        this.searchSource = searchSource;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Reads in the same order writeToParcel writes, so a change on one side must be mirrored on
     * the other.
     */
    public HotelParam(Parcel in) {
        citycode = in.readString();
        checkin = in.readString();
        nights = in.readInt();
        mylng = in.readString();
        mylat = in.readString();
        // Booleans travel as one byte, and any nonzero value reads as true.
        isBaiduLngLat = in.readByte() != 0;
        order = in.readInt();
        stars = in.readString();
        // Read as plain ints, so a price or brand id that was null before writing comes back as 0,
        // not null.
        minPrice = in.readInt();
        maxPrice = in.readInt();
        canBooking = in.readByte() != 0;
        brandId = in.readInt();
        district = in.readString();
        serviceFacility = in.readString();
        keyword = in.readString();
        distance = in.readInt();
        searchSource = in.readInt();
        pageSize = in.readInt();
        page = in.readInt();
        favorable = in.readString();
    }

    /**
     * Android looks up this static field to rebuild HotelParam objects and arrays from a Parcel.
     */
    public static final Creator<HotelParam> CREATOR = new Creator<HotelParam>() {
        @Override
        public HotelParam createFromParcel(Parcel in) {
            return new HotelParam(in);
        }

        @Override
        public HotelParam[] newArray(int size) {
            return new HotelParam[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(citycode);
        parcel.writeString(checkin);
        parcel.writeInt(nights);
        parcel.writeString(mylng);
        parcel.writeString(mylat);
        // true becomes 1 and false becomes 0, which the nonzero test in the Parcel constructor
        // turns back into the same boolean.
        parcel.writeByte((byte) (isBaiduLngLat ? 1 : 0));
        parcel.writeInt(order);
        parcel.writeString(stars);
        // Parcel has no null int, so a null minPrice, maxPrice or brandId is sent as 0; a param
        // with minPrice null and maxPrice 300 arrives with minPrice 0 and maxPrice 300.
        parcel.writeInt(minPrice == null? 0 : minPrice);
        parcel.writeInt(maxPrice == null? 0 : maxPrice);
        parcel.writeByte((byte) (canBooking ? 1 : 0));
        parcel.writeInt(brandId == null? 0 : brandId);
        parcel.writeString(district);
        parcel.writeString(serviceFacility);
        parcel.writeString(keyword);
        // distance, searchSource, pageSize and page are written in this order, and the Parcel
        // constructor reads them back in the same order.
        parcel.writeInt(distance);
        parcel.writeInt(searchSource);
        parcel.writeInt(pageSize);
        parcel.writeInt(page);
        parcel.writeString(favorable);
    }

    @Override
    public String toString() {
        return "HotelParam{" +
                "citycode='" + citycode + '\'' +
                ", checkin='" + checkin + '\'' +
                ", nights=" + nights +
                ", mylng='" + mylng + '\'' +
                ", mylat='" + mylat + '\'' +
                ", isBaiduLngLat='" + isBaiduLngLat + '\'' +
                ", order='" + order + '\'' +
                ", stars='" + stars + '\'' +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", canBooking=" + canBooking +
                ", brandId='" + brandId + '\'' +
                ", district='" + district + '\'' +
                ", serviceFacility='" + serviceFacility + '\'' +
                ", keyword='" + keyword + '\'' +
                ", distance=" + distance +
                ", searchSource=" + searchSource +
                ", pageSize=" + pageSize +
                ", page=" + page +
                '}';
    }
}
