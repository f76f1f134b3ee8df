/*
 * Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk), a billing service that is not rebuilt here:
 * a request the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** The command type of the request, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public abstract int getType();
}
