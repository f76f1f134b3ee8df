/*
 * Stand-in for the page holder interface of the ConvenientBanner library (com.bigkoo.convenientbanner),
 * which no registry serves. It holds only the two members the app's BannerAdapter implements, written
 * from that caller: createView makes one banner page's view, UpdateUI fills it with that page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
