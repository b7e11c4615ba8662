// Stand-in for the old WeChat SDK's IWXAPI implementation, which no registry serves; not the vendor's code.
// Billing, not rebuilt: it never pays. sendReq answers a pay request the way WeChat's app-to-app callback arrives,
// by starting <package>.wxapi.WXPayEntryActivity with the response in the intent extras, and that response is
// always "user cancelled" (errCode -2). handleIntent turns those extras back into a PayResp for the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

    static final String EXTRA_TYPE = "wx_resp_type";
    static final String EXTRA_ERR_CODE = "wx_resp_err_code";

    /**
     * 用户取消
     */
    private static final int ERR_USER_CANCEL = -2;

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (context == null || !(req instanceof PayReq)) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, payReq.getType());
        intent.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE_PAY) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
