/*
 * Launch screen that fetches remote ad configuration before opening ActMain. With network it
 * starts loading a splash interstitial at once; offline it shows a dialog whose button closes the
 * app's task. After 2000 ms it sends the config request; a good response is parsed into Const
 * fields that the other screens read for ad type, press count and ad unit ids, and 500 ms later
 * the splash ad, if switched on, is shown by ad type before the main screen opens. A failed
 * request opens the main screen only when no offline dialog was built.
 */
package daily.store.story.statussaver.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.a.a.e;
import com.a.a.f;
import com.a.e.k;
import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;
import daily.store.story.statussaver.help.ShowOnLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSplash extends AppCompatActivity {
    /**
     * Null until initInterstitialAd runs, and replaced by a new object on each call, which drops
     * any listener set on the old one.
     */
    InterstitialAd interstitial;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    /**
     * Uses the splash ad unit id from Const; on the first call from onCreate that is Const's
     * starting value, as the config has not arrived yet.
     */
    public final void initInterstitialAd() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Const.admobSplashInterstitialId);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, ActMain.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splash);

        if (Const.isNetworkAvailable(this)) {
            initInterstitialAd();
        } else {
            // From here on dialog is non-null, which the request's failure path reads to keep the
            // user on this screen.
            dialogBuilder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dg_alert, null);
            dialogBuilder.setView(inflate);
            dialog = dialogBuilder.create();
            // The animation style is set on the window attributes before show so it applies to the
            // dialog's entrance.
            dialog.getWindow().getAttributes().windowAnimations = R.style.Dialog_Animation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            ((Button) inflate.findViewById(R.id.btnDialogAlert)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Closes this activity and those below it in the same task, ending the app
                    // from the offline dialog.
                    finishAffinity();
                }
            });
        }
        // Waits 2000 ms before asking for the remote config; the main screen opens from the response
        // path below, or from a failed request when no offline dialog is up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // fetch the remote ad configuration
                com.a.a.a_2.a_3 requestBuilder = new com.a.a.a_2.a_3<>(Const.adConfigUrl);
                requestBuilder.a = e.HIGH;
                com.a.a.a_2 request = new com.a.a.a_2<>(requestBuilder);
                k listener = new k() {
                    @Override
                    public final void a(com.a.c.a_2 error) {
                        error.printStackTrace();
                        // dialog is assigned only in the offline branch, so with that dialog
                        // showing a failed request leaves the user on it.
                        if (dialog == null) {
                            openMainActivity();
                        }
                    }

                    @Override
                    public final void a(String str) {
                        // An empty or null body, like a malformed one, opens the main screen with
                        // the config that Const starts with.
                        if (str != null && str != "") {
                            try {
                                JSONObject response = new JSONObject(str);
                                // Only the first entry of "Ads" is used; a missing key throws
                                // JSONException, which is logged before the main screen opens.
                                JSONObject adConfig = response.getJSONArray("Ads").getJSONObject(0);
                                // The assignments run in order, so a missing key keeps every
                                // earlier field updated and every later one at its old value; if
                                // "am_id" is absent, ad type through new_pkg change but all ad
                                // unit ids stay as before. on_count feeds the recent screen's back
                                // counter.
                                Const.adType = adConfig.getInt("ad_type");
                                Const.onCount = adConfig.getInt("on_count");
                                Const.splashAdStatus = adConfig.getString("is_spl");
                                Const.updateStatus = adConfig.getString("is_upd");
                                Const.newAppStatus = adConfig.getString("is_new");
                                Const.newPackage = adConfig.getString("new_pkg");
                                Const.admobAppId = adConfig.getString("am_id");
                                Const.admobNativeId = adConfig.getString("am_nat");
                                Const.admobBannerId = adConfig.getString("am_ban");
                                Const.admobInterstitialId = adConfig.getString("am_int_all");
                                Const.admobSplashInterstitialId = adConfig.getString("am_int_spl");
                                Const.appnextBannerId = adConfig.getString("an_ban");
                                Const.appnextInterstitialId = adConfig.getString("an_int");
                                // Posted to the main looper so the ad and activity calls run on
                                // the UI thread, 500 ms after parsing.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Exact, case-sensitive match; any other value skips the
                                        // splash ad and opens the main screen.
                                        if (Const.splashAdStatus.equals("on")) {
                                            if (Const.adType == 1) {
                                                // Shows at once if already loaded; otherwise reloads
                                                // and relies on the listener below to show or move
                                                // on.
                                                // With no network at start there is none yet.
                                                if (interstitial != null && interstitial.isLoaded()) {
                                                    interstitial.show();
                                                } else {
                                                    initInterstitialAd();
                                                }
                                                // Attached after the show-or-reload choice: a later
                                                // load shows the ad, and a failed load or the ad
                                                // being closed opens the main screen.
                                                interstitial.setAdListener(new AdListener() {
                                                    @Override
                                                    public final void onAdLoaded() {
                                                        if (interstitial.isLoaded()) {
                                                            interstitial.show();
                                                        }
                                                    }

                                                    @Override
                                                    public final void onAdFailedToLoad(int i) {
                                                        openMainActivity();
                                                    }

                                                    @Override
                                                    public final void onAdOpened() {
                                                    }

                                                    @Override
                                                    public final void onAdClosed() {
                                                        openMainActivity();
                                                    }

                                                    @Override
                                                    public final void onAdLeftApplication() {
                                                    }
                                                });
                                            } else if (Const.adType == 2) {
                                                // The Appnext interstitial is stored in
                                                // NativeBannerLoader's shared field, loaded with
                                                // ShowOnLoadCallback and asked to show at once, and
                                                // the main screen is started right away without
                                                // waiting for the ad.
                                                NativeBannerLoader.interstitialAd = new Interstitial(ActSplash.this, Const.appnextInterstitialId);
                                                NativeBannerLoader.interstitialAd.setOnAdLoadedCallback(new ShowOnLoadCallback());
                                                NativeBannerLoader.interstitialAd.loadAd();
                                                NativeBannerLoader.interstitialAd.showAd();
                                                startActivity(new Intent(ActSplash.this, ActMain.class));
                                            } else {
                                                // No splash ad for another ad type.
                                                openMainActivity();
                                            }
                                        } else {
                                            openMainActivity();
                                        }
                                    }
                                }, 500);
                            } catch (JSONException e) {
                                // Parse errors are logged and the main screen opens with Const as
                                // far as it was updated before the failing key.
                                e.printStackTrace();
                                openMainActivity();
                            }
                        } else {
                            openMainActivity();
                        }
                    }
                };
                request.e_3 = f.a;
                request.m = listener;
                com.a.f.a_2.a().a(request);
            }
        }, 2000);
    }
}
