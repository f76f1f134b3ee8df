/*
 * Inflates the hotel_fragment layout and returns it, with no further setup.
 */
package com.quatevia.app.module.hotel.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevia.app.R;

public class HotelFragment extends Fragment {

    public HotelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.hotel_fragment, container, false);
        return view;
    }
}
