/*
 * Lets the user pick a sex and returns the choice to the calling screen through setResult.
 * onCreate reads the "sex" extra and checks the matching radio button. Tapping a radio button
 * returns that value, with "isModify" set true only when it differs from the starting value. The
 * back icon and the back key return "isModify" false and no sex, always with RESULT_OK.
 */
package com.quatevia.app.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.melrenia.base.UI.BaseActivity;

public class ModifySexActivity extends BaseActivity {

    @BindView(R.id.user_info_sex_back) ImageView back;
    @BindView(R.id.radio_sex_group) RadioGroup radio_sex_group;
    @BindView(R.id.radio_man) RadioButton radio_man;
    @BindView(R.id.radio_women) RadioButton radio_women;
    String defSex;
    /**
     * Created in onCreate so the back key always has an intent to return, even before any click.
     */
    Intent intent_res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_sex);
        ButterKnife.bind(this);
        defSex = getIntent().getStringExtra("sex");
        defaultSex(defSex);
        intent_res=new Intent();
    }

    @OnClick({R.id.user_info_sex_back,R.id.radio_man,R.id.radio_women})
    public void onClick(View v) {
        // A fresh intent per click keeps extras from an earlier click out of the result.
        intent_res=new Intent();
        switch (v.getId()) {
            case R.id.radio_man:
                intent_res.putExtra("sex","男");
                // When the choice equals the starting value, "isModify" is left absent rather than
                // set to false.
                if(!"男".equals(defSex)){
                    intent_res.putExtra("isModify",true);
                }
                setResult(RESULT_OK, intent_res);  //设置回传结果的代码
                finish();
                break;
            case R.id.radio_women:
                intent_res.putExtra("sex","女");
                if(!"女".equals(defSex)){
                    intent_res.putExtra("isModify",true);
                }
                setResult(RESULT_OK, intent_res);  //设置回传结果的代码
                finish();
                break;
            case R.id.user_info_sex_back:
                intent_res.putExtra("isModify",false);
                setResult(RESULT_OK, intent_res);  //设置回传结果的代码
                finish();
                break;
        }
    }

    /**
     * Any value other than "男" checks the other button. A missing extra (null) throws on equals.
     */
    public void defaultSex(String sex){
        if(sex.equals("男")){
            radio_man.setChecked(true);
        }else{
            radio_women.setChecked(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent_res.putExtra("isModify",false);
            setResult(RESULT_OK, intent_res);
            finish();
        }
        // Still passes the key on after finishing, so the default back handling runs as well.
        return super.onKeyDown(keyCode, event);
    }
}
