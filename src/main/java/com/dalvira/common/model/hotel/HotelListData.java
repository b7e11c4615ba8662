package com.dalvira.common.model.hotel;

import com.dalvira.common.model.BaseListData;

/**
 * list 请求
 */
public class HotelListData extends BaseListData<HotelList> {
}
