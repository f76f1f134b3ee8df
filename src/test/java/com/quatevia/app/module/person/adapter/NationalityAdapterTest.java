/*
 * Checks that the nationality list adapter builds a row from one bean, putting its name, code and
 * English name into the row's three text views.
 */
package com.quatevia.app.module.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatevia.app.R;
import com.quatevia.app.module.person.bean.NationalityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NationalityAdapterTest {

    @Test
    public void rowShowsNameCodeAndEnglishName() {
        Context context = RuntimeEnvironment.getApplication();
        NationalityBean bean = new NationalityBean();
        bean.setName("中国");
        bean.setCode("CN");
        bean.setNameEn("China");
        NationalityAdapter adapter = new NationalityAdapter(context, R.layout.nationality_item,
                Collections.singletonList(bean));

        // A null convertView makes the adapter build a new row from nationality_item.
        View row = adapter.getView(0, null, new FrameLayout(context));

        assertEquals("中国", text(row, R.id.text_nationality_name));
        assertEquals("CN", text(row, R.id.text_nationality_code));
        assertEquals("China", text(row, R.id.text_nationality_nameEn));
    }

    /**
     * Reads a TextView's text by id. The cast fails if the id names another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
