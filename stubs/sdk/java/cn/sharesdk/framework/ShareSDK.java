// Stand-in for the ShareSDK entry class cn.sharesdk.framework.ShareSDK, which no registry serves; not the vendor's code.
// It hands out a platform by name and keeps the last share handed over, so that a test can see it.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static String lastPlatformName;
    private static Platform.ShareParams lastShareParams;

    public static Platform getPlatform(final String name) {
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    static synchronized void record(String platformName, Platform.ShareParams params) {
        lastPlatformName = platformName;
        lastShareParams = params;
    }

    /**
     * Name of the platform of the last share, or null if nothing was shared.
     */
    public static synchronized String getLastPlatformName() {
        return lastPlatformName;
    }

    /**
     * Params of the last share, or null if nothing was shared.
     */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
