/*
 * Changes the user's password. onClick reads the old, new and confirm boxes and passes them to
 * validatePwd, which writes any problem into the matching notify text view. Only when validation
 * passes does it post to Apis.RePass, sending the old password as an MD5 hash and the new and
 * confirm values as typed. Success logs the user out and opens the login screen. An error hides
 * the progress indicator and shows the server's message.
 */
package com.quatevia.app.module.person.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.AuthUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity{

    @BindView(R.id.text_old_password)EditText text_old_password;
    @BindView(R.id.text_new_password)EditText text_new_password;
    @BindView(R.id.text_verify_password)EditText text_verify_password;
    @BindView(R.id.btn_verify_password)Button verify_modify;
    @BindView(R.id.modify_password_back)ImageView img_back;

    /**
     * These message views are not bound by ButterKnife. onCreate finds them after setContentView,
     * and validatePwd needs them set before the first click.
     */
    TextView notify_old;
    TextView notify_new;
    TextView notify_verify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
        ButterKnife.bind(this);
        notify_old=findViewById(R.id.notify_old);
        notify_new=findViewById(R.id.notify_new);
        notify_verify=findViewById(R.id.notify_verify);
    }

    @OnClick({R.id.modify_password_back,R.id.btn_verify_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_password_back:
                ModifyPasswordActivity.this.finish();
                break;
            case R.id.btn_verify_password: {
                String old_pawssword=text_old_password.getText().toString();
                String new_pawssword=text_new_password.getText().toString();
                String verify_pawssword=text_verify_password.getText().toString();
                if(validatePwd(old_pawssword,new_pawssword,verify_pawssword)){
                    Map<String,String> map=new HashMap<>();
                    // Only the old password is hashed with AuthUtil.md5; "npwd" and "repwd" carry
                    // the raw text.
                    map.put("opwd", AuthUtil.md5(old_pawssword));
                    map.put("npwd",new_pawssword);
                    map.put("repwd",verify_pawssword);
                    NetworkManager.INSTANCE.post(this, Apis.RePass, map, new NetworkManager.OnPageResponse() {
                        @Override
                        public void onOk(String s, int dataCount) {
                            ModifyPasswordActivity.this.showHintDialog("密码修改成功");
                            // The user is logged out before the login screen starts. This activity
                            // is not finished here.
                            UserHelper.loginOut();
                            ModifyPasswordActivity.this.startActivity(LoginActivity.class);
                        }
                        @Override
                        public void onError(String message) {
                            ModifyPasswordActivity.this.hideProgress();
                            ModifyPasswordActivity.this.showHintDialog(message);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Clears all three messages first so no stale text remains, then stops at the first failing
     * rule, so at most one message shows (two on a mismatch). Lengths must be 6 to 20 inclusive.
     * For example, a new password "abc" has length 3, which is below 6, so the method sets the
     * length message and returns false. UserHelper.checkPwdFormat returns the string "true" when
     * the format passes; any other string is shown as the message.
     */
    public boolean validatePwd(String oldPwd,String newPwd,String verifyPwd){
        notify_old.setText("");
        notify_new.setText("");
        notify_verify.setText("");
        if(oldPwd.equals("")){
            notify_old.setText("请输入原密码!");
            return false;
        }
        if(newPwd.equals("")){
            notify_new.setText("请输入新密码!");
            return false;
        }
        if(verifyPwd.equals("")){
            notify_verify.setText("请输入确认密码");
            return false;
        }
        if(newPwd.length()<6||newPwd.length()>20){
            notify_new.setText("新密码长度错误!");
            return false;}
        if(verifyPwd.length()<6||verifyPwd.length()>20){
            notify_verify.setText("确认密码长度错误");
            return false;
        }
        // A mismatch is reported under both the new and the confirm box.
        if(!newPwd.equals(verifyPwd)){
            notify_new.setText("两次输入密码不一致");
            notify_verify.setText("两次输入密码不一致");
            return false;}
        String str=UserHelper.checkPwdFormat(newPwd);
        if(!"true".equals(str)){
            notify_new.setText(str);
            return false;
        }
        str=UserHelper.checkPwdFormat(verifyPwd);
        if(!"true".equals(str)){
            notify_verify.setText(str);
            return false;
        }
        return true;
    }
}
