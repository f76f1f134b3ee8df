/*
 * Binds the personal-center layout to MyFragment. Four display views are assigned by id, and five
 * tappable entries are assigned and wired to the single onViewClicked handler, which tells them
 * apart by view id. Only the constructor with an explicit source view exists, since a fragment
 * binds against the view its base class returns, not a window. The clickable views are kept so
 * unbind can remove their listeners, and unbind may run only once.
 */
package com.quatevia.app.module.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevia.app.R;

public class MyFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind throws once it is null.
     */
    private MyFragment target;

    private View myTravelpolicyView;

    private View modifyPasswordView;

    private View contactServiceView;

    private View btnLogoutView;

    private View userInfoView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and type-checks, failing with the quoted field name.
        // These display views get no listener.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.companyTv = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'companyTv'", TextView.class);
        target.userDescTv = Utils.findRequiredViewAsType(source, R.id.user_desc_tv, "field 'userDescTv'", TextView.class);

        // For clickable entries, lookup and cast are split so the same View can be kept for unbind
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.my_travelpolicy, "field 'myTravelPolicy' and method 'onViewClicked'");
        target.myTravelPolicy = Utils.castView(view, R.id.my_travelpolicy, "field 'myTravelPolicy'", LinearLayout.class);
        myTravelpolicyView = view;
        // Each entry has its own debouncing listener, and all of them forward to onViewClicked,
        // whose switch on getId chooses the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_password, "field 'modifyPass' and method 'onViewClicked'");
        target.modifyPass = Utils.castView(view, R.id.modify_password, "field 'modifyPass'", LinearLayout.class);
        modifyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_service, "field 'contactServer' and method 'onViewClicked'");
        target.contactServer = Utils.castView(view, R.id.contact_service, "field 'contactServer'", LinearLayout.class);
        contactServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logout' and method 'onViewClicked'");
        target.logout = Utils.castView(view, R.id.btn_logout, "field 'logout'", Button.class);
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header row is a click target too; onViewClicked opens the profile screen for it.
        view = Utils.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'onViewClicked'");
        target.userInfo = Utils.castView(view, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
        userInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the old view tree be collected after onDestroyView
        // while the fragment instance lives on.
        target.avatarIv = null;
        target.nameTv = null;
        target.companyTv = null;
        target.userDescTv = null;
        target.myTravelPolicy = null;
        target.modifyPass = null;
        target.contactServer = null;
        target.logout = null;
        target.userInfo = null;

        // Removing the listeners breaks the link from these views back to the fragment through the
        // anonymous listener classes.
        myTravelpolicyView.setOnClickListener(null);
        myTravelpolicyView = null;
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView = null;
        contactServiceView.setOnClickListener(null);
        contactServiceView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
    }
}
