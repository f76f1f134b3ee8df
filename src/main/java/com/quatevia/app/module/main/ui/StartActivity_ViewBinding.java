/*
 * Wires StartActivity's pager and "go now" button from a root view, by default the window's decor
 * view. A click on the button is forwarded to the activity's onViewClicked through a debouncing
 * listener. The button view is kept separately so unbind can detach that listener after the
 * activity's fields are cleared.
 */
package com.quatevia.app.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View btnGonowView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Using the decor view lets the lookups search the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The button is looked up once, then cast to Button and reused as the click source.
    view = Utils.findRequiredView(source, R.id.btn_gonow, "field 'btn_gonow' and method 'onViewClicked'");
    target.btn_gonow = Utils.castView(view, R.id.btn_gonow, "field 'btn_gonow'", Button.class);
    btnGonowView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked does not start
    // LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btn_gonow = null;

    // Removing the listener releases its reference to the activity held by the button.
    btnGonowView.setOnClickListener(null);
    btnGonowView = null;
  }
}
