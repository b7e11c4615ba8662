package com.dalvira.common.model.hotel;

/**
 * 酒店设施：style 为设施代码，show 表示酒店是否提供
 */
public class HotelFacilities {

    private String style;

    private Boolean show;

    public String getStyle() {
        return style;
    }

    /**
     * A missing flag counts as not provided.
     */
    public boolean isShow() {
        return show != null && show;
    }
}
