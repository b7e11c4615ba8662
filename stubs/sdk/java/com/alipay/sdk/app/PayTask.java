// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask, which no registry serves; not the vendor's code.
// Billing, not rebuilt: pay() never pays. It answers at once as if the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread by the app. The answer has the form
     * resultStatus={code};memo={text};result={text}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
