/*
 * Shows one status file full-screen and lets the user save it to the gallery. The path comes from
 * the static currentPath, which callers set before starting the screen. Images are drawn into an
 * ImageView with Glide and videos are set on a VideoView. Video playback follows the activity's
 * lifecycle: it starts in onResume and pauses in onPause. When the device is online, the banner
 * area is filled by one of two ad loaders, chosen by Const.adType.
 */
package daily.store.story.statussaver.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.MediaFiles;
import daily.store.story.statussaver.help.NativeBannerLoader;

public class ActDown extends AppCompatActivity {
    /**
     * RecentAdapter sets this just before launching; onCreate, onPause and onResume all read it,
     * so it must hold the path before start and stay unchanged while the screen is open.
     */
    public static String currentPath = "";
    static String appName;

    ImageView downloadButton;
    LinearLayout bannerLayout;
    ImageView imageView;
    ImageView backButton;
    VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_down);
        this.bannerLayout = (LinearLayout) findViewById(R.id.am_banner);
        // Offline, no ad is requested; an adType other than 1 or 2 also leaves the banner empty.
        if (Const.isNetworkAvailable(this)) {
            if (Const.adType == 1) {
                AdBannerLoader.loadAd(this, this.bannerLayout);
            }
            if (Const.adType == 2) {
                NativeBannerLoader.loadAd(this, this.bannerLayout);
            }
        }
        this.imageView = (ImageView) findViewById(R.id.viewPhoto);
        this.videoView = (VideoView) findViewById(R.id.viewVideo);
        appName = getResources().getString(R.string.app_name);
        // A path that is neither image nor video gives neither view a source.
        if (MediaFiles.isImage(currentPath)) {
            Glide.with((Activity) this).load(currentPath).into(this.imageView);
            this.imageView.setVisibility(View.VISIBLE);
            this.videoView.setVisibility(View.INVISIBLE);
        } else if (MediaFiles.isVideo(currentPath)) {
            // This only sets the source; playback begins when onResume calls start.
            this.videoView.setVideoPath(currentPath);
            this.imageView.setVisibility(View.INVISIBLE);
            this.videoView.setVisibility(View.VISIBLE);
        }
        this.downloadButton = (ImageView) findViewById(R.id.ivDown);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean returned by saveToGallery picks the toast text.
                Toast.makeText(ActDown.this, MediaFiles.saveToGallery(ActDown.this, currentPath) ? "Status Saved Successfully" : "Failed to Download", Toast.LENGTH_SHORT).show();
            }
        });
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActDown.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This repeats the onCreate check, so pause is called only on a VideoView that was given a
        // path.
        if (MediaFiles.isVideo(currentPath)) {
            this.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first show, so this is where the video first
        // starts playing.
        if (MediaFiles.isVideo(currentPath)) {
            this.videoView.start();
        }
    }
}
