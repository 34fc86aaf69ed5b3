/*
 * Displays one media file full screen, reading its location from the static path field of
 * MediaFiles, and offers back, share, delete and send-to-com.whatsapp actions on it.
 * MediaFiles.isImage and isVideo decide every branch. onCreate loads an image with Glide or starts
 * the VideoView, and each share handler builds a FileProvider content URI for that same path. A
 * confirmed, successful delete ends the activity with result code 15, which PhotoFragment and
 * VideoFragment test before rebuilding their grids. A banner ad is loaded into am_banner only when
 * the network is available, with Const.adType choosing the loader.
 */
package daily.store.story.statussaver.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.MediaFiles;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.NativeBannerLoader;

import java.io.File;

import static daily.store.story.statussaver.help.MediaFiles.path;

public class ActView extends AppCompatActivity {

    /**
     * Views are looked up in onCreate; deleteDialog gets a new builder on every delete click.
     */
    ImageView photoView, shareButton, backButton, whatsappButton, deleteButton;
    AlertDialog.Builder deleteDialog;
    VideoView videoView;
    TextView titleView;
    LinearLayout bannerLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, so the title and fullscreen flags
        // are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_view);

        bannerLayout = findViewById(R.id.am_banner);

        // adType 1 picks AdBannerLoader and 2 picks NativeBannerLoader; any other value, or no
        // network, leaves bannerLayout without an ad.
        if (Const.isNetworkAvailable(this)) {
            if (Const.adType == 1) {
                AdBannerLoader.loadAd(this, bannerLayout);
            }
            if (Const.adType == 2) {
                NativeBannerLoader.loadAd(this, bannerLayout);
            }
        }


        titleView = findViewById(R.id.ivTitle);
        photoView = findViewById(R.id.disPhoto);
        videoView = findViewById(R.id.disVideo);

        // One of the two views is made visible; a path that is neither image nor video leaves the
        // title and both views as the layout defines them.
        if (MediaFiles.isImage(path)) {
            titleView.setText("Image");
            // Binding Glide to the activity ties the image load to this activity's lifecycle.
            Glide.with((Activity) this).load(path).into(photoView);
            photoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
        } else if (MediaFiles.isVideo(path)) {
            titleView.setText("Video");
            videoView.setVideoPath(path);
            videoView.start();
            photoView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareButton = findViewById(R.id.ivShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share target gets a content URI instead of the raw path: getUriForFile maps
                // the file through the provider whose authority is the package name plus
                // .provider, and throws IllegalArgumentException if the file lies outside that
                // provider's configured paths.
                if (MediaFiles.isImage(path)) {
                    File imageFileToShare = new File(path);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Without this flag the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("image/*");
                    Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", imageFileToShare);
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    startActivity(Intent.createChooser(intent, "Share via"));

                } else if (MediaFiles.isVideo(path)) {
                    Uri videoUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", new File(path));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    startActivity(shareIntent);
                }

            }
        });

        deleteButton = findViewById(R.id.ivDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is deleted only from the Yes button; No just cancels the dialog.
                deleteDialog = new AlertDialog.Builder(ActView.this);
                deleteDialog.setTitle("Confirm Delete !");
                deleteDialog.setMessage("Are you sure, Delete this Status ?");

                deleteDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // When nothing was removed the viewer stays, with no toast or result.
                        File file = new File(path);
                        if (!file.delete()) {
                            return;
                        }
                        Toast.makeText(ActView.this, "Status Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // PhotoFragment and VideoFragment reload only when both the request code
                        // and this result code equal 15.
                        setResult(15, new Intent());
                        finish();
                    }
                });

                deleteDialog.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                deleteDialog.show();
            }
        });

        whatsappButton = findViewById(R.id.ivWats);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaFiles.isImage(path)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // setPackage limits the send to the com.whatsapp package, so the chooser lists
                    // only activities from it.
                    intent.setPackage("com.whatsapp");
                    File imageFileToShare = new File(path);

                    Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", imageFileToShare);
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                    startActivity(Intent.createChooser(intent, "Share Image!"));
                } else if (MediaFiles.isVideo(path)) {

                    Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", new File(path));

                    Intent waIntentVideo = new Intent(Intent.ACTION_SEND);
                    waIntentVideo.setType("*/*");
                    waIntentVideo.setPackage("com.whatsapp");
                    waIntentVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    waIntentVideo.putExtra(Intent.EXTRA_STREAM, uri);
                    // With the package fixed and no chooser, startActivity throws
                    // ActivityNotFoundException when nothing in that package accepts the intent.
                    startActivity(waIntentVideo);
                }
            }
        });
    }


    /**
     * onResume also runs right after onCreate, so on first display a video gets its path set and
     * is started a second time. Later, setting the path again replays the video from the start
     * whenever the activity returns to the foreground, for example after a share sheet closes.
     * Images need nothing here because Glide already loaded them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MediaFiles.isVideo(path)) {
            videoView.setVideoPath(path);
            videoView.start();
            photoView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }
    }


}
