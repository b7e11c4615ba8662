package com.dalvira.common.model.voucher;

import com.dalvira.common.model.BaseListData;

/**
 * 优惠券列表数据
 */
public class VoucherData extends BaseListData<Voucher> {

}
