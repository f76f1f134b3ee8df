/*
 * Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk), a billing service that is not rebuilt here:
 * the handle the app sends pay requests through and reads WeChat's answers with.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; the answer comes back later as a new intent (see WXAPIFactory). */
    void sendReq(BaseReq req);

    /** Gives the answer an intent from WeChat carries to handler.onResp; other intents are ignored. */
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
