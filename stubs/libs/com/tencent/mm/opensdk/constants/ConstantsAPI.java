/*
 * Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk), a billing service that is not rebuilt here:
 * the command type constant PayActivity compares pay answers with.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** The type of a WeChat Pay request and of its answer. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
