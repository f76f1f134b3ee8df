/*
 * Shows a paged list of orders for the single order state stored in the arguments. It also
 * switches to an empty-order view when there are none. Loads start when the page becomes visible,
 * on pull-to-refresh, or when the list asks for more at its end. Each load posts requestVo with
 * the current pageIndex, and parseData appends the returned rows to orderListItemList. After that,
 * pageIndex advances, the dialog closes and the adapter is notified. initFragmentScreening or
 * resetFragmentScreening must supply requestVo before the first load, since initOrderList writes
 * into it. pageIndex, isMoreLoad, the item list and the adapter are shared by all three load
 * paths.
 */
package com.quatevia.app.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevia.app.R;
import com.quatevia.app.components.LoadMoreListView;
import com.quatevia.app.module.main.adapter.OrderAdapter;
import com.quatevia.app.module.main.bena.OrderListItem;
import com.quatevia.app.module.main.vo.OrderListRequestVo;
import com.quatevia.app.net.Apis;
import com.quatevia.app.utils.CommonUtil;
import com.quatevia.app.utils.CustomProgressDialog;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.orderList)
    public LoadMoreListView orderListView;
    @BindView(R.id.no_order_view)
    LinearLayout noOrderView;
    @BindView(R.id.order_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    OrderAdapter orderAdapter;
    /**
     * Overwritten from the "state" argument on every load, so the argument always wins over any
     * state already in requestVo.
     */
    Integer state;
    OrderListRequestVo requestVo;
    Map<String, String> countMap;
    private CustomProgressDialog dialog;
    /**
     * Stays null until the first parse or a clear after it. Every successful page is appended to
     * it, and clearListViewData swaps it for a new empty list.
     */
    private List<OrderListItem> orderListItemList;
    /**
     * Set once the first adapter exists. Later responses then only notify the adapter and never
     * build another one, even after clearListViewData has replaced it.
     */
    private boolean isInitListView = false;
    /**
     * Written into requestVo only by initFragmentScreening and resetFragmentScreening.
     */
    private int pageSize = 5;
    /**
     * The next page to ask for. For example, becoming visible requests page 1, and a good response
     * moves it to 2, so the next load-more requests page 2. A failed request or a parse error
     * leaves it unchanged, so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * True only from a load-more trigger until the next response or error, which is how parseData
     * tells a load-more reply from a refresh.
     */
    boolean isMoreLoad = false;

    /**
     * Only the state goes into the arguments. The context is kept in a plain field and is what
     * getContext returns; onAttach sets it again to the host, as for a page the system recreates.
     */
    public static OrderListFragment newInstance(Integer state, Context context) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields; the listeners below need orderListView and
        // swipeRefreshLayout to be non-null.
        ButterKnife.bind(this, view);
        //上拉加载判断
        orderListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onloadMore() {
                isMoreLoad = true;
                loadMore();
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is made on the main thread, so after 2 seconds this runs there. The
                // spinner is stopped right after the request is sent, not when its response comes
                // back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Shows an empty adapter and resets the load-more footer before page 1 is
                        // requested again.
                        clearListViewData();
                        if (orderAdapter != null) {
                            orderListView.requestLayout();
                            orderAdapter.notifyDataSetChanged();
                            orderListView.setLoadCompleted();
                        }
                        // Only pageIndex matters here; initOrderList reads it into requestVo,
                        // while the reset pageSize is not written anywhere.
                        refreshRequestVo();
                        initOrderList();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the page becomes visible while already shown. It starts again from page 1
        // with an empty list.
        if (isVisibleToUser && isVisible()) {
            // Needs a parent fragment. The returned dialog is kept so the response callbacks can
            // cancel it.
            dialog = CommonUtil.showLoading(getParentFragment().getActivity(), dialog);
            pageIndex = 1;
            clearListViewData();
            initOrderList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initOrderList() {
        state = getArguments().getInt("state");
        // Throws if neither initFragmentScreening nor resetFragmentScreening has set requestVo
        // yet.
        requestVo.setPageindex(pageIndex);
        requestVo.setState(state);
        NetworkManager.INSTANCE.post(this, Apis.OrderList, requestVo, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String response, int dataCount) {
                Log.i("OrderListFragment", "setUserVisibleHint() --> 请求订单列表响应 = " + response);
                try {
                    Long startTime = System.currentTimeMillis();      //开始解析数据
                    parseData(response);
                    Long endTime = System.currentTimeMillis();        //结束解析数据
                    // Reached only when parseData finished without throwing.
                    ++pageIndex;
                    Log.i("OrderListFragment", "setUserVisibleHint() --> 请求订单列表解析数据耗时 = " + (endTime - startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("OrderListFragment", "setUserVisibleHint() --> 请求订单列表解析数据异常 = " + e);
                }
                // The dialog is closed on both the success and the error path.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                isShowOrderView();      //是否显示 空订单 界面
                if (orderAdapter != null) {
                    orderListView.requestLayout();
                    orderAdapter.notifyDataSetChanged();
                    orderListView.setLoadCompleted();
                }
                // The first successful response builds the adapter over the list that parseData
                // just filled.
                if (!isInitListView) {
                    initListView();
                }
            }

            @Override
            public void onError(String error) {
                Log.i("OrderListFragment", " setUserVisibleHint() --> 请求订单列表响应异常 = " + error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                // Clearing the flag here keeps a later refresh that returns "[]" from showing the
                // no-more-data toast.
                isMoreLoad = false;
                orderListView.setLoadCompleted();
                ToastUtil.showToast(getContext(), error);
            }
        });
    }

    private void refreshRequestVo() {
        pageIndex = 1;
        pageSize = 5;
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // Creates the adapter over orderListItemList, so that list has to be built by parseData
        // first.
        orderAdapter = new OrderAdapter(getContext(), R.layout.item_order, orderListItemList);
        orderListView.setAdapter(orderAdapter);
        isInitListView = true;
    }

    /**
     * 清除ListView的数据
     */
    public void clearListViewData() {
        // Before any data has loaded there is nothing to clear, and the first response builds the
        // adapter through initListView instead.
        if (orderListItemList != null) {
            orderListItemList = new ArrayList<>();
            orderAdapter = new OrderAdapter(getContext(), R.layout.item_order, orderListItemList);
            orderListView.setAdapter(orderAdapter);
        }
    }

    /**
     * 初始化订单列表页数量
     */
    public void initDataCountMap(Map<String, String> countMap) {
        this.countMap = countMap;
    }

    /**
     * 重新初始化 OrderListFragment
     *
     * @param requestVo 订单请求参数对象
     */
    public void resetFragmentScreening(OrderListRequestVo requestVo) {
        // The state from the arguments replaces any state in the given object. Nothing is cleared
        // or loaded here.
        Integer state = getArguments().getInt("state");
        pageIndex = 1;
        pageSize = 5;
        requestVo.setState(state);
        requestVo.setPageindex(pageIndex);
        requestVo.setPagesize(pageSize);
        this.requestVo = requestVo;
    }

    /**
     * 初始化 OrderListFragment
     *
     * @param requestVo 订单请求参数对象
     */
    public void initFragmentScreening(OrderListRequestVo requestVo) {
        // Keeps the given object's state until initOrderList overwrites it, and starts paging at 1
        // with the current pageSize.
        this.requestVo = requestVo;
        requestVo.setPagesize(pageSize);
        pageIndex = 1;
        requestVo.setPageindex(pageIndex);
    }

    /**
     * 解析订单列表 响应数据
     */
    public void parseData(String data) throws Exception {
        // Matches only the exact text "[]". The "no more data" toast is shown only for a load-more
        // request. The flag is cleared by every response, so a later refresh does not show it.
        if (data.equals("[]") && isMoreLoad) {
            ToastUtil.showToast(getContext(), "没有更多数据了");
        }
        isMoreLoad = false;
        if (orderListItemList == null) {
            orderListItemList = new ArrayList<OrderListItem>();
        }
        // A missing key or wrong type throws a JSONException out of the loop. Rows added before
        // the bad one stay in the list.
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject tmpResult = jsonArray.getJSONObject(i);
            Integer pType = tmpResult.getInt("product");
            OrderListItem tmpItem = new OrderListItem();
            String title = "", info = "", depDate = "";
            tmpItem.setProductType(pType);
            tmpItem.setOrder(tmpResult.getString("order"));
            // Keeps only the text before the first "T" of the timestamp.
            tmpItem.setDate(tmpResult.getString("time").split("T")[0]);
            tmpItem.setState(tmpResult.getString("stateName"));
            tmpItem.setPrice("￥" + tmpResult.getString("total"));
            tmpItem.setMatter(tmpResult.getInt("matter"));
            JSONArray psgNameJSA = tmpResult.getJSONArray("passengers");
            StringBuffer nameBuffer = new StringBuffer();
            for (int j = 0; j < psgNameJSA.length(); j++) {
                nameBuffer.append(psgNameJSA.getString(j) + "、");      //并加入到字符中
            }
            // Drops the trailing "、" separator, so ["A","B"] gives "A、B、" and then "A、B". An empty
            // passengers array gives "".
            tmpItem.setPsgName(nameBuffer.toString().substring(0, Math.max(0, nameBuffer.length() - 1)));
            // Product codes 10, 20 and 30 each have their own layout of the "info" field. Any
            // other code leaves title, info and departure text as empty strings.
            switch (pType) {
                case 10:    //机票
                    JSONArray infoJSA = tmpResult.getJSONArray("info");
                    JSONObject infoJson = infoJSA.getJSONObject(0);
                    // With several segments, the title runs from the first segment's departure to
                    // the last one's arrival. The info line and date come from the first segment
                    // only, and an empty array throws.
                    title = infoJson.getString("dep") + " - " + infoJSA.getJSONObject(infoJSA.length() - 1).getString("arr");
                    info = infoJson.getString("airName") + infoJson.getString("fltno") + " " + infoJson.getString("seat");
                    depDate = infoJson.getString("date") + " " + infoJson.getString("depTime") + " 起飞";
                    break;
                case 20:    //酒店
                    JSONObject infoJSO = tmpResult.getJSONObject("info");
                    title = infoJSO.getString("name");
                    info = infoJSO.getString("inDate").split("T")[0] + " 入住" +
                            infoJSO.getString("room");
                    depDate = infoJSO.getString("outDate").split("T")[0] + " 离店 共" +
                            infoJSO.getString("roomNum") + "间";
                    break;
                case 30:    //火车
                    JSONObject trainInfoJSO = tmpResult.getJSONObject("info");
                    title = trainInfoJSO.getString("dep") + " - " + trainInfoJSO.getString("arr");
                    info = "车次:" + trainInfoJSO.getString("train") + " " + trainInfoJSO.getString("seat");
                    // Replaces the "T" with a space and keeps the first 16 characters. A shorter
                    // value throws StringIndexOutOfBoundsException.
                    depDate = trainInfoJSO.getString("dTime").replace("T"," ").substring(0,16) + " 发车";
                    break;
            }
            tmpItem.setTitle(title);
            tmpItem.setInfo(info);
            tmpItem.setDepDate(depDate);
            orderListItemList.add(tmpItem);
        }
    }

    /**
     * 上拉 加载更多
     */
    private void loadMore() {
        // The 2-second wait runs on a new thread so the UI thread is not blocked, and the load is
        // then handed back through post.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The request runs on the main thread, where the responses also change pageIndex
                // and requestVo.
                orderListView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initOrderList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 是否显示 NoOrderView
     */
    private void isShowOrderView() {
        // The list and its pull-to-refresh are hidden while there are no items.
        if (this.orderListItemList == null || this.orderListItemList.size() == 0) {
            this.swipeRefreshLayout.setVisibility(View.GONE);
            this.noOrderView.setVisibility(View.VISIBLE);
        } else {
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
            this.noOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the context given to newInstance, or the host's once attached.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context given to newInstance with the host, so getContext returns the
        // attached context from here on.
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
