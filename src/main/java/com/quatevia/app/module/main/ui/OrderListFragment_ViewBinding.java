/*
 * Assigns the three view fields of an OrderListFragment from the inflated view by id. The lookup
 * fails if a view is missing or has the wrong type, and unbind sets the fields back to null.
 * ButterKnife.bind(this, view) in onCreateView creates it.
 */
package com.quatevia.app.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevia.app.R;
import com.quatevia.app.components.LoadMoreListView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.orderListView = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderListView'", LoadMoreListView.class);
    target.noOrderView = Utils.findRequiredViewAsType(source, R.id.no_order_view, "field 'noOrderView'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
    target.noOrderView = null;
    target.swipeRefreshLayout = null;
  }
}
