package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Appnext's banner view (not served): an empty frame, since no ad ever loads;
 * an empty FrameLayout measures to nothing, so the banner takes no room.
 */
public class BannerView extends FrameLayout {
    public BannerView(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
    }
}
