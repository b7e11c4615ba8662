/*
 * Yields the pay parameters as a UniponPayParamResult by parsing getReturnData() with the shared
 * Gson on each getT call; setT stores nothing.
 */
package com.dalvira.common.model.pay;

import com.dalvira.common.evn.Constant;

public class UniponPayParamResultData extends PayParamBaseResult<UniponPayParamResult> {
    @Override
    public void setT(UniponPayParamResult uniponPayParamResult) {

    }

    @Override
    public UniponPayParamResult getT() {
        return Constant.gson.fromJson(getReturnData(), UniponPayParamResult.class);
    }
}
