/*
 * Stand-in for the AigeStudio DatePicker library (cn.aigestudio.datepicker), which no registry serves, and whose
 * three-value setDate is this app's own. Written from its caller DatePickUtil, with only the members it calls.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * A month of day buttons under a title with previous/next month buttons. Tapping a day answers
 * "yyyy-M-d". setDate's mode 1 keeps the given month as the earliest one can page to, 2 as the latest.
 */
public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView titleView;
    private final Button prevButton;
    private final Button nextButton;
    private final LinearLayout daysView;
    private DPMode mode;
    private OnDatePickedListener listener;
    private int year;
    private int month;
    private int limitType;
    private int limitYear;
    private int limitMonth;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titleBar = new LinearLayout(context);
        prevButton = new Button(context);
        prevButton.setText("上月");
        titleView = new TextView(context);
        titleView.setGravity(android.view.Gravity.CENTER);
        nextButton = new Button(context);
        nextButton.setText("下月");
        titleBar.addView(prevButton);
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(nextButton);
        addView(titleBar);
        daysView = new LinearLayout(context);
        daysView.setOrientation(VERTICAL);
        addView(daysView);
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(year, month - 1);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(year, month + 1);
            }
        });
        Calendar cal = Calendar.getInstance();
        showMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    /**
     * The mode is stored but never read in this stub; every tap answers one date, as the library's
     * SINGLE mode does.
     */
    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    /** month is 1-based; mode 0: no limit, 1: earliest month, 2: latest month. */
    public void setDate(int year, int month, int mode) {
        limitType = mode;
        limitYear = year;
        limitMonth = month;
        showMonth(year, month);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void showMonth(int y, int m) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, m - 1, 1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        titleView.setText(year + "年" + month + "月");
        int current = year * 12 + month;
        int limit = limitYear * 12 + limitMonth;
        prevButton.setEnabled(limitType != 1 || current > limit);
        nextButton.setEnabled(limitType != 2 || current < limit);

        daysView.removeAllViews();
        int blanks = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = (blanks + days + 6) / 7 * 7;
        LinearLayout row = null;
        for (int cell = 0; cell < cells; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                daysView.addView(row);
            }
            View view;
            if (cell < blanks || cell >= blanks + days) {
                view = new View(getContext());
            } else {
                final int day = cell - blanks + 1;
                Button button = new Button(getContext());
                button.setText(String.valueOf(day));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDatePicked(year + "-" + month + "-" + day);
                        }
                    }
                });
                view = button;
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
