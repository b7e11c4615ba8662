/*
 * Holds a String payload in a private field, read and written through the getT and setT overrides
 * of BaseData.
 */
package com.dalvira.common.model.order;

import com.dalvira.common.model.BaseData;

/**
 * @ Description:取消订单
 */
public class OrderCancel extends BaseData<String> {

    @Override
    public String getT() {
        return data;
    }

    @Override
    public void setT(String t) {
        data = t;
    }

    private String data;
}
