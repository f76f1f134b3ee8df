package com.quatevia.app.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.quatevia.app.R;
import com.quatevia.app.module.person.ui.MyFragment;
import com.melrenia.base.UI.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the bottom menu mainMenuRg switches the four tabs (首页, 日程, 订单, 我的) of a ViewPager.
 * The tab fragments load in setUserVisibleHint, which the FragmentPagerAdapter calls when a page
 * becomes current. The "activityName" extra ("home", "servicepartial", "myroutepartial", "my")
 * picks the tab; no extra picks home.
 */
public class MainActivity extends BaseActivity {

    RadioGroup mainMenuRg;
    ViewPager mainViewPager;

    /**
     * activityName values and the menu buttons, in page order.
     */
    private final String[] tabNames = {"home", "servicepartial", "myroutepartial", "my"};
    private final int[] tabIds = {R.id.main_home_rb, R.id.main_schedule_rb, R.id.main_order_rb, R.id.main_my_rb};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainMenuRg = findViewById(R.id.mainMenuRg);
        mainViewPager = findViewById(R.id.mainViewPager);

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ServicepartialFragment());
        fragments.add(new MyroutepartialFragment());
        fragments.add(MyFragment.newInstance("我的"));
        // All four pages stay alive: ServicepartialFragment sets its list adapter only once, so a
        // recreated view would have none.
        mainViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A swipe checks the page's button; a checked button shows its page.
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mainMenuRg.check(tabIds[position]);
            }
        });
        mainMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        mainViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        mainMenuRg.check(tabIds[0]);
        // A page made current before the pager has made the pages' views ignores it, so the tab of
        // the extra is picked after the first layout.
        mainViewPager.post(new Runnable() {
            @Override
            public void run() {
                // a tab that was tapped meanwhile stays
                if (isDestroyed() || mainMenuRg.getCheckedRadioButtonId() != tabIds[0]) {
                    return;
                }
                selectTab(getIntent());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * Checks the button of the tab the "activityName" extra names; an unknown or missing name
     * checks home.
     */
    private void selectTab(Intent intent) {
        String activityName = intent.getStringExtra("activityName");
        int index = 0;
        for (int i = 0; i < tabNames.length; i++) {
            if (tabNames[i].equals(activityName)) {
                index = i;
            }
        }
        mainMenuRg.check(tabIds[index]);
    }
}
