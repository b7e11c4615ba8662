package com.dalvira.common.model.search;

import com.dalvira.common.model.BaseListData;
import com.dalvira.common.model.hotel.HotelBase;

/**
 * Desc:            搜索附近酒店
 */

public class SearchNearHotelData extends BaseListData<HotelBase> {
}
