/*
 * Binds ContactWayActivity's annotated fields to the views in its layout and routes clicks on the
 * back icon and the confirm button to the activity's onClick. The constructor looks up every view
 * by id and stores it in the target's fields, keeping the two clickable views so unbind can detach
 * their listeners. unbind nulls all of that and may run only once.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class ContactWayActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind. A null value marks the binding as already cleared.
   */
  private ContactWayActivity target;

  private View userInfoConatctBackView;

  private View btnModifyContactWayView;

  @UiThread
  public ContactWayActivity_ViewBinding(ContactWayActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactWayActivity_ViewBinding(final ContactWayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.user_info_conatct_back, "field 'contact_back' and method 'onClick'");
    target.contact_back = Utils.castView(view, R.id.user_info_conatct_back, "field 'contact_back'", ImageView.class);
    userInfoConatctBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick, so a double tap
    // does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These boxes are bound without listeners; onClick reads their text directly.
    target.text_mobile = Utils.findRequiredViewAsType(source, R.id.user_contact_mobile, "field 'text_mobile'", EditText.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.user_contact_phone, "field 'text_phone'", EditText.class);
    target.text_email = Utils.findRequiredViewAsType(source, R.id.user_contact_email, "field 'text_email'", EditText.class);
    target.text_temp_mobile = Utils.findRequiredViewAsType(source, R.id.user_contact_temp_mobile, "field 'text_temp_mobile'", EditText.class);
    target.text_temp_phone = Utils.findRequiredViewAsType(source, R.id.user_contact_temp_phone, "field 'text_temp_phone'", EditText.class);
    target.text_temp_email = Utils.findRequiredViewAsType(source, R.id.user_contact_temp_email, "field 'text_temp_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_contact_way, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_modify_contact_way, "field 'btn_confirm'", Button.class);
    btnModifyContactWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactWayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_back = null;
    target.text_mobile = null;
    target.text_phone = null;
    target.text_email = null;
    target.text_temp_mobile = null;
    target.text_temp_phone = null;
    target.text_temp_email = null;
    target.btn_confirm = null;

    // Detaching the listeners drops the anonymous classes' references to the old activity through
    // the views.
    userInfoConatctBackView.setOnClickListener(null);
    userInfoConatctBackView = null;
    btnModifyContactWayView.setOnClickListener(null);
    btnModifyContactWayView = null;
  }
}
