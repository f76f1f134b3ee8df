/*
 * Shows travel policy in three tabs (flights, hotels and trains), each a fragment in a ViewPager
 * linked to a TabLayout. onCreate runs its steps in a fixed order: find the views, fill the title
 * and fragment lists, then build the adapter from both lists and link the tabs to the pager. The
 * back image finishes the activity.
 */
package com.quatevia.app.module.person.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevia.app.R;
import com.quatevia.app.module.person.adapter.TravlePlicyFragmentAdapter;
import com.melrenia.base.UI.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyTravlePolicyActivity extends BaseActivity {
    @BindView(R.id.travel_policy_back)
    ImageView img_back;
    /**
     * Found with findViewById, not ButterKnife; null until initView runs.
     */
    private TabLayout mTb;
    private ViewPager mVp;
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travlepolicy);
        ButterKnife.bind(this);
        initView();
        // initTitile needs mTb from initView, and the adapter below needs both lists, so these
        // calls cannot be reordered.
        initTitile();
        initFragment();
        mVp.setAdapter(new TravlePlicyFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so the three tabs added
        // in initTitile are replaced, not added to.
        mTb.setupWithViewPager(mVp);
    }

    @OnClick(R.id.travel_policy_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.travel_policy_back:
                finish();
                break;
        }
    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add("机票");
        mTitleList.add("酒店");
        mTitleList.add("火车票");
        //TabLayout显示模式
        mTb.setTabMode(TabLayout.MODE_FIXED);
        mTb.addTab(mTb.newTab().setText(mTitleList.get(0)));
        mTb.addTab(mTb.newTab().setText(mTitleList.get(1)));
        mTb.addTab(mTb.newTab().setText(mTitleList.get(2)));

    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Kept in the same order as mTitleList, since both lists are handed to the adapter
        // together.
        mFragmentList.add(TicketPolicyFragment.newInstance("第一个界面"));
        mFragmentList.add(HotelPolicyFragment.newInstance("第二个界面"));
        mFragmentList.add(TrainPolicyFragment.newInstance("第三个界面"));
    }

    private void initView() {
        mTb = findViewById(R.id.mTb);
        mVp = findViewById(R.id.mVp);
    }
}
