/*
 * Checks the date picker's answers against its start and end. A time beyond the end is answered as
 * the end, and a month change keeps the day within that month.
 */
package com.quatevia.app.module.person.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.quatevia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {

    @Test
    public void answersADayOfTheMonthWithinStartAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        // The callback keeps the last answered time in a one-element array, so the lambda can
        // write it.
        CustomDatePicker picker = new CustomDatePicker(activity, time -> result[0] = time,
                "2010-01-01 00:00", "2020-06-15 10:30");

        // a date-only time past the end is shown, and answered, as the end
        picker.show("2030-01-01");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals("2020-06-15 10:30", result[0]);

        // 31 March turned to February answers the month's last day
        picker.show("2016-03-31 08:00");
        ((NumberPicker) dialog.findViewById(R.id.month_pv)).setValue(2);
        // The dialog found after the first show is the one clicked here, so both shows reuse one
        // dialog. 2016 is a leap year, so day 31 becomes 29.
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals("2016-02-29 08:00", result[0]);
    }
}
