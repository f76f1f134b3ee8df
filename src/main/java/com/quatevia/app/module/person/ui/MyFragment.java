/*
 * Shows the personal-center tab: the cached user's name and company, a sex-based avatar, and
 * entries for the profile, travel policy, password change, calling customer service and logging
 * out. Views are bound in onCreateView and released in onDestroyView, and ishidden tracks that
 * window. This lets setUserVisibleHint touch views only while they exist, and each time the tab
 * turns visible it also refreshes the user-info and travel-policy caches. Every click first checks
 * the login state. When logged out, the push account is removed, local user data is cleared and
 * the login screen opens on a fresh task.
 */
package com.quatevia.app.module.person.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatevia.app.R;
import com.quatevia.app.helper.TravelPolicyHelper;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.utils.CommomDialog;
import com.lzy.okgo.OkGo;
import com.tencent.android.tpush.XGPushManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.glide.GlideHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */

public class MyFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.user_company)
    TextView companyTv;
    @BindView(R.id.user_desc_tv)
    TextView userDescTv;
    @BindView(R.id.my_travelpolicy)
    LinearLayout myTravelPolicy;
    @BindView(R.id.modify_password)
    LinearLayout modifyPass;
    @BindView(R.id.contact_service)
    LinearLayout contactServer;
    @BindView(R.id.btn_logout)
    Button logout;
    @BindView(R.id.user_info)
    RelativeLayout userInfo;

    /**
     * Holds the most recent logout dialog; each logout click builds a new one.
     */
    private CommomDialog dialog;
    /**
     * True while the views are bound; setUserVisibleHint refreshes only then.
     */
    private boolean ishidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the base class, which must contain every id above or
        // bind throws.
        unbinder = ButterKnife.bind(this, view);
        // Set only after binding succeeds, so a visibility hint arriving earlier skips
        // loadUserInfo and its view access.
        ishidden = true;

        return view;
    }

    private void loadUserInfo() {
        // Reads only the cached profile; no request is made here.
        MyUserInfoBean infoBean = UserInfoHelper.GetMyUserInfoCache();
        nameTv.setText(infoBean.getName());
        companyTv.setText(infoBean.getCompany());
    }

    /**
     * Permission callback. Request code 300 dials the service number the same way the
     * contact_service click does. A permanent denial opens the settings prompt under request code
     * 400.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 300) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BasicConfig.getCustomer_service_phone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog is offered only when the user chose never to be asked again; a
            // plain denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(MyFragment.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MyFragment.this, 400).show();
            }
        }
    };

    @OnClick({R.id.user_info, R.id.my_travelpolicy, R.id.modify_password, R.id.contact_service, R.id.btn_logout})
    public void onViewClicked(View view) {
        // Login is checked on every click, so with no valid login any entry leads to the login
        // screen instead of the chosen page.
        if (!UserHelper.isLogin(getActivity())) {
            // The push account is read from the cached profile and unregistered before the session
            // is ended and the stored user cleared.
            XGPushManager.delAccount(getActivityContext(), UserInfoHelper.GetMyUserInfoCache().getPushAccount());
            UserHelper.loginOut();
            UserHelper.clearCurrentUserToSP();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so back from
            // the login screen cannot return into the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            switch (view.getId()) {
                case R.id.user_info:
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    // Request code 0 marks the result coming back from the profile screen.
                    startActivityForResult(intent,0);
                    break;
                case R.id.my_travelpolicy:
                    startActivity(MyTravlePolicyActivity.class);
                    break;
                case R.id.modify_password:
                    startActivity(ModifyPasswordActivity.class);
                    break;
                case R.id.contact_service:
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intentdial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BasicConfig.getCustomer_service_phone()));
                    intentdial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentdial);
                    break;
                case R.id.btn_logout:
                    // Only a confirm runs the sign-out. Here the login screen starts without
                    // clearing the task, unlike the logged-out path above.
                    dialog = new CommomDialog(getActivityContext(), R.style.dialog, "确认退出账号？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                XGPushManager.delAccount(getActivityContext(), UserInfoHelper.GetMyUserInfoCache().getPushAccount());

                                UserHelper.loginOut();
                                UserHelper.clearCurrentUserToSP();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    });
                    dialog.setNegativeButton("暂不退出").setPositiveButton("确认退出").setTitle("提示").show();
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any OkGo request tagged checkUpdate, so its callback cannot reach a fragment
        // whose views are gone.
        OkGo.getInstance().cancelTag("checkUpdate");
        EventBus.getDefault().unregister(this);
        // Cleared before unbind, so a later visibility hint finds no views to fill.
        ishidden = false;
        unbinder.unbind();
    }

    /**
     * The parameter is stored under the key tag; nothing in this class reads it back.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("tag", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("MyroutepartialFragment", " MyroutepartialFragment() --> isVisibleToUser = " + isVisibleToUser);
        // Both conditions are needed, since the hint can arrive before onCreateView or after
        // onDestroyView, while the text views are null.
        if (isVisibleToUser && ishidden) {

            if (UserHelper.isLogin(getActivity()))
                loadUserInfo();

            // The caches are refreshed even when logged out, whereas the labels are filled only
            // for a logged-in user.
            UserInfoHelper.UpdateCache(getActivityContext());
            TravelPolicyHelper.UpdateCache(getActivityContext());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sex 0 picks the girl avatar, and any other value picks the boy avatar. Running this on
        // every resume lets a change made on the profile screen show on return.
        if (UserInfoHelper.GetMyUserInfoCache().getSex() == 0)
            GlideHelper.INSTANCE.loadCircleImage(avatarIv, R.mipmap.head_girl);
        else
            GlideHelper.INSTANCE.loadCircleImage(avatarIv, R.mipmap.head_boy);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
