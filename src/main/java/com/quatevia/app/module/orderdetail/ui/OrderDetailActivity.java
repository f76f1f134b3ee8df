/*
 * Shows one order's detail page in a WebView. It loads the local start page and exposes a
 * WebAppClass object as "android", carrying the web URL, the stored cookies and a hash built from
 * the product's detail hash plus the order and product extras. The back key first steps back
 * through the WebView history.
 */
package com.quatevia.app.module.orderdetail.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatevia.app.R;
import com.quatevia.app.helper.TXWebview;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.helper.WebAppClass;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;

/**
 * 订单详情（网页）：extras "order"、"product"
 */
public class OrderDetailActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        String order = getIntent().getStringExtra("order");
        // product must hold a whole number: Integer.parseInt throws NumberFormatException if the
        // extra is missing or not numeric.
        String product = getIntent().getStringExtra("product");
        //详情页hash + 订单部分
        String hash = BasicConfig.getOrderDetailHash(Integer.parseInt(product)) + "&order=" + order + "&product=" + product;
        webView = TXWebview.getWebview(findViewById(R.id.orderDetailView));
        webView.addJavascriptInterface(new WebAppClass(getBaseContext(), BasicConfig.getWebUrl(), UserInfoHelper.localStorage_cookies(), hash, this), "android");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BasicConfig.getWebFileUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If there is no page to go back to, the activity's default back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
