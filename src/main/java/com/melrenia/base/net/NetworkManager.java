/*
 * Sends every API call as one encrypted, signed envelope and turns the reply into a simple
 * callback. A post builds an envelope of type "json", the current token as auth, a timestamp in
 * seconds, the caller's data serialized to JSON and an HMAC signature over those four fields. It
 * then RSA-encrypts the envelope JSON with the configured public key, Base64-encodes it and posts
 * it through OkGo. Replies go through success/successPage, which decrypt non-JSON bodies and read
 * "succeed", "data", "msg" and "count", or through error/errorPage, which map the exception text
 * to a user message. init must run before the first post.
 */
package com.melrenia.base.net;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melrenia.base.bean.NormalRequest;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.helper.BaseUserHelper;
import com.melrenia.base.utils.AuthUtil;
import com.melrenia.base.utils.Base64Utils;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.LogCatUtil;
import com.melrenia.base.utils.RSAUtil;
import com.melrenia.base.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public enum  NetworkManager {

    /**
     * The single enum constant makes this a process-wide singleton.
     */
    INSTANCE;

    /**
     * onOk receives the response's "data" field as a string; onError receives a message meant for
     * display.
     */
    public interface OnRequestCallBack {
        void onOk(String data);

        void onError(String error);
    }

    /**
     * Same as OnRequestCallBack, plus the "count" field from the response, for list requests.
     */
    public interface OnPageResponse {
        void onOk(String data, int dataCount);

        void onError(String error);
    }

    /**
     * OkGo needs the Application before any request is built, so call this once at startup.
     */
    public void init(Application application) {
        OkGo.getInstance().init(application);
    }

    public void post(String url, Map<String, ?> params, OnRequestCallBack callBack) {
        // Uses "" as the tag, so every request sent through this overload shares the same OkGo
        // tag.
        post("", url, params, callBack);
    }

    public void post(Object tag, final String api, final Object paramBean, final OnPageResponse callBack) {
        //获取签名
        String auth = "";
        // TextUtils.isEmpty covers both null and "", so a logged-out user signs and sends with
        // auth "".
        if (!TextUtils.isEmpty(BaseUserHelper.getCurrentToken())) {
            auth = BaseUserHelper.getCurrentToken();
        }
        String type = "json";
        long time = getTime();
        // The signature must use the same auth, time and data string as the envelope; otherwise a
        // receiver recomputing the HMAC from the envelope gets a different value.
        String sign = getSignature(type, auth, time, paramBean);
        NormalRequest request = new NormalRequest();
        request.setType(type);
        request.setTime(time);
        request.setAuth(auth);
        request.setSign(sign);
        // The data is nested as a JSON string inside the envelope, not as a JSON object.
        request.setData(GsonUtils.serializedToJson(paramBean));
        try {
            // The whole envelope JSON is encrypted; getBytes uses the platform default charset,
            // which is UTF-8 on Android.
            byte[] encryptedByte = RSAUtil.encryptByPublicKey(GsonUtils.serializedToJson(request).getBytes(), BasicConfig.getPublicKey());
            String params = new String(Base64Utils.encode(encryptedByte));
            PostRequest postRequest = OkGo
                    .post(api)
                    .tag(tag)
                    .upString(params);

            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    successPage(response.body(), api, paramBean, callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    // Only the exception's toString text is passed on; errorPage classifies the
                    // failure by matching substrings in it.
                    errorPage(response.getException().toString(), api, paramBean, callBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Serialization or encryption failures are reported synchronously, before any network
            // call, and the message may be null.
            callBack.onError(e.getMessage());
        }
    }

    public void post(Object tag, final String api, final Map<String, ?> map, final OnRequestCallBack callBack) {
        //获取签名
        String auth = "";
        if (!TextUtils.isEmpty(BaseUserHelper.getCurrentToken())) {
            auth = BaseUserHelper.getCurrentToken();
        }
        String type = "json";
        long time = getTime();
        String sign = getSignature(type, auth, time, map);
        // A HashMap is used here, so key order in the envelope JSON follows hash order; the
        // signature does not depend on that order.
        final Map<String, Object> allParams = new HashMap<>();
        allParams.put("type", type);
        allParams.put("data", GsonUtils.serializedToJson(map));
        allParams.put("auth", auth);
        allParams.put("time", time);
        allParams.put("sign", sign);
        try {
            byte[] encryptedByte = RSAUtil.encryptByPublicKey(GsonUtils.serializedToJson(allParams).getBytes(), BasicConfig.getPublicKey());
            String params = new String(Base64Utils.encode(encryptedByte));
            PostRequest request = OkGo
                    .post(api)
                    .tag(tag)
                    .upJson(params);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    success(response.body(), api, callBack, map);
                }

                @Override
                public void onError(Response<String> response) {
                    error(response.getException().toString(), api, map, callBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(e.getMessage());
        }
    }

    /**
     * 网络请求失败处理
     * @param response body
     * @param requestUrl 接口地址
     * @param requestParams 接口参数
     * @param callBack 回调
     */
    private void error(String response, String requestUrl, Map<String, ?> requestParams, OnRequestCallBack callBack) {
        // Checks run in order and the first match wins; for example "SocketTimeoutException:
        // timeout" falls through the host and connect checks and yields the timeout message.
        // Logging happens after the callback.
        if (response.contains("Unable to resolve host")){
            callBack.onError("网络连接失败，请检查您的网络");
        }else if (response.contains("Failed to connect") || response.contains("failed to connect")){
            callBack.onError("服务器连接失败，请稍后再试或联系客服");
        } else if (response.contains("timed out") || response.contains("timeout")) {
            callBack.onError("请求超时,请重试");
        } else {
            callBack.onError("请求错误，请稍后再试");
        }

        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + requestUrl);
        LogCatUtil.e("okhttp:", "isSuccess = " + "请求错误" + response);
        LogCatUtil.e("okhttp:","requestParams： " + GsonUtils.serializedToJson(requestParams));
        LogCatUtil.e("okhttp:", "response= " + response);
        LogCatUtil.e("okhttp:", "*                                                                      *");
    }

    /**
     * 网络请求失败处理
     * @param response body
     * @param requestUrl 接口地址
     * @param requestParams 接口参数
     * @param callBack 回调
     */
    private void errorPage(String response, String requestUrl, Object requestParams, OnPageResponse callBack) {
        // Same classification as error, but for the paged callback; the two must be kept in step.
        if (response.contains("Unable to resolve host")){
            callBack.onError("网络连接失败，请检查您的网络");
        }else if (response.contains("Failed to connect") || response.contains("failed to connect")){
            callBack.onError("服务器连接失败，请稍后再试或联系客服");
        } else if (response.contains("timed out") || response.contains("timeout")) {
            callBack.onError("请求超时,请重试");
        } else {
            callBack.onError("请求错误，请稍后再试");
        }

        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + requestUrl);
        LogCatUtil.e("okhttp:", "isSuccess = " + "请求错误" + response);
        LogCatUtil.e("okhttp:","requestParams： " + GsonUtils.serializedToJson(requestParams));
        LogCatUtil.e("okhttp:", "response= " + response);
        LogCatUtil.e("okhttp:", "*                                                                      *");
    }

    private void success(String response, String requestUrl, OnRequestCallBack callBack, Map<String, ?> requestParams) {
        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + requestUrl);
        // A null body is only logged: the caller gets neither onOk nor onError.
        if (response == null) {
            LogCatUtil.e("okhttp:", "isSuccess = true " + "数据返回失败");
            print(response, requestParams);
            return;
        }

        // The server's literal "请求无效" body is treated as an invalid session, and the user is told
        // to log in again.
        if (response.equals("请求无效")){
            LogCatUtil.e("okhttp:", "isSuccess = true " + "请求无效");
            print(response, requestParams);
            callBack.onError("请求无效,尝试重新登录");
            return;
        }

        try {
            //RSA 解密
            if (!response.startsWith("{")) {
                byte[] decrypted = RSAUtil.decryptByPublicKey2(response, BasicConfig.getPublicKey());
                response = new String(decrypted);
            }

            print(response, requestParams);
            // When "succeed" is true, only the "data" field is handed to the caller, as a string.
            boolean isSuccess = GsonUtils.getBooleanFormJSON(response, "succeed");
            if (isSuccess) {
                LogCatUtil.e("okhttp:", "isSuccess = true " + "数据返回正常");
                callBack.onOk(GsonUtils.getStringFromJSON(response, "data"));
            }else {
                String msg = GsonUtils.getStringFromJSON(response, "msg");
                // A message that passes ValidateUtils is shown as-is; otherwise it is prefixed
                // with a generic notice.
                if (ValidateUtils.isValidate(msg)){
                    LogCatUtil.e("okhttp:", "isSuccess = true " + "数据返回失败:" + msg);
                    callBack.onError(msg);
                }else {
                    callBack.onError("数据返回异常:" + msg);
                }
            }
        } catch (Exception e) {
            LogCatUtil.e("frank", e.toString());
            e.printStackTrace();
            // Decryption or JSON errors reach the caller as the exception's text.
            callBack.onError("异常："+e.toString());
        }
    }

    private void successPage(String response, String requestUrl, Object requestParams, OnPageResponse callBack) {
        LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogCatUtil.e("okhttp:", "requestUrl= " + requestUrl);
        if (response == null) {
            LogCatUtil.e("okhttp:", "isSuccess = true " + "数据返回失败");
            // Unlike success, a null body here is neither reported to the caller nor followed by
            // the parameter log.
            return;
        }

        if (response.equals("invalid_token")){
            // "invalid_token" is passed through verbatim, so callers can compare their error
            // against that exact string.
            callBack.onError("invalid_token");
            return;
        }

        if (response.equals("请求无效")){
            LogCatUtil.e("okhttp:", "isSuccess = true " + "请求无效");
            callBack.onError("请求无效,尝试重新登录");
            return;
        }

        try {
            //RSA 解密
            if (!response.startsWith("{")) {
                byte[] decrypted = RSAUtil.decryptByPublicKey2(response, BasicConfig.getPublicKey());
                response = new String(decrypted);
            }

            LogCatUtil.e("response:", response);
            boolean isSuccess = GsonUtils.getBooleanFormJSON(response, "succeed");
            // The count is read before "succeed" is checked, but it is passed on only on success.
            int dataCount = GsonUtils.getIntFromJSON(response, "count");
            if (isSuccess) {
                callBack.onOk(GsonUtils.getStringFromJSON(response, "data"), dataCount);
            } else {
                String msg = GsonUtils.getStringFromJSON(response, "msg");
                if (ValidateUtils.isValidate(msg)){
                    callBack.onError(msg);
                } else {
                    LogCatUtil.e("okhttp:", "isSuccess = true " + "数据返回失败:" + response);
                    callBack.onError("数据返回异常");
                }
            }
        } catch (Exception e) {
            LogCatUtil.e("frank", e.toString());
            e.printStackTrace();
            callBack.onError("请求异常");
        }
    }

    private void print(String response, Map<String, ?> requestParams) {
        // Ends the log block that success opens with the separator line.
        LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(requestParams));
        LogCatUtil.e("okhttp:", "response= " + response);
        LogCatUtil.e("okhttp:", "*                                                             *");
    }

    /**
     * 生成当前时间戳（秒）
     */
    public static long getTime() {
        // Integer division drops the milliseconds; for example 12345678 ms becomes 12345.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取签名
     *
     * @param auth auth
     * @param time time
     * @return String
     */
    private String getSignature(String type, String auth, long time, Map<String, ?> params) {

        StringBuilder signRawBuilder = new StringBuilder();
        // Field names and values are joined in alphabetical name order: with auth "", data
        // {"a":1}, time 100 and type json the raw string is authdata{"a":1}time100typejson. It is
        // then HMAC-SHA1 signed with the configured secret key.
        signRawBuilder.append("auth")
                .append(auth)
                .append("data")
                .append(GsonUtils.serializedToJson(params))
                .append("time")
                .append(time)
                .append("type")
                .append(type);

        return AuthUtil.getHmacSHA1(signRawBuilder.toString(), BasicConfig.getSecretKey());
    }

    /**
     * 获取签名
     *
     * @param auth auth
     * @param time time
     * @return String
     */
    private String getSignature(String type, String auth, long time, Object bean) {

        // Same layout as the map overload; the bean overload of post reaches this one because its
        // parameter's static type is Object.
        StringBuilder signRawBuilder = new StringBuilder();
        signRawBuilder.append("auth")
                .append(auth)
                .append("data")
                .append(GsonUtils.serializedToJson(bean))
                .append("time")
                .append(time)
                .append("type")
                .append(type);

        return AuthUtil.getHmacSHA1(signRawBuilder.toString(), BasicConfig.getSecretKey());
    }

        private static String getSign(Map<String, String> map, String token) {
            // Keys are sorted, then each key is joined to its value with no separator; {b:"2",
            // a:"1"} gives "a1b2", and a null value appends "null". The result is passed to
            // AuthUtil.getEncrypt with the token.
            String result = "";
            List<String> list = new ArrayList<String>(map.keySet());
            Collections.sort(list);
            //按key排序后，以key1value1key2value2...的方式拼接
            for (int i = 0; i < list.size(); i++)
                result += list.get(i) + map.get(list.get(i));
            return AuthUtil.getEncrypt(result, token);
        }

        /**
         * 使用 Map按key进行排序 　
         *
         * @param map
         * @return
         */
        public static Map<String, String> sortMapByKey(Map<String, String> map) {
            // A null or empty input returns null, not an empty map, so callers must check for
            // null.
            if (map == null || map.isEmpty()) {
                return null;
            }

            // The comparator matches the natural String order, which compares UTF-16 code units,
            // so "B" sorts before "a"; a null key would throw in compareTo.
            Map<String, String> sortMap = new TreeMap<String, String>(
                    new Comparator<String>() {
                        @Override
                        public int compare(String key1, String key2) {
                            return key1.compareTo(key2);
                        }
                    });

            sortMap.putAll(map);
            return sortMap;
        }
}
