/*
 * Shows the orders as six pages under a TabLayout: five order lists, one for each value in STATES,
 * and a screening page last. onCreate makes the child fragments, or recovers the ones the child
 * manager restored. onCreateView hands them to OrderListFragmentAdapter and wires up the tabs.
 * Both setUserVisibleHint and a post from onCreateView lead to loadData, which fetches the count
 * for each state and reloads the current page. The public methods pass clear and screening
 * requests straight to the adapter, so they need onCreateView to have run first.
 */
package com.quatevia.app.module.main.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.app.R;
import com.quatevia.app.module.main.adapter.OrderListFragmentAdapter;
import com.quatevia.app.module.main.vo.OrderListRequestVo;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单: one OrderListFragment per order state in the tabs over customViewPager, and the
 * ScreeningFragment last. The child fragments are made once and kept across view rebuilds; when
 * the system makes this fragment again (a rotation), the ones the child manager restored are kept.
 */
public class MyroutepartialFragment extends BaseFragment {

    /** 订单状态: 0 全部 1 待支付 2 待出行 3 已完成 4 已取消 */
    private static final int[] STATES = {0, 1, 2, 3, 4};
    /**
     * TITLES has one more entry than STATES; the extra last title belongs to the screening page,
     * which sits at index STATES.length (5).
     */
    private static final String[] TITLES = {"全部", "待支付", "待出行", "已完成", "已取消", "筛选"};

    TabLayout tabLayout;
    ViewPager customViewPager;
    /** 最后显示的订单页, 筛选确定后回到这一页 */
    int selectedPage = 0;
    /**
     * fragmentList and titleList are filled in step in onCreate, so page i shows title i;
     * onCreateView needs both to exist already.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private OrderListFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        for (int i = 0; i < STATES.length; i++) {
            // Each order page sits at position i, the same position keptOr uses to look up a
            // restored fragment.
            fragmentList.add(keptOr(i, OrderListFragment.newInstance(STATES[i], getActivity())));
            titleList.add(TITLES[i]);
        }
        // The screening page is added after the five order pages, at position 5, so it is always
        // the last page.
        fragmentList.add(keptOr(STATES.length, ScreeningFragment.newInstance(0, getActivity())));
        titleList.add(TITLES[STATES.length]);
    }

    /**
     * The restored page at that position, which the pager finds by its tag and shows, else the one made.
     */
    private Fragment keptOr(int position, Fragment made) {
        // The tag has the form FragmentPagerAdapter uses with its default item ids, so position 2
        // is looked up as "android:switcher:<customViewPager id>:2". On a first start nothing is
        // found, and the new fragment is used.
        Fragment kept = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.customViewPager + ":" + position);
        return kept != null ? kept : made;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myroutepartial;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tabLayout = view.findViewById(R.id.order_tab);
        customViewPager = view.findViewById(R.id.customViewPager);

        adapter = new OrderListFragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        // 所有页同时创建, 各订单页收到数据时视图都已存在
        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        customViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(customViewPager);
        customViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last page is the screening page, so it never becomes selectedPage. Moving
                // from page 2 to page 5 leaves selectedPage at 2.
                if (position < fragmentList.size() - 1) {
                    selectedPage = position;
                }
            }
        });
        // Every order page starts with an empty request; fields never set are left out when Gson
        // sends it.
        adapter.initFragmentScreening(new OrderListRequestVo());

        // Shown at once (the hint came before the view): load after the pages are laid out.
        if (getUserVisibleHint()) {
            customViewPager.post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before this fragment's view is attached. A hint that arrives
        // earlier therefore does not touch adapter or customViewPager, which are still null then,
        // and the post in onCreateView does the load instead.
        if (isVisibleToUser && isVisible()) {
            loadData();
        }
    }

    /**
     * 加载订单数量, 当前页重新加载
     */
    private void loadData() {
        initOrderCount();
        // The current child reloads through its own visible-hint path rather than a separate
        // refresh call.
        adapter.getItem(customViewPager.getCurrentItem()).setUserVisibleHint(true);
    }

    private void initOrderCount() {
        NetworkManager.INSTANCE.post(this, Apis.OrderCount, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String data, int dataCount) {
                Log.i("MyroutepartialFragment", "initOrderCount() --> 请求订单数量响应 = " + data);
                try {
                    // The counts arrive as a JSON object of string pairs. If parsing fails, the
                    // error is only logged and the adapter keeps its previous counts.
                    Map<String, String> countMap = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                    }.getType());
                    adapter.initDataCountMap(countMap);
                } catch (Exception e) {
                    Log.i("MyroutepartialFragment", "initOrderCount() --> 订单数量解析异常 = " + e);
                }
            }

            @Override
            public void onError(String error) {
                // A failed request is only logged; the tabs keep whatever counts they had.
                Log.i("MyroutepartialFragment", "initOrderCount() --> 请求订单数量异常 = " + error);
            }
        });
    }

    /**
     * 清除各订单页的数据
     */
    public void clearListViewData() {
        adapter.clearListViewData();
    }

    /**
     * 各订单页使用新的筛选条件; the page shown next loads with it.
     */
    public void initFragmentScreening(OrderListRequestVo requestVo) {
        adapter.initFragmentScreening(requestVo);
    }

    /**
     * 清空筛选条件
     */
    public void resetFragmentScreening() {
        // Reset hands over a fresh empty request, the same starting value onCreateView uses.
        adapter.resetFragmentScreening(new OrderListRequestVo());
    }
}
