/*
 * Carries a raw String payload through BaseData's getT/setT. Separately, it builds the hotel
 * facility filter list from a bundled JSON config file, with a catch-all first entry.
 */
package com.dalvira.common.model.hotel;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.BaseData;
import com.dalvira.common.utils.InternalConfigUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HotelFacilityData extends BaseData<String> {


    private String data;

    @Override
    public String getT() {
        return data;
    }

    @Override
    public void setT(String value) {
        this.data = value;
    }

    /**
     * Reads "hotel_facilities_list.config", parses it as a JSON array and converts each element
     * with Constant.gson into a HotelFacility. Any exception is printed and swallowed. If it
     * happens before the list is created, the result is null. If it happens mid-loop, the result
     * is a partial list without the leading entry.
     */
    public static List<HotelFacility> getList() {
        ArrayList<HotelFacility> list = null;
        try {
            String data = InternalConfigUtils.getStringByFile("hotel_facilities_list.config");
            JsonParser parser = new JsonParser();//创建JSON解析器
            JsonArray Jarray = parser.parse(data).getAsJsonArray();
            list = new ArrayList<>();
            for (JsonElement obj : Jarray) {
                HotelFacility hotelFacility = Constant.gson.fromJson(obj, HotelFacility.class);
                list.add(hotelFacility);
            }
            // The prepended entry uses "不限" (no restriction) as both key and value and is inserted
            // at index 0, so it always shows first.
            HotelFacility facility = new HotelFacility();
            facility.setKey("不限");
            facility.setValue("不限");
            list.add(0, facility);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


}
