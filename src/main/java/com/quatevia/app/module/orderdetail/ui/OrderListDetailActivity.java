/*
 * Shows an order's detail in a WebView, starting from one of two extras. With "urlstr", the given
 * address is loaded directly and its fragment becomes the hash. Otherwise the hash is built from
 * the product's detail hash plus the "orderdetail" text, and the local start page is loaded. In
 * both cases the hash reaches the page through the "android" WebAppClass object.
 */
package com.quatevia.app.module.orderdetail.ui;

import android.net.Uri;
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
 * 订单详情（网页）：extra "urlstr" 为网页传来的地址（goDateil），
 * 或 "orderdetail" 为订单部分 "&order=..&product=.."（androidOrderClick）
 */
public class OrderListDetailActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_detail);
        String urlstr = getIntent().getStringExtra("urlstr");
        String orderdetail = getIntent().getStringExtra("orderdetail");
        String hash;
        if (urlstr != null) {
            // getFragment returns the decoded part after '#', or null when the address has none.
            hash = Uri.parse(urlstr).getFragment();
        } else {
            // Prefixing "?" makes Uri read the text as a query string. "&order=A1&product=10"
            // becomes "?&order=A1&product=10", and product comes out as "10".
            String product = Uri.parse("?" + orderdetail).getQueryParameter("product");
            // orderdetail is appended unchanged, so its leading '&' joins it to the detail hash.
            hash = BasicConfig.getOrderDetailHash(Integer.parseInt(product)) + orderdetail;
        }
        webView = TXWebview.getWebview(findViewById(R.id.orderListDetailView));
        webView.addJavascriptInterface(new WebAppClass(getBaseContext(), BasicConfig.getWebUrl(), UserInfoHelper.localStorage_cookies(), hash, this), "android");
        webView.setWebViewClient(new WebViewClient());
        //有地址直接打开，否则由本地起始页按hash打开
        webView.loadUrl(urlstr != null ? urlstr : BasicConfig.getWebFileUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
