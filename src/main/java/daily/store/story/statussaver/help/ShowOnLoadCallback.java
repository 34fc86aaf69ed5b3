package daily.store.story.statussaver.help;

import com.appnext.ads.interstitial.Interstitial;

/**
 * Shows the Appnext interstitial once it has loaded.
 */
public class ShowOnLoadCallback implements Interstitial.OnAdLoadedCallback {
    @Override
    public void adLoaded() {
        NativeBannerLoader.interstitialAd.showAd();
    }
}
