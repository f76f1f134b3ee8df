/*
 * Edits or creates the certificate of the type passed in the "type" extra and saves the whole
 * cached user info to the server. onCreate fills the fields from the cached cert of that type, or
 * shows the type's label and a default date when none exists, then prepares a date picker for the
 * validity field. On submit the cached bean's cert of that type is replaced, the input is checked,
 * and a successful post re-caches the bean and reopens CertInfoActivity.
 */
package com.quatevia.app.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.module.person.widget.CustomDatePicker;
import com.quatevia.app.net.Apis;
import com.quatevia.app.utils.IDCardUtil;
import com.quatevia.app.utils.NationalityEnumData;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CertModifyActivity extends BaseActivity {
    private  CustomDatePicker customDatePicker;

    @BindView(R.id.text_cert_type) TextView text_type;
    @BindView(R.id.text_cert_num)  EditText text_num;
    @BindView(R.id.text_cert_validate) TextView text_validate;
    @BindView(R.id.modify_cert_back) ImageView back;
    @BindView(R.id.btn_modify_cert)  Button commit;
    /**
     * Cert type code taken from the intent; 1 when the extra is absent. It drives the lookup, the
     * label and the cert saved on submit.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_cert);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",1);
        boolean isCreate = true;
        MyUserInfoBean bean = UserInfoHelper.GetMyUserInfoCache();
        // Stops at the first cert with the matching type; isCreate stays true when none matches,
        // including an empty list.
        for (int i = 0;i< bean.getCerts().size();i++){
            MyUserInfoBean.Cert cert = bean.getCerts().get(i);
            if(cert.getCerType()==type){
                text_type.setText(NationalityEnumData.getDesc(cert.getCerType()));
                text_num.setText(cert.getCert());
                text_validate.setText(cert.getCertValid().split("T")[0]);
                isCreate = false;
                break ;
            }
        }
        if(isCreate){
            text_type.setText(NationalityEnumData.getDesc(type));
            // Default validity shown for a new cert, and saved as is unless the user picks another
            // date.
            text_validate.setText("2030-01-01");
        }
        initDatePicker();
    }
    private  void  initDatePicker(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The picker is bounded by the two strings and returns its choice as "yyyy-MM-dd HH:mm";
        // the split keeps only the date part, the same form onCreate and the save step use.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                text_validate.setText(time.split(" ")[0]);
            }
        }, "2016-01-01 00:00", "2099-12-31 00:00" ); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
          customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }
    @OnClick({R.id.modify_cert_back,R.id.btn_modify_cert,R.id.text_cert_validate})
    public  void  OnClick(View view){
        switch (view.getId()){
            case R.id.modify_cert_back:
                finish();
                break;
            case R.id.text_cert_validate:
                // Opens the picker at the date currently shown, so that text must stay in
                // yyyy-MM-dd form.
                customDatePicker.show(text_validate.getText().toString());
                break;
            case R.id.btn_modify_cert:
                String certNo = text_num.getText().toString();
                // Adds a fixed time and +08:00 offset, so yyyy-MM-dd becomes
                // yyyy-MM-ddT00:00:00+08:00; CertInfoActivity cuts it back at the "T".
                String certValid = text_validate.getText().toString()+"T00:00:00+08:00";
                MyUserInfoBean bean = UserInfoHelper.GetMyUserInfoCache();
                // Cert is an inner class of MyUserInfoBean, so it is created through the cached
                // bean instance.
                MyUserInfoBean.Cert cert  = bean.new Cert();
                cert.setCert(certNo);
                cert.setCertValid(certValid);
                cert.setCerType(type);
                // Removes only the first cert of this type and then appends the new one; the
                // cached bean is changed in place before validation, so the new cert is already in
                // that object even when the input is then rejected.
                for(int i =0 ;i<bean.getCerts().size();i++){
                    if( bean.getCerts().get(i).getCerType()==this.type){
                        bean.getCerts().remove(i);
                        break;
                    }
                }
                bean.getCerts().add(cert);
                boolean isAvailable = true ;
                // For type 1, IDCardUtil.IDCardValidate returns "YES" when the number passes, and
                // otherwise a message that is shown to the user.
                if(this.type ==1){
                    String isSFZCardId =  IDCardUtil.IDCardValidate(certNo);
                    if(!isSFZCardId.equals("YES")){
                        isAvailable = false;
                        showHintDialog(isSFZCardId);
                    }
                }
                // Every type needs at least 4 characters; both checks always run, so a bad type 1
                // number can raise two dialogs.
                if(    ( certNo.isEmpty() )|| certNo.length()<4){
                    isAvailable = false;
                    showHintDialog("请输入有效的证件");
                }

                if(isAvailable){
                    // Posts the whole bean, with all its certs, to Apis.SaveMyInfo; only in onOk
                    // is the stored user cleared and the bean cached again, after which the list
                    // screen is opened fresh and this one finished.
                    NetworkManager.INSTANCE.post(this, Apis.SaveMyInfo, bean, new NetworkManager.OnPageResponse() {
                        @Override
                        public void onOk(String s, int dataCount) {
                            Log.v("返回信息",s);
                            UserInfoHelper.clearCurrentUserToSP();
                            UserInfoHelper.CacheMyUserInfo(bean);
                            startActivity(new Intent(CertModifyActivity.this,CertInfoActivity.class));
                            finish();
                        }

                        @Override
                        public void onError(String s) {
                            // On failure the server message is shown and the user stays on this
                            // screen to retry.
                            showHintDialog(s );
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }
}
