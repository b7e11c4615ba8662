/*
 * Paged list wrapper specialising BaseListData to hold HotelCollect entries.
 */
package com.dalvira.common.model.hotel;

import com.dalvira.common.model.BaseListData;

public class HotelCollectData extends BaseListData<HotelCollect> {
}
