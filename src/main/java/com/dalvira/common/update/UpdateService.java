/*
 * Downloads an APK through the system DownloadManager into the public Downloads directory, then
 * opens the package installer once that download finishes. onStartCommand reads the version name
 * and URL from intent extras, registers a completion receiver the first time, and enqueues the
 * request. The enqueue id is kept in a field so the receiver reacts only to this service's latest
 * download. The service stops itself when enqueuing throws, when no file Uri is available, or
 * after launching the installer. onDestroy unregisters the receiver.
 */
package com.dalvira.common.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.dalvira.R;
import com.dalvira.common.utils.FileUtils;
import com.dalvira.common.utils.LogUtils;

public class UpdateService extends Service {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    public static final String EXTRA_VER_NAME = "ver_name";
    public static final String EXTRA_APK_URL = "apk_url";

    private DownloadManager manager;
    /**
     * A later start command overwrites this id, so completion of an earlier download is then
     * ignored.
     */
    private long id;
    private DownloadCompleteRecevier receiver;
    private String serverVerName;
    private String apkUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both setup and download.
        if (intent != null) {
            serverVerName = intent.getStringExtra(EXTRA_VER_NAME);
            apkUrl = intent.getStringExtra(EXTRA_APK_URL);
            // The receiver is registered only once per service instance, and later start commands
            // reuse it.
            if (receiver == null) {
                receiver = new DownloadCompleteRecevier();
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(receiver, intentFilter);
            }
            downloadNewVersion();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * download new version apk
     */
    private void downloadNewVersion() {
        try {
            manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            LogUtils.d("zxj", "URL_UPDATE_APK = " + apkUrl);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            // The file keeps the name that FileUtils.parseFilename derives from the URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileUtils.parseFilename(apkUrl));// 设置下载目录和文件名称
            request.setMimeType(APK_MIME_TYPE); // 设置文件类型
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The app name and the version name are joined with no separator.
            request.setTitle(getResources().getString(R.string.app_name) + serverVerName);
            id = manager.enqueue(request);
        } catch (Exception e) {
            LogUtils.e("zxj", e.toString());
            stopSelf();
        }
    }

    /**
     * 安装apk
     */
    private void installApk(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK is needed to start an activity from a service context. The read grant lets the
        // installer open the downloaded content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The service stops whether or not an installer activity was found.
        stopSelf();
    }

    private class DownloadCompleteRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1.
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == extraDownloadId) {
                // DownloadManager returns null when the download did not succeed, and in that case
                // the service stops without installing.
                Uri downFileUri = manager.getUriForDownloadedFile(id);
                if (downFileUri == null) {
                    stopSelf();
                    return;
                }
                installApk(downFileUri);
            }
        }
    }
}
