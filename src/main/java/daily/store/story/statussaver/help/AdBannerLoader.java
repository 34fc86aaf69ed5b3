/*
 * Static helpers for AdMob. Each banner call builds a new AdView inside the given layout. One
 * public interstitial field, assigned outside this class, serves both show methods, and each of
 * them checks first that it exists and has loaded.
 */
package daily.store.story.statussaver.help;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob ads (adType 1): the banners and the shared interstitial that ActMain loads.
 */
public class AdBannerLoader {
    public static InterstitialAd interstitialAd;

    public static void loadAd(Context context, LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // The id is read at call time from Const.admobBannerId, which starts empty.
        adView.setAdUnitId(Const.admobBannerId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static boolean isLoaded() {
        // The null check comes first, so calls made before the interstitial is assigned do nothing
        // instead of throwing.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public static void showInterstitial() {
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Starts the intent once the interstitial closes, or at once when none has loaded.
     */
    public static void showInterstitialAndStart(final Context context, final Intent intent) {
        if (!isLoaded()) {
            context.startActivity(intent);
            return;
        }
        // setAdListener replaces any earlier listener, so only the latest intent starts when the
        // ad closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                context.startActivity(intent);
            }
        });
        interstitialAd.show();
    }
}
