/*
 * Shows NationalityBean entries in a list widget by inflating the row layout given to the
 * constructor for each position and filling three text views with the entry's name, code and
 * English name. Each call to getView builds a new row and attaches a click listener to it.
 */
package com.quatevia.app.module.person.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatevia.app.R;
import com.quatevia.app.module.person.bean.NationalityBean;

import java.util.List;

public class NationalityAdapter extends ArrayAdapter {
    /**
     * Layout resource passed to the constructor and inflated as the row in getView, so it must
     * contain the three text view ids looked up there.
     */
    private final int resourceId;
    public  NationalityAdapter(@NonNull Context context, int textViewResourceId,
                                 List<NationalityBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,@NonNull ViewGroup parent) {
        // getItem returns Object because the adapter is declared without a type argument; the cast
        // relies on the constructor taking a List<NationalityBean>.
        final NationalityBean nationality = (NationalityBean) getItem(position);
        // Inflated with a null parent, so the row root is not given layout params from the list it
        // goes into.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView nationalityNameView = view.findViewById(R.id.text_nationality_name);
        TextView nationalityCodeView = view.findViewById(R.id.text_nationality_code);
        TextView nationalityNameEnView = view.findViewById(R.id.text_nationality_nameEn);
        nationalityNameView .setText(nationality.getName());
        nationalityCodeView.setText(nationality.getCode());
        nationalityNameEnView.setText(nationality.getNameEn());
        view .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nationality.getName();
                String code = nationality.getCode();
            }
        });
        return view;
    }

}
