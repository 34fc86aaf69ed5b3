package daily.store.story.statussaver.help;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;

/**
 * Appnext ads (adType 2): the banners and the shared interstitial.
 */
public class NativeBannerLoader {
    public static Interstitial interstitialAd;

    public static void loadAd(Context context, LinearLayout layout) {
        BannerView bannerView = new BannerView(context, Const.appnextBannerId);
        layout.addView(bannerView);
        bannerView.loadAd();
    }

    /**
     * Loads a new interstitial, which ShowOnLoadCallback shows as soon as it has loaded.
     */
    public static void showInterstitial(Context context) {
        interstitialAd = new Interstitial(context, Const.appnextInterstitialId);
        interstitialAd.setOnAdLoadedCallback(new ShowOnLoadCallback());
        interstitialAd.loadAd();
    }

    /**
     * Starts the intent once the interstitial closes, or at once when none has loaded.
     */
    public static void showInterstitialAndStart(final Context context, final Intent intent) {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            context.startActivity(intent);
            return;
        }
        interstitialAd.setOnAdClosedCallback(new Interstitial.OnAdClosedCallback() {
            @Override
            public void adClosed() {
                context.startActivity(intent);
            }
        });
        interstitialAd.showAd();
    }
}
