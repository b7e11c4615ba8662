/*
 * Carries one PayInfo payload for BaseData, held in a single field that getT returns and setT
 * replaces.
 */
package com.dalvira.common.model.order;

import com.dalvira.common.model.BaseData;

public class PayInfoData extends BaseData<PayInfo>{
    private PayInfo data;

    @Override
    public PayInfo getT() {
        return data;
    }

    @Override
    public void setT(PayInfo payInFo) {
        data = payInFo;
    }
}
