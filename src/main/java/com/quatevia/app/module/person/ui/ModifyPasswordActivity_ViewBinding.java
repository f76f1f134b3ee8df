/*
 * Binds ModifyPasswordActivity's three password boxes, confirm button and back icon, and routes
 * clicks on the button and icon to the activity's onClick. Views are looked up by id in the source
 * view; the two clickable ones are kept so unbind can detach their listeners. The notify text
 * views are not bound here, as the activity looks them up itself.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null only while bound; unbind clears it.
   */
  private ModifyPasswordActivity target;

  private View modifyPasswordBackView;

  private View btnVerifyPasswordView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.modify_password_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.modify_password_back, "field 'img_back'", ImageView.class);
    modifyPasswordBackView = view;
    // Debouncing keeps a quick double tap from posting the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_old_password = Utils.findRequiredViewAsType(source, R.id.text_old_password, "field 'text_old_password'", EditText.class);
    target.text_new_password = Utils.findRequiredViewAsType(source, R.id.text_new_password, "field 'text_new_password'", EditText.class);
    target.text_verify_password = Utils.findRequiredViewAsType(source, R.id.text_verify_password, "field 'text_verify_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_password, "field 'verify_modify' and method 'onClick'");
    target.verify_modify = Utils.castView(view, R.id.btn_verify_password, "field 'verify_modify'", Button.class);
    btnVerifyPasswordView = view;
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
    ModifyPasswordActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.text_old_password = null;
    target.text_new_password = null;
    target.text_verify_password = null;
    target.verify_modify = null;

    // Removing the listeners stops the views from keeping the cleared activity reachable.
    modifyPasswordBackView.setOnClickListener(null);
    modifyPasswordBackView = null;
    btnVerifyPasswordView.setOnClickListener(null);
    btnVerifyPasswordView = null;
  }
}
