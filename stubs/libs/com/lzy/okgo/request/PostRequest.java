/*
 * Stand-in for the OkGo HTTP client (com.lzy.okgo), which no registry serves. Written from its callers
 * (NetworkManager, MyFragment) on OkHttp 3.12, with only the members they call.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST with a raw body; the answer reaches the callback on the main thread. */
public class PostRequest {

    private final String url;

    private Object tag;

    private RequestBody body;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upString(String string) {
        body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), string);
        return this;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return this;
    }

    /**
     * Unlike OkGo, whose callbacks also receive onStart and onFinish, this stub calls only
     * onSuccess or onError, once per request.
     */
    public void execute(final StringCallback callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                deliver(handler, call, callback, Response.<String>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    deliver(handler, call, callback, Response.<String>error(e));
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    deliver(handler, call, callback, Response.success(text));
                } else {
                    deliver(handler, call, callback, Response.<String>error(
                            new IOException("HTTP " + response.code() + " " + response.message())));
                }
            }
        });
    }

    private static void deliver(Handler handler, final Call call, final StringCallback callback,
                                final Response<String> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
