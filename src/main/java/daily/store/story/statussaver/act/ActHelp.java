/*
 * Help screen that pages through three screenshot drawables in a CarouselView, with a back button
 * and a banner ad. The ad loader is picked by Const.adType and is used only when a network is
 * available.
 */
package daily.store.story.statussaver.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;

public class ActHelp extends AppCompatActivity  {
    ImageView backButton;
    LinearLayout bannerLayout;
    CarouselView carouselView;
    /**
     * Array order is page order, and its length sets the page count in onCreate, so adding a
     * drawable here adds a page.
     */
    int[] screenImages = {R.drawable.scr_1, R.drawable.scr_2, R.drawable.scr_3};
    /**
     * The carousel passes a page index from 0 to the page count minus one, which indexes
     * screenImages directly, so the count must never exceed the array length.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int i, ImageView imageView) {
            // CENTER_INSIDE shrinks an image to fit without cropping and never enlarges it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(ActHelp.this.screenImages[i]);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_help);
        this.bannerLayout = (LinearLayout) findViewById(R.id.am_banner);
        if (Const.isNetworkAvailable(this)) {
            if (Const.adType == 1) {
                AdBannerLoader.loadAd(this, this.bannerLayout);
            }
            if (Const.adType == 2) {
                NativeBannerLoader.loadAd(this, this.bannerLayout);
            }
        }
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActHelp.this.onBackPressed();
            }
        });
        this.carouselView = (CarouselView) findViewById(R.id.carouselView);
        // With three drawables the carousel gets three pages, indexes 0 to 2.
        this.carouselView.setPageCount(this.screenImages.length);
        this.carouselView.setImageListener(this.imageListener);
    }
}
