/*
 * Screen listing recent statuses in two tabs: when the network is up it loads a banner into
 * am_banner through the loader that Const.adType picks, then binds a ViewPager of two fragments to
 * a TabLayout. Back, from the system key or the back icon, goes through a press counter kept in
 * Const, so the count survives across visits and decides when an interstitial follows the exit.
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
import daily.store.story.statussaver.fragment.WhatsAppBusinessStatusFragment;
import daily.store.story.statussaver.fragment.WhatsAppStatusFragment;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.NativeBannerLoader;

import java.util.ArrayList;
import java.util.List;

public class ActRecent extends FragmentActivity {

    TabLayout tabLayout;
    ImageView backButton;
    ViewPager viewPager;
    RecentTabAdapter adapter;
    LinearLayout bannerLayout;

    /**
     * Keeps fragments and titles in two lists appended together, so index i of each belongs to the
     * same page; pages are added in onCreate before setAdapter, and getCount follows the fragment
     * list.
     */
    final class RecentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public RecentTabAdapter(FragmentManager fragmentManager) {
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

    @Override
    public void onBackPressed() {
        // counts back presses to decide when an interstitial is shown
        Const.backPressCount = Const.backPressCount + 1;
        // Every branch closes the screen; only the exact count 2 adds an interstitial, and
        // reaching Const.onCount resets the count to 1. Starting from 1 with onCount 4, presses
        // give 2 (ad), 3, 4 (reset to 1), 2 (ad), so an ad follows every third exit.
        if (Const.backPressCount == 2) {
            super.onBackPressed();
            // The screen is finished first and the ad shown after it.
            if (Const.adType == 1) {
                AdBannerLoader.showInterstitial();
            }
            if (Const.adType == 2) {
                NativeBannerLoader.showInterstitial(this);
            }
        } else if (Const.backPressCount == Const.onCount) {
            Const.backPressCount = 1;
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_recent);
        bannerLayout = (LinearLayout) findViewById(R.id.am_banner);
        if (Const.isNetworkAvailable(this)) {
            if (Const.adType == 1) {
                AdBannerLoader.loadAd(this, bannerLayout);
            }
            if (Const.adType == 2) {
                NativeBannerLoader.loadAd(this, bannerLayout);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.vPager);
        adapter = new RecentTabAdapter(getSupportFragmentManager());
        // These titles are replaced by the setText calls below, since setupWithViewPager takes tab
        // text from getPageTitle; the tab lookups at 0 and 1 rely on exactly these two pages being
        // added.
        adapter.addFragment(new WhatsAppStatusFragment(), "Photos");
        adapter.addFragment(new WhatsAppBusinessStatusFragment(), "Videos");
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tbLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("WhatsApp");
        tabLayout.getTabAt(1).setText("WA Business");
        backButton = (ImageView) findViewById(R.id.backIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routes the back icon through the same counted path as the system back key.
                onBackPressed();
            }
        });
    }
}
