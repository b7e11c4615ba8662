/*
 * Runs an Alipay payment in three stages. onPay posts the PayParam as JSON to the pay-parameter
 * service. onAliPay hands the returned signed order string to PayTask on a worker thread.
 * onPayResult handles the outcome on the main thread: it opens the success screen and reports the
 * payment to the server, or shows a toast for cancellation or failure. The Activity given at
 * construction serves PayTask, the UI-thread handoff and the success screen.
 */
package com.dalvira.common.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.comment.CommentResult;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.AliPayParamResult;
import com.dalvira.common.model.pay.AliPayParamResultData;
import com.dalvira.common.model.pay.FckPaySucessParam;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.pay.PayConstant;
import com.dalvira.common.pay.PayUtils;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.ToastUtils;

/**
 * 支付宝支付：向服务器取支付参数，把其中签好名的订单信息交给支付宝，在主线程处理支付结果
 */
public class AlipayHelper {

    private Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void onPay(final PayParam payParam, final SpecificOrder order, final Class<? extends Activity> other, final PayUtils.OnPayLoadListener l) {
        // Both payParam and the listener are required; without them no request is made, and the
        // listener, if present, receives the failure text.
        if (null != payParam && null != l) {
            HttpParam httpParam = new HttpParam();
            httpParam.getBody().putStringParams(Constant.gson.toJson(payParam));
            LogUtils.i("zxj", "支付宝 param : " + Constant.gson.toJson(payParam));
            HttpUtils.onPost(UrlAddress.PAY_PARAM, httpParam, AliPayParamResultData.class, new HttpListener<AliPayParamResultData>() {
                @Override
                public void onSuccess(AliPayParamResultData data) {
                    super.onSuccess(data);
                    if (null != data) {
                        AliPayParamResult t = data.getT();
                        // Needs both a parsed payload and the server's success flag. Otherwise the
                        // listener gets returnMsg joined to an empty string, so a null message
                        // arrives as the text null rather than as a null argument.
                        if (null != t && data.isSucess()) {
                            LogUtils.i("zxj", "支付宝：" + t);
                            onAliPay(t, payParam.isFirstPay(), order, other);
                            // onSucess fires as soon as the pay thread starts, before the user
                            // finishes in Alipay; the final outcome arrives only through
                            // onPayResult.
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
                    l.onFailure("加载失败");
                }
            });
        } else {
            if (null != l) {
                l.onFailure("加载失败");
            }
        }
    }

    /**
     * 支付宝的支付调用会阻塞，放到子线程里；结果回到主线程处理
     */
    private void onAliPay(final AliPayParamResult t, final boolean isFirstPay, final SpecificOrder order, final Class<? extends Activity> other) {
        final String orderInfo = t.getPrestr();
        LogUtils.i("zxj", "支付宝 orderInfo : " + orderInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final String result = payTask.pay(orderInfo, true);
                // The result is posted to the UI thread because onPayResult shows toasts and
                // starts screens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result, t.getPayId(), isFirstPay, order, other);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(String result, String payId, boolean isFirstPay, SpecificOrder order, Class<? extends Activity> other) {
        LogUtils.i("zxj", "支付宝 result : " + result);
        String resultStatus = getResultStatus(result);
        // Statuses are compared as text, so each constant is turned into a string first. Any
        // status other than the OK and cancel codes, including the empty one returned for an
        // unreadable result, counts as failure.
        if (String.valueOf(PayConstant.CODE_ALI_OK).equals(resultStatus)) {
            JumpUtils.toPaySucessActivity(activity, order, isFirstPay, other);
            // The success screen opens even without an order. Only the server report needs one,
            // since it sends the order id together with payId and PayParam.PAY_ALI.
            if (null != order) {
                HttpParam httpParam = new HttpParam();
                httpParam.getBody().putStringParams(Constant.gson.toJson(new FckPaySucessParam(order.getOrderId(), payId, PayParam.PAY_ALI)));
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
        } else if (String.valueOf(PayConstant.CODE_ALI_CANCLE).equals(resultStatus)) {
            ToastUtils.showWarningToast("你已取消了本次订单的支付!");
        } else {
            ToastUtils.showWarningToast("支付失败!");
        }
    }

    /**
     * 支付结果形如 resultStatus={9000};memo={...};result={...}，取出 resultStatus
     */
    private String getResultStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // For resultStatus={9000};memo={};result={}, the first item matches, cutting the prefix
        // leaves {9000}, and removing the braces gives 9000. With no resultStatus item, the method
        // returns an empty string.
        for (String item : result.split(";")) {
            if (item.startsWith("resultStatus=")) {
                return item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
        return "";
    }
}
