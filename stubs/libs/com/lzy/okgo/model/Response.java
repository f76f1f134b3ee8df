/*
 * Stand-in for the OkGo HTTP client (com.lzy.okgo), which no registry serves. Written from its callers
 * (NetworkManager, MyFragment) on OkHttp 3.12, with only the members they call.
 */
package com.lzy.okgo.model;

/** The answer of a request: its body, or the exception that ended it. */
public class Response<T> {

    private T body;

    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
