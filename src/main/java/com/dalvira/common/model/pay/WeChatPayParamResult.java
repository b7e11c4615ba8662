package com.dalvira.common.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Payment parameters for a WeChat order, filled by Gson from the server reply. The app id and the
 * merchant id come from WXConstants; the server gives the prepay id, the signed values and the pay
 * id reported back after paying.
 */
public class WeChatPayParamResult extends PayParamResultChildBase {

    private static final String FIELD_PREPAY_ID = "prepayid";
    private static final String FIELD_NONCE_STR = "noncestr";
    private static final String FIELD_TIME_STAMP = "timestamp";
    private static final String FIELD_PACKAGE = "package";
    private static final String FIELD_SIGN = "sign";
    private static final String FIELD_PAYID = "payId";

    @SerializedName(FIELD_PREPAY_ID)
    private String mPrepayId;

    @SerializedName(FIELD_NONCE_STR)
    private String mNonceStr;

    @SerializedName(FIELD_TIME_STAMP)
    private String mTimeStamp;

    @SerializedName(FIELD_PACKAGE)
    private String mPackageValue;

    @SerializedName(FIELD_SIGN)
    private String mSign;

    @SerializedName(FIELD_PAYID)
    private String payId;

    public String getPrepayId() {
        return mPrepayId;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public String getPackageValue() {
        return mPackageValue;
    }

    public String getSign() {
        return mSign;
    }

    public String getPayId() {
        return payId;
    }

    @Override
    public String toString() {
        return "WeChatPayParamResult{" +
                "mPrepayId='" + mPrepayId + '\'' +
                ", mNonceStr='" + mNonceStr + '\'' +
                ", mTimeStamp='" + mTimeStamp + '\'' +
                ", mPackageValue='" + mPackageValue + '\'' +
                ", mSign='" + mSign + '\'' +
                ", payId='" + payId + '\'' +
                '}';
    }
}
