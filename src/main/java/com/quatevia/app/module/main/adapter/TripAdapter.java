/*
 * Renders itinerary rows for flight and train trips, with a date header above the first row of
 * each day. getView inflates or reuses a row and binds the adapter's view fields to it through
 * ButterKnife. It then uses dateShowMap to decide on the day header, fills the flight or train
 * details by product type, and finally sets the policy flag and passenger fields. dateShowMap
 * persists across getView calls, so which row carries a header depends on the order rows are
 * drawn, until initDateShowMap replaces the map.
 */
package com.quatevia.app.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevia.app.R;
import com.quatevia.app.module.main.bena.OrderTripBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripAdapter extends ArrayAdapter<OrderTripBean> {

    @BindView(R.id.schedule_img)
    ImageView schedule_img;
    @BindView(R.id.schedule_train_no)
    TextView schedule_train_no;
    @BindView(R.id.date_title_view)
    LinearLayout dateTiltle;
    @BindView(R.id.text_date_week)
    public TextView dateWeek;
    @BindView(R.id.schedule_fligInfo)
    LinearLayout schedule_fligInfo;
    @BindView(R.id.text_schedule_tktNo)
    public TextView tktNo;
    @BindView(R.id.text_schedule_isConformPlc)
    public TextView isConformPlc;
    @BindView(R.id.text_schedule_depDate)
    public TextView depDate;
    @BindView(R.id.text_schedule_diff)
    public TextView diff;
    @BindView(R.id.text_schedule_arrDate)
    public TextView arrDate;
    @BindView(R.id.text_schedule_depTime)
    public TextView depTime;
    @BindView(R.id.text_schedule_arrTime)
    public TextView arrTime;
    @BindView(R.id.text_schedule_depAir)
    public TextView depAir;
    @BindView(R.id.text_schedule_arrAir)
    public TextView arrAir;
    @BindView(R.id.text_schedule_airline)
    public TextView airline;
    @BindView(R.id.text_schedule_airlineNo)
    public TextView airlineNo;
    @BindView(R.id.text_schedule_psgName)
    public TextView psgName;
    @BindView(R.id.text_schedule_certNo)
    public TextView certNo;
    @BindView(R.id.text_schedule_cabinName)
    public TextView cabinName;

    @BindView(R.id.schedule_share)
    public TextView schedule_share;
    /**
     * Maps a day key, the trip date before the 'T', to the ticket number of the row that first
     * showed that day's header.
     */
    private Map<String,String> dateShowMap;
    private View view;

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    String[] weeksArr={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    public TripAdapter(@NonNull Context context, int resource, @NonNull List<OrderTripBean> list) {
        super(context,resource,list);
        initDateShowMap();
    }

    /**
     * Replaces the map with an empty one, so each day's header shows again on the next row drawn
     * for that day.
     */
    public void initDateShowMap(){
        dateShowMap = new HashMap<>();
    }

    @SuppressLint("NewApi")
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Log.d("TripAdapter","getView() position:"+position);
        OrderTripBean item = getItem(position);
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_schedule,null);
        } else {
            view = convertView;
        }
        // Must run before any field write, since the fields point at whichever row was bound last.
        ButterKnife.bind(this,view);



        // For a tripDate shaped yyyy-MM-ddTHH:mm:ss this keeps the yyyy-MM-dd part.
        String dayKey = item.getTripDate().split("T")[0];
        boolean isFirst = true; // 是不是第一次出现至少需要显示年月日
        String weekName = "";

        // The header is hidden only when the day is already recorded under a different ticket; a
        // new day, or a redraw of the recording row, keeps it visible.
        if(dateShowMap.containsKey(dayKey) && !dateShowMap.get(dayKey).equals(item.getPassenger().getTktno()) ){
            isFirst = false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            // parse reads the leading yyyy-MM-dd and ignores the rest of the string; on failure
            // weekName stays empty and the header shows the day key alone.
            calendar.setTime(sdf.parse(item.getTripDate()));
            // Calendar counts Sunday as 1, so Sunday maps to index 0 and Saturday (7) to index 6.
            int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            weekName = weeksArr[w];
        }catch (Exception e){
            Log.e("日程列表适配器","日期转换异常!");
            e.printStackTrace();
        }

        if(isFirst){
            dateTiltle.setVisibility(View.VISIBLE);
            // Records this ticket as the owner of the day's header.
            dateShowMap.put(dayKey,item.getPassenger().getTktno());
            dateWeek.setText(dayKey+" "+weekName);
        }else{
            dateTiltle.setVisibility(View.GONE);
        }

        // 是否符合差旅政策 1-符合差旅政策；9-违反差旅政策
        if(item.getFix() == 1){
            isConformPlc.setText("符合差旅政策");
        }else if(item.getFix() == 9){
            isConformPlc.setText("违反差旅政策");
            isConformPlc.setTextColor(getContext().getResources().getColor(R.color.red));
        }

        // 飞机
        if(item.getProduct() == 10){
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The first leg supplies the departure and the last leg the arrival, so info must hold
            // at least one leg; with a single leg both come from it.
            OrderTripBean.TiketInfo startTiket = item.getInfo().get(0);
            OrderTripBean.TiketInfo arrivalTiket = item.getInfo().get(item.getInfo().size()-1);
            // Times are shaped yyyy-MM-dd HH:mm, so part 0 is the date and part 1 the clock time.
            String[] depParts = startTiket.getDepTime().split(" ");
            String[] arrParts = arrivalTiket.getArrTime().split(" ");
            Long minutes = 0L;
            try{
                Calendar calDep = Calendar.getInstance();
                calDep.setTime(timeFormat.parse(startTiket.getDepTime()));
                Calendar calArr = Calendar.getInstance();
                calArr.setTime(timeFormat.parse(arrivalTiket.getArrTime()));
                // The millisecond difference is divided into whole minutes; if either parse fails,
                // minutes stays 0 and the label reads 0时0分.
                minutes = (calArr.getTime().getTime() - calDep.getTime().getTime()) / 1000 / 60;
            }catch (Exception e){
                e.printStackTrace();
                Log.e("日程列表适配器","差异日期转换异常!");
            }
            StringBuffer strb = new StringBuffer();
            // 150 minutes gives hours 2 and 150 - 120 = 30, so 2时30分; 45 minutes gives 0时45分.
            if(minutes >= 60){
                Long hours = minutes / 60;
                strb.append(hours + "时");
                strb.append(minutes - hours * 60 + "分");
            }else{
                strb.append("0时" + minutes + "分");
            }

            depDate.setText(depParts[0]);
            diff.setText(strb);
            arrDate.setText(arrParts[0]);
            depAir.setText(startTiket.getDep());
            arrAir.setText(arrivalTiket.getArr());

            airline.setText(startTiket.getAirName());
            // A non-empty share code marks a shared flight: the flight number gets a suffix and
            // the notice names the operating carrier.
            if(!item.getInfo().get(0).getShare().equals("")){
                airlineNo.setText(startTiket.getAirLine() +startTiket.getFltno()+" 共享");
                schedule_share.setText("实际由"+item.getInfo().get(0).getShareName()+ item.getInfo().get(0).getShare()+"承运,请前往"+item.getInfo().get(0).getShareName()+"柜台办理值机");
                schedule_share.setVisibility(View.VISIBLE);
            }else {
                schedule_share.setVisibility(View.GONE);
                airlineNo.setText(startTiket.getAirLine() +startTiket.getFltno());
            }
            depTime.setText(depParts[1]);
            arrTime.setText(arrParts[1]);

            schedule_img.setImageResource(R.mipmap.fei);
            schedule_train_no.setVisibility(View.GONE);
            schedule_fligInfo.setVisibility(View.VISIBLE);
        }

        // 火车
        if(item.getProduct() == 30){
            OrderTripBean.TrainInfo trainInfo = item.getTrainInfo();
            // Train times are cut to their first 16 characters, yyyy-MM-ddTHH:mm, then split on T
            // into date and time; a shorter string throws.
            String[] depParts = trainInfo.getDepTime().substring(0,16).split("T");
            String[] arrParts = trainInfo.getArrTime().substring(0,16).split("T");

            depDate.setText(depParts[0]);
            arrDate.setText(arrParts[0]);
            depTime.setText(depParts[1]);
            arrTime.setText(arrParts[1]);

            String text;
            // getDiff is already in minutes, so 75 becomes 1时15分.
            if(trainInfo.getDiff() >= 60){
                Integer hours = trainInfo.getDiff() / 60 ;
                text = hours + "时" + (trainInfo.getDiff() - hours * 60) + "分";
            }else{
                text = "0时" + trainInfo.getDiff() + "分";
            }
            diff.setText(text);
            depAir.setText(trainInfo.getDepName());
            arrAir.setText(trainInfo.getArrName());

            // Train rows show the train number and hide the flight-only block, the reverse of the
            // flight branch.
            schedule_train_no.setVisibility(View.VISIBLE);
            schedule_train_no.setText(item.getTrainInfo().getNo());
            schedule_fligInfo.setVisibility(View.GONE);

            schedule_img.setImageResource(R.mipmap.huoche);
        }
        // Runs last and sets both text and color on every row: a fix of 1 is green, any other
        // value red.
        if(item.getFix() == 1){
            isConformPlc.setText("符合差旅政策");
            isConformPlc.setTextColor(getContext().getResources().getColor(R.color.travel_green));
        }else{
            isConformPlc.setText("不符合差旅政策");
            isConformPlc.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        // Passenger fields are filled for every product type.
        tktNo.setText("取票号: "+item.getPassenger().getTktno());
        psgName.setText(item.getPassenger().getName());
        certNo.setText(item.getPassenger().getCert());
        cabinName.setText(item.getPassenger().getSeat());
        return view;
    }
}
