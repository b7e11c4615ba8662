// Stand-in for the ShareSDK class cn.sharesdk.wechat.moments.WechatMoments, which no registry serves; not the vendor's code.
// NAME is the name the app uses for this platform (ShareUtils sets the platform "WechatMoments").
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
