/*
 * Turns on JavaScript, DOM and database storage, file access, windows opened by script, and
 * wide-viewport overview layout on the given WebView. It returns the same instance so the call can
 * be chained.
 */
package com.quatevia.app.helper;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView设置：网页应用所需的JS、DOM存储等
 */
public class TXWebview {

    public static WebView getWebview(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                //JS
        webSettings.setDomStorageEnabled(true);                //localStorage
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);                  //本地起始页 file:///android_asset
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With the next setting, the page's viewport width is honoured and the page is zoomed out
        // to fit the screen width when it first loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        return webView;
    }
}
