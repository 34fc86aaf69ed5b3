package com.appnext.banners;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Appnext's banner view (not served): an empty view, since no ad ever loads.
 */
public class BannerView extends View {
    public BannerView(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
    }
}
