/*
 * Callback that receives a ShareSDK platform and the parameters to share, letting implementations
 * adjust them per platform.
 */
package com.dalvira.common.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容的定制化回调
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
