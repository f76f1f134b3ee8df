/*
 * Base fragment that inflates the layout whose id the subclass returns from getLayoutId. It also
 * implements click listening with an empty handler, so a subclass can register itself on its views
 * and override onClick.
 */
package com.melrenia.base.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Empty hook that this base never calls, so subclasses call it themselves, as HomeFragment
     * does from onCreateView.
     */
    public void initData() {
    }

    public Activity getActivityContext() {
        return getActivity();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
