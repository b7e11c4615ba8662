// Stand-in for the old WeChat SDK pay response com.tencent.mm.sdk.modelpay.PayResp, which no registry serves; not the vendor's code.
// The answer to a PayReq, of type 5.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return PayReq.TYPE_PAY;
    }
}
