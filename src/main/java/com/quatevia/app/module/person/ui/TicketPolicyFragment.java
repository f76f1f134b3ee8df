/*
 * Shows the flight travel policy as a table built from the JSON cached under "ticket_policy".
 * onCreateView inflates the layout and calls addView, which appends one TableRow to the layout's
 * table for each entry of the cached "list" array. Each row holds the entry's name and, when the
 * top-level "showFailTips" is true, a booking label chosen by "bookWhenFail". An empty list hides
 * the header row and shows one placeholder row instead. Parse or view errors are logged, and any
 * rows already added stay in place.
 */
package com.quatevia.app.module.person.ui;

import android.content.Context;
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

public class TicketPolicyFragment extends BaseFragment {
    /**
     * Arguments are kept in a bundle because the system restores them when it recreates the
     * fragment, which it does not do for constructor parameters.
     */
    public static TicketPolicyFragment newInstance(String tag) {
        TicketPolicyFragment policyFragment = new TicketPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        policyFragment.setArguments(bundle);
        return policyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its rows are added before the view is
        // returned.
        View view = inflater.inflate(R.layout.fragment_ticketpolicy, null);
        addView(getActivityContext(), view);
        return view;
    }

    public void addView(Context context, View view) {
        TableLayout parent = view.findViewById(R.id.ticket_policy_root);
        TableRow firstRow = view.findViewById(R.id.ticket_policy_first);
        ScrollView scrollView = view.findViewById(R.id.scroll_ticket);
        try {
            // If the cached text is not a JSON object holding a "list" array, a JSONException
            // skips all row building and the first catch logs it.
            JSONObject policysObj = new JSONObject(Settings.getString("ticket_policy", ""));
            JSONArray policyArray = policysObj.getJSONArray("list");
            // A JSONArray prints as at least "[]", so the length decides the branch: 3 entries
            // give 3 rows, and 0 entries take the placeholder branch.
            if (!"".equals(policyArray.toString()) && policyArray.length() >= 1) {

                for (int i = 0; i < policyArray.length(); i++) {
                    // A non-object entry throws ClassCastException, which the generic catch
                    // handles. A missing "name", or a missing "bookWhenFail" while tips are shown,
                    // throws JSONException. In both cases the earlier rows stay.
                    JSONObject object = (JSONObject) policyArray.get(i);
                    TableRow row = new TableRow(context);
                    row.setBackground(getResources().getDrawable(R.drawable.boder_travelpolicy));
                    TextView name = new TextView(context);
                    // Width 80 with weight 1 is used for both cells, so the row shares its spare
                    // width evenly between the name and the label.
                    TableRow.LayoutParams tvparam = new TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT, 1);
                    name.setLayoutParams(tvparam);
                    name.setText(object.getString("name"));
                    name.setTextSize(15);
                    name.setPadding(25, 25, 0, 25);
                    name.setTextColor(getResources().getColor(R.color.gray));
                    row.addView(name);

                    TextView canBook = new TextView(context);
                    canBook.setPadding(0, 15, 28, 15);
                    TableRow.LayoutParams ciBookparam = new TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT, 1);
                    canBook.setLayoutParams(ciBookparam);
                    // The flag comes from the top-level object, so it applies to every row. When
                    // it is false the label stays empty and the header's tips cell is hidden.
                    if (policysObj.getBoolean("showFailTips")) {
                        if (object.getBoolean("bookWhenFail")) {
                            canBook.setText("允许预定");
                            canBook.setTextColor(getResources().getColor(R.color.travel_green));
                        } else {
                            canBook.setText("禁止预定");
                            canBook.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        TextView showTips = view.findViewById(R.id.ticket_showTips);
                        showTips.setVisibility(View.GONE);
                    }

                    canBook.setGravity(Gravity.RIGHT);
                    canBook.setTextSize(15);

                    row.addView(canBook);
                    parent.addView(row);
                }

            } else {
                // Hides the column header row, so only the placeholder message sits in the table.
                firstRow.setVisibility(View.GONE);
                TableRow row = new TableRow(context);
                TextView name = new TextView(context);
                TableRow.LayoutParams tvparam = new TableRow.LayoutParams(60, TableRow.LayoutParams.WRAP_CONTENT, 1);
                name.setLayoutParams(tvparam);
                name.setPadding(25, 25, 0, 25);
                name.setTextColor(getResources().getColor(R.color.gray));
                name.setTextSize(15);
                name.setText("暂未制定机票差旅政策");
                row.addView(name);
                parent.addView(row);
            }
            // The table already sits in the layout's scroll view, and a view takes one parent.
            if (parent.getParent() == null) {
                scrollView.addView(parent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("机票差旅政策", "获取机票差旅政策缓存异常");
        } catch (Exception e) {
            Log.e("机票差旅政策", "动态生成View异常");
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments();
    }
}
