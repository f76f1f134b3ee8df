/*
 * Stand-in for the OkGo HTTP client (com.lzy.okgo), which no registry serves. Written from its callers
 * (NetworkManager, MyFragment) on OkHttp 3.12, with only the members they call.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
