/*
 * Watches the SMS provider, and on each change reads the body of the newest unread inbox message
 * and passes the whole text to the listener. Callers register after construction and unregister
 * when done. onChange runs on the thread of the handler given to the constructor.
 */
package com.dalvira.common.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 监听短信收件箱，有新短信时把最新一条未读短信的内容交给 OnReceiveListener（由调用方取出验证码）
 */
public class SmsContent extends ContentObserver {

    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    private Activity activity;
    private OnReceiveListener onReceiveListener;

    public interface OnReceiveListener {
        void onReceive(String code);
    }

    public SmsContent(Activity activity, Handler handler, OnReceiveListener onReceiveListener) {
        super(handler);
        this.activity = activity;
        this.onReceiveListener = onReceiveListener;
    }

    public void registerContentObserver() {
        activity.getContentResolver().registerContentObserver(SMS_URI, true, this);
    }

    public void unregisterContentObserver() {
        activity.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String body = null;
        Cursor cursor = null;
        try {
            // Only unread inbox rows are queried, newest first by date, so the first row is the
            // latest unread message. The query needs the READ_SMS permission; if it fails the
            // exception is caught and nothing is delivered.
            cursor = activity.getContentResolver().query(SMS_INBOX_URI, new String[]{"body"},
                    "read = ?", new String[]{"0"}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(cursor.getColumnIndex("body"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The listener gets the full message text as its code argument, not an extracted code.
        if (body != null && onReceiveListener != null) {
            onReceiveListener.onReceive(body);
        }
    }
}
