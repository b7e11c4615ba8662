// Stand-in for the old WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq, which no registry serves; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
