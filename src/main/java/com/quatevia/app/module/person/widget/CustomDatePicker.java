/*
 * Wraps a Dialog with five NumberPicker wheels for year, month, day, hour and minute. Start and
 * end are parsed once in the constructor, and the year wheel spans their years. Each wheel change
 * reads all five through readPickers, which cuts the day to the month's length and clamps the date
 * to start..end, then writes the result back with setPickers. selectedCalendar holds the last
 * confirmed value, starting at end, and show() reopens at it; the select button formats the
 * wheels' value and passes it to ResultHandler.
 */
package com.quatevia.app.module.person.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.quatevia.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框. Start, end and the answer are "yyyy-MM-dd HH:mm"; the answer never lies
 * outside start..end.
 */
public class CustomDatePicker {

    /**
     * 选择结果回调, 格式 yyyy-MM-dd HH:mm
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Called only from the select button, once per confirm.
     */
    private ResultHandler handler;
    private Dialog datePickerDialog;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private Calendar startCalendar, endCalendar, selectedCalendar;

    /**
     * startDate and endDate must match FORMAT; otherwise parse throws IllegalArgumentException and
     * the constructor fails before the dialog is built.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        startCalendar = parse(startDate, FORMAT);
        endCalendar = parse(endDate, FORMAT);
        // 默认选中截止时间
        selectedCalendar = (Calendar) endCalendar.clone();

        datePickerDialog = new Dialog(context, R.style.dialog);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        yearPicker = datePickerDialog.findViewById(R.id.year_pv);
        monthPicker = datePickerDialog.findViewById(R.id.month_pv);
        dayPicker = datePickerDialog.findViewById(R.id.day_pv);
        hourPicker = datePickerDialog.findViewById(R.id.hour_pv);
        minutePicker = datePickerDialog.findViewById(R.id.minute_pv);

        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(endCalendar.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The day's maximum is not fixed here; setPickers sets it for each month shown.
        dayPicker.setMinValue(1);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker.setValue does not call this listener, so writing back does not
                // recurse. On day 31, turning to a 30-day month reads day 31, cuts it to 30, and
                // the day wheel then shows 30 with a maximum of 30.
                setPickers(readPickers());
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
        hourPicker.setOnValueChangedListener(listener);
        minutePicker.setOnValueChangedListener(listener);

        datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored so the next show() opens at the confirmed value; cancel leaves the
                // previous one.
                selectedCalendar = readPickers();
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        // Hiding the wheels does not change the answer: it still uses FORMAT and carries the hour
        // and minute wheels' values.
        int visibility = show ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        yearPicker.setWrapSelectorWheel(isLoop);
        monthPicker.setWrapSelectorWheel(isLoop);
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    /**
     * 显示上次选中的时间
     */
    public void show() {
        // show(String) can set a time outside start..end, so it is clamped before display. clamp
        // returns the same object when the time is in range, and a copy of the bound otherwise.
        setPickers(clamp(selectedCalendar));
        datePickerDialog.show();
    }

    /**
     * 显示指定的时间, "yyyy-MM-dd HH:mm" or just "yyyy-MM-dd"; text that is neither keeps the last
     * selection.
     */
    public void show(String time) {
        try {
            // Date-only text fails the full format and is retried as "yyyy-MM-dd", which gives a
            // time of 00:00.
            selectedCalendar = parse(time, FORMAT);
        } catch (IllegalArgumentException e) {
            try {
                selectedCalendar = parse(time, "yyyy-MM-dd");
            } catch (IllegalArgumentException ignored) {
            }
        }
        show();
    }

    /**
     * The pickers' date, the day cut to the month's length, then kept within start..end.
     */
    private Calendar readPickers() {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time's seconds and milliseconds, so the result is comparable
        // with values parsed from FORMAT.
        calendar.clear();
        // The wheel counts months 1..12 and Calendar counts 0..11. The day is set to 1 first so
        // that getActualMaximum sees the chosen month, because a lenient Calendar would roll day
        // 31 of a 30-day month into the next month.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        return clamp(calendar);
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            return (Calendar) startCalendar.clone();
        }
        if (calendar.after(endCalendar)) {
            return (Calendar) endCalendar.clone();
        }
        return calendar;
    }

    private void setPickers(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The maximum is set before the value because NumberPicker keeps setValue within its
        // current range; a 31 would otherwise be cut to the old maximum.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    private static Calendar parse(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // The checked ParseException is rethrown as unchecked with the text as its message;
            // show(String) catches it to try the next format.
            throw new IllegalArgumentException(time, e);
        }
        return calendar;
    }
}
