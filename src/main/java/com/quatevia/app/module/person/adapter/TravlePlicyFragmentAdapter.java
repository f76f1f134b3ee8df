/*
 * Holds the lists it is given, not copies, so later changes to them show up in the pager.
 * titleList must be at least as long as fragmentList, because getPageTitle indexes it at every
 * position below getCount.
 */
package com.quatevia.app.module.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 差旅政策分页：第 i 页显示第 i 个 Fragment 和第 i 个标题
 */
public class TravlePlicyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public TravlePlicyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
