/*
 * Lets the user edit six contact values (mobile, fixed phone and email, each with an alternate
 * "temp" counterpart) and save them with the rest of the cached user info. onCreate fills the
 * boxes from the bean returned by UserInfoHelper.GetMyUserInfoCache. The confirm branch of onClick
 * validates each non-empty box in a fixed order and writes it into a bean fetched from the same
 * helper. It then posts that whole bean to Apis.SaveMyInfo and, on success, caches it again and
 * closes the screen.
 */
package com.quatevia.app.module.person.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.ValidateUtils;

public class ContactWayActivity extends BaseActivity {


    /**
     * These fields stay null until ButterKnife.bind runs the generated
     * ContactWayActivity_ViewBinding, so nothing may read them before that call in onCreate.
     */
    @BindView(R.id.user_contact_mobile) EditText text_mobile;
    @BindView(R.id.user_contact_phone) EditText text_phone;
    @BindView(R.id.user_contact_email) EditText text_email;
    @BindView(R.id.user_contact_temp_mobile) EditText text_temp_mobile;
    @BindView(R.id.user_contact_temp_phone) EditText text_temp_phone;
    @BindView(R.id.user_contact_temp_email) EditText text_temp_email;
    @BindView(R.id.btn_modify_contact_way) Button btn_confirm;
    @BindView(R.id.user_info_conatct_back) ImageView contact_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_contact_way);
        // The binding looks views up under the window's decor view, so it must come after
        // setContentView. Otherwise the required-view lookup fails.
        ButterKnife.bind(this);
        MyUserInfoBean bean = UserInfoHelper.GetMyUserInfoCache();
        // A stored value that is the literal text "null" is shown as an empty box. Because empty
        // boxes are skipped on save, such a field keeps its cached value unchanged.
        text_mobile.setText(bean.getContact().getMobile().equals("null") ? "" : bean.getContact().getMobile());
        text_phone.setText(bean.getContact().getPhone().equals("null") ? "" : bean.getContact().getPhone());
        text_email.setText(bean.getContact().getEmail().equals("null") ? "" : bean.getContact().getEmail());
        text_temp_mobile.setText(bean.getContact().getMobileTemp().equals("null") ? "" : bean.getContact().getMobileTemp());
        text_temp_phone.setText(bean.getContact().getPhoneTemp().equals("null") ? "" : bean.getContact().getPhoneTemp());
        text_temp_email.setText(bean.getContact().getEmailTemp().equals("null") ? "" : bean.getContact().getEmailTemp());
    }

    @OnClick({R.id.user_info_conatct_back,R.id.btn_modify_contact_way})
    public void onClick(View v) {
        // All six boxes are read before the switch, so the back branch also reads them, though it
        // ignores them.
        final String mobile=text_mobile.getText().toString();
        final String phone=text_phone.getText().toString();
        final String email=text_email.getText().toString();
        final String tempMobile=text_temp_mobile.getText().toString();
        final String tempPhone=text_temp_phone.getText().toString();
        final String tempEmail=text_temp_email.getText().toString();
        switch (v.getId()) {
            case R.id.user_info_conatct_back:
                finish();
                break;
            case R.id.btn_modify_contact_way:
                try{
                    final MyUserInfoBean bean = UserInfoHelper.GetMyUserInfoCache();
                    // An empty box means "leave as is", so clearing a box can never erase a stored
                    // value. The checks run mobile, phone, email, then their temp forms. The first
                    // failure shows a hint and returns without posting, but fields checked before
                    // it have already been written into the bean. For example, a valid mobile
                    // followed by a bad phone sets the mobile on the bean, shows the fixed-phone
                    // hint and sends nothing.
                    if(!mobile.equals("")){
                        if(ValidateUtils.isValidPhoneNumber(mobile)){
                            bean.getContact().setMobile(mobile);
                        }else {
                            showHintDialog("请输入正确的手机号码");
                            return;
                        }
                    }
                    if(!phone.equals("")){
                        if(ValidateUtils.isValidFixPhone(phone)){
                            bean.getContact().setPhone(phone);
                        }else {
                            showHintDialog("请输入正确的固话");
                            return;
                        }
                    }
                    if(!email.equals("")){
                        if(ValidateUtils.isValidEmail(email)){
                            bean.getContact().setEmail(email);
                        }else {
                            showHintDialog("请输入正确的邮箱");
                            return;
                        }
                    }
                    if(!tempMobile.equals("")){
                        if(ValidateUtils.isValidPhoneNumber(tempMobile)){
                            bean.getContact().setMobileTemp(tempMobile);
                        }else {
                            showHintDialog("请输入正确的备用手机号码");
                            return;
                        }
                    }
                    if(!tempPhone.equals("")){
                        if(ValidateUtils.isValidFixPhone(tempPhone)){
                            bean.getContact().setPhoneTemp(tempPhone);
                        }else {
                            showHintDialog("请输入正确的备用固话");
                            return;
                        }
                    }
                    if(!tempEmail.equals("")){
                        if(ValidateUtils.isValidEmail(tempEmail)){
                            bean.getContact().setEmailTemp(tempEmail);
                        }else {
                            showHintDialog("请输入正确的备用邮箱");
                            return;
                        }
                    }
                    // The full user-info bean is posted, not just its contact part, so any other
                    // field the bean holds is sent too.
                    NetworkManager.INSTANCE.post(this, Apis.SaveMyInfo, bean, new NetworkManager.OnPageResponse() {
                        @Override
                        public void onOk(String s, int dataCount) {
                            ContactWayActivity.this.showHintDialog("保存成功");
                            UserInfoHelper.CacheMyUserInfo(bean);
                            ContactWayActivity.this.finish();
                        }
                        @Override
                        public void onError(String message) {
                            ContactWayActivity.this.showHintDialog("保存联系信息异常");
                        }
                    });
                }catch(Exception e){
                    Log.e("联系方式","保存联系方式异常");
                }
                break;
        }
    }
}
