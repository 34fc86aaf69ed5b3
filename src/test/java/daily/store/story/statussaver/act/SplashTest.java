/*
 * Runs the splash screen against a local AppHost server and waits until the splash starts the next
 * screen. The server serves variants of the stub config, each made by replacing one key's text.
 * Every case must still reach the main screen: a dead server, an empty body, a body without the
 * expected key, and no network. With no network the splash also shows a dialog whose button closes
 * the app.
 */
package daily.store.story.statussaver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import daily.store.story.statussaver.AppHost;
import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Intent runSplash(String config, long millis) throws Exception {
        // The server stays up only while the splash runs. awaitStarted returns null if nothing
        // starts within millis, and the caller's getComponent then fails.
        try (AppHost host = new AppHost(config)) {
            Const.adConfigUrl = host.url();
            ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
            return AppHost.awaitStarted(splash, millis);
        }
    }

    @Test
    public void fetchesTheConfigFillsConstAndOpensTheMainScreen() throws Exception {
        // 4 differs from the stub's 3, so the assert proves the value came from the served body.
        Intent next = runSplash(AppHost.stubConfig().replace("\"on_count\":3", "\"on_count\":4"), 5000);

        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertEquals(4, Const.onCount);
        assertEquals("stub-admob-banner", Const.admobBannerId);
        assertEquals("stub-appnext-interstitial", Const.appnextInterstitialId);
    }

    @Test
    public void splashAdOnOpensTheMainScreenForAnyAdType() throws Exception {
        String adOn = AppHost.stubConfig().replace("\"is_spl\":\"off\"", "\"is_spl\":\"on\"");
        // AdMob: once the splash interstitial has failed to load
        assertEquals(ActMain.class.getName(), runSplash(adOn, 5000).getComponent().getClassName());

        // Cleared first, so the assert below shows that this type-2 run created the interstitial.
        NativeBannerLoader.interstitialAd = null;
        Intent next = runSplash(adOn.replace("\"ad_type\":1", "\"ad_type\":2"), 5000);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertNotNull(NativeBannerLoader.interstitialAd);

        // no splash ad for a type that neither network has
        next = runSplash(adOn.replace("\"ad_type\":1", "\"ad_type\":3"), 5000);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedEmptyOrMalformedConfigStillOpensTheMainScreen() throws Exception {
        String nothingListens;
        // Binds a free port and closes it again, leaving a url where no server answers.
        try (AppHost closed = new AppHost("")) {
            nothingListens = closed.url();
        }
        Const.adConfigUrl = nothingListens;
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        assertEquals(ActMain.class.getName(), AppHost.awaitStarted(splash, 5000).getComponent().getClassName());

        assertEquals(ActMain.class.getName(), runSplash("", 5000).getComponent().getClassName());
        // Valid JSON that lacks the key the splash reads.
        assertEquals(ActMain.class.getName(), runSplash("{\"Other\":[]}", 5000).getComponent().getClassName());
    }

    @Test
    public void withNoNetworkTheDialogButtonClosesTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the connectivity check report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button finishes the splash.
        dialog.findViewById(R.id.btnDialogAlert).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoNetworkAtStartTheSplashAdPathStillOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The server still answers locally; with the splash ad on and no network, the splash must
        // still start the main screen.
        Intent next = runSplash(AppHost.stubConfig().replace("\"is_spl\":\"off\"", "\"is_spl\":\"on\""), 5000);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
    }
}
