/*
 * Shows the user's trips in a pull-to-refresh list, or a placeholder when there are none. initData
 * posts a trip request. On success, parseData turns the JSON array into OrderTripBean objects,
 * which are sorted by trip date and stored in orderTripBeans, and then the list or the placeholder
 * is shown. The adapter is created once, the first time the page becomes visible, over the list
 * current at that moment; later responses refill it only after isInitListView is set. A failed
 * request or an unparseable response only logs, and the page keeps showing what it had.
 */
package com.quatevia.app.module.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.app.R;
import com.quatevia.app.module.main.adapter.TripAdapter;
import com.quatevia.app.module.main.bena.OrderTripBean;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.net.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicepartialFragment extends BaseFragment {

    @BindView(R.id.trip_list)
    public ListView tripList;
    @BindView(R.id.no_schedule_view)
    LinearLayout noScheduleView;
    @BindView(R.id.schedule_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new list on each parsed response rather than changed in place; null or empty
     * shows the placeholder.
     */
    List<OrderTripBean> orderTripBeans = new ArrayList<>();
    TripAdapter tripAdapter ;

    private boolean ishidden = false ;
    /**
     * Set by initViewList. It stops the adapter from being created twice and tells onOk whether
     * there is an adapter to refill.
     */
    private boolean isInitListView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms on the main thread, then sends a new request. The spinner stops
                // when the delay ends, not when the response arrives, and isShowList here still
                // sees the old data; the response calls isShowList again once parsed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取网络日程并处理
                        initData();
                        isShowList(); //是否有数据显示
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // The first request goes out on creation, but the adapter is created only when the page
        // first becomes visible, so early results wait in orderTripBeans.
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("ServicepartialFragment" , " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        // isVisible() is false until the view exists and is shown, so a hint received before
        // onCreateView skips the view work below.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            // 这时可以使用数据加载UI
            initData();
            // This check uses the data from before the request just sent returns. Like isShowList,
            // it toggles the refresh layout that holds tripList.
            if(orderTripBeans == null || orderTripBeans.size() == 0){
                swipeRefreshLayout.setVisibility(View.GONE);
                noScheduleView.setVisibility(View.VISIBLE);
            }else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                noScheduleView.setVisibility(View.GONE);
            }

            //使用标志来判断是否已经初始化过列表
            if(isInitListView == false){
                initViewList();
            }
        }
    }

    @Override
    public void initData() {
        // Posts to Apis.OrderTrip with no parameters; onError only logs, so the page keeps its
        // previous trips.
        NetworkManager.INSTANCE.post(this, Apis.OrderTrip, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String result, int dataCount) {
                Gson gson = new Gson();
                Log.i("ServicepartialFragment" , " initData() --> 请求日程响应 = " + result);
                try {
                     // The field takes the new list only once parseData has built all of it.
                     orderTripBeans = parseData(result);
                    //按行程日期排序
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Ascending by date, e.g. a trip on the 3rd sorts before one on the 5th.
                    // Same-day trips compare as 0 and, because Collections.sort is stable, keep
                    // the order the server sent.
                    Collections.sort(orderTripBeans, new Comparator<OrderTripBean>() {
                        @Override
                        public int compare(OrderTripBean o1, OrderTripBean o2) {
                            try {
                                Date d1 = format.parse(o1.getTripDate());
                                Date d2 = format.parse(o2.getTripDate());
                                // 日期从小到大
                                if(d1.getTime() > d2.getTime())
                                    return 1;
                                else if (d1.getTime() < d2.getTime()){
                                    return -1 ;
                                }
                            } catch (Exception e) {
                                Log.e("ServicepartialFragment" , " initData() --> 日期转换异常! = " + e);
                            }
                            return 0;
                        }
                    });

                    // Uses the freshly sorted list to choose between the list and the placeholder.
                    isShowList(); //是否有数据显示
                    // Before initViewList has run there is no adapter. The adapter keeps the list it
                    // was made with, so the new trips replace its items.
                    if(isInitListView){
                        tripAdapter.clear();
                        tripAdapter.addAll(orderTripBeans);
                    }

                }catch (Exception e){
                    Log.i("ServicepartialFragment" , " initData() --> 请求日程响应转换异常! " + e);
                }

            }

            @Override
            public void onError(String error) {
                Log.i("ServicepartialFragment" , " initData() --> 请求日程异常响应 = " + error);
            }
        });
    }

    /**
     * Expects the response to be a JSON array of trip objects. Each key is read with a strict
     * getter, so one missing or mistyped field throws and discards the whole response, not just
     * that record.
     */
    private List<OrderTripBean> parseData(String result)throws Exception{
        List<OrderTripBean> orderTripBeans = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(result);
        Gson gson = new Gson();
        for(int i = 0 ; i <jsonArray.length() ; i++){
           JSONObject object =  jsonArray.getJSONObject(i);
           int product = object.getInt("product");

           OrderTripBean orderTripBean = new OrderTripBean();
           orderTripBean.setChannel(object.getInt("channel"));
           orderTripBean.setFix(object.getInt("fix"));
           orderTripBean.setMatter(object.getInt("matter"));
           orderTripBean.setOrder(object.getString("order"));
           orderTripBean.setProduct(product);
           orderTripBean.setStateName(object.getString("stateName"));
           orderTripBean.setTime(object.getString("time"));
           orderTripBean.setTotal(object.getDouble("total"));
           orderTripBean.setTripDate(object.getString("tripDate"));

           // The JSON key "certype" fills the bean's certType.
           JSONObject passengerJson = object.getJSONObject("passenger");
            OrderTripBean.Passenger passenger = new OrderTripBean.Passenger();
            passenger.setCert(passengerJson.getString("cert"));
            passenger.setCertType(passengerJson.getString("certype"));
            passenger.setName(passengerJson.getString("name"));
            passenger.setSeat(passengerJson.getString("seat"));
            passenger.setTktno(passengerJson.getString("tktno"));
            orderTripBean.setPassenger(passenger);

           // Product 10 carries info as an array of ticket segments, and product 30 carries it as
           // one train object. Any other product, such as 20, is stored without info.
           if(product == 10){
               List<OrderTripBean.TiketInfo> tiketInfos = new ArrayList<OrderTripBean.TiketInfo>();
               tiketInfos = gson.fromJson(object.getJSONArray("info").toString(),
                       new TypeToken<List<OrderTripBean.TiketInfo>>() {}.getType());

               orderTripBean.setInfo(tiketInfos);

           }else if(product == 30){
               OrderTripBean.TrainInfo trainInfo = gson.fromJson(object.getJSONObject("info").toString(),
                       new TypeToken<OrderTripBean.TrainInfo>() {}.getType());
               orderTripBean.setTrainInfo(trainInfo);
           }
           orderTripBeans.add(orderTripBean);
        }
        return orderTripBeans;
    }

    private void isShowList(){
        // Shows the refresh layout, which holds the list, or the placeholder; null and empty lists
        // both show the placeholder.
        if(orderTripBeans == null || orderTripBeans.size() == 0){
            swipeRefreshLayout.setVisibility(View.GONE);
            noScheduleView.setVisibility(View.VISIBLE);
        }else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noScheduleView.setVisibility(View.GONE);
        }
    }

    public void initViewList (){
        // The adapter gets the list object current now. A later response replaces the field with a
        // new list, so onOk copies into the adapter instead of relying on this reference.
        tripAdapter = new TripAdapter(getContext(), R.layout.item_schedule, orderTripBeans);
        tripList.setAdapter(tripAdapter);
        isInitListView = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_list ;
    }
}
