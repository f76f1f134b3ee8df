/*
 * Attaches a TripAdapter's twenty annotated views to an item row and detaches them.
 * ButterKnife.bind(adapter, row) builds this class. The constructor resolves each id inside the
 * row, verifies the view's class and writes it into the adapter field of the same name, and unbind
 * sets them all back to null. The adapter's fields must not be private, since the assignments
 * happen from this class in the same package.
 */
package com.quatevia.app.module.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class TripAdapter_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it before touching the fields.
     */
    private TripAdapter target;

    @UiThread
    public TripAdapter_ViewBinding(TripAdapter target, View source) {
        this.target = target;
        // A missing id, or a view of another class, throws with the quoted field name in the
        // message. The item_schedule layout must therefore contain all twenty ids with these
        // types, including schedule_img as an ImageView and date_title_view and schedule_fligInfo
        // as LinearLayouts.
        target.schedule_train_no = Utils.findRequiredViewAsType(source, R.id.schedule_train_no, "field 'schedule_train_no'", TextView.class);
        target.dateTiltle = Utils.findRequiredViewAsType(source, R.id.date_title_view, "field 'dateTiltle'", LinearLayout.class);
        target.schedule_fligInfo = Utils.findRequiredViewAsType(source, R.id.schedule_fligInfo, "field 'schedule_fligInfo'", LinearLayout.class);
        target.dateWeek = Utils.findRequiredViewAsType(source, R.id.text_date_week, "field 'dateWeek'", TextView.class);
        target.tktNo = Utils.findRequiredViewAsType(source, R.id.text_schedule_tktNo, "field 'tktNo'", TextView.class);
        target.isConformPlc = Utils.findRequiredViewAsType(source, R.id.text_schedule_isConformPlc, "field 'isConformPlc'", TextView.class);
        target.depDate = Utils.findRequiredViewAsType(source, R.id.text_schedule_depDate, "field 'depDate'", TextView.class);
        target.diff = Utils.findRequiredViewAsType(source, R.id.text_schedule_diff, "field 'diff'", TextView.class);
        target.arrDate = Utils.findRequiredViewAsType(source, R.id.text_schedule_arrDate, "field 'arrDate'", TextView.class);
        target.depTime = Utils.findRequiredViewAsType(source, R.id.text_schedule_depTime, "field 'depTime'", TextView.class);
        target.arrTime = Utils.findRequiredViewAsType(source, R.id.text_schedule_arrTime, "field 'arrTime'", TextView.class);
        target.depAir = Utils.findRequiredViewAsType(source, R.id.text_schedule_depAir, "field 'depAir'", TextView.class);
        target.arrAir = Utils.findRequiredViewAsType(source, R.id.text_schedule_arrAir, "field 'arrAir'", TextView.class);
        target.airline = Utils.findRequiredViewAsType(source, R.id.text_schedule_airline, "field 'airline'", TextView.class);
        target.airlineNo = Utils.findRequiredViewAsType(source, R.id.text_schedule_airlineNo, "field 'airlineNo'", TextView.class);
        target.psgName = Utils.findRequiredViewAsType(source, R.id.text_schedule_psgName, "field 'psgName'", TextView.class);
        target.certNo = Utils.findRequiredViewAsType(source, R.id.text_schedule_certNo, "field 'certNo'", TextView.class);
        target.cabinName = Utils.findRequiredViewAsType(source, R.id.text_schedule_cabinName, "field 'cabinName'", TextView.class);
        target.schedule_share = Utils.findRequiredViewAsType(source, R.id.schedule_share, "field 'schedule_share'", TextView.class);
        target.schedule_img = Utils.findRequiredViewAsType(source, R.id.schedule_img, "field 'schedule_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the reference into a local lets the field be cleared first, so a repeated unbind
        // fails at the check instead of running again.
        TripAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the adapter's view fields stay null until the next bind, which
        // TripAdapter's getView performs on every call.
        target.schedule_train_no = null;
        target.dateTiltle = null;
        target.schedule_fligInfo = null;
        target.dateWeek = null;
        target.tktNo = null;
        target.isConformPlc = null;
        target.depDate = null;
        target.diff = null;
        target.arrDate = null;
        target.depTime = null;
        target.arrTime = null;
        target.depAir = null;
        target.arrAir = null;
        target.airline = null;
        target.airlineNo = null;
        target.psgName = null;
        target.certNo = null;
        target.cabinName = null;
        target.schedule_share = null;
        target.schedule_img = null;
    }
}
