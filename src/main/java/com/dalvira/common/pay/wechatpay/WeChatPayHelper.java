/*
 * Starts a WeChat payment in two steps. onPay posts the PayParam as JSON to the server, and when
 * the server answers with payment parameters it hands the order, the target activity class, the
 * pay id and the first-pay flag to static setters on WXPayEntryActivity. It then passes the
 * parameters to the WeChat SDK through onWeChatPay. The listener hears of success as soon as the
 * request is sent, not after the user pays. Every failed step reports a message through the
 * listener's onFailure.
 */
package com.dalvira.common.pay.wechatpay;

import android.app.Activity;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.model.pay.WeChatPayParamResult;
import com.dalvira.common.model.pay.WeChatPayParamResultData;
import com.dalvira.common.pay.PayUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.wxapi.WXConstants;
import com.dalvira.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：向服务器取支付参数，发起微信支付；结果由微信回调 WXPayEntryActivity
 */
public class WeChatPayHelper {

    /**
     * Used only as the context for creating the WeChat API in onWeChatPay.
     */
    private Activity activity;

    public WeChatPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * With a null payParam or a null listener no request is made, and a null listener gets no
     * callback at all.
     */
    public void onPay(final PayParam payParam, final SpecificOrder order, final Class<? extends Activity> other, final PayUtils.OnPayLoadListener l) {
        if (null != payParam && null != l) {
            HttpParam httpParam = new HttpParam();
            httpParam.getBody().putStringParams(Constant.gson.toJson(payParam));
            LogUtils.i("zxj", "微信 param : " + Constant.gson.toJson(payParam));
            HttpUtils.onPost(UrlAddress.PAY_PARAM, httpParam, WeChatPayParamResultData.class, new HttpListener<WeChatPayParamResultData>() {
                @Override
                public void onSuccess(WeChatPayParamResultData data) {
                    super.onSuccess(data);
                    if (null != data) {
                        WeChatPayParamResult t = data.getT();
                        // A non-null result and the success flag are both required. Otherwise the
                        // server's return message is passed on, and a null message becomes the
                        // text "null" through the string concatenation.
                        if (null != t && data.isSucess()) {
                            LogUtils.i("zxj", "微信：" + t);
                            // 微信回调时 WXPayEntryActivity 用这些信息跳转和通知服务器
                            WXPayEntryActivity.setOrder(order);
                            WXPayEntryActivity.setCls(other);
                            WXPayEntryActivity.setPayId(t.getPayId());
                            WXPayEntryActivity.setFirstPay(payParam.isFirstPay());
                            // The SDK request is sent before l.onSucess runs, so the listener is
                            // called after WeChat has been asked to open the payment.
                            onWeChatPay(t);
                            l.onSucess(t);
                        } else {
                            l.onFailure("" + data.getReturnMsg());
                        }
                    } else {
                        l.onFailure("加载失败");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // The exception from the HTTP layer is dropped, so the listener gets the same
                    // fixed message for every network or parse failure.
                    l.onFailure("加载失败");
                }
            });
        } else {
            if (null != l) {
                l.onFailure("加载失败");
            }
        }
    }

    private void onWeChatPay(WeChatPayParamResult t) {
        // The API is created and registered with the app id on every payment. appId and partnerId
        // come from local constants, while prepayId, nonceStr, timeStamp, packageValue and sign
        // all come from the server result.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXConstants.APP_ID);
        api.registerApp(WXConstants.APP_ID);
        PayReq req = new PayReq();
        req.appId = WXConstants.APP_ID;
        req.partnerId = WXConstants.MCH_ID;
        req.prepayId = t.getPrepayId();
        req.nonceStr = t.getNonceStr();
        req.timeStamp = t.getTimeStamp();
        req.packageValue = t.getPackageValue();
        req.sign = t.getSign();
        api.sendReq(req);
    }
}
