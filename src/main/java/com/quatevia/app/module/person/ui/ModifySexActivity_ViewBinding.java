/*
 * Binds the sex-editing layout to a ModifySexActivity. The back image and both radio buttons are
 * routed to the activity's onClick, and unbind undoes all of it. The constructor looks up each
 * view by id in the source view and casts it to the field's type. It keeps the three clickable
 * views in its own fields so unbind can later remove their listeners. The radio group is assigned
 * but gets no listener. An instance can be released once: after unbind the target is null, and a
 * second unbind throws.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class ModifySexActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind. Null means the binding has already been
     * released.
     */
    private ModifySexActivity target;

    private View userInfoSexBackView;

    private View radioManView;

    private View radioWomenView;

    @UiThread
    public ModifySexActivity_ViewBinding(ModifySexActivity target) {
        // An activity has its whole window, so ids are searched from the decor view down through
        // the entire content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent, so a layout
        // without this view fails while binding, not later with a null field.
        view = Utils.findRequiredView(source, R.id.user_info_sex_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.user_info_sex_back, "field 'back'", ImageView.class);
        userInfoSexBackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has run
        // again after the first, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only assigned; the two buttons inside the group are what carry the clicks.
        target.radio_sex_group = Utils.findRequiredViewAsType(source, R.id.radio_sex_group, "field 'radio_sex_group'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.radio_man, "field 'radio_man' and method 'onClick'");
        target.radio_man = Utils.castView(view, R.id.radio_man, "field 'radio_man'", RadioButton.class);
        radioManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_women, "field 'radio_women' and method 'onClick'");
        target.radio_women = Utils.castView(view, R.id.radio_women, "field 'radio_women'", RadioButton.class);
        radioWomenView = view;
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
        ModifySexActivity target = this.target;
        // Reading and nulling target first makes unbind one-shot. The clearing below then works
        // through the local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.radio_sex_group = null;
        target.radio_man = null;
        target.radio_women = null;

        // The anonymous listeners hold the activity, so removing them keeps views that outlive it
        // from keeping it reachable.
        userInfoSexBackView.setOnClickListener(null);
        userInfoSexBackView = null;
        radioManView.setOnClickListener(null);
        radioManView = null;
        radioWomenView.setOnClickListener(null);
        radioWomenView = null;
    }
}
