/*
 * Looks up the fragment's trip list, swipe-refresh layout and empty-schedule view in the given
 * root view and stores them in the target's fields. The required-view lookups fail when an ID is
 * missing or the view has another type. unbind reverses this by nulling those fields.
 */
package com.quatevia.app.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class ServicepartialFragment_ViewBinding implements Unbinder {
  private ServicepartialFragment target;

  @UiThread
  public ServicepartialFragment_ViewBinding(ServicepartialFragment target, View source) {
    this.target = target;

    target.tripList = Utils.findRequiredViewAsType(source, R.id.trip_list, "field 'tripList'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.schedule_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noScheduleView = Utils.findRequiredViewAsType(source, R.id.no_schedule_view, "field 'noScheduleView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicepartialFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripList = null;
    target.swipeRefreshLayout = null;
    target.noScheduleView = null;
  }
}
