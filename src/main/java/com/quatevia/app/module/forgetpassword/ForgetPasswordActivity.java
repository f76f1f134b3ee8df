/*
 * Second step of password recovery. It shows the mobile number handed over by the previous screen
 * and lets the user request an SMS code. It then posts the entered code for validation and passes
 * the returned sign on to the password-update screen. The intent supplies mobile and token, and
 * SendCode replies with a fresh token kept in tokenstr. validCode posts that token with the mobile
 * and code, so a code has to be sent before validation can succeed.
 */
package com.quatevia.app.module.forgetpassword;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevia.app.R;
import com.quatevia.app.utils.CountDownTimerUtils;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    EditText codeText;
    private String mobile = "";
    private String token = "";
    /**
     * Stays empty until a SendCode call succeeds, and validCode posts it unchanged, so validating
     * first sends an empty token.
     */
    private String tokenstr = "";
    ImageView back;
    CountDownTimerUtils mCountDownTimerUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverpassword);
        codeText=findViewById(R.id.codeText);
        // If the extras are absent, getStringExtra returns null, which replaces the empty defaults
        // and is shown in mobileTip as is.
        if(getIntent()!=null){
            Intent intent=getIntent();
            mobile=intent.getStringExtra("mobile");
            token=intent.getStringExtra("token");
        }
        TextView textView=findViewById(R.id.mobileTip);
        textView.setText(mobile);

        Button getCodeBtn=findViewById(R.id.getCodeBtn);
        mButtonClick(getCodeBtn);
        //返回按钮
        back=findViewById(R.id.recoverGoBack);
        backClick(back);
        TextView title=findViewById(R.id.titleStr);
        // The title text acts as a second back control with the same simulated back press.
        backClick(title);
    }
    //  验证验证码
    public  void validCode(View view){

        // Trimmed before the check, so input made only of spaces counts as empty and no request is
        // made.
        if(codeText.getText().toString().trim().isEmpty()){
            showToast("请输入验证码！");
            return;
        }
        Map<String, String> params=new HashMap<String, String>();
        params.put("token", tokenstr);
        params.put("mobile", mobile);
        params.put("code", codeText.getText().toString().trim());
        NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl()+"Acc/ValidCode", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if the response has no "sign" key; the toast is shown and
                    // the exception is rethrown unchecked.
                    String sign = jsonObject.getString("sign");
                    Log.i("validCodetext","sign received");
                    Intent intent = new Intent(ForgetPasswordActivity.this, UpadtePasswordActivity.class);
                    intent.putExtra("sign", sign);
                    startActivity(intent);
                    // Finishing here means Back on the update screen does not return to code
                    // entry.
                    finish();

                } catch (JSONException e) {
                    showToast("转化对象错误");
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });





    }
    // 发送验证码点击事件
    public void mButtonClick( View v){
        // 发送验证码点击事件
        v.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View vi) {
                // Disabled so repeated taps cannot start parallel requests; only onError
                // re-enables it, and on success the button is handed to the countdown utility.
                vi.setClickable(false);
                Map<String, String> params=new HashMap<String, String>();
                params.put("token",token);
                //发送验证码
                NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl()+"Acc/SendCode", params, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Replaces any earlier value, so only the token from the latest send
                            // is posted by validCode.
                            tokenstr=jsonObject.getString("token");
                            showToast("发送验证码成功！");
                            // Casts the outer listener target, so mButtonClick must be given a
                            // Button or this throws ClassCastException on success.
                            mCountDownTimerUtils = new CountDownTimerUtils((Button)v,
                                    BasicConfig.getMillisInFuture(),BasicConfig.getCountDownInterval());
                            mCountDownTimerUtils.start();
                            Log.i("codeclick","code sent");

                        } catch (JSONException e) {
                            showToast("转化对象错误");
                            throw new RuntimeException(e);
                        }

                    }

                    @Override
                    public void onError(String message) {
                       vi.setClickable(true);
                        showHintDialog(message);
                    }
                });



            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a send has succeeded, so nothing is cancelled if no code was ever requested.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    public void backClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation.sendKeyDownUpSync may not be called on the main thread, so the
                // simulated back key press is sent from a new thread.
                new Thread() {
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }
    //打电话
    public void callPhone(View view){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the dialer with the number; the user still has to place the call.
        Uri data = Uri.parse("tel:" + BasicConfig.getCustomer_service_phone());
        intent.setData(data);
        startActivity(intent);
    }
}
