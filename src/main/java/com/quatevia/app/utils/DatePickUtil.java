/*
 * Opens a full-screen single-date picker dialog and reports the chosen date through a callback.
 * Each instance method only chooses a starting year and month and a mode value of 0, 1 or 2, then
 * delegates to the static builder. The builder inflates the layout, configures the picker, wires
 * the pick and close listeners, and returns the dialog made by DialogUtil. Picking a date sends
 * year, month, day, weekday name and epoch millis to the callback, then dismisses the dialog.
 */
package com.quatevia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.quatevia.app.R;

import java.util.Calendar;

public enum DatePickUtil {
    /**
     * Single enum constant that serves as the one shared instance.
     */
    INSTANCE;

    public Dialog showDataPick(Context context, DataPickImpl dataPickImpl) {
        Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12.
        int mMonth = cal.get(Calendar.MONTH) + 1;
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        return showDatePickDialog(context, 0, mYear, mMonth, mDay, dataPickImpl);
    }

    public Dialog showMinDataPick(Context context, int minYear, int minMonth, int minDay, DataPickImpl dataPickImpl) {
        return showDatePickDialog(context, 1, minYear, minMonth, minDay, dataPickImpl);
    }

    public Dialog showDataPick(Context context, int year, int month, int day, DataPickImpl dataPickImpl) {
        return showDatePickDialog(context, 0, year, month, day, dataPickImpl);
    }

    public Dialog showMaxDataPick(Context context, int maxYear, int maxMonth, int maxDay, DataPickImpl dataPickImpl) {
        return showDatePickDialog(context, 2, maxYear, maxMonth, maxDay, dataPickImpl);
    }

    public static Dialog showDatePickDialog(Context context, int minType, int year, int month, int day, DataPickImpl dataPickImpl) {
        Calendar cal = Calendar.getInstance();
        int mYear;
        int mMonth;
        // A year or month of 0 falls back to the current value, with the month already shifted to
        // 1-based.
        if (year == 0) {
            mYear = cal.get(Calendar.YEAR);
        } else {
            mYear = year;
        }
        if (month == 0) {
            mMonth = cal.get(Calendar.MONTH) + 1;
        } else {
            mMonth = month;
        }
        View viewLayout = View.inflate(context, R.layout.my_date_pike_, null);
        DatePicker pickerView = viewLayout.findViewById(R.id.datePicker2);
        ImageView closeIv = viewLayout.findViewById(R.id.close_iv);
        pickerView.setMode(DPMode.SINGLE);
        pickerView.setDate(mYear, mMonth, minType);
        // Created before the listeners so that both lambdas can capture it and dismiss it.
        final Dialog dialog = DialogUtil.showFullScreenViewDialog(context, viewLayout, true, true);
        pickerView.setOnDatePickedListener(s -> {
            // Expects a year-month-day string split on dashes. Each part is parsed as an int, so a
            // non-numeric part throws. The weekday and millis are derived from the same string
            // with the pattern yyyy-MM-dd.
            String[] temp = s.split("-");
            dataPickImpl.onDataPick(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]),
                    Integer.parseInt(temp[2]), DateUtil.getWeekOfDate(s, "yyyy-MM-dd"),
                    DateUtil.strToTime(s, "yyyy-MM-dd"));
            dialog.dismiss();
        });
        // Closing only dismisses the dialog; the callback is not invoked.
        closeIv.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    public interface DataPickImpl {
        void onDataPick(int year, int month, int day, String week, long millis);
    }
}
