/*
 * Connects CertModifyActivity's five view fields to its layout and sends clicks on the date text,
 * the back image and the submit button to OnClick through debouncing listeners. unbind clears
 * those fields and listeners once and throws if called again.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class CertModifyActivity_ViewBinding implements Unbinder {
  private CertModifyActivity target;

  /**
   * Views kept so unbind detaches listeners from exactly the views they were set on.
   */
  private View textValidateViewBinding;
  private View modifyBackViewBinding;
  private View commitViewBinding;

  @UiThread
  public CertModifyActivity_ViewBinding(CertModifyActivity target) {
    // Searches from the decor view, so setContentView must run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertModifyActivity_ViewBinding(final CertModifyActivity target, View source) {
    this.target = target;

    View view;
    // The type and number views need no listener, so each is looked up and cast in a single call
    // that throws if the id is missing or the type differs.
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_cert_type, "field 'text_type'", TextView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_cert_num, "field 'text_num'", EditText.class);
    // The date text is both a field and a click target; tapping it opens the date picker in
    // OnClick.
    view = Utils.findRequiredView(source, R.id.text_cert_validate, "field 'text_validate' and method 'OnClick'");
    target.text_validate = Utils.castView(view, R.id.text_cert_validate, "field 'text_validate'", TextView.class);
    textValidateViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_cert_back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.modify_cert_back, "field 'back'", ImageView.class);
    modifyBackViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_cert, "field 'commit' and method 'OnClick'");
    target.commit = Utils.castView(view, R.id.btn_modify_cert, "field 'commit'", Button.class);
    commitViewBinding = view;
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
    CertModifyActivity target = this.target;
    // One-shot guard: target is cleared right after it, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_type = null;
    target.text_num = null;
    target.text_validate = null;
    target.back = null;
    target.commit = null;

    textValidateViewBinding.setOnClickListener(null);
    textValidateViewBinding = null;
    modifyBackViewBinding.setOnClickListener(null);
    modifyBackViewBinding = null;
    commitViewBinding.setOnClickListener(null);
    commitViewBinding = null;
  }
}
