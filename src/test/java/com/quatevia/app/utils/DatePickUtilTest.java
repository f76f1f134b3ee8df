/*
 * Opens DatePickUtil's dialogs in a plain activity, taps a day button found inside the picker
 * view, and reads what the recorder appended to answer. The recorder stores its five values in
 * order (year, month, day, week name, millis), so a whole answer compares as one list, and an
 * empty list means the callback never ran.
 */
package com.quatevia.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatevia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatePickUtilTest {

    private Activity activity;
    private final List<Object> answer = new ArrayList<>();
    private final DatePickUtil.DataPickImpl recorder = (year, month, day, week, millis) -> {
        answer.add(year);
        answer.add(month);
        answer.add(day);
        answer.add(week);
        answer.add(millis);
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickedDayAnswersDateWeekAndTimeAndCloses() {
        Dialog dialog = DatePickUtil.INSTANCE.showDataPick(activity, 2024, 3, 1, recorder);
        assertTrue(dialog.isShowing());

        // Month 3 is March, so the expected millis uses GregorianCalendar's 0-based month 2. 15
        // March 2024 was a Friday, hence 星期五.
        dayButton(dialog.findViewById(R.id.datePicker2), "15").performClick();

        // This is local midnight of the picked day, the time the answer's millis must equal.
        long millis = new GregorianCalendar(2024, 2, 15).getTimeInMillis();
        assertEquals(Arrays.asList(2024, 3, 15, "星期五", millis), answer);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutDateOpensOnTodaysMonth() {
        Calendar today = Calendar.getInstance();
        Dialog dialog = DatePickUtil.INSTANCE.showDataPick(activity, recorder);

        // Day 1 exists in every month, so this tap works whatever today is. Only year, month and
        // day are compared, since the week name and millis change with the date.
        dayButton(dialog.findViewById(R.id.datePicker2), "1").performClick();

        assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 1), answer.subList(0, 3));
    }

    @Test
    public void closeDismissesWithoutAnswer() {
        Dialog dialog = DatePickUtil.INSTANCE.showMaxDataPick(activity, 2024, 12, 31, recorder);

        // Closing takes no day, so the recorder stays empty.
        dialog.findViewById(R.id.close_iv).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(answer.isEmpty());
    }

    /**
     * Searches depth first for the first Button whose text equals text, returning null if none
     * matches, so a missing day fails the test with a NullPointerException at performClick. The
     * picker's month buttons read 上月 and 下月, so they never match a day number.
     */
    private static Button dayButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = dayButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
