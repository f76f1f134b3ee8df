/*
 * Launch screen that first runs an update check and then routes from inside the callback handed to
 * UpdateApp. On the first launch it shows a three-image guide pager whose "go now" button appears
 * only when the user settles on the last page, and tapping it opens login. On later launches it
 * goes to the main screen when logged in, or unregisters the push account and goes to login.
 * onResume can override this and open the main screen when XGPushManager returns an intent.
 * checkAuth and autoAuth chain a server session check into token-based re-login, falling back to
 * the login screen.
 */
package com.quatevia.app.module.main.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.login.bean.AppEquipmentBean;
import com.quatevia.app.module.login.bean.AutoAuthParamsBean;
import com.quatevia.app.module.login.bean.UserBean;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.net.Apis;
import com.quatevia.app.utils.LogUtil;
import com.quatevia.app.utils.SystemUtil;
import com.quatevia.app.utils.UpdateApp;
import com.tencent.android.tpush.XGPushManager;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.CallbackManager;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.Settings;
import com.melrenia.base.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_gonow)
    Button btn_gonow;
    /**
     * Guide images in display order. The page count and the "last page" test both use this length,
     * so with three entries index 2 is the last page.
     */
    int[] pages = {R.mipmap.yindaoye_3, R.mipmap.yindaoye_1, R.mipmap.yindaoye_2};
    boolean checkLogin=false;
    /**
     * False only while the last guide page is selected. The scroll-state listener reads it to
     * decide whether to reveal btn_gonow once scrolling stops.
     */
    boolean isotherpage=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Binding must follow setContentView so viewPager and btn_gonow resolve from the inflated
        // layout; the update callback uses both.
        ButterKnife.bind(this);

        // On API 19 and up, the status and navigation bars turn translucent so guide images can
        // draw behind them.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // All routing waits for the update check to call back, and the callback's argument is
        // ignored.
        UpdateApp updateApp = new UpdateApp(this, new CallbackManager.onCallback() {
            @Override
            public void call(Object obj) {
                // The default of true means a fresh install sees the guide. The flag is cleared
                // before the guide is built, so leaving mid-guide still skips it next launch.
                if (Settings.getBoolean("isFirstEnter", true)) {
                    Settings.setBoolean("isFirstEnter", false);
                    List<ImageView> imageViewList = new ArrayList<>();//设置ViewPager的数据源为主界面添加的视图列表。
                    for (int i = 0; i < pages.length; i++) {
                        // Each page view is built once and reused, so a position always maps to
                        // the same ImageView.
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageResource(pages[i]);
                        imageView.setFitsSystemWindows(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageViewList.add(imageView);
                    }
                    // The adapter returns the prebuilt view itself as the page key. That is why
                    // isViewFromObject compares by identity and destroyItem removes the view
                    // stored at the same index.
                    PagerAdapter adapter = new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return pages.length;
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView(imageViewList.get(position));
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position) {
                            container.addView(imageViewList.get(position));
                            return imageViewList.get(position);
                        }
                    };
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        @Override
                        public void onPageSelected(int position) {
                            // With three pages, selecting index 2 marks the last page. Any other
                            // index also hides the button at once.
                            if(position==pages.length-1){
                                isotherpage=false;
                            }else{
                                isotherpage=true;
                                btn_gonow.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Dragging or settling hides the button, and it reappears only when
                            // the pager is idle on the last page. For example, swiping from index
                            // 1 to 2 hides it while dragging, onPageSelected(2) clears
                            // isotherpage, and reaching idle shows it.
                            if (state != ViewPager.SCROLL_STATE_IDLE) {
                                btn_gonow.setVisibility(View.GONE);
                            }else{
                                if (!isotherpage){
                                    btn_gonow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    // The pager is shown only after its adapter and listener are attached.
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    // On later launches the guide is skipped and this activity finishes either
                    // way. Before login opens, the push account of the cached user info is
                    // removed.
                    if (UserHelper.isLogin(StartActivity.this)) {
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        XGPushManager.delAccount(getBaseContext(), UserInfoHelper.GetMyUserInfoCache().getPushAccount());
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }
        });
        updateApp.checkUpdate();


    }

    @OnClick(R.id.btn_gonow)
    public void onViewClicked(View view) {
        // Only btn_gonow is wired here, and it always leads to login regardless of any saved
        // session.
        switch (view.getId()) {
            case R.id.btn_gonow:
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void checkAuth() {
        // Posts to Check with no body. Success opens MainActivity, and any error falls through to
        // autoAuth.
        NetworkManager.INSTANCE.post(this, Apis.Check, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String json, int dataCount) {
                startActivity(MainActivity.class);
                end();
            }

            @Override
            public void onError(String msg) {
                autoAuth();
            }
        });
    }

    private void autoAuth() {
        // Sends the stored auto-auth value together with the device MAC and IMEI. A response
        // parsing to a valid user is logged in and opens main. An invalid user shows a toast, and
        // a network error leads the same way: both unregister the push account and open login.
        AutoAuthParamsBean params = new AutoAuthParamsBean();
        params.setAutoAuth(UserHelper.getAutoAuth());
        AppEquipmentBean equipmentBean = new AppEquipmentBean();
        equipmentBean.setMac(SystemUtil.getMacAddr());
        equipmentBean.setUuid(SystemUtil.getIMEI(this));
        params.setEquipment(equipmentBean);
        NetworkManager.INSTANCE.post(this, Apis.AutoAuth, params, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String json, int dataCount) {
                LogUtil.Log("autoAuth", json);
                UserBean user = GsonUtils.jsonToBean(json, UserBean.class);

                if (ValidateUtils.isValidate(user)) {
                    UserHelper.login(user);
                    startActivity(MainActivity.class);
                    end();
                } else {
                    showToast("用户信息失效，请重新登录");
                    XGPushManager.delAccount(getBaseContext(), UserInfoHelper.GetMyUserInfoCache().getPushAccount());
                    startActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                XGPushManager.delAccount(getBaseContext(), UserInfoHelper.GetMyUserInfoCache().getPushAccount());
                startActivity(LoginActivity.class);
                end();
            }
        });
    }

    public void end() {
        finish();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent means getIntent returns the newest one by the time onResume runs
        // on a reused instance.
        super.onNewIntent(intent);
        setIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //如果是信鸽推送打开Activay操作，只需要写下面一句话就可以了。
        Intent pushIntent=XGPushManager.onActivityStarted(this);
        // A non-null result sends the user straight to MainActivity and finishes, whatever the
        // update callback has or has not yet done.
        if (pushIntent!=null){
            startActivity(MainActivity.class);
            finish();
        }

    }
}
