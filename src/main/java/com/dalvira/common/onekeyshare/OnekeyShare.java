/*
 * Collects share content through setters and sends it to a ShareSDK platform when show is called.
 * If a platform name is set, show shares straight away. Without one, and only when the context is
 * an Activity, it opens a list dialog and shares to the chosen entry. share builds ShareParams
 * from the stored fields, lets an optional callback adjust them, then calls Platform.share.
 */
package com.dalvira.common.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：收集分享内容，show() 时交给 ShareSDK 的平台。
 * 指定了平台就直接分享；没有指定平台时弹出平台列表，选中后分享。
 */
public class OnekeyShare {

    /**
     * Kept index-aligned with PLATFORM_LABELS: tapping the label at position which shares to the
     * name at that same position, so which 1 picks WechatMoments.
     */
    private static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ"};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ"};

    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String titleUrl;
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
    }

    //关闭sso授权（这里的分享不经授权）
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    // 是否直接分享：指定了平台的分享总是直接分享，没有编辑页
    public void setSilent(boolean silent) {
    }

    // 平台列表总以对话框弹出
    public void setDialogMode() {
    }

    // 只有一种样式
    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * A non-null platform takes priority over the dialog. With neither a platform nor an Activity
     * context, nothing is shared.
     */
    public void show(Context context) {
        if (null != platform) {
            share(platform);
        } else if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            share(PLATFORM_NAMES[which]);
                        }
                    })
                    .show();
        }
    }

    private void share(String name) {
        Platform p = ShareSDK.getPlatform(name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setTitleUrl(titleUrl);
        if (null != customizeCallback) {
            // Runs after the stored fields are copied in, so the callback can overwrite any of
            // them for the chosen platform.
            customizeCallback.onShare(p, params);
        }
        p.share(params);
    }
}
