/*
 * Exit confirmation screen with three choices. "No" goes back to the previous screen, "yes"
 * finishes the app's activities, and "rate" opens this app's own store listing. A native ad is
 * loaded into its slot only when a network is available.
 */
package daily.store.story.statussaver.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;

public class ActExit extends AppCompatActivity {
    ImageView noButton;
    LinearLayout nativeAdLayout;
    ImageView rateButton;
    ImageView yesButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_exit);
        this.nativeAdLayout = (LinearLayout) findViewById(R.id.am_native);
        if (Const.isNetworkAvailable(this)) {
            // This screen always uses AdBannerLoader's native ad, whatever adType is set to.
            AdBannerLoader.loadAd(this, this.nativeAdLayout);
        }
        this.noButton = (ImageView) findViewById(R.id.img_no);
        this.yesButton = (ImageView) findViewById(R.id.img_yes);
        this.rateButton = (ImageView) findViewById(R.id.img_rate);
        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActExit.this.onBackPressed();
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, rather than only this screen.
                ActExit.this.finishAffinity();
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme is tried first; when no app can handle it, startActivity
                // throws ActivityNotFoundException and the web store address with the same package
                // id is opened instead.
                try {
                    // getPackageName supplies the id, so the listing shown is always this app's
                    // own.
                    ActExit.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ActExit.this.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    ActExit.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ActExit.this.getPackageName())));
                }
            }
        });
    }
}
