/*
 * Shows the hotel travel policy as a table built at runtime from a JSON string cached in Settings
 * under "hotel_policy". onCreateView inflates the layout and passes it to addView. addView parses
 * the object and reads its "list" array. An empty list gives one gray message row in place of the
 * header. Otherwise it adds one row per item, holding the item's "name" and, when the top-level
 * "showFailTips" is true, a green "allowed" or red "forbidden" label chosen by the item's
 * "bookWhenFail". Parse errors are logged, and any rows added before the error remain.
 */
package com.quatevia.app.module.person.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quatevia.app.R;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.utils.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPolicyFragment extends BaseFragment{


    /**
     * 实例化Fragment
     */
    public static HotelPolicyFragment newInstance(String tag) {
        // The tag is kept in the fragment arguments so it survives recreation by the framework.
        HotelPolicyFragment fragment = new HotelPolicyFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 重写父类createView方法
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout params from the XML are not applied
        // against a container.
        View view= inflater.inflate(R.layout.fragment_hotelpolicy,null);
        addView(getActivityContext(),view);
        return  view;
    }
    /**
     * 动态增加view
     */
    public void addView(Context context,View view){
        TableLayout tableLayout=view.findViewById(R.id.hotel_policy_root);
        TableRow firstRow=view.findViewById(R.id.hotel_policy_first);
        ScrollView scrollView=view.findViewById(R.id.scroll_hotel);
        try {
            // With nothing cached, the default empty string does not parse as JSON. The
            // JSONException is caught and the table keeps only the rows defined in the layout.
            JSONObject jsonObject=new JSONObject(Settings.getString("hotel_policy", ""));
            //获取数组
            JSONArray array= jsonObject.getJSONArray("list");
            if("".equals(array.toString())||array.length()<1){
                firstRow.setVisibility(View.GONE);
                TableRow tableRow=new TableRow(context);
                TextView textView=new TextView(context);
                // The arguments are width 60 px, height wrap_content and weight 1, so the cell
                // stretches across the row.
                textView.setLayoutParams(new TableRow.LayoutParams(60, TableRow.LayoutParams.WRAP_CONTENT, 1));
                textView.setPadding(25, 25,0, 25);
                textView.setTextColor(getResources().getColor(R.color.gray));
                textView.setTextSize(15);
                textView.setText("暂未制定酒店差旅政策");
                tableRow.addView(textView);
                tableLayout.addView(tableRow);
            }else{
                for(int i=0;i<array.length();i++){
                    // An element that is not a JSON object throws ClassCastException, which lands
                    // in the generic catch and stops the loop with earlier rows kept.
                    JSONObject itemObject=(JSONObject)array.get(i);
                    TableRow tableRow=new TableRow(context);
                    Drawable drawerable=getResources().getDrawable(R.drawable.boder_travelpolicy);
                    tableRow.setBackground(drawerable);
                    TextView textView=new TextView(context);
                    textView.setLayoutParams(new TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    textView.setText(itemObject.getString("name"));
                    textView.setTextSize(15);
                    textView.setPadding(25, 25,0, 25);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                    tableRow.addView(textView);

                    TextView canBook=new TextView(context);
                    canBook.setPadding(0, 15,28, 15);
                    canBook.setLayoutParams(new TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    // The flag is read from the top-level object for every item. When it is false,
                    // the label cell is still added but left empty, and the tips header is hidden.
                    if(jsonObject.getBoolean("showFailTips")){
                        // A missing "bookWhenFail" (or "showFailTips", or "name") throws
                        // JSONException, which ends the loop at that item.
                        if(itemObject.getBoolean("bookWhenFail")){
                            canBook.setText("允许预定");
                            canBook.setTextColor(getResources().getColor(R.color.travel_green));
                        }else{
                            canBook.setText("禁止预定");
                            canBook.setTextColor(getResources().getColor(R.color.red));
                        }
                    }else{
                        TextView tips=view.findViewById(R.id.hotel_showTips);
                        tips.setVisibility(View.GONE);
                    }
                    canBook.setGravity(Gravity.RIGHT);
                    canBook.setTextSize(15);
                    tableRow.addView(canBook);
                    tableLayout.addView(tableRow);
                }
            }
            // The table already sits in the layout's scroll view, and a view takes one parent.
            if (tableLayout.getParent() == null) {
                scrollView.addView(tableLayout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("酒店差旅政策","获取酒店差旅政策缓存异常");
        } catch (Exception e){
            Log.e("酒店差旅政策","动态生成View异常");
        }
    }


    /**
     * 重写父类方法
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments();
    }


    /**
     * 重写父类方法
     */
    @Override
    protected int getLayoutId() {
        // Returns no layout id; the view comes from onCreateView instead.
        return 0;
    }
}
