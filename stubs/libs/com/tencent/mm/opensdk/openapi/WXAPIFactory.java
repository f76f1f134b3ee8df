/*
 * Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk), a billing service that is not rebuilt here.
 * WeChat itself is not present, so the handle answers every pay request at once, as WeChat does once the
 * user leaves its pay page: it opens the app's <package>.wxapi.WXPayEntryActivity with a new intent carrying
 * the answer, which handleIntent turns into a PayResp for onResp. The answer is always unpaid (errCode -2)
 * unless a test sets payErrCode.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "wxapi_stand_in_command";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";

    /** Tests only: the errCode of every pay answer; -2 (unpaid) unless a test sets 0 (paid). The app never sets it. */
    public static volatile int payErrCode = -2;
    /** The last request handed to sendReq, for tests to read. */
    public static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public void sendReq(BaseReq req) {
                lastRequest = req;
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(EXTRA_COMMAND, req.getType())
                        .putExtra(EXTRA_ERR_CODE, payErrCode);
                context.startActivity(answer);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_COMMAND)) {
                    return;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
            }
        };
    }
}
