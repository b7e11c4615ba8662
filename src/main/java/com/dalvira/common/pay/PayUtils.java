/*
 * Entry points for three payment channels, reporting results through OnPayLoadListener. Alipay and
 * WeChat pass straight to their helper classes. UnionPay posts the PayParam as JSON to PAY_PARAM,
 * reads back a transaction number and launches the UnionPay plugin with it. uniponPayResult then
 * handles the Bundle returned from that flow: success opens the success screen and notifies
 * PAY_SUCESSED, while fail and cancel show toasts.
 */
package com.dalvira.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpParam;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.comment.CommentResult;
import com.dalvira.common.model.order.SpecificOrder;
import com.dalvira.common.model.pay.FckPaySucessParam;
import com.dalvira.common.model.pay.PayParam;
import com.dalvira.common.model.pay.PayParamResultChildBase;
import com.dalvira.common.model.pay.UniponPayParamResult;
import com.dalvira.common.model.pay.UniponPayParamResultData;
import com.dalvira.common.pay.alipay.AlipayHelper;
import com.dalvira.common.pay.wechatpay.WeChatPayHelper;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.LogUtils;
import com.dalvira.common.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayUtils {
    /**
     * ALIPAY
     */
    public static void onAliPay(Activity activity, PayParam payParam, SpecificOrder order, Class<? extends Activity> other, final OnPayLoadListener l) {
        new AlipayHelper(activity).onPay(payParam, order, other, l);
    }

    public static void onUniponPay(final Activity activity, PayParam payParam, final OnPayLoadListener l) {
        // Both the parameters and the listener are required; if either is missing no request is
        // made, and a non-null listener gets "加载失败".
        if (null != payParam && null != l) {
            HttpParam httpParam = new HttpParam();
            // The whole PayParam is sent as the request body, serialized with the shared Gson
            // instance.
            httpParam.getBody().putStringParams(Constant.gson.toJson(payParam));
            LogUtils.i("zxj", "银联 param : " + Constant.gson.toJson(payParam));
            LogUtils.e("zxj", "银联 url : " + UrlAddress.PAY_PARAM);
            HttpUtils.onPost(UrlAddress.PAY_PARAM, httpParam, UniponPayParamResultData.class, new HttpListener<UniponPayParamResultData>() {
                @Override
                public void onSuccess(UniponPayParamResultData data) {
                    super.onSuccess(data);
                    if (null != data) {

                        UniponPayParamResult t = data.getT();
                        if (null != t) {

                            // With a result present, the server's success flag decides; onSucess
                            // is called right after the plugin is launched, so it means the
                            // payment started, not that it finished.
                            if (data.isSucess()) {
                                LogUtils.i("zxj", "银联：" + t);
                                // "00" 正式环境，"01" 测试环境
                                String serverMode = "00";
                                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, t.getTn(), serverMode);
                                l.onSucess(t);
                            } else {
                                // String concatenation turns a null return message into the text
                                // "null" rather than passing null on.
                                l.onFailure("" + data.getReturnMsg());
                            }
                        } else {
                            l.onFailure("" + data.getReturnMsg());
                        }
                    } else {
                        l.onFailure("加载失败");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (null != l) {
                        l.onFailure("加载失败");
                    }
                }
            });
        } else {
            if (null != l) {
                l.onFailure("加载失败");
            }
        }

    }


    /**
     * WECHAT PAY
     */
    public static void onWeChatPay(Activity activity, PayParam payParam, SpecificOrder order, Class<? extends Activity> other, final OnPayLoadListener l) {
        new WeChatPayHelper(activity).onPay(payParam, order, other, l);
    }


    /**
     * 通知
     */
    public interface OnPayLoadListener {
        /**
         * For UnionPay this receives the result holding the transaction number; the final payment
         * outcome arrives later through uniponPayResult.
         */
        void onSucess(PayParamResultChildBase paramResultChildBase);

        /**
         * Receives either the server's return message or the fixed text "加载失败" for missing input,
         * missing body or a network error.
         */
        void onFailure(String msg);
    }

    /**
     * Reads "pay_result" and, on success, the extras "key-bean", "key-boolean", "key-other" and
     * "key-string"; a null bundle or any other result value does nothing.
     */
    public static void uniponPayResult(final Activity activity, Bundle bundle) {
        if (null != bundle) {
            String result = bundle.getString("pay_result");
            if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                SpecificOrder order = bundle.getParcelable("key-bean");
                // The jump to the success screen happens before, and apart from, the server
                // notification, even when the order is null.
                JumpUtils.toPaySucessActivity(activity, order, bundle.getBoolean("key-boolean"), (Class) bundle.getSerializable("key-other"));

                if (null != order) {
                    HttpParam httpParam = new HttpParam();
                    // Tells the server the order is paid via UnionPay, sending the order id and
                    // the value under "key-string"; both the response and any error are ignored.
                    httpParam.getBody().putStringParams(Constant.gson.toJson(new FckPaySucessParam(order.getOrderId(), bundle.getString("key-string"), PayParam.PAY_UNIPON)));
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
            } else if ("fail".equals(result)) {
                ToastUtils.showWarningToast("支付失败!");
            } else if ("cancel".equals(result)) {
                ToastUtils.showWarningToast("你已取消了本次订单的支付!");
            }
        }
    }

}
