/*
 * Binds the travel-policy screen's back image to MyTravlePolicyActivity.img_back and forwards its
 * clicks, debounced, to the activity's OnClick. The one-argument constructor searches from the
 * window's decor view. unbind clears the field and the listener, and throws if called twice.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class MyTravlePolicyActivity_ViewBinding implements Unbinder {

    private MyTravlePolicyActivity target;

    /**
     * Kept so unbind can remove the listener, which holds the activity.
     */
    private View travelPolicyBackView;

    @UiThread
    public MyTravlePolicyActivity_ViewBinding(MyTravlePolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTravlePolicyActivity_ViewBinding(final MyTravlePolicyActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the id, so a missing back view fails at
        // bind time.
        view = Utils.findRequiredView(source, R.id.travel_policy_back, "field 'img_back' and method 'OnClick'");
        target.img_back = Utils.castView(view, R.id.travel_policy_back, "field 'img_back'", ImageView.class);
        travelPolicyBackView = view;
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
        MyTravlePolicyActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_back = null;

        travelPolicyBackView.setOnClickListener(null);
        travelPolicyBackView = null;
    }
}
