// Stand-in for the old WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp, which no registry serves; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
