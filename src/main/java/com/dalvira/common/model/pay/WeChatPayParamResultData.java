/*
 * Yields the pay parameters as a WeChatPayParamResult by parsing getReturnData() with the shared
 * Gson on each getT call; setT stores nothing.
 */
package com.dalvira.common.model.pay;

import com.dalvira.common.evn.Constant;

public class WeChatPayParamResultData extends PayParamBaseResult<WeChatPayParamResult> {
    @Override
    public void setT(WeChatPayParamResult result) {

    }

    @Override
    public WeChatPayParamResult getT() {
        return Constant.gson.fromJson(getReturnData(), WeChatPayParamResult.class);
    }
}
