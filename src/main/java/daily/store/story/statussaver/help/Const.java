package daily.store.story.statussaver.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide state: the ad configuration that ActSplash fills from the remote config, and the
 * counters that decide when an interstitial is shown.
 */
public class Const {
    /** Where ActSplash fetches the ad configuration; the start and the tests point it at 127.0.0.1. */
    public static String adConfigUrl = "https://config-site.example/ads.json";

    /** 1 is AdMob, 2 is Appnext; 1 until the config says otherwise. */
    public static int adType = 1;
    /** The cycle length of the back-press and click counters. */
    public static int onCount = 3;
    public static String splashAdStatus = "";
    public static String updateStatus = "";
    public static String newAppStatus = "";
    public static String newPackage = "";
    public static String admobAppId = "";
    public static String admobNativeId = "";
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobSplashInterstitialId = "";
    public static String appnextBannerId = "";
    public static String appnextInterstitialId = "";

    public static int backPressCount = 0;
    public static int clickCount = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
