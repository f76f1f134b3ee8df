/*
 * Shows the current user's profile and opens editors for sex, certificates, contact details and
 * nationality. onCreate binds views, builds the reusable intents and calls initInfo, which fills
 * the labels from the server's JSON reply. The sex and nationality rows start their screens for a
 * result with request codes 111 and 222, and onActivityResult handles both replies. A sex change
 * is posted to the server using the cached user bean. The label, head image and cache change only
 * after the server accepts it.
 */
package com.quatevia.app.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.glide.GlideHelper;
import com.melrenia.base.net.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_back)
    ImageView img_back;
    @BindView(R.id.user_info_head)
    ImageView head_img;

    @BindView(R.id.myinfo_text_name)
    TextView text_name;
    @BindView(R.id.myinfo_text_company)
    TextView text_company;
    @BindView(R.id.myinfo_text_nationality)
    TextView text_nationality;
    @BindView(R.id.myinfo_text_no)
    TextView text_no;
    @BindView(R.id.myinfo_text_position)
    TextView text_position;
    @BindView(R.id.myinfo_text_level)
    TextView text_level;

    /**
     * ButterKnife.bind in onCreate attaches this handler to all five ids. The intents are built
     * right after binding, before any click can arrive.
     */
    @OnClick({R.id.user_info_back, R.id.user_info_sex, R.id.user_info_cert, R.id.user_info_contact, R.id.user_info_nationality})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.user_info_sex:
                // The shown label text goes to the editor as the "sex" extra. intent_sex is
                // reused, so each click overwrites the previous value.
                String sex = text_sex.getText().toString().trim();
                this.intent_sex.putExtra("sex", sex);
                startActivityForResult(intent_sex, 111);
                break;
            case R.id.user_info_cert:
                startActivity(CertInfoActivity.class);
                break;
            case R.id.user_info_contact:
                startActivity(intent_contact);
                break;
            case R.id.user_info_nationality:
                startActivityForResult(intent_nation, 222);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Branches on requestCode alone and does not read resultCode, so each case decides from
        // the returned data.
        switch (requestCode) {
            case 111:
                // The server is contacted only when the editor reports "isModify"; a screen left
                // without a result gives no data.
                final boolean isModify = data != null && data.getBooleanExtra("isModify", false);
                if (isModify) {
                    // The cached bean becomes the request body with only its sex changed: "女" maps
                    // to 0, and any other value, including a missing one, maps to 1.
                    final MyUserInfoBean bean = UserInfoHelper.GetMyUserInfoCache();
                    if ("女".equals(data.getStringExtra("sex"))) {
                        bean.setSex(0);
                    } else {
                        bean.setSex(1);
                    }
                    NetworkManager.INSTANCE.post(this, Apis.SaveMyInfo, bean, new NetworkManager.OnPageResponse() {
                        @Override
                        public void onOk(String res, int dataCount) {
                            // The sex is read again from data inside the callback, which is why
                            // data is declared final.
                            if ("女".equals(data.getStringExtra("sex"))) {
                                GlideHelper.INSTANCE.loadCircleImage(head_img, R.mipmap.head_girl);
                                text_sex.setText("女");
                            } else {
                                GlideHelper.INSTANCE.loadCircleImage(head_img, R.mipmap.head_boy);
                                text_sex.setText("男");
                            }
                            //缓存用户信息
                            UserInfoHelper.CacheMyUserInfo(bean);
                            showHintDialog("修改性别成功");
                        }

                        @Override
                        public void onError(String error) {
                            // On failure the label, head image and cache keep their previous
                            // values.
                            showHintDialog("修改性别失败");
                        }
                    });
                }
                break;
            case 222:
                // A missing or empty nation leaves the label unchanged. Only the display is updated
                // here, nothing is sent to the server.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("nation"))) {
                    String nation = data.getStringExtra("nation");
                    text_nationality.setText(nation);
                }
            default:
                break;
        }
    }


    @BindView(R.id.user_info_sex)
    LinearLayout user_info_sex;
    @BindView(R.id.myinfo_text_sex)
    TextView text_sex;


    /**
     * Built once in onCreate and reused for every click, so extras set on them carry over between
     * launches.
     */
    Intent intent_contact, intent_sex, intent_nation;


    @BindView(R.id.user_info_cert)
    LinearLayout user_info_cert;

    @BindView(R.id.user_info_contact)
    LinearLayout user_info_contact;


    @BindView(R.id.user_info_nationality)
    LinearLayout user_info_nationality;

    @BindView(R.id.myinfo_text_scope)
    TextView text_scope;
    @BindView(R.id.myinfo_text_ordertype)
    TextView text_ordertype;

    @BindView(R.id.myinfo_text_product)
    TextView text_product;
    @BindView(R.id.myinfo_text_department)
    TextView text_department;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        ButterKnife.bind(this);
        intent_contact = new Intent(this, ContactWayActivity.class);
        intent_sex = new Intent(this, ModifySexActivity.class);
        intent_nation = new Intent(this, NationalityActivity.class);

        initInfo();
    }

    public void initInfo() {
        // Posts with no body. The reply is parsed as a JSON object and labels are filled in order,
        // so a missing or mistyped key stops at that field, leaves later labels unset and only
        // prints the exception.
        NetworkManager.INSTANCE.post(this, Apis.Info, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String res, int dataCount) {
                try {
                    JSONObject object = new JSONObject(res);
                    object.getJSONObject("contact");
                    text_name.setText(object.getString("name"));
                    text_company.setText(object.getString("company"));
                    text_sex.setText(object.getString("sex"));
                    // The head image follows the reply's sex: "女" loads the girl image, and any
                    // other value loads the boy image.
                    if (object.getString("sex").equals("女")) {
                        GlideHelper.INSTANCE.loadCircleImage(head_img, R.mipmap.head_girl);
                    } else {
                        GlideHelper.INSTANCE.loadCircleImage(head_img, R.mipmap.head_boy);
                    }
                    text_nationality.setText(object.getString("country"));
                    text_no.setText(object.getString("jobNumber"));
                    text_position.setText(object.getString("job"));
                    text_level.setText(object.getString("jobLevel"));
                    text_department.setText(object.getString("depart"));
                    if (!object.getBoolean("bookLimit")) {
                        text_scope.setText("不限制");
                    } else {
                        text_scope.setText("限制");
                    }
                    // A bookingFor of 0, 1 or 2 selects one of three labels. Any other value
                    // leaves the label as it was.
                    if (object.getInt("bookingFor") == 0) {
                        text_ordertype.setText("仅限本人");
                    } else if (object.getInt("bookingFor") == 1) {
                        text_ordertype.setText("本人+同事");
                    } else if (object.getInt("bookingFor") == 2) {
                        text_ordertype.setText("本人+同事+客人");
                    }
                    // Codes 10, 20 and 30 append fixed product names, and other codes add nothing.
                    // For example, [10, 30] gives "机票 火车", because the first name carries a
                    // trailing space. A non-Integer element fails the cast and ends parsing here.
                    JSONArray jsonArray = object.getJSONArray("bookProduct");
                    String product = "";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Integer productCode = (Integer) jsonArray.get(i);
                        if (productCode == 10) {
                            product += "机票 ";
                        }
                        if (productCode == 20) {
                            product += "酒店 ";
                        }
                        if (productCode == 30) {
                            product += "火车";
                        }
                    }
                    text_product.setText(product);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Shown on any request failure, and every label stays as it was.
                showHintDialog("获取用户信息异常");
            }
        });
    }

}
