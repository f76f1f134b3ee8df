/*
 * Final step of password recovery. It reads the sign from its intent and checks the two password
 * fields. It then posts the sign under the key "token", along with the confirmation password, to
 * Acc/Repassed. On success a dialog that cannot be cancelled is shown, and its button finishes the
 * screen.
 */
package com.quatevia.app.module.forgetpassword;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserHelper;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码界面
 */
public class UpadtePasswordActivity extends BaseActivity {

    EditText newPwd;
    EditText confrimPwd;
    /**
     * Holds the sign from the ValidCode reply; null if the intent carries no such extra.
     */
    private String sign="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);

        if(getIntent()!=null){
            Intent intent=getIntent();
            sign=intent.getStringExtra("sign");
        }
        newPwd=findViewById(R.id.new_password_str);
        confrimPwd=findViewById(R.id.confirm_password_str);
    }

    public void confirmPwd(View view){
        //提示修改密码成功
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        if(verifPwd(newPwd.getText().toString(),confrimPwd.getText().toString())){
            Map<String, String> params=new HashMap<String, String>();
            params.put("token", sign);
            // The confirmation field's text is posted exactly as typed, not trimmed.
            params.put("pwd", confrimPwd.getText().toString());
            NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl()+"Acc/Repassed", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    //修改成功后，返回登录界面重新登录
                    builder.setMessage("修改密码成功！跳转登录页.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }

                @Override
                public void onError(String message) {
                    showHintDialog(message);
                }
            });


        }

    }

    //新密码验证
    public  boolean verifPwd(String pwd ,String confirmPwd){
        // Checks run in a fixed order: empty new password, empty confirmation, mismatch, then the
        // format of each value. The first failure shows its toast and returns false.
        if( pwd.trim().isEmpty()) {
            showToast("请输入新密码！");
            return false;
        }
        if( confirmPwd.trim().isEmpty()) {
            showToast("请输入确认密码！");
            return false;
        }
        //密码一致性验证
        if(!pwd.trim().equals(confirmPwd.trim())){
            showToast("两次密码不一致，请重新输入~");
            return false;
        }
        //密码格式验证
        String pwdvaidResult = UserHelper.checkPwdFormat(pwd);
        // Any result other than the string "true" is treated as an error message and shown to the
        // user.
        if (!"true".equals(pwdvaidResult)) {
            showToast(pwdvaidResult);
            return false;
        }
        String confirmvaidResult = UserHelper.checkPwdFormat(confirmPwd);
        if (!"true".equals(confirmvaidResult)) {
            showToast(confirmvaidResult);
            return false;
        }
        //密码输入合法
        return true;
    }
    //返回按钮
    public void comeBack(View view){
        // Sends the back key press from a worker thread, because sendKeyDownUpSync may not run on
        // the main thread.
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
