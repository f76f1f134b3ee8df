/*
 * Shows an order's amount and number from the intent extras and lets the user pay by WeChat or
 * Alipay. Two checkboxes act as a radio pair that sets PayType. For WeChat, the pay button hands
 * order and product to WXPay. For Alipay, it posts them to the server, takes the "param" string
 * and runs PayTask on a background thread, and mHandler toasts the outcome on the main thread.
 * WeChat responses come in through onNewIntent and handleIntent to onResp, which shows them in a
 * dialog. The back icon and the back key both open OrderDetailActivity for the same order.
 */
package com.quatevia.app.module.main.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.quatevia.app.R;
import com.quatevia.app.module.orderdetail.ui.OrderDetailActivity;
import com.quatevia.app.wxapi.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Set as the message what, though mHandler treats every message as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    CheckBox wxCB;
    CheckBox aliCB;
    Button payBtn;
    ImageView goBackView;
    private IWXAPI api;
    private PayReq payReq;
    /**
     * Starts as WeChat and is changed only by the checkbox listeners.
     */
    private String PayType = "wx";
    private String order, product, money;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Used only in onNewIntent to hand WeChat callbacks to this activity.
        api = WXAPIFactory.createWXAPI(this, null);
        goBackView = findViewById(R.id.recoverGoBack);
        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The simulated key reaches onKeyDown, so the back icon and the hardware back key
                // behave the same.
                actionKey(KeyEvent.KEYCODE_BACK);
            }
        });

        TextView priceNum = findViewById(R.id.priceNum);
        TextView orderId = findViewById(R.id.orderId);
        //获取传过来的数据
        if (getIntent() != null) {
            Intent intent = getIntent();
            order = intent.getStringExtra("order");
            product = intent.getStringExtra("product");
            money = intent.getStringExtra("money");
            priceNum.setText("￥" + money);
            orderId.setText(order);
        }
        payBtn = findViewById(R.id.submit_pay);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refuses to start either payment route when the order number or product code is
                // empty.
                if (order.isEmpty() || product.isEmpty()) {                        //订单号验证
                    showToast("发起支付失败！请重试~");
                    return;
                }
                switch (PayType) {
                    case "wx":
                        WXPay wxPay = new WXPay(PayActivity.this);
                        wxPay.getPayOrderInfo(order, product);
                        break;
                    case "alipay":
                        getOrderInfo(order,product,PayActivity.this);
                        break;
                }
            }
        });
        inttCheckBox();
    }

    /**
     * 选中哪一个Button支付
     */
    public void inttCheckBox() {
        wxCB = findViewById(R.id.wx_checkBox);
        aliCB = findViewById(R.id.ali_checkBox);
        //微信监听事件
        wxCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Becoming checked locks this box against being tapped off, then unchecks and
                // unlocks the other box. The other box's listener fires on that uncheck but does
                // nothing, so once chosen, exactly one box stays checked.
                if (wxCB.isChecked()) {
                    PayType = "wx";
                    wxCB.setClickable(false);
                    aliCB.setChecked(false);
                    aliCB.setClickable(true);
                    aliCB.callOnClick();
                }
            }
        });
        //支付宝监听事件
        aliCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (aliCB.isChecked()) {
                    PayType = "alipay";
                    aliCB.setClickable(false);
                    wxCB.setChecked(false);
                    wxCB.setClickable(true);
                    wxCB.callOnClick();
                }
            }
        });

    }

    /**
     * The Alipay order string arrives asynchronously, so the return value is always empty and the
     * real result is passed to alipay from the callback.
     */
    public String getOrderInfo(String order, String product,Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("order",order);
        params.put("product",product);
        NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl() + "Pay/Alipay", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The "param" field is the order string handed to PayTask.payV2.
                    String result = jsonObject.getString("param");
                    Log.i("orderDetail",jsonObject.toString());
                    alipay(result,activity);
                } catch (JSONException e) {
                    showToast("转化对象错误");
                    // Shows the toast, then rethrows the parse failure as a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void onError(String error) {
                Toast.makeText(PayActivity.this,error ,Toast.LENGTH_SHORT).show();
            }
        });

        return "";
    }

    public void alipay(String param, Activity activity) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, and its result map goes to mHandler
                // because the toast must be shown on the main thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(param, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //模拟按下返回键
    public void actionKey(final int keyCode) {
        // Instrumentation.sendKeyDownUpSync cannot be called on the main thread, so the key press
        // is sent from a new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every response is serialized, but a dialog is shown only for WeChat pay responses.
        String result = GsonUtils.serializedToJson(baseResp);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_tip);
            builder.setMessage(result);
            builder.show();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. handleIntent passes WeChat results from
        // it to onReq and onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the order detail for the same order and product, then super applies the normal
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.setClass(PayActivity.this,OrderDetailActivity.class);
            intent.putExtra("order",order);
            intent.putExtra("product",product);
            startActivity(intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
