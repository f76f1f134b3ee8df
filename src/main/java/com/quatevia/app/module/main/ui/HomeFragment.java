/*
 * Home tab. The layout comes from BaseFragment, and the banner ViewPager is tied to an inline
 * PagerAdapter that reads advBeans. Clicks on the hotel entry open HotelActivity. onCreateView
 * starts the advert request; when the reply arrives the list is replaced as a whole and the
 * adapter notified, and a failure is only logged, leaving the banner as it was.
 */
package com.quatevia.app.module.main.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.app.R;
import com.quatevia.app.module.hotel.ui.HotelActivity;
import com.quatevia.app.module.main.adapter.BannerAdapter;
import com.quatevia.app.module.main.bena.AdvBean;
import com.quatevia.app.net.Apis;
import com.melrenia.base.UI.BaseFragment;
import com.melrenia.base.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the ad banner, one page per Home/Advert entry made by BannerAdapter, and the entry to the
 * hotel screen. The ads load once, when the view is created.
 */
public class HomeFragment extends BaseFragment {

    ViewPager bannerViewPager;
    /**
     * Starts empty, so the pager shows no pages until the reply arrives. initData replaces the
     * list instead of changing it.
     */
    List<AdvBean> advBeans = new ArrayList<>();

    /**
     * Each page is a new BannerAdapter holder's view. POSITION_NONE makes notifyDataSetChanged
     * rebuild every page from the new list.
     */
    private final PagerAdapter bannerPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Reads the field on every call, so the count follows the list that initData assigned.
            return advBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view returned by instantiateItem is also the key object, so the two match
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The holder is local; only its view is kept, as the key the ViewPager hands back to
            // destroyItem.
            BannerAdapter holder = new BannerAdapter();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, advBeans.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the view that the base class inflated from getLayoutId.
        bannerViewPager = view.findViewById(R.id.home_banner);
        bannerViewPager.setAdapter(bannerPagerAdapter);
        view.findViewById(R.id.home_hotel).setOnClickListener(this);
        // Called from here, so the adverts are requested again each time the fragment's view is
        // created anew.
        initData();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the hotel entry is handled; other ids fall through and do nothing.
            case R.id.home_hotel:
                startActivity(HotelActivity.class);
                break;
        }
    }

    @Override
    public void initData() {
        NetworkManager.INSTANCE.post(this, Apis.Advert, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String result, int count) {
                // The new list must be assigned before notifying: ViewPager throws an
                // IllegalStateException when the adapter's count changes without
                // notifyDataSetChanged.
                advBeans = new Gson().fromJson(result, new TypeToken<List<AdvBean>>() {}.getType());
                bannerPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // Logged at info level only; the user sees no message and the banner keeps its
                // current pages.
                Log.i("HomeFragment", " initData() --> 请求广告异常响应 = " + error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
