/*
 * Payment screen that reads order, product and money from its launching intent, lets the user pick
 * WeChat or Alipay through two checkboxes that behave as one choice, and starts the chosen payment
 * from the pay button. WeChat payments go through WXPay, and their result comes back through
 * onNewIntent, api.handleIntent and then onResp. Alipay first fetches a signed order string from
 * the server, runs PayTask on a background thread and posts the result map to mHandler on the main
 * thread. Both success paths open OrderDetailActivity with the same order and product extras and
 * finish this screen. Failures re-enable payBtn, which is disabled while a payment is in progress.
 */
package com.quatevia.app.wxapi;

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
import com.quatevia.app.module.main.ui.PayResult;
import com.quatevia.app.module.orderdetail.ui.OrderDetailActivity;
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

/**
 * Besides receiving WeChat callbacks, WXPay calls onResp directly with errCode -1 when its request
 * never reaches WeChat.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    ImageView goBackView;
    Button payBtn;

    private PayReq payReq;
    private IWXAPI api;
    /**
     * Starts as "wx" to match the default selection; the checkbox listeners switch it, and the pay
     * button's switch ignores any value other than "wx" or "alipay".
     */
    private String PayType="wx";
    private String order;
    private String product;
    private String money;

    CheckBox wxCB,aliCB;

    //-----------阿里支付----------
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message is read as an Alipay result map without checking msg.what;
            // SDK_PAY_FLAG is the only kind sent here.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                //支付成功跳转
                Intent intent= new Intent(WXPayEntryActivity.this, OrderDetailActivity.class);
                intent.putExtra("order",order);
                intent.putExtra("product",product);
                startActivity(intent);
                finish();

            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                Toast.makeText(WXPayEntryActivity.this, "支付失败,请重试！（"+resultStatus+"）", Toast.LENGTH_SHORT).show();
                // Lets the user retry after the button was disabled when payment started.
                payBtn.setEnabled(true);
            }
        }
    };

    //------------微信支付--------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        //控件绑定butterknife
        ButterKnife.bind(this);
        //微信接口
        api = WXAPIFactory.createWXAPI(this, null);

        goBackView = findViewById(R.id.paygoback);

        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instrumentation's synchronous key injection cannot be called on the main thread,
                // so the simulated BACK press runs on its own thread.
                new Thread() {
                    public void run() {
                        try {
                            Instrumentation inst= new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        });
        TextView priceNum=findViewById(R.id.priceNum);
        TextView orderId =findViewById(R.id.orderId);
        if(getIntent()!=null){
            Intent intent =getIntent();

            order = intent.getStringExtra("order");//网络请求参数
            product=intent.getStringExtra("product");
            money=intent.getStringExtra("money");

            priceNum.setText("￥"+money);
            orderId.setText(order);
        }


        //-----------支付------------- 微信，支付宝类型已经在选项默认
        payBtn=findViewById(R.id.submit_pay);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order or product number stops both payment paths before any server
                // call.
                if(WXPayEntryActivity.this.order.isEmpty()||WXPayEntryActivity.this.product.isEmpty()){
                    showToast("发起支付失败！请刷新后重试~");
                    payBtn.setEnabled(true);
                    return;
                }
                switch (PayType){
                    case "wx":
                        //微信支付
                        payBtn.setEnabled(false);
                        // A new WXPay per tap; passing this activity lets WXPay report local
                        // failures back through onResp here.
                        WXPay wxpay = new WXPay(WXPayEntryActivity.this);
                        wxpay.getPayOrderInfo(order, product);
                        break;
                    case "alipay":
                        //支付宝支付
                        payBtn.setEnabled(false);
                        getOrderInfo(order, product,WXPayEntryActivity.this);
                        break;
                    default:break;
                }
            }
        });

        inttCheckBox();
    }

    /**
     * 初始化支付方式按钮（微信支付，支付宝支付）
     */
    public  void inttCheckBox(){
        // The two checkboxes act like a radio group through the listeners below.
        wxCB = findViewById(R.id.wx_checkBox);
        aliCB = findViewById(R.id.ali_checkBox);
        wxCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 判断是否选中状态
                if(wxCB.isChecked()) {
                    PayType="wx";
                    // The selected box cannot be tapped off, so one method is always selected.
                    wxCB.setClickable(false);   //不让用户点选自己
                    aliCB.setChecked(false);    //让其他的按钮不被用户选中
                    aliCB.setClickable(true);   //并把他们全部置为可以点击的
                    aliCB.callOnClick();
                }
            }
        });
        aliCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(aliCB.isChecked()) {
                    PayType="alipay";
                    aliCB.setClickable(false);   //不让用户点选自己
                    wxCB.setChecked(false);    //让其他的按钮不被用户选中
                    wxCB.setClickable(true);   //并把他们全部置为可以点击的
                    wxCB.callOnClick();
                }
            }
        });
    }


    /**
     * Posts order and product to the Pay/Alipay endpoint; the "param" string in the response is
     * the signed order handed to alipay. The returned value is always "", and the payment outcome
     * arrives later through mHandler.
     */
    public String getOrderInfo(String order,String product,Activity activity){
        Map<String,String> map = new HashMap<String,String>();
        map.put("order",order);
        map.put("product",product);
         NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl()+"Pay/Alipay",map, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String orderInfo =jsonObject.getString("param");
                    Log.i("orderDetail",jsonObject.toString());
                    WXPayEntryActivity.this.alipay(orderInfo,activity);
                } catch (JSONException e) {
                    WXPayEntryActivity.this.showToast("转化对象错误");
                    // The parse error is rethrown unchecked after the toast, and alipay is not
                    // called.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(String message) {
                // A network or server error ends the attempt here, so the button is re-enabled and
                // the message shown.
                WXPayEntryActivity.this.payBtn.setEnabled(true);
                Toast.makeText(WXPayEntryActivity.this,message, Toast.LENGTH_SHORT).show();
            }
        });

        return "";
    }



    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; true asks the
     * SDK to show its loading indicator.
     */
    public void alipay(final String orderInfo,Activity activity) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // Hands the result map to mHandler so the status check and UI changes happen on
                // the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        new Thread(payRunnable).start();
    }

    /**
     * 支付请求结果返回回调
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        // The response is serialized with Gson and parsed back to read errCode as a string: "0"
        // means paid, while e.g. -1 from WXPay becomes the toast "(-1)" and re-enables the button.
        String respStr =  GsonUtils.serializedToJson(resp);
        // Only WeChat Pay responses are handled; other response types are ignored.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            try {
                JSONObject jsonObject = new JSONObject(respStr);
                String errorCode = jsonObject.getString("errCode");
                if("0".equals(errorCode)){
                    showToast("支付成功！");
                    //支付成功跳转
                    Intent intent= new Intent(WXPayEntryActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order",order);
                    intent.putExtra("product",product);
                    startActivity(intent);
                    finish();
                }else{
                    showToast("支付失败,请重试！（"+errorCode+"）");
                    payBtn.setEnabled(true);
                }

            } catch (JSONException e) {
                // A response that cannot be parsed is rethrown as an unchecked exception.
                throw new RuntimeException("解析错误："+e);
            }
        }
    }

    /**
     * Requests sent from WeChat to the app are not handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // WeChat returns a pay result by delivering a new intent to this activity; setIntent keeps
        // getIntent current, and handleIntent decodes it and calls onResp.
        api.handleIntent(intent, this);
    }

}
