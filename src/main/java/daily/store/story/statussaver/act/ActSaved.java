/*
 * Screen for saved statuses: when the network is up it loads a banner into am_banner through the
 * loader that Const.adType picks, then binds a ViewPager holding a photo and a video fragment to a
 * TabLayout. Unlike the recent screen it keeps the default back behaviour, so leaving it counts no
 * presses and shows no interstitial.
 */
package daily.store.story.statussaver.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.fragment.PhotoFragment;
import daily.store.story.statussaver.fragment.VideoFragment;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;

import java.util.ArrayList;
import java.util.List;

public class ActSaved extends FragmentActivity {

    TabLayout tabLayout;
    ImageView backButton;
    ViewPager viewPager;
    SavedTabAdapter adapter;
    LinearLayout bannerLayout;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_saved);

        bannerLayout = (LinearLayout) findViewById(R.id.am_banner);
        // Offline, or with an adType other than 1 or 2, the banner layout is left without an ad.
        if (Const.isNetworkAvailable(this)) {
            if (Const.adType == 1) {
                AdBannerLoader.loadAd(this, bannerLayout);
            }
            if (Const.adType == 2) {
                NativeBannerLoader.loadAd(this, bannerLayout);
            }
        }


        viewPager = (ViewPager) findViewById(R.id.vPager);
        adapter = new SavedTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new PhotoFragment(), "Photos");
        adapter.addFragment(new VideoFragment(), "Videos");
        // Both pages are added before the adapter is set, since the pager reads getCount when the
        // adapter is attached.
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tbLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Sets the same texts that getPageTitle already supplied; getTabAt(0) and getTabAt(1)
        // exist only because two pages were added.
        tabLayout.getTabAt(0).setText("Photos");
        tabLayout.getTabAt(1).setText("Videos");
        backButton = (ImageView) findViewById(R.id.backIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Calls the default back handling, which finishes this screen.
                onBackPressed();
            }
        });
    }

    /**
     * Parallel lists of pages and their titles kept in step by addFragment; an index past the
     * added pages throws from the list.
     */
    final class SavedTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public SavedTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        public final void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }
}
