/*
 * Turns the inherited getReturnData JSON string into an AliPayParamResult using the shared Gson
 * instance, building a new object on every getT call.
 */
package com.dalvira.common.model.pay;

import com.dalvira.common.evn.Constant;

public class AliPayParamResultData extends PayParamBaseResult<AliPayParamResult> {
    @Override
    public AliPayParamResult getT() {
        return Constant.gson.fromJson(getReturnData(), AliPayParamResult.class);
    }

    @Override
    public void setT(AliPayParamResult returnData) {

    }
}
