/*
 * Builds an order filter from a screening panel nested inside a MyroutepartialFragment and passes
 * it to that parent. Product labels, order-range radio buttons, two date fields and two text boxes
 * all feed one shared OrderListRequestVo. Label clicks and radio checks set product and range as
 * they happen. The dates, passenger name and order number are copied in only when confirm is
 * pressed. One date picker serves both date fields: dateResult records which field it writes to,
 * and each pick is checked against the other field. Clear resets the panel to the last three
 * months and asks the parent to reset its screening.
 */
package com.quatevia.app.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.main.vo.OrderListRequestVo;
import com.quatevia.app.module.person.widget.CustomDatePicker;
import com.quatevia.app.utils.DateUtil;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ScreeningFragment extends BaseFragment {

    @BindView(R.id.scr_product_all)
     TextView scr_product_all;
    @BindView(R.id.scr_product_ticket)
     TextView scr_product_ticket;
    @BindView(R.id.scr_product_train)
     TextView scr_product_train;
    @BindView(R.id.scr_product_hotel)
     TextView scr_product_hotel;

    @BindView(R.id.scree_start_date)
     TextView startDateText;
    @BindView(R.id.scree_end_date)
     TextView endDateText;
    @BindView(R.id.scr_psgName)
     EditText scr_psgName;
    @BindView(R.id.scr_order)
     EditText scr_order;
    @BindView(R.id.scree_clear)
     Button btn_clearn;
    @BindView(R.id.scree_confirm)
     Button btn_confirm;
    @BindView(R.id.scr_order_range)
    RadioGroup radioGroup;

    @BindView(R.id.range_personal)
    RadioButton range_personal;
    @BindView(R.id.range_branch)
    RadioButton range_branch;
    @BindView(R.id.range_company)
    RadioButton range_company;
    @BindView(R.id.range_group)
    RadioButton range_group;

    /**
     * Shared filter object, created anew in each onCreateView, so choices made on an earlier view
     * are dropped. Product and order range are set by clicks; the other fields are set on confirm.
     */
    public OrderListRequestVo requestVo;
    private CustomDatePicker customDatePicker;

    /**
     * True while the picker was opened from the start-date field, false for the end-date field.
     * The picker's handler reads it to decide which field to check and write.
     */
    boolean dateResult ;
    /**
     * Returned by the overridden getContext. It is set by newInstance and set again by onAttach.
     */
    Context context;
    MyroutepartialFragment parentFragment;

    /**
     * 创建筛选fragment
     */
    public static ScreeningFragment newInstance(Integer state, Context context) {
        // The context goes into a plain field, not the Bundle. getContext() is overridden to
        // return that field, which onAttach sets again to the host, as for a recreated page.
        ScreeningFragment  fragment = new ScreeningFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state",state);
        fragment.setArguments(bundle);
        fragment.setContext(context);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers to views in the inflated layout; every
        // step below needs them.
        ButterKnife.bind(this, view);
        
        // Needs startDateText and endDateText bound, because it fills them with the default
        // three-month window.
        initDatePicker();

        // The listener uses requestVo only when a check changes, which happens after onCreateView
        // has assigned it below. Each radio id maps to the range code that initOrderRange matches
        // against the cached keys: personal 0, branch 2, company 4, group 8. The id -1, sent when
        // clearCheck empties the group, matches no case and leaves the range as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.range_personal: requestVo.setOrderRange(0); break;
                    case R.id.range_branch: requestVo.setOrderRange(2); break;
                    case R.id.range_company: requestVo.setOrderRange(4); break;
                    case R.id.range_group: requestVo.setOrderRange(8); break;
                }
            }
        });

        //获取父 MyroutepartialFragment 对象
        parentFragment = (MyroutepartialFragment)getParentFragment();

        requestVo  = new OrderListRequestVo();

        // Applies to the whole host window: when the keyboard opens for the passenger or order
        // box, the window pans to keep the box visible instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    /**
     * Shows one radio button for each range key in the cached user info, e.g. keys 0 and 4 reveal
     * personal and company. It only ever sets VISIBLE, so a button once shown stays shown. Each
     * map needs a "key" entry.
     */
    private void initOrderRange (){
        List<Map<String, String>> list = UserInfoHelper.GetMyUserInfoCache().getOrderRangeMapList();
        for (Map<String, String> map : list) {
            String range = map.get("key");
            if (range.equals("0"))range_personal.setVisibility(View.VISIBLE);
            if (range.equals("2"))range_branch.setVisibility(View.VISIBLE);
            if (range.equals("4"))range_company.setVisibility(View.VISIBLE);
            if (range.equals("8"))range_group.setVisibility(View.VISIBLE);
        }
    }

    private void initDatePicker(){
        // Changes the process-wide default time zone to GMT+8, so later Calendar.getInstance()
        // calls, including the one in clearAllChecked, also use it.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(timeZone);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        String format = "yyyy-MM-dd HH:mm";
        String now = DateUtil.date2String(calendar.getTime(), format);
        // Moves back three calendar months, e.g. the 15th becomes the 15th three months earlier.
        // The splits below keep only the yyyy-MM-dd part of each "yyyy-MM-dd HH:mm" string.
        calendar.add(Calendar.MONTH,-3);
        String startdDate = DateUtil.date2String(calendar.getTime(), format);
        startDateText.setText(startdDate.split(" ")[0]);
        endDateText.setText(now.split(" ")[0]);
        // The picker spans a fixed lower bound up to the current minute. Its result is compared by
        // date part only. Equal start and end dates are accepted. A refused pick leaves both
        // fields unchanged and only shows a toast.
        customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String result) {
                 Date date = DateUtil.stringToDate(result.split(" ")[0], "yyyy-MM-dd");
                if (dateResult){
                    //进入到开始日期判断
                    Date endDate = DateUtil.stringToDate(endDateText.getText().toString(), "yyyy-MM-dd");
                    // Editing the start date: a start later than the end date shown is refused.
                    if(date.getTime() > endDate.getTime()) {
                        ToastUtil.showToast(getContext(),"预订/下单起始日期不能截止日期");
                        return;
                    }
                    startDateText.setText(result.split(" ")[0]);
                }else {
                    // Editing the end date: refused when it falls before the start date shown.
                    Date startDate = DateUtil.stringToDate(startDateText.getText().toString(), "yyyy-MM-dd");
                    if(startDate.getTime() > date.getTime()) {
                        ToastUtil.showToast(getContext(),"预订/下单起始日期不能大于截止日期");
                        return;
                    }
                    endDateText.setText(result.split(" ")[0]);
                }
            }
        }, "2010-01-01 00:00", now );
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);
    }

    /**
     * Product codes: 0 all, 10 ticket, 20 hotel, 30 train. super.onClick runs after the switch for
     * every bound view.
     */
    @Override
    @OnClick({R.id.scr_product_all,
            R.id.scree_end_date,
            R.id.scree_start_date ,
            R.id.scr_product_hotel,
            R.id.scr_product_ticket,
            R.id.scr_product_train,
            R.id.scree_clear,
            R.id.scree_confirm})
    public void onClick(View view) {
        // Each product label sets its code and highlights only itself. The two date fields record
        // which side the shared picker serves before showing it.
        switch (view.getId()){
            case R.id.scr_product_all:
                requestVo.setProduct(0);
                checkTextView(scr_product_all);
                break;
            case R.id.scree_start_date:
                dateResult = true ;
                customDatePicker.show();

                break;
            case R.id.scree_end_date:
                dateResult = false ;
                customDatePicker.show();
                break;
            case R.id.scr_product_hotel:
                requestVo.setProduct(20);
                checkTextView(scr_product_hotel);
                break;
            case R.id.scr_product_ticket:
                requestVo.setProduct(10);
                checkTextView(scr_product_ticket);
                break;
            case R.id.scr_product_train:
                requestVo.setProduct(30);
                checkTextView(scr_product_train);
                break;
            case R.id.scree_clear:
                clearAllChecked();
                break;
            case R.id.scree_confirm:
                    // Product and order range are already in requestVo from earlier clicks. The
                    // dates are yyyy-MM-dd strings, and an empty box gives an empty string. The
                    // parent then clears its list, applies the filter and moves its pager to
                    // selectedPage.
                    requestVo.setStime(startDateText.getText().toString());
                    requestVo.setEtime(endDateText.getText().toString());
                    requestVo.setPassenger(scr_psgName.getText().toString());
                    requestVo.setOrder(scr_order.getText().toString());
                    parentFragment.clearListViewData();
                    parentFragment.initFragmentScreening(requestVo);
                    parentFragment.customViewPager.setCurrentItem(parentFragment.selectedPage);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

     /**
      * Resets the UI and the filter to defaults: product 0, order range 0, no radio checked, empty
      * text boxes and the last three months. It then asks the parent to reset its screening.
      */
     private void clearAllChecked() {
         // 清空所有的选择
         /** 产品筛选  product: 0 全部 10 机票 20 酒店 30 火车 */
        requestVo.setProduct(0);
        /** 日期   如果不清除 则默认最近3个月*/
         Calendar calendar = Calendar.getInstance();
         String format = "yyyy-MM-dd HH:mm";
         String now = DateUtil.date2String(calendar.getTime(), format);
         calendar.add(Calendar.MONTH,-3);
         String startDate = DateUtil.date2String(calendar.getTime(), format);
         startDateText.setText(startDate.split(" ")[0]);
         endDateText.setText(now.split(" ")[0]);
        /** 订单范围与乘客姓名   */
        radioGroup.clearCheck();
        scr_psgName.setText("");
         /** 订单号   */
         scr_order.setText("");
        /** 订单范围重置为 0 */
         requestVo.setOrderRange(0);
         clearAllProductTypeChecked();
         parentFragment.resetFragmentScreening();
    }

    /**
     * Clears all four labels first, so exactly one product label shows the checked style.
     */
    private void checkTextView(TextView text){
        clearAllProductTypeChecked();
        text.setBackgroundResource(R.drawable.bg_scr_label_checked);
        text.setTextColor(getResources().getColor(R.color.colorTheme));
    }

    private void clearAllProductTypeChecked(){
        scr_product_all.setBackgroundResource(R.drawable.bg_scr_label);
        scr_product_all.setTextColor(getResources().getColor(R.color.black));
        scr_product_ticket.setBackgroundResource(R.drawable.bg_scr_label);
        scr_product_ticket.setTextColor(getResources().getColor(R.color.black));
        scr_product_train.setBackgroundResource(R.drawable.bg_scr_label);
        scr_product_train.setTextColor(getResources().getColor(R.color.black));
        scr_product_hotel.setBackgroundResource(R.drawable.bg_scr_label);
        scr_product_hotel.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screening;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached and shown. A hint that arrives before
        // onCreateView therefore skips initOrderRange, whose radio buttons would not yet be bound.
        if (isVisibleToUser && isVisible()) {
            initOrderRange();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
