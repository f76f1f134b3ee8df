/*
 * Lets the user pick a nationality from a country list fetched from the server, filtered by the
 * search text, and saves the choice to the profile. On create, a search with an empty name fills
 * the list. Each text change clears the list and, for non-empty text, sends a new search whose
 * reply is shown only if the text has not changed. Tapping a row saves the cached profile with the
 * new country; on success it returns the country name under nation and closes. Back, by key or by
 * image, returns an empty nation with RESULT_OK, so an empty value means no choice was made.
 */
package com.quatevia.app.module.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.module.person.bean.NationalityBean;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class NationalityActivity extends BaseActivity {
    @BindView(R.id.nationality_list_view)
    ListView myListView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.user_info_nationality_back)
    ImageView back;
    /**
     * One result intent for the activity, filled with nation just before each setResult.
     */
    Intent intent_res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nationality);
        ButterKnife.bind(this);
        intent_res = new Intent();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The only key is name, the text to match.
                Map params = new HashMap();
                final String name = et_search.getText().toString();
                params.put("name",name);

                // Clearing first leaves the list empty while a reply is pending. Emptied text
                // sends no request, so the full list does not return until text is typed again.
                myListView.setAdapter(null);
                if (!name.equals("")) {
                    NetworkManager.INSTANCE.post(this,
                            Apis.Country,
                            params, new NetworkManager.OnPageResponse() {
                                @Override
                                public void onOk(String s, int dataCount) {
                                    // A reply for text that is no longer in the field is dropped.
                                    if (!name.equals(et_search.getText().toString())) {
                                        return;
                                    }
                                    ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
                                    try {
                                        // The reply is a JSON array. Each element is turned back
                                        // into a string, parsed into a NationalityBean and
                                        // flattened to the three keys the row layout uses; a reply
                                        // of two countries gives two maps and two rows. Any parse
                                        // error drops the whole reply and leaves the list empty.
                                        JSONArray array = new JSONArray(s);
                                        for (int j = 0; j < array.length(); j++) {
                                            NationalityBean nationalityBean = GsonUtils.jsonToBean(array.get(j).toString(), NationalityBean.class);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("itemName", nationalityBean.getName());
                                            map.put("itemCode", nationalityBean.getCode());
                                            map.put("itemEnName", nationalityBean.getNameEn());
                                            listItem.add(map);
                                        }
                                        initListView(listItem);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                }
            }
        });

        // The first load sends an empty name, which the text watcher never sends.
        Map params = new HashMap();
        params.put("name","");

        NetworkManager.INSTANCE.post(this,
                Apis.Country,
                params, new NetworkManager.OnPageResponse() {
                    @Override
                    public void onOk(String s, int dataCount) {
                        // Text typed meanwhile has its own search, so this reply is dropped.
                        if (!et_search.getText().toString().equals("")) {
                            return;
                        }
                        ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(s);
                            for (int j = 0; j < array.length(); j++) {
                                NationalityBean nationalityBean = GsonUtils.jsonToBean(array.get(j).toString(), NationalityBean.class);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("itemName", nationalityBean.getName());
                                map.put("itemCode", nationalityBean.getCode());
                                map.put("itemEnName", nationalityBean.getNameEn());
                                listItem.add(map);
                            }
                            initListView(listItem);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    /**
     * SimpleAdapter pairs the key array with the id array by position (itemName to the name view,
     * and so on), so the two arrays must stay in the same order. Each call replaces both the
     * adapter and the item listener.
     */
    public void initListView(ArrayList<HashMap<String, String>> listItem) {

        SimpleAdapter mAdapter = new SimpleAdapter(this, listItem,
                R.layout.nationality_item,
                new String[]{"itemName", "itemCode", "itemEnName"},
                new int[]{R.id.text_nationality_name, R.id.text_nationality_code, R.id.text_nationality_nameEn});
        myListView.setAdapter(mAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are the maps built from the reply, so getItemAtPosition returns the map for
                // row i.
                HashMap map = (HashMap) myListView.getItemAtPosition(i);
                final String name = (String) map.get("itemName");

                //设置国籍
                final MyUserInfoBean myUserInfoBean = UserInfoHelper.GetMyUserInfoCache();
                // The whole cached profile is sent with only its country changed.
                myUserInfoBean.setCountry(name);

                NetworkManager.INSTANCE.post(this,
                        Apis.SaveMyInfo,
                        myUserInfoBean,
                        new NetworkManager.OnPageResponse() {
                            @Override
                            public void onOk(String s, int dataCount) {
                                // The caller gets the country only after the save succeeds; on
                                // error the page stays open. The saved profile is cached, as the
                                // other editors of the profile do.
                                UserInfoHelper.CacheMyUserInfo(myUserInfoBean);
                                // The display name, not the code, is returned under nation.
                                intent_res.putExtra("nation", name);
                                setResult(RESULT_OK, intent_res);
                                finish();
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
            }
        });
    }


    /**
     * 处理返回键：返回空国籍并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key sets an empty nation and finishes, and the key still passes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent_res.putExtra("nation", "");
            setResult(RESULT_OK, intent_res);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.user_info_nationality_back)
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.user_info_nationality_back:
                // Same result as the back key: an empty nation with RESULT_OK.
                intent_res.putExtra("nation", "");
                setResult(RESULT_OK, intent_res);
                finish();
                break;
        }
    }
}
