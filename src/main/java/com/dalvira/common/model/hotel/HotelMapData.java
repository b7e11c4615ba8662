/*
 * Map search result whose getT and setT keep the single HotelBase payload in this class's own data
 * field.
 */
package com.dalvira.common.model.hotel;

import com.dalvira.common.model.BaseData;

/**
 * 酒店地图搜索返回
 */
public class HotelMapData extends BaseData<HotelBase> {

    private HotelBase data;

    @Override
    public HotelBase getT() {
        return data;
    }

    @Override
    public void setT(HotelBase hotelBase) {
        this.data = hotelBase;
    }
}
