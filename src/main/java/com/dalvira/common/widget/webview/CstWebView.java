/*
 * WebView with JavaScript and DOM storage turned on. It holds a failure flag that CstWebClient
 * writes and callers read through isException.
 */
package com.dalvira.common.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 开启JavaScript的WebView，配合CstWebClient记录加载是否失败
 */
public class CstWebView extends WebView {

    private boolean isException;

    public CstWebView(Context context) {
        super(context);
        init();
    }

    public CstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Takes only a CstWebClient, the type that keeps isException updated.
     */
    public void setWebClient(CstWebClient webClient) {
        setWebViewClient(webClient);
    }

    /**
     * 最近一次加载是否失败
     */
    public boolean isException() {
        return isException;
    }

    /**
     * Package-private, so only code in this package, such as CstWebClient, changes it.
     */
    void setException(boolean isException) {
        this.isException = isException;
    }
}
