/*
 * First step of password recovery: the entered account name or mobile number is posted to
 * Acc/Valid. The token and mobile from the reply are passed to ForgetPasswordActivity, and this
 * screen closes. Both the title and the back image leave the screen by simulating a back key and
 * finishing.
 */
package com.quatevia.app.module.forgetpassword;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevia.app.R;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverAccountActivity extends BaseActivity {

    TextView accountTitle;
    EditText codeText;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoveraccount);
        accountTitle=findViewById(R.id.accounttitle);
        codeText=findViewById(R.id.codeText);
        accountTitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // goback only queues a key event on another thread, while finish closes the screen
                // at once, so the screen closes even if the key event is never delivered.
                goback();
                finish();
            }});
        imageView=findViewById(R.id.accountBack);
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                goback();
                finish();
            }});
    }

    public void nextTip(View view){
        if(codeText.getText().toString().trim().isEmpty()){
            showToast("请输入账号！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        //账号或手机号
        params.put("acc", codeText.getText().toString().trim());
         NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl()+"Acc/Valid", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both keys must be present in the reply; if one is missing, getString throws,
                    // a toast appears and the exception is rethrown.
                    String token = jsonObject.getString("token");
                    String mobile = jsonObject.getString("mobile");
                    Intent intent = new Intent(RecoverAccountActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("mobile", mobile);

                    startActivity(intent);
                    // Finished so that Back from the code screen does not return to account entry.
                    finish();
                    Log.i("nextTipJson","account valid");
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
    /**
     * Sends a back key press from a worker thread, because sendKeyDownUpSync may not run on the
     * main thread.
     */
    public void goback(){
        new Thread(){
            public void run(){
                try{
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
