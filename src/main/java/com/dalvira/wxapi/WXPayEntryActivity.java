/*
 * Receives WeChat payment results and acts on them. onCreate and onNewIntent hand the incoming
 * intent to the SDK, which calls back onResp. The order, pay id, target activity and first-pay
 * flag live in static fields, so callers must set them before payment starts. On success the
 * activity opens the success screen and posts the order id and pay id to the server; otherwise it
 * shows a cancel or failure toast. The activity finishes after every response.
 */
package com.dalvira.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.comment.CommentResult;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.FckPaySucessParam;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.pay.PayConstant;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static fields are shared by all instances and keep the last value set until it is
     * overwritten.
     */
    private static String payId;

    /**
     * Passed to JumpUtils as the screen the success flow should go to.
     */
    private static Class<? extends Activity> cls;
    /**
     * If this is null, the success screen still opens but no server notice is sent.
     */
    private static SpecificOrder order;
    private static boolean isFirstPay;

    public static void setCls(Class<? extends Activity> cls) {
        WXPayEntryActivity.cls = cls;
    }

    public static void setFirstPay(boolean isFirstPay) {
        WXPayEntryActivity.isFirstPay = isFirstPay;
    }

    public static void setOrder(SpecificOrder order) {
        WXPayEntryActivity.order = order;
    }

    public static void setPayId(String payId) {
        WXPayEntryActivity.payId = payId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent reuses this handle, so it must be created here before any intent is handled.
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this new payment result
        // rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntry", "onPayFinish, errCode = " + resp.errCode);
        // type 5: WeChat pay response
        if (resp.getType() == 5 && resp.errCode == PayConstant.WX_ERR_OK) {
            // This runs before the null check below, so JumpUtils receives whatever order was last
            // set, even null.
            JumpUtils.toPaySucessActivity(this, order, isFirstPay, cls);
            if (order != null)
                onPaySucess(new FckPaySucessParam(order.getOrderId(), payId, PayParam.PAY_WECHAT));
        } else {
            String msg;
            // Any error code other than user cancel, including a non-payment response type, falls
            // to the generic failure message.
            if (resp.errCode == PayConstant.WX_ERR_USER_CANCEL) {
                msg = "用户取消支付";
            } else {
                msg = "支付失败";
            }
            ToastUtils.showWarningToast(msg);
        }
        // Called on both branches so that the activity closes as soon as a result has been shown.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Sends the param as a JSON string body to the pay-success endpoint; the response is not used
     * here.
     */
    private void onPaySucess(FckPaySucessParam param) {
        HttpParam httpParam = new HttpParam();
        httpParam.getBody().putStringParams(Constant.gson.toJson(param));
        HttpUtils.onPost(UrlAddress.PAY_SUCESSED, httpParam, CommentResult.class, new HttpListener<CommentResult>() {

            @Override
            public void onSuccess(CommentResult data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                
            }
        });
    }


}
