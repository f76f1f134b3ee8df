/*
 * Supplies one ConvenientBanner page: createView inflates and stores the item_main_banner layout,
 * then UpdateUI loads the AdvBean's URL into that layout's story_img ImageView through
 * GlideHelper.
 */
package com.quatevia.app.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.quatevia.app.R;
import com.quatevia.app.module.main.bena.AdvBean;
import com.melrenia.base.glide.GlideHelper;

/**
 * Banner
 *
 */
public class BannerAdapter implements Holder<AdvBean> {
    /**
     * Set by createView and read by UpdateUI, so UpdateUI must run after createView on the same
     * instance.
     */
    private View view;
    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, null);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvBean data) {
        ImageView mImageView = view.findViewById(R.id.story_img);
        GlideHelper.INSTANCE.loadImage(mImageView,data.getUrl());
    }
}
