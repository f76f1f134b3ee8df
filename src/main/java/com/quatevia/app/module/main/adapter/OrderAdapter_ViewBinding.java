/*
 * Connects an OrderAdapter's annotated view fields to a row view and later releases them.
 * ButterKnife.bind(adapter, row) constructs this class. Its constructor looks up each id in the
 * row, checks the view's class and stores it in the matching adapter field, and unbind nulls those
 * fields again. The adapter's fields must stay non-private so this class, in the same package, can
 * assign them.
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

public class OrderAdapter_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it as the marker that the bindings are still live.
     */
    private OrderAdapter target;

    @UiThread
    public OrderAdapter_ViewBinding(OrderAdapter target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the row or the view is of another class,
        // naming the field in the message, so the item_order layout must hold all thirteen ids
        // with these types.
        target.item_title_view = Utils.findRequiredViewAsType(source, R.id.item_title_view, "field 'item_title_view'", LinearLayout.class);
        target.orderView = Utils.findRequiredViewAsType(source, R.id.order_view, "field 'orderView'", LinearLayout.class);
        target.item_order_id = Utils.findRequiredViewAsType(source, R.id.item_order_id, "field 'item_order_id'", TextView.class);
        target.item_order_date = Utils.findRequiredViewAsType(source, R.id.item_order_date, "field 'item_order_date'", TextView.class);
        target.item_order_title = Utils.findRequiredViewAsType(source, R.id.item_order_title, "field 'item_order_title'", TextView.class);
        target.item_order_state = Utils.findRequiredViewAsType(source, R.id.item_order_state, "field 'item_order_state'", TextView.class);
        target.item_order_info = Utils.findRequiredViewAsType(source, R.id.item_order_info, "field 'item_order_info'", TextView.class);
        target.item_order_price = Utils.findRequiredViewAsType(source, R.id.item_order_price, "field 'item_order_price'", TextView.class);
        target.item_order_depDate = Utils.findRequiredViewAsType(source, R.id.item_order_depDate, "field 'item_order_depDate'", TextView.class);
        target.item_order_psgName = Utils.findRequiredViewAsType(source, R.id.item_order_psgName, "field 'item_order_psgName'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.order_image, "field 'imageView'", ImageView.class);
        target.item_order_product = Utils.findRequiredViewAsType(source, R.id.item_order_product, "field 'item_order_product'", TextView.class);
        target.item_order_matter = Utils.findRequiredViewAsType(source, R.id.item_order_matter, "field 'item_order_matter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAdapter target = this.target;
        // A second unbind on the same instance fails here, because the first call already cleared
        // the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the adapter's references to the row's views until the next
        // bind.
        target.item_title_view = null;
        target.orderView = null;
        target.item_order_id = null;
        target.item_order_date = null;
        target.item_order_title = null;
        target.item_order_state = null;
        target.item_order_info = null;
        target.item_order_price = null;
        target.item_order_depDate = null;
        target.item_order_psgName = null;
        target.imageView = null;
        target.item_order_product = null;
        target.item_order_matter = null;
    }
}
