/*
 * Lists the user's certificates by type from the cached user info and hands one type to
 * CertModifyActivity for editing. onCreate binds the views, builds one intent to the editor and
 * calls initView, which writes each cached cert's number and validity date into the text views for
 * its type. A click on a row puts that row's type code in the intent's "type" extra, starts the
 * editor and finishes this screen. initView runs again in onRestart so the rows reflect the cache
 * when the screen returns.
 */
package com.quatevia.app.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.melrenia.base.UI.BaseActivity;

public class CertInfoActivity extends BaseActivity {
    /**
     * One intent is built in onCreate and shared by every row click; each click overwrites the
     * "type" extra before starting, so the editor only sees the code of the row that was tapped.
     */
    Intent cert_intent ;


    /**
     * Row containers bound by ButterKnife; this class reads only their ids, through the click
     * handler.
     */
    @BindView(R.id.cert_type_sfz) LinearLayout sfz;
    @BindView(R.id.cert_type_hz)  LinearLayout hz ;
    @BindView(R.id.cert_type_gatxz)  LinearLayout gatxz ;
    @BindView(R.id.cert_type_jrz) LinearLayout jrz ;
    @BindView(R.id.cert_type_hkb)  LinearLayout hkb ;
    @BindView(R.id.cert_type_wgr) LinearLayout wgr ;
    @BindView(R.id.cert_type_tbz)  LinearLayout tbz ;
    @BindView(R.id.cert_type_hxz)  LinearLayout hxz ;
    @BindView(R.id.cert_type_csz)  LinearLayout csz ;
    @BindView(R.id.cert_type_other)    LinearLayout other ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cert);
        ButterKnife.bind(this);
        cert_intent = new Intent(this,CertModifyActivity.class);
       initView();
    }
    /**
     * Matches each cached cert's getCerType against the codes 1, 2, 5, 6, 7, 8, 9, 10, 11 and 400,
     * each tied to its own pair of text views; any other code is skipped. A type with no cert
     * keeps the layout's text, and if two certs share a code the later one in the list overwrites
     * the earlier.
     */
    public void initView(){
        for (MyUserInfoBean.Cert cert :  UserInfoHelper.GetMyUserInfoCache().getCerts() ){
            // Only the part before the first "T" of the validity value is shown: a value of the
            // form yyyy-MM-ddT00:00:00+08:00 displays as yyyy-MM-dd, and a value without "T" is
            // shown whole.
            if(cert.getCerType()==1){
                ((TextView)findViewById(R.id.text_sfz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_sfz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }else if(cert.getCerType()==2){
                ((TextView)findViewById(R.id.text_hz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_hz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }else if(cert.getCerType()==5){
                ((TextView)findViewById(R.id.text_gat_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_gat_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }else if(cert.getCerType()==6){
                ((TextView)findViewById(R.id.text_jrz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_jrz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            } else if(cert.getCerType()==7){
                ((TextView)findViewById(R.id.text_hkb_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_hkb_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }  else if(cert.getCerType()==8){
                ((TextView)findViewById(R.id.text_wgr_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_wgr_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }else if(cert.getCerType()==9){
                ((TextView)findViewById(R.id.text_tbz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_tbz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }
            else if(cert.getCerType()==10){
                ((TextView)findViewById(R.id.text_hxz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_hxz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }
            else if(cert.getCerType()==11){
                ((TextView)findViewById(R.id.text_csz_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_csz_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }
            else if(cert.getCerType()==400){
                ((TextView)findViewById(R.id.text_other_cert_no)).setText(cert.getCert());
                ((TextView)findViewById(R.id.text_other_cert_validate)).setText(cert.getCertValid().split("T")[0]);
            }
        }
    }
    /**
     * The back button and every row route to this one method; the row ids map to the same codes
     * initView uses, so the editor opens on the cert shown in that row.
     */
    @OnClick({R.id.user_info_cert_back  , R.id.cert_type_sfz,R.id.cert_type_hz, R.id.cert_type_gatxz, R.id.cert_type_jrz, R.id.cert_type_hkb, R.id.cert_type_wgr, R.id.cert_type_tbz, R.id.cert_type_hxz, R.id.cert_type_csz, R.id.cert_type_other})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.cert_type_sfz:
                cert_intent.putExtra("type",1);// 证件类型
                startActivity(cert_intent);
                // Finishing here takes this screen off the back stack; CertModifyActivity starts a
                // new CertInfoActivity after a successful save.
                finish();
                break;
            case R.id.cert_type_hz:
                cert_intent.putExtra("type",2);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_gatxz:
                cert_intent.putExtra("type",5);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_jrz:
                cert_intent.putExtra("type",6);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_hkb:
                cert_intent.putExtra("type",7);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_wgr:
                cert_intent.putExtra("type",8);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_tbz:
                cert_intent.putExtra("type",9);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_hxz:
                cert_intent.putExtra("type",10);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_csz:
                cert_intent.putExtra("type",11);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            case R.id.cert_type_other:
                cert_intent.putExtra("type",400);// 证件类型
                startActivity(cert_intent);
                finish();
                break;
            // Reached only by the back button, the one bound id without its own case.
            default :
                finish();
        }
    }
    @Override
    protected void onRestart() {
        // Reloads the rows from the cache before the superclass restart handling, picking up cert
        // changes made while this screen was stopped.
        initView();
        super.onRestart();
    }
}
