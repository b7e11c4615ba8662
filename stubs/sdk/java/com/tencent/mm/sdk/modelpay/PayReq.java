// Stand-in for the old WeChat SDK pay request com.tencent.mm.sdk.modelpay.PayReq, which no registry serves; not the vendor's code.
// Holds the fields of a WeChat app pay request; type 5 is the pay command that WXPayEntryActivity checks.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public static final int TYPE_PAY = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
