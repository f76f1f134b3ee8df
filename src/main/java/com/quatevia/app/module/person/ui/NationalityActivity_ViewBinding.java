/*
 * Binds a NationalityActivity's back image, list and search box into its fields, and sends clicks
 * on the back image to the activity's Onclick method. The one-argument constructor searches the
 * window's decor view, and the other searches a given root. unbind may run only once, and
 * afterwards the target's view fields are null.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class NationalityActivity_ViewBinding implements Unbinder {
  private NationalityActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's fields have been
   * cleared.
   */
  private View backView;

  @UiThread
  public NationalityActivity_ViewBinding(NationalityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NationalityActivity_ViewBinding(final NationalityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description names both
    // the field and the method for that error.
    backView = view = Utils.findRequiredView(source, R.id.user_info_nationality_back, "field 'back' and method 'Onclick'");
    target.back = Utils.castView(view, R.id.user_info_nationality_back, "field 'back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.myListView = Utils.findRequiredViewAsType(source, R.id.nationality_list_view, "field 'myListView'", ListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NationalityActivity target = this.target;
    // A second unbind stops here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.myListView = null;
    target.et_search = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
