/*
 * Enum singleton that starts Glide loads into an ImageView, taking the Glide context from the view
 * itself.
 */
package com.melrenia.base.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public enum GlideHelper {

    INSTANCE;

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    //圆形图片
    public void loadCircleImage(ImageView imageView, int res) {
        // Loads a drawable resource id rather than a URL, and crops it into a circle.
        Glide.with(imageView.getContext()).load(res).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
