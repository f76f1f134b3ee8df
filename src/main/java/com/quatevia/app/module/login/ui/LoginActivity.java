/*
 * Login screen. It requires a non-empty account and password after trimming, then posts them with
 * the device information to the login API. On success it saves the returned user, starts a refresh
 * of the cached user information, opens the main screen and finishes itself, so Back does not
 * return to login. A server error is shown as a toast. The forgot-password link opens account
 * recovery.
 */
package com.quatevia.app.module.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.forgetpassword.RecoverAccountActivity;
import com.quatevia.app.module.login.bean.UserBean;
import com.quatevia.app.module.main.ui.MainActivity;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面：账号、密码登录，成功后进入主界面；可进入找回密码
 */
public class LoginActivity extends BaseActivity {

    EditText et_account;
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        TextView tv_forget = findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RecoverAccountActivity.class);
            }
        });
    }

    private void login() {
        String account = et_account.getText().toString().trim();
        // The password is trimmed too, so " abc123 " is sent as "abc123".
        String password = et_password.getText().toString().trim();
        if (account.isEmpty()) {
            showToast("请输入账号！");
            return;
        }
        if (password.isEmpty()) {
            showToast("请输入密码！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("acc", account);
        params.put("pwd", password);
        // The map holds Object values so the equipment can sit as a nested value next to the two
        // strings.
        params.put("equipment", UserInfoHelper.getEquipment(this));
        NetworkManager.INSTANCE.post(this, Apis.Login, params, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String json, int dataCount) {
                UserBean user = GsonUtils.jsonToBean(json, UserBean.class);
                // Saved before the information refresh and before MainActivity opens, so both
                // start with the new user and token already stored.
                UserHelper.login(user);
                // mContext is used because inside this anonymous callback "this" refers to the
                // callback, not the activity.
                UserInfoHelper.UpdateCache(mContext);
                startActivity(MainActivity.class);
                // Removes the login screen from the back stack once the main screen has been
                // started.
                finish();
            }

            @Override
            public void onError(String msg) {
                // The message from the network layer is shown to the user unchanged.
                showToast(msg);
            }
        });
    }
}
