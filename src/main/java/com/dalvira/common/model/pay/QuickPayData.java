/*
 * Wraps a QuickPayMsg in the BaseData response envelope; setT and getT just store it and return
 * it.
 */
package com.dalvira.common.model.pay;

import com.dalvira.common.model.BaseData;

public class QuickPayData extends BaseData<QuickPayMsg> {
    private QuickPayMsg data;

    @Override
    public void setT(QuickPayMsg data) {
        this.data = data;
    }

    @Override
    public QuickPayMsg getT() {
        return data;
    }

}
