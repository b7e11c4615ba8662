package com.dalvira.common.model.search;

import com.dalvira.common.model.BaseListData;
import com.dalvira.common.model.hotel.HotelBase;

/**
 * Desc:            搜索
 */

public class SearchData extends BaseListData<HotelBase> {
}
