/*
 * Home screen that routes to the help, recent-status, saved-status and exit screens and to two
 * messaging apps. On create it goes fullscreen and, only when the network is up, shows a blocking
 * wait dialog while it initializes the Mobile Ads SDK, loads the shared interstitial held in
 * AdBannerLoader and fills the am_native layout through AdBannerLoader. Screen changes go through
 * AdBannerLoader for Const.adType 1 or NativeBannerLoader for 2, values the splash screen may have
 * loaded from remote config; for any other value those buttons and back do nothing. It also asks
 * for storage read and write permission, re-asking from the result callback, and serves a policy,
 * rate and share menu.
 */
package daily.store.story.statussaver.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;

public class ActMain extends AppCompatActivity {

    ImageView recentButton;
    ImageView savedButton;
    ImageView whatsappButton;
    ImageView waButton;
    ImageView waBusinessButton;
    ImageView helpButton;
    LinearLayout alertLayout;
    Dialog waDialog;
    LinearLayout nativeAdLayout;
    ProgressDialog progressDialog;
    /**
     * Main-thread handler that carries the delayed dismiss of the wait dialog, kept as a field so
     * onDestroy can cancel it.
     */
    Handler handler = new Handler();
    /**
     * Checked together by hasPermissions; onRequestPermissionsResult also reads index 0 and 1 on
     * their own, so it relies on there being exactly these two entries in this order.
     */
    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Returns true for a null array and also for an empty one, since the loop never runs;
     * otherwise it stops at the first permission not granted and returns false.
     */
    private static boolean hasPermissions(Context context, String... strArr) {
        if (strArr == null) {
            return true;
        }
        for (String permission : strArr) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * super is not called, so back never closes this screen here; for adType 1 or 2 the matching
     * loader is handed an intent for ActExit, and for any other value the press is ignored.
     */
    @Override
    public void onBackPressed() {
        if (Const.adType == 1) {
            AdBannerLoader.showInterstitialAndStart(this, new Intent(this, ActExit.class));
        }
        if (Const.adType == 2) {
            NativeBannerLoader.showInterstitialAndStart(this, new Intent(this, ActExit.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView, since window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_main);

        nativeAdLayout = findViewById(R.id.am_native);
        // Offline, no wait dialog is made, so progressDialog stays null, and no ad is initialized
        // or loaded here.
        if (Const.isNetworkAvailable(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Dismisses the wait dialog after a fixed 5000 ms whether or not any ad has
                    // loaded; onDestroy drops it, and the dialog, if the screen closes first.
                    progressDialog.dismiss();
                }
            }, 5000);
            // The app id and ad unit ids come from Const, so they are whatever the splash screen's
            // config set, or Const's starting values when that config was not applied.
            MobileAds.initialize(this, Const.admobAppId);
            // A new interstitial replaces any held in AdBannerLoader and starts loading now, so it
            // can be ready by the time the user taps through to another screen.
            AdBannerLoader.interstitialAd = new InterstitialAd(this);
            AdBannerLoader.interstitialAd.setAdUnitId(Const.admobInterstitialId);
            AdBannerLoader.interstitialAd.loadAd(new AdRequest.Builder().build());
            AdBannerLoader.loadAd(this, nativeAdLayout);
        }

        // Request code 15 is the one onRequestPermissionsResult checks before asking again.
        if (!hasPermissions(this, this.permissions)) {
            ActivityCompat.requestPermissions(this, this.permissions, 15);
        }

        helpButton = (ImageView) findViewById(R.id.ivHelp);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (Const.adType == 1) {
                    AdBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActHelp.class));
                }
                if (Const.adType == 2) {
                    NativeBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActHelp.class));
                }
            }
        });

        whatsappButton = (ImageView) findViewById(R.id.ivWatsap);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A fresh dialog is built on every tap, replacing waDialog and the two button
                // fields that the inner listeners use to dismiss it.
                waDialog = new Dialog(ActMain.this);
                waDialog.setContentView(R.layout.dg_wa_wabus);
                waDialog.setCancelable(true);
                waDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertLayout = (LinearLayout) waDialog.findViewById(R.id.alertLay);
                // Scales the dialog box to the same share of the screen that 900x600 is of
                // 1080x1920; on a 720x1280 screen that is 720*900/1080 = 600 wide and
                // 1280*600/1920 = 400 high. Multiplying before dividing leaves integer truncation
                // to the last step.
                alertLayout.setLayoutParams(new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 900) / 1080, (getResources().getDisplayMetrics().heightPixels * 600) / 1920));
                waButton = (ImageView) waDialog.findViewById(R.id.ivWat);
                waBusinessButton = (ImageView) waDialog.findViewById(R.id.ivWatBus);
                // One params object is shared by both buttons, so they get the same size: 822/1080
                // of the width and 230/1920 of the height, exactly 822x230 on a 1080x1920 screen.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 822) / 1080, (getResources().getDisplayMetrics().heightPixels * 230) / 1920);
                waButton.setLayoutParams(layoutParams);
                waBusinessButton.setLayoutParams(layoutParams);
                waButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Any exception from looking up or starting the launch intent is logged
                        // and turned into a toast; the dialog is dismissed either way.
                        try {
                            ActMain.this.startActivity(ActMain.this.getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ActMain.this, "Please Install WhatsApp for Download Status", Toast.LENGTH_SHORT).show();
                        }
                        waDialog.dismiss();
                    }
                });
                waBusinessButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            ActMain.this.startActivity(ActMain.this.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ActMain.this, "Please Install WhatsApp Business for Download Status", Toast.LENGTH_SHORT).show();
                        }
                        waDialog.dismiss();
                    }
                });
                waDialog.show();
            }
        });

        recentButton = (ImageView) findViewById(R.id.ivRecent);
        recentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (Const.adType == 1) {
                    AdBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActRecent.class));
                }
                if (Const.adType == 2) {
                    NativeBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActRecent.class));
                }
            }
        });

        savedButton = (ImageView) findViewById(R.id.ivSaved);
        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (Const.adType == 1) {
                    AdBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActSaved.class));
                }
                if (Const.adType == 2) {
                    NativeBannerLoader.showInterstitialAndStart(ActMain.this, new Intent(ActMain.this, ActSaved.class));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the pending dismiss before the screen goes away, so it can't run afterwards, then
        // closes the dialog if one was made; it is null when the screen opened offline.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Every branch, handled or not, ends by returning what the superclass returns rather than
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuPolicy:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy-site.example/privacy.html")));
                } catch (ActivityNotFoundException unused) {
                    // no app can open the link
                }
                break;
            case R.id.menuRate:
                // Tries the store app's market scheme first and falls back to the store's web page
                // when no activity handles that scheme.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.menuShare:
                // Sends a plain-text share through a chooser; the text is the share_app string
                // with the web store link for this package appended directly after it.
                Intent intent = new Intent();
                intent.setType("text/plain");
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.SUBJECT", "Status Saver");
                intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_app) + "http://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(Intent.createChooser(intent, "Share Via..."));
                } catch (ActivityNotFoundException unused2) {
                    // no app can handle the share
                }
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again as long as permission is still missing for request code 15 and the system
        // would still prompt, so a user who keeps denying is prompted after each answer, but a
        // "don't ask again" or a denial the system gives by itself ends it.
        if (requestCode == 15 && !hasPermissions(this, this.permissions)
                && (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]))) {
            ActivityCompat.requestPermissions(this, this.permissions, 15);
        }
    }
}
