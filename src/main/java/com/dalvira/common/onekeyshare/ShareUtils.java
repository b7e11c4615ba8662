/*
 * Builds hotel-voucher share content from a server-supplied ShareMsg and hands it to OnekeyShare.
 * The Activity variant first fetches the ShareMsg over HTTP behind a wait dialog, then opens a
 * share dialog where the user picks the platform. The ShareMsg variants take an already-loaded
 * message and share silently to one fixed platform, showing through the application instance.
 * Every variant sets a link only when Constant.baseUserInfo is set, and share(ShareMsg, int)
 * routes the WECHAT, WECHAT_MOMENTS and QQ codes to them.
 */
package com.dalvira.common.onekeyshare;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.model.pay.ShareMsg;
import com.dalvira.common.widget.dialog.CstWaitDialog;

public class ShareUtils {

    private static final String SHARE_TITLE = "听说用订订，命中“住订”会省钱！";
    /**
     * Template with a single %s that every caller fills with ShareMsg.getDenomination1().
     */
    private static final String FCK_SHARE = "奉上订订代金券～赶快用订订酒店直销平台，“住订付”首单立减%s元！";

    /**
     * Target codes accepted by share(ShareMsg, int); any other value makes that method do nothing.
     */
    public static final int WECHAT = 1;
    public static final int WECHAT_MOMENTS = 2;
    public static final int QQ = 3;

    //OneKeyShare
    public static void share(final Activity activity) {
        // Created before the request and captured by both callbacks, so each outcome (shown, null
        // data, network error) ends by closing it.
        final CstWaitDialog waitDialog = new CstWaitDialog(activity);
        waitDialog.show("正在加载...", true, null);
        HttpUtils.onGetJsonObject(UrlAddress.SHARE_MSG, ShareMsg.class, new HttpListener<ShareMsg>() {
            @Override
            public void onSuccess(ShareMsg data) {
                super.onSuccess(data);
                // A null body takes the same failure path as onFailure: the dialog switches to the
                // failure icon and then closes after delayCancel(1000).
                if (null != data) {
                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    //标题
                    oks.setTitle(SHARE_TITLE);
                    //内容
                    oks.setText(String.format(FCK_SHARE, data.getDenomination1()));
                    //icon
                    oks.setImageUrl(UrlAddress.APP_ICON);

                    //url
                    if (null != Constant.baseUserInfo) {
                        // SHARE_URL placeholders are filled in order with the invitation code,
                        // policy id and denomination; without user info, neither url nor titleUrl
                        // is set and the share goes out without a link.
                        String url = String.format(UrlAddress.SHARE_URL, Constant.baseUserInfo.getMyinvitationcode(), data.getPolicyId(), data.getDenomination1());
                        oks.setUrl(url);
                        oks.setTitleUrl(url);
                    }

                    // 分享界面主题
                    oks.setTheme(OnekeyShareTheme.CLASSIC);
                    // 是否直接分享
                    oks.setDialogMode();
                    // Not silent, so the user chooses a platform in the dialog, unlike the
                    // single-platform methods below, which all pass true.
                    oks.setSilent(false);
                    // Runs for the platform the user picks: it forces a webpage share, and for
                    // Moments only it swaps the title for the formatted voucher text.
                    oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                            if (WechatMoments.NAME.equals(platform.getName())) {
                                paramsToShare.setTitle(String.format(FCK_SHARE, data.getDenomination1()));
                            }
                        }
                    });

                    oks.show(activity);

                    // The wait dialog is closed only after the share UI has been asked to show.
                    waitDialog.cancel();
                } else {
                    waitDialog.show("加载失败...", false, R.drawable.cst_wait_dialog_failure);
                    waitDialog.delayCancel(1000);
                }
            }

            @Override
            public void onFailure(Exception e) {
                waitDialog.show("加载失败...", false, R.drawable.cst_wait_dialog_failure);
                waitDialog.delayCancel(1000);
            }
        });
    }

    /**
     * Null data is not checked here; each target method ignores it and shows nothing.
     */
    public static void share(ShareMsg data, int next) {
        if (WECHAT == next) {
            share2Wechat(data);
        } else if (WECHAT_MOMENTS == next) {
            share2WechatMoments(data);
        } else if (QQ == next) {
            share2Qq(data);
        }
    }

    /**
     * Moments variant: the voucher text is used as the title, no setText is made, and the platform
     * is fixed, so no chooser appears.
     */
    public static void share2WechatMoments(ShareMsg data) {
        if (null != data) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 是否直接分享
            oks.setSilent(true);
            oks.setPlatform(WechatMoments.NAME);
            //icon
            oks.setImageUrl(UrlAddress.APP_ICON);
            oks.setTitle(String.format(FCK_SHARE, data.getDenomination1(), data.getDenomination1()));
            //url
            if (null != Constant.baseUserInfo) {
                String url = String.format(UrlAddress.SHARE_URL, Constant.baseUserInfo.getMyinvitationcode(), data.getPolicyId(), data.getDenomination1());
                oks.setUrl(url);
                oks.setTitleUrl(url);
            }

            // Uses the application instance instead of an Activity, so callers need no Activity
            // reference.
            oks.show(HubsApplication.getInstance());
        }
    }

    /**
     * Friend-chat variant: same title, text, icon and link as the dialog flow, with the platform
     * fixed to the literal "Wechat".
     */
    public static void share2Wechat(ShareMsg data) {
        if (null != data) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 是否直接分享
            oks.setSilent(true);
            oks.setPlatform("Wechat");
            //标题
            oks.setTitle(SHARE_TITLE);
            //内容
            oks.setText(String.format(FCK_SHARE, data.getDenomination1()));
            //icon
            oks.setImageUrl(UrlAddress.APP_ICON);
            //url
            if (null != Constant.baseUserInfo) {
                String url = String.format(UrlAddress.SHARE_URL, Constant.baseUserInfo.getMyinvitationcode(), data.getPolicyId(), data.getDenomination1());
                oks.setUrl(url);
                oks.setTitleUrl(url);
            }

            // 启动分享GUI
            oks.show(HubsApplication.getInstance());
        }
    }

    /**
     * Same content as share2Wechat, but the platform is fixed to "QQ"; a null ShareMsg gives no
     * feedback at all.
     */
    public static void share2Qq(ShareMsg data) {
        if (null != data) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 是否直接分享
            oks.setSilent(true);
            oks.setPlatform("QQ");
            //标题
            oks.setTitle(SHARE_TITLE);
            //内容
            oks.setText(String.format(FCK_SHARE, data.getDenomination1()));
            //icon
            oks.setImageUrl(UrlAddress.APP_ICON);
            //url
            if (null != Constant.baseUserInfo) {
                String url = String.format(UrlAddress.SHARE_URL, Constant.baseUserInfo.getMyinvitationcode(), data.getPolicyId(), data.getDenomination1());
                oks.setUrl(url);
                oks.setTitleUrl(url);
            }

            // 启动分享GUI
            oks.show(HubsApplication.getInstance());
        }
    }
}
