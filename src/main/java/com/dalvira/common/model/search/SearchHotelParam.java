/*
 * Holds the query for a hotel search: city code, keyword, a position as longitude and latitude
 * strings, a Baidu-coordinate flag, and paging. Each of the three constructors sets the flag to
 * true, the page size to 20 and the page to 1. They differ only in which of city code, keyword and
 * position they fill, and any field a constructor skips stays null. The setters can change any
 * field afterwards, and toString prints all seven fields by name.
 */
package com.dalvira.common.model.search;

/**
 * Desc:            搜索HotelParam
 */

public class SearchHotelParam {
    private String citycode;
    private String keyword;
    private String mylng;//经纬度
    private String mylat;//经纬度
    /**
     * Starts true in every constructor and no constructor takes it as an argument, so only
     * setBaiduLngLat can turn it off.
     */
    private boolean isBaiduLngLat;
    private int pageSize;
    /**
     * Pages count from 1 here, since each constructor starts at 1 rather than 0.
     */
    private int page;

    /**
     * The only constructor that fills both coordinates; the other two leave mylng and mylat null.
     */
    public SearchHotelParam(String citycode, String keyword, String mylng, String mylat) {
        this.citycode = citycode;
        this.keyword = keyword;
        this.mylng = mylng;
        this.mylat = mylat;
        isBaiduLngLat = true;
        pageSize = 20;
        page = 1;
    }

    /**
     * Only the keyword is filled; citycode, mylng and mylat stay null.
     */
    public SearchHotelParam(String keyword) {
        this.keyword = keyword;
        isBaiduLngLat = true;
        pageSize = 20;
        page = 1;
    }

    /**
     * The arguments come keyword first, then city code, which is the reverse of the four-argument
     * constructor's leading pair. Both are Strings, so swapped arguments still compile.
     */
    public SearchHotelParam(String keyword, String citycode) {
        this.keyword = keyword;
        isBaiduLngLat = true;
        pageSize = 20;
        this.citycode = citycode;
        page = 1;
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

    /**
     * No range check is made: zero or negative pages are stored as given.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "SearchHotelParam{" +
                "citycode='" + citycode + '\'' +
                ", keyword='" + keyword + '\'' +
                ", mylng='" + mylng + '\'' +
                ", mylat='" + mylat + '\'' +
                ", isBaiduLngLat=" + isBaiduLngLat +
                ", pageSize=" + pageSize +
                ", page=" + page +
                '}';
    }
}
