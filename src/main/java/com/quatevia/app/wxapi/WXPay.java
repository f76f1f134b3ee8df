package com.quatevia.app.wxapi;

import android.util.Log;

import com.quatevia.app.net.Apis;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPay {

    private IWXAPI msgApi;
    /**
     * One PayReq per WXPay instance, overwritten by each successful server reply before it is
     * sent.
     */
    private PayReq payReq;
    private BaseActivity payContext;

    public  WXPay (BaseActivity context){
        this.payContext = context;
        //初始化微信接口
        msgApi = WXAPIFactory.createWXAPI(context, null);

        //初始化支付对象
        payReq = new PayReq();
    }

    /**
     * 请求支付配置信息
     * @param order
     * @param product
     */
    public void getPayOrderInfo(String order,String product){
        Map<String,String> map = new HashMap<String,String>();
        map.put("order",order);
        map.put("product",product);
        // The server reply must hold a "param" object with the seven signed fields, which are
        // copied into PayReq as strings, unchanged.
        NetworkManager.INSTANCE.post(this, Apis.WechatPay,map, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String data, int dataCount) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonParam = jsonObject.getJSONObject("param");
                    payReq.appId = jsonParam.getString("appid"); //微信开放平台审核通过的应用APPID
                    payReq.partnerId = jsonParam.getString("partnerid");//微信支付分配的商户号
                    payReq.prepayId = jsonParam.getString("prepayid");//预支付订单号
                    // The JSON key is "package" but the field is packageValue, because package is
                    // a Java keyword.
                    payReq.packageValue = jsonParam.getString("package");
                    payReq.nonceStr = jsonParam.getString("noncestr");//随机串，防重发
                    payReq.timeStamp = jsonParam.getString("timestamp");//时间戳，防重发
                    payReq.sign =jsonParam.getString("sign");//签名
                    //调用微信支付
                    sendPayReq();
                } catch (JSONException e) {
                    // Any missing key lands here; no request reaches WeChat, so the caller gets a
                    // failed answer instead.
                    Log.e("微信支付","预支付信息转换异常");
                    payFailed();
                }
            }

            @Override
            public void onError(String message) {
                Log.d("失败响应",message);
                payFailed();
            }
        });
    }

    /**
     * A request that never reaches WeChat is answered to the caller as WeChat answers a failed one
     * (errCode -1), so the caller's pay button comes back.
     */
    private void payFailed() {
        if (payContext instanceof IWXAPIEventHandler) {
            PayResp resp = new PayResp();
            resp.errCode = -1;
            ((IWXAPIEventHandler) payContext).onResp(resp);
        }
    }

    private void sendPayReq() {
        // The payment result is not returned here; WeChat delivers it to WXPayEntryActivity
        // through onNewIntent and onResp.
        msgApi.sendReq(payReq);//发送支付请求到微信
    }
}
