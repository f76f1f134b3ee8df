/*
 * Pages a fixed list of fragments with their titles and forwards list commands to the order list
 * fragments among them. The position-based getters read the two lists directly, so the fragment
 * list and the title list must line up by index. Each forwarding method walks indexes from zero up
 * to the title count minus two and casts each fragment to OrderListFragment. The last page is
 * therefore never called and need not be of that class.
 */
package com.quatevia.app.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quatevia.app.module.main.ui.OrderListFragment;
import com.quatevia.app.module.main.vo.OrderListRequestVo;

import java.util.List;
import java.util.Map;

public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTilteLis;

    public OrderListFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTilteLis = titleList;
    }

    /**
     * 初始化Fragment数据
     */
    public void initFragmentData() {
        // With three titles this visits indexes 0 and 1; with one title or none it visits nothing.
        for(int i = 0; i < mTilteLis.size()-1; i++) {
            ((OrderListFragment)mFragmentList.get(i)).initOrderList();
        }
    }

    public void resetFragmentScreening(OrderListRequestVo orderListRequestVo) {
        for(int i = 0; i < mTilteLis.size()-1; i++) {
            ((OrderListFragment)mFragmentList.get(i)).resetFragmentScreening(orderListRequestVo);
        }
    }
    public void initFragmentScreening(OrderListRequestVo orderListRequestVo) {
        for(int i = 0; i < mTilteLis.size()-1; i++) {
            ((OrderListFragment)mFragmentList.get(i)).initFragmentScreening(orderListRequestVo);
        }
    }

    public void clearListViewData() {
        for(int i = 0; i < mTilteLis.size()-1; i++) {
            ((OrderListFragment)mFragmentList.get(i)).clearListViewData();
        }
    }

    public void initDataCountMap(Map<String, String> dataCountMap) {
        for(int i = 0; i < mTilteLis.size()-1; i++) {
            ((OrderListFragment)mFragmentList.get(i)).initDataCountMap(dataCountMap);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return this.mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.mTilteLis.get(position);
    }
}
