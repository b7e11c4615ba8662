/*
 * Keeps CstWebView's failure flag in step with page loads. Each page start clears it, and a load
 * error or SSL error sets it. Views of other types are left alone.
 */
package com.dalvira.common.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * CstWebView的WebViewClient：记录页面是否加载失败。
 * Subclasses that override these methods call super so that CstWebView.isException stays right.
 */
public class CstWebClient extends WebViewClient {

    public CstWebClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared on each start, so the flag reflects only the newest load.
        setException(view, false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        setException(view, true);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default cancels the load.
        super.onReceivedSslError(view, handler, error);
        // An SSL problem counts as a failed load.
        setException(view, true);
    }

    private void setException(WebView view, boolean isException) {
        if (view instanceof CstWebView) {
            ((CstWebView) view).setException(isException);
        }
    }
}
