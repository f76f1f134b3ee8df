/*
 * Fills UserInfoActivity's view fields by id from a source view, with a type check for each. It
 * attaches debounced click listeners to the back icon and the sex, certificate, contact and
 * nationality rows, all forwarding to the activity's onClick. The five clickable views are kept in
 * fields so unbind can detach their listeners. unbind then nulls every view field on the activity,
 * and a second call throws.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

/**
 * Binds UserInfoActivity's views and routes clicks on the back icon and the sex, certificate,
 * contact and nationality rows to its onClick.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null to detect a second call.
   */
  private UserInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View backView;
  private View sexView;
  private View certView;
  private View contactView;
  private View nationalityView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'img_back' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.img_back = Utils.castView(view, R.id.user_info_back, "field 'img_back'", ImageView.class);
    backView = view;
    // Debounced so a quick double tap reaches onClick once. The clicked view is passed on, so
    // onClick can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the find and the cast in one step; these views only fill fields
    // and get no click listener.
    target.head_img = Utils.findRequiredViewAsType(source, R.id.user_info_head, "field 'head_img'", ImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.myinfo_text_name, "field 'text_name'", TextView.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.myinfo_text_company, "field 'text_company'", TextView.class);
    target.text_nationality = Utils.findRequiredViewAsType(source, R.id.myinfo_text_nationality, "field 'text_nationality'", TextView.class);
    target.text_no = Utils.findRequiredViewAsType(source, R.id.myinfo_text_no, "field 'text_no'", TextView.class);
    target.text_position = Utils.findRequiredViewAsType(source, R.id.myinfo_text_position, "field 'text_position'", TextView.class);
    target.text_level = Utils.findRequiredViewAsType(source, R.id.myinfo_text_level, "field 'text_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_sex, "field 'user_info_sex' and method 'onClick'");
    target.user_info_sex = Utils.castView(view, R.id.user_info_sex, "field 'user_info_sex'", LinearLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_sex = Utils.findRequiredViewAsType(source, R.id.myinfo_text_sex, "field 'text_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_cert, "field 'user_info_cert' and method 'onClick'");
    target.user_info_cert = Utils.castView(view, R.id.user_info_cert, "field 'user_info_cert'", LinearLayout.class);
    certView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_contact, "field 'user_info_contact' and method 'onClick'");
    target.user_info_contact = Utils.castView(view, R.id.user_info_contact, "field 'user_info_contact'", LinearLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_nationality, "field 'user_info_nationality' and method 'onClick'");
    target.user_info_nationality = Utils.castView(view, R.id.user_info_nationality, "field 'user_info_nationality'", LinearLayout.class);
    nationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_scope = Utils.findRequiredViewAsType(source, R.id.myinfo_text_scope, "field 'text_scope'", TextView.class);
    target.text_ordertype = Utils.findRequiredViewAsType(source, R.id.myinfo_text_ordertype, "field 'text_ordertype'", TextView.class);
    target.text_product = Utils.findRequiredViewAsType(source, R.id.myinfo_text_product, "field 'text_product'", TextView.class);
    target.text_department = Utils.findRequiredViewAsType(source, R.id.myinfo_text_department, "field 'text_department'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call on this binding sees it as already
    // unbound.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.img_back = null;
    target.head_img = null;
    target.text_name = null;
    target.text_company = null;
    target.text_nationality = null;
    target.text_no = null;
    target.text_position = null;
    target.text_level = null;
    target.user_info_sex = null;
    target.text_sex = null;
    target.user_info_cert = null;
    target.user_info_contact = null;
    target.user_info_nationality = null;
    target.text_scope = null;
    target.text_ordertype = null;
    target.text_product = null;
    target.text_department = null;

    // Removing the listeners means the views no longer hold objects that point back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    certView.setOnClickListener(null);
    certView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    nationalityView.setOnClickListener(null);
    nationalityView = null;
  }
}
