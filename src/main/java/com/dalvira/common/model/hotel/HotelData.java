/*
 * Holds one SpecificHotel as the payload that BaseData exposes through getT and setT.
 */
package com.dalvira.common.model.hotel;

import com.dalvira.common.model.BaseData;

public class HotelData extends BaseData<SpecificHotel> {

    private SpecificHotel data;

    @Override
    public SpecificHotel getT() {
        return data;
    }

    @Override
    public void setT(SpecificHotel specificHotel) {
        this.data = specificHotel;
    }
}
