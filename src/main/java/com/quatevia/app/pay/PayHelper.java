/*
 * The helper shows a bottom-sheet payment dialog for one order, loads the allowed pay methods from
 * the server, lets the user pick one and then pays the order through the matching endpoint.
 * showPayDialog must run before any click arrives, because it builds the dialog and every view the
 * other methods touch. The single enum instance keeps all of this state in fields, so a second
 * showPayDialog replaces the listener, order, views and choice of the first. The listener hears
 * payInit, then payTypeGetSuccess or payTypeGetFailed, then payStart, and finally paySuccess or
 * payFailed on the protocol and Alipay paths.
 */
package com.quatevia.app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.quatevia.app.R;
import com.quatevia.app.module.main.ui.PayResult;
import com.quatevia.app.net.Apis;
import com.quatevia.app.wxapi.WXPay;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.ValidateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PayHelper implements View.OnClickListener {

    /**
     * The single enum constant gives one shared instance, which the JVM creates once.
     */
    INSTANCE;

    private Dialog mBottomSheetDialog;
    // 控制状态
    private int viewAuction = 1;
    private ImageView back_iv;
    private TextView title_tv;
    private LinearLayout pay_detail_layout;
    private TextView price_tv, pay_type_tv, confirm_pay_btn;
    private LinearLayout pay_type_choose_layout;
    private TextView wechat_pay_tv, alli_pay_tv, protocol_pay_tv;
    private View wechat_line, ali_line, protocol_line;
    /**
     * choosePayType holds "wechat", "alipay", "protocol" or null, and null makes confirm open the
     * chooser. order is the order number sent with every pay request.
     */
    private String choosePayType,order;
    private PayListener listener;
    private List<PayTypeBean> payTypeList;
    /**
     * A value of 1 selects the flight Pay endpoint and product "10". A value of 2 selects HotelPay
     * and "20". Any other value means startPay posts nothing after payStart.
     */
    private int orderType;
    /**
     * onDestroy sets this flag and showPayDialog clears it. The pay-type callbacks check it so
     * that a late reply neither reaches the listener nor shows the dialog.
     */
    private boolean isonDestroy;

    public void onDestroy() {
        // Setting the flag first means a reply still in flight is dropped even after the sheet is
        // gone.
        isonDestroy = true;
        // The host's sheet goes with it.
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.dismiss();
    }

    /**
     * Every call inflates a new view tree and a new Dialog. The sheet appears only after the
     * pay-type list arrives and is valid. price is used for display only: "128.00" shows as
     * "￥128.00", and the pay requests send just the order number.
     */
    public void showPayDialog(final Context context, int orderType, String order, String price, PayListener listener) {
        this.listener = listener;
        this.orderType = orderType;
        this.order = order;
        mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        View view = View.inflate(context, R.layout.pay_layout, null);
        back_iv = view.findViewById(R.id.back_iv);
        title_tv = view.findViewById(R.id.title_tv);
        pay_detail_layout = view.findViewById(R.id.pay_detail_layout);
        price_tv = view.findViewById(R.id.price_tv);
        pay_type_tv = view.findViewById(R.id.pay_type_tv);
        confirm_pay_btn = view.findViewById(R.id.confirm_pay_btn);
        pay_type_choose_layout = view.findViewById(R.id.pay_type_choose_layout);
        wechat_pay_tv = view.findViewById(R.id.wechat_pay_tv);
        alli_pay_tv = view.findViewById(R.id.alli_pay_tv);
        protocol_pay_tv = view.findViewById(R.id.protocol_pay_tv);
        wechat_line = view.findViewById(R.id.wechat_line);
        ali_line = view.findViewById(R.id.ali_line);
        protocol_line = view.findViewById(R.id.protocol_line);

        back_iv.setOnClickListener(this);
        pay_type_tv.setOnClickListener(this);
        confirm_pay_btn.setOnClickListener(this);
        wechat_pay_tv.setOnClickListener(this);
        alli_pay_tv.setOnClickListener(this);
        protocol_pay_tv.setOnClickListener(this);

        // Whichever panel was open, dismissing leaves the details panel showing.
        mBottomSheetDialog.setOnDismissListener(dialogInterface -> {
            pay_detail_layout.setVisibility(View.VISIBLE);
            pay_type_choose_layout.setVisibility(View.GONE);
        });
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // A full-width sheet pinned to the bottom.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        // 恢复初始状态
        resetPayTypeView();

        // payInit runs before the request is sent, so in each call it comes before
        // payTypeGetSuccess or payTypeGetFailed.
        listener.payInit();
        viewAuction = 1;
        isonDestroy = false;
        // A type chosen in an earlier dialog does not carry over; until the server flags one or the
        // user taps one, none is chosen.
        choosePayType = null;

        // The request carries no parameters. The reply is read as a list of items, each with a
        // code and a select flag.
        NetworkManager.INSTANCE.post(Apis.PayTypes, new HashMap<>(), new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                if (isonDestroy)
                    return;
                payTypeList = GsonUtils.jsonToBeanList(data, new TypeToken<List<PayTypeBean>>() {
                }.getType());

                // If ValidateUtils rejects the list, the listener gets a fixed message and the
                // dialog is never shown.
                if (!ValidateUtils.isValidate(payTypeList)) {
                    listener.payTypeGetFailed("支付方式获取失败，请稍后重试");
                    return;
                }

                listener.payTypeGetSuccess();

                mBottomSheetDialog.show();
                price_tv.setText("￥" + price);

                // Only the rows for codes in the reply become visible, and any unknown code is
                // ignored. For example, [wechat(select=false), alipay(select=true)] shows both
                // rows and presets "支付宝支付", with choosePayType set to "alipay".
                for (PayTypeBean item : payTypeList) {
                    if (item.getCode().equals("alipay")) {
                        ali_line.setVisibility(View.VISIBLE);
                        alli_pay_tv.setVisibility(View.VISIBLE);
                    }
                    if (item.getCode().equals("wechat")) {
                        wechat_line.setVisibility(View.VISIBLE);
                        wechat_pay_tv.setVisibility(View.VISIBLE);
                    }
                    if (item.getCode().equals("protocol")) {
                        protocol_line.setVisibility(View.VISIBLE);
                        protocol_pay_tv.setVisibility(View.VISIBLE);
                    }
                    // If several items are flagged as selected, the last one wins. A selected
                    // "protocol" item shows no icon.
                    if (item.isSelect()) {
                        choosePayType = item.getCode();
                        switch (item.getCode()) {
                            case "alipay":
                                setPayType(R.mipmap.ailipay, "支付宝支付");
                                break;
                            case "wechat":
                                setPayType(R.mipmap.wechat, "微信支付");
                                break;
                            case "protocol":
                                setPayType(0, "协议支付");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isonDestroy)
                    return;
                listener.payTypeGetFailed(error);
            }
        });

    }

    /**
     * Hides all three method rows and their dividers, so the loop in onOk alone decides which rows
     * can be seen.
     */
    private void resetPayTypeView() {
        ali_line.setVisibility(View.GONE);
        alli_pay_tv.setVisibility(View.GONE);

        wechat_line.setVisibility(View.GONE);
        wechat_pay_tv.setVisibility(View.GONE);

        protocol_line.setVisibility(View.GONE);
        protocol_pay_tv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The sheet has two panels, details and chooser, switched by visibility. viewAuction
        // records which one shows: 1 for details, 2 for the chooser.
        switch (v.getId()) {
            case R.id.pay_type_tv:
                viewAuction = 2;
                pay_type_choose_layout.setVisibility(View.VISIBLE);
                pay_detail_layout.setVisibility(View.GONE);
                title_tv.setText("选择支付方式");
                break;

            case R.id.back_iv:
                // Back on the details panel closes the sheet. Back on the chooser returns to
                // details and keeps the current choice.
                if (viewAuction == 1) {
                    mBottomSheetDialog.dismiss();
                } else {
                    showPayDetail();
                }
                break;

            case R.id.confirm_pay_btn:
                // With no pay type chosen yet, confirming opens the chooser instead of paying.
                if (choosePayType == null)
                    onClick(pay_type_tv);
                else
                    startPay();
                break;

            // Picking a method stores its code, updates the summary row and returns to details.
            // Payment still waits for confirm.
            case R.id.wechat_pay_tv:
                choosePayType = "wechat";
                setPayType(R.mipmap.wechat, "微信支付");
                showPayDetail();
                break;

            case R.id.alli_pay_tv:
                choosePayType = "alipay";
                setPayType(R.mipmap.ailipay, "支付宝支付");
                showPayDetail();
                break;

            case R.id.protocol_pay_tv:
                choosePayType = "protocol";
                setPayType(0, "协议支付");
                showPayDetail();
                break;
        }
    }

    /**
     * payStart fires before orderType is checked. For example, orderType 2 posts to HotelPay.
     */
    private void startPay() {
        listener.payStart(choosePayType, order);
        switch (orderType) {
            case 1:
                pay(Apis.Pay);
                break;

            case 2:
                pay(Apis.HotelPay);
                break;
        }
    }


    /**
     * The callback branches on choosePayType. "protocol" finishes with paySuccess and closes the
     * dialog; "wechat" and "alipay" go on to pay the order in WeChat or Alipay.
     */
    private void pay(String url) {
        // The server receives the order number and the chosen code under "order" and "paytype".
        Map<String, Object> params = new HashMap<>();
        params.put("order", order);
        params.put("paytype", choosePayType);
        NetworkManager.INSTANCE.post(url, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The callback reads the field at reply time. If no case matches, nothing more
                // happens.
                switch (choosePayType) {
                    case "wechat":
                        wechatPay();
                        break;
                    case "alipay":
                        aliPay();
                        break;
                    case "protocol":
                        protocolPay();
                        break;
                }
            }

            @Override
            public void onError(String error) {
                listener.payFailed(choosePayType, order, error);
            }
        });
    }

    /**
     * The Alipay path also calls this on status "9000", so both end the same way: the listener is
     * told and the sheet closes.
     */
    private void protocolPay() {
        listener.paySuccess(choosePayType, order);
        mBottomSheetDialog.dismiss();
    }

    /**
     * As WXPayEntryActivity does: WeChat delivers the result to WXPayEntryActivity, not here.
     */
    private void wechatPay() {
        // The button's context is the one passed to showPayDialog, because the views were inflated
        // with it, so that context must be a BaseActivity. Any orderType other than 1 sends
        // product "20". The WeChat path itself calls neither paySuccess nor payFailed.
        new WXPay((BaseActivity) confirm_pay_btn.getContext()).getPayOrderInfo(order, orderType == 1 ? "10" : "20");
    }

    /**
     * As WXPayEntryActivity does: the signed order string goes to payV2 on its own thread, and
     * "9000" ends like a protocol payment.
     */
    private void aliPay() {
        // The Activity cast needs showPayDialog to have been given an Activity context.
        Activity activity = (Activity) confirm_pay_btn.getContext();
        Map<String, Object> params = new HashMap<>();
        params.put("order", order);
        params.put("product", orderType == 1 ? "10" : "20");
        NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl() + "Pay/Alipay", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The reply's "param" field holds the order string that is handed to the Alipay
                // SDK.
                String orderInfo = GsonUtils.getStringFromJSON(data, "param");
                // payV2 blocks until Alipay returns, so it runs on a new thread. The result goes
                // back to the UI thread because protocolPay dismisses the dialog and the listener
                // is called there.
                new Thread(() -> {
                    PayResult payResult = new PayResult(new PayTask(activity).payV2(orderInfo, true));
                    activity.runOnUiThread(() -> {
                        // Any other status is shown in the message: "4000" gives
                        // "支付失败,请重试！（4000）".
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            protocolPay();
                        } else {
                            listener.payFailed(choosePayType, order, "支付失败,请重试！（" + payResult.getResultStatus() + "）");
                        }
                    });
                }).start();
            }

            @Override
            public void onError(String error) {
                listener.payFailed(choosePayType, order, error);
            }
        });
    }

    private void setPayType(int resId, String text) {
        // The icon goes on the left and the arrow on the right. A 0 means no drawable there (top,
        // bottom, and the left for protocol).
        pay_type_tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, R.mipmap.arrow_right, 0);
        pay_type_tv.setText(text);
    }

    /**
     * Sets viewAuction back to 1 so the next back press closes the sheet.
     */
    private void showPayDetail() {
        pay_type_choose_layout.setVisibility(View.GONE);
        pay_detail_layout.setVisibility(View.VISIBLE);
        title_tv.setText("支付详情");
        viewAuction = 1;
    }
}
