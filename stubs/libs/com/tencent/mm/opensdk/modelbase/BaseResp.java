/*
 * Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk), a billing service that is not rebuilt here:
 * an answer WeChat gives the app's IWXAPIEventHandler.onResp.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 paid, -1 error, -2 cancelled by the user (unpaid). */
    public int errCode;

    /** The command type of the request this answers, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public abstract int getType();
}
