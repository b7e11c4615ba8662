/*
 * Fetches update info from the UPDATE endpoint and, when the server's version code is higher than
 * the installed one, shows UpdateDialog. Confirming starts UpdateService with the version name and
 * APK address as extras. Declining does nothing, and request failures are only logged.
 */
package com.dalvira.common.update;

import android.app.Activity;
import android.content.Intent;

import com.dalvira.HubsApplication;
import com.dalvira.common.evn.UrlAddress;
import com.dalvira.common.http.HttpListener;
import com.dalvira.common.http.HttpUtils;
import com.dalvira.common.utils.AppUtils;
import com.dalvira.common.utils.LogUtils;

public class UpdateUtils {

    public static void onUpdate(final Activity activity) {
        // A null activity means no request is made.
        if (activity != null) {
            HttpUtils.onGetJsonObject(UrlAddress.UPDATE, Update.class, new HttpListener<Update>() {
                @Override
                public void onSuccess(final Update data) {
                    super.onSuccess(data);
                    LogUtils.d("zxj", "升级：" + data);
                    if (data != null) {
                        // For example, a server code of 12 against an installed 11 shows the
                        // dialog, while an equal or lower code does nothing.
                        if (data.getVersionCode() > AppUtils.getVersionCode()) {
                            // 显示新版本提示对话框
                            UpdateDialog updateDialog = new UpdateDialog(activity);
                            updateDialog.setUpdate(data);
                            updateDialog.show();
                            // Setting the listener after show still works, because the dialog
                            // reads it only when a button is clicked.
                            updateDialog.setOnBtnClickListener(new UpdateDialog.OnBtnClickListener() {
                                @Override
                                public void onClickFailure() {
                                    // do nothing
                                }

                                @Override
                                public void onClickSure() {
                                    // 启动更新版本服务
                                    Intent intent = new Intent(HubsApplication.getInstance(), UpdateService.class);
                                    intent.putExtra(UpdateService.EXTRA_VER_NAME, data.getVersionName());
                                    intent.putExtra(UpdateService.EXTRA_APK_URL, data.getAddress());
                                    activity.startService(intent);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.e("zxj", "升级: " + e);
                }
            });
        }
    }

}
