// Stand-in for the old WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory, which no registry serves; not the vendor's code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }
}
