/*
 * One service-facility filter option with a key, a display value and a style code. key and value
 * can be set, value and style can be read, and the constructor takes no arguments.
 */
package com.dalvira.common.model.hotel;

/**
 * 服务设施筛选项（hotel_facilities_list.config 中的一项）
 */
public class HotelFacility {

    private String key;

    private String value;

    private String style;

    public HotelFacility() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyle() {
        return style;
    }
}
