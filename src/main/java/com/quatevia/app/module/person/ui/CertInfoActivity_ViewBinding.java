/*
 * Connects CertInfoActivity's row fields and click handling to the views of its layout. The
 * constructor looks up each required row by id, stores it in the activity's field, keeps its own
 * reference and attaches a debouncing listener that forwards the click to target.OnClick. The back
 * button gets a listener but no field. unbind undoes all of this once: it clears the activity's
 * fields, detaches every listener, drops the references, and throws if it is called a second time.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class CertInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CertInfoActivity target;

  /**
   * Views kept so that unbind removes listeners from the same views this constructor set them on.
   */
  private View sfzClickView;
  private View hzClickView;
  private View gatxzClickView;
  private View jrzClickView;
  private View hkbClickView;
  private View wgrClickView;
  private View tbzClickView;
  private View hxzClickView;
  private View cszClickView;
  private View otherClickView;
  private View backClickView;

  @UiThread
  public CertInfoActivity_ViewBinding(CertInfoActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before this runs, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertInfoActivity_ViewBinding(final CertInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and the description string names
    // the field and method in that error; castView then checks the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.cert_type_sfz, "field 'sfz' and method 'OnClick'");
    target.sfz = Utils.castView(view, R.id.cert_type_sfz, "field 'sfz'", LinearLayout.class);
    sfzClickView = view;
    // The debouncing listener ignores a click that comes before clicks are enabled again, which
    // keeps a fast double tap from starting the editor and finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_hz, "field 'hz' and method 'OnClick'");
    target.hz = Utils.castView(view, R.id.cert_type_hz, "field 'hz'", LinearLayout.class);
    hzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_gatxz, "field 'gatxz' and method 'OnClick'");
    target.gatxz = Utils.castView(view, R.id.cert_type_gatxz, "field 'gatxz'", LinearLayout.class);
    gatxzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_jrz, "field 'jrz' and method 'OnClick'");
    target.jrz = Utils.castView(view, R.id.cert_type_jrz, "field 'jrz'", LinearLayout.class);
    jrzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_hkb, "field 'hkb' and method 'OnClick'");
    target.hkb = Utils.castView(view, R.id.cert_type_hkb, "field 'hkb'", LinearLayout.class);
    hkbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_wgr, "field 'wgr' and method 'OnClick'");
    target.wgr = Utils.castView(view, R.id.cert_type_wgr, "field 'wgr'", LinearLayout.class);
    wgrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_tbz, "field 'tbz' and method 'OnClick'");
    target.tbz = Utils.castView(view, R.id.cert_type_tbz, "field 'tbz'", LinearLayout.class);
    tbzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_hxz, "field 'hxz' and method 'OnClick'");
    target.hxz = Utils.castView(view, R.id.cert_type_hxz, "field 'hxz'", LinearLayout.class);
    hxzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_csz, "field 'csz' and method 'OnClick'");
    target.csz = Utils.castView(view, R.id.cert_type_csz, "field 'csz'", LinearLayout.class);
    cszClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_type_other, "field 'other' and method 'OnClick'");
    target.other = Utils.castView(view, R.id.cert_type_other, "field 'other'", LinearLayout.class);
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back button has no field in the activity, so only its listener and the local reference
    // are kept.
    view = Utils.findRequiredView(source, R.id.user_info_cert_back, "method 'OnClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertInfoActivity target = this.target;
    // Makes unbind one-shot: target is cleared right after this check, so any later call fails
    // here instead of touching nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfz = null;
    target.hz = null;
    target.gatxz = null;
    target.jrz = null;
    target.hkb = null;
    target.wgr = null;
    target.tbz = null;
    target.hxz = null;
    target.csz = null;
    target.other = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    sfzClickView.setOnClickListener(null);
    sfzClickView = null;
    hzClickView.setOnClickListener(null);
    hzClickView = null;
    gatxzClickView.setOnClickListener(null);
    gatxzClickView = null;
    jrzClickView.setOnClickListener(null);
    jrzClickView = null;
    hkbClickView.setOnClickListener(null);
    hkbClickView = null;
    wgrClickView.setOnClickListener(null);
    wgrClickView = null;
    tbzClickView.setOnClickListener(null);
    tbzClickView = null;
    hxzClickView.setOnClickListener(null);
    hxzClickView = null;
    cszClickView.setOnClickListener(null);
    cszClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
