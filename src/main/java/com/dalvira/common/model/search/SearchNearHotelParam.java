/*
 * Holds the query for a nearby-hotel search: city code, an optional keyword, a position as
 * longitude and latitude strings, a distance, an ispay flag, a Baidu-coordinate flag and paging.
 * The defaults come from field initialisers, so all three constructors share distance 10000, ispay
 * "Y", the flag true, page size 10 and page 1. The constructors only fill city code, keyword and
 * position, and the setters can change any default afterwards.
 */
package com.dalvira.common.model.search;

/**
 * Desc:            搜索附近酒店param
 */

public class SearchNearHotelParam {
    private String citycode;
    private String keyword;
    private String mylng;//经纬度
    private String mylat;//经纬度
    /**
     * No constructor assigns this, so the initialiser value applies to every instance until
     * setDistance is called.
     */
    private int distance = 10000;
    private String ispay = "Y";
    private boolean isBaiduLngLat = true;
    /**
     * The default here is 10, against 20 in SearchHotelParam, so the two searches page differently
     * unless a setter is called.
     */
    private int pageSize = 10;
    private int page = 1;

    /**
     * Leaves citycode, keyword, mylng and mylat null; only the field initialisers take effect.
     */
    public SearchNearHotelParam() {
    }

    /**
     * The keyword stays null with this form.
     */
    public SearchNearHotelParam(String citycode, String mylng, String mylat) {
        this.citycode = citycode;
        this.mylng = mylng;
        this.mylat = mylat;
    }

    public SearchNearHotelParam(String citycode, String keyword, String mylng, String mylat) {
        this.citycode = citycode;
        this.keyword = keyword;
        this.mylng = mylng;
        this.mylat = mylat;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public boolean isBaiduLngLat() {
        return isBaiduLngLat;
    }

    public void setBaiduLngLat(boolean baiduLngLat) {
        isBaiduLngLat = baiduLngLat;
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
}
