/*
 * Connects a ScreeningFragment to its inflated layout. The constructor finds each required view by
 * id, type-checks it into the fragment's field, and gives eight of them a click listener that
 * forwards to the fragment's onClick. DebouncingOnClickListener drops a click that arrives while
 * an earlier one is still pending, so a double tap calls onClick once. The clickable views are
 * also kept here, so unbind can null every fragment field and then detach their listeners; a
 * second unbind throws.
 */
package com.quatevia.app.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class ScreeningFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private ScreeningFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the seven fields below serve the
   * same purpose.
   */
  private View scrProductAllView;

  private View scrProductTicketView;

  private View scrProductTrainView;

  private View scrProductHotelView;

  private View screeStartDateView;

  private View screeEndDateView;

  private View screeClearView;

  private View screeConfirmView;

  @UiThread
  public ScreeningFragment_ViewBinding(final ScreeningFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description text
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.scr_product_all, "field 'scr_product_all' and method 'onClick'");
    // castView throws here if the view is not a TextView, so a type mismatch shows up at binding
    // time.
    target.scr_product_all = Utils.castView(view, R.id.scr_product_all, "field 'scr_product_all'", TextView.class);
    scrProductAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr_product_ticket, "field 'scr_product_ticket' and method 'onClick'");
    target.scr_product_ticket = Utils.castView(view, R.id.scr_product_ticket, "field 'scr_product_ticket'", TextView.class);
    scrProductTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr_product_train, "field 'scr_product_train' and method 'onClick'");
    target.scr_product_train = Utils.castView(view, R.id.scr_product_train, "field 'scr_product_train'", TextView.class);
    scrProductTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr_product_hotel, "field 'scr_product_hotel' and method 'onClick'");
    target.scr_product_hotel = Utils.castView(view, R.id.scr_product_hotel, "field 'scr_product_hotel'", TextView.class);
    scrProductHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scree_start_date, "field 'startDateText' and method 'onClick'");
    target.startDateText = Utils.castView(view, R.id.scree_start_date, "field 'startDateText'", TextView.class);
    screeStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scree_end_date, "field 'endDateText' and method 'onClick'");
    target.endDateText = Utils.castView(view, R.id.scree_end_date, "field 'endDateText'", TextView.class);
    screeEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text boxes, the radio group and the radio buttons are found and typed in one call and
    // get no click listener here. The radio group's listener is set by the fragment itself.
    target.scr_psgName = Utils.findRequiredViewAsType(source, R.id.scr_psgName, "field 'scr_psgName'", EditText.class);
    target.scr_order = Utils.findRequiredViewAsType(source, R.id.scr_order, "field 'scr_order'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scree_clear, "field 'btn_clearn' and method 'onClick'");
    target.btn_clearn = Utils.castView(view, R.id.scree_clear, "field 'btn_clearn'", Button.class);
    screeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scree_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.scree_confirm, "field 'btn_confirm'", Button.class);
    screeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.scr_order_range, "field 'radioGroup'", RadioGroup.class);
    target.range_personal = Utils.findRequiredViewAsType(source, R.id.range_personal, "field 'range_personal'", RadioButton.class);
    target.range_branch = Utils.findRequiredViewAsType(source, R.id.range_branch, "field 'range_branch'", RadioButton.class);
    target.range_company = Utils.findRequiredViewAsType(source, R.id.range_company, "field 'range_company'", RadioButton.class);
    target.range_group = Utils.findRequiredViewAsType(source, R.id.range_group, "field 'range_group'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreeningFragment target = this.target;
    // Bindings can be cleared only once; target is nulled next so that a later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views, so they are no longer reachable through it.
    target.scr_product_all = null;
    target.scr_product_ticket = null;
    target.scr_product_train = null;
    target.scr_product_hotel = null;
    target.startDateText = null;
    target.endDateText = null;
    target.scr_psgName = null;
    target.scr_order = null;
    target.btn_clearn = null;
    target.btn_confirm = null;
    target.radioGroup = null;
    target.range_personal = null;
    target.range_branch = null;
    target.range_company = null;
    target.range_group = null;

    // Removing each listener ends the view's reference to the anonymous class, which holds the
    // fragment.
    scrProductAllView.setOnClickListener(null);
    scrProductAllView = null;
    scrProductTicketView.setOnClickListener(null);
    scrProductTicketView = null;
    scrProductTrainView.setOnClickListener(null);
    scrProductTrainView = null;
    scrProductHotelView.setOnClickListener(null);
    scrProductHotelView = null;
    screeStartDateView.setOnClickListener(null);
    screeStartDateView = null;
    screeEndDateView.setOnClickListener(null);
    screeEndDateView = null;
    screeClearView.setOnClickListener(null);
    screeClearView = null;
    screeConfirmView.setOnClickListener(null);
    screeConfirmView = null;
  }
}
