/*
 * Drives the main screen, its exit screen and its help screen through Robolectric: it clicks views
 * and menu items, then reads what each click did from the shadow's queue of started intents, the
 * latest toast and the latest dialog. Some tests open a rate link twice. The first time the
 * market: link starts as it is. The second time comes after onlyTheWebPageOpens makes that link
 * unresolvable, to check the fallback to the web page. Const is static, so setUp fixes the ad type
 * before each test.
 */
package daily.store.story.statussaver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.synnapps.carouselview.CarouselView;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store page that the rate fallback opens and that the share text ends with;
     * onlyTheWebPageOpens registers this same intent as resolvable.
     */
    private static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=daily.store.story.statussaver";

    @Before
    public void setUp() {
        // Const fields are static, so without this a test would run with whatever ad type an
        // earlier test left, such as 2 from the loop below.
        Const.adType = 1;
    }

    private static String started(Activity activity) {
        // Takes the next intent off the queue, so consecutive calls check consecutive starts; if
        // nothing was started it fails with a NullPointerException rather than an assertion.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the market: link fail, as with no store app, and the web page open. */
    private static void onlyTheWebPageOpens() {
        // With checking on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, as on a device without a store app; only the web-page intent
        // gets a match below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(WEB_PAGE)), browser);
    }

    @Test
    public void helpRecentAndSavedOpenThroughEitherNetwork() {
        // The same clicks run once per ad type, each time on a fresh activity.
        for (int adType : new int[]{1, 2}) {
            Const.adType = adType;
            ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
            // the network is on, so a banner that never fills stands above the buttons
            assertTrue(main.findViewById(R.id.ivHelp).getHeight() > 0);
            main.findViewById(R.id.ivHelp).performClick();
            assertEquals(ActHelp.class.getName(), started(main));
            main.findViewById(R.id.ivRecent).performClick();
            assertEquals(ActRecent.class.getName(), started(main));
            main.findViewById(R.id.ivSaved).performClick();
            assertEquals(ActSaved.class.getName(), started(main));
            // Back on the main screen starts the exit screen rather than just finishing.
            main.onBackPressed();
            assertEquals(ActExit.class.getName(), started(main));
        }
    }

    /** Answers the permission request as the system does, with the same result for each. */
    private static void answerPermissions(Activity activity, String[] permissions, int result) {
        // Shapes the reply like the platform's permission result. The results array always has two
        // entries, matching the two permissions the main screen asks for. -1 and 0 are
        // PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // This internal who-string with request code 15 routes the reply into the activity's
        // onRequestPermissionsResult, as the system dialog would.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 15, Activity.RESULT_OK, answer);
    }

    @Test
    public void storagePermissionsAreAskedAgainOnlyWhileTheSystemStillPrompts() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertEquals(15, first.requestCode);
        assertEquals(2, first.requestedPermissions.length);

        // a first denial: the system would still show the prompt
        for (String permission : first.requestedPermissions) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(main, first.requestedPermissions, -1);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A new request object shows that the screen asked again after a denial the system can
        // still prompt for.
        assertNotSame(first, again);

        // "don't ask again", or a denial the system gives by itself: no new prompt
        for (String permission : first.requestedPermissions) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        answerPermissions(main, again.requestedPermissions, -1);
        // The same object means no new request was made.
        assertSame(again, shadowOf(main).getLastRequestedPermission());

        // Grants first so the permissions are held when the granted answer arrives; again no new
        // request follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(again.requestedPermissions);
        answerPermissions(main, again.requestedPermissions, 0);
        assertSame(again, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void closingTheScreenBeforeTheWaitEndsClosesItsWaitDialog() {
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Destroying the screen while its wait is still running must dismiss the dialog.
        controller.pause().stop().destroy();
        assertFalse(wait.isShowing());
        // Runs the tasks the screen posted for later, now that it is gone; the test fails if any
        // of them throws on the destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void theWhatsAppDialogStartsAnInstalledAppElseAsksToInstall() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.ivWatsap).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No launcher is registered for the business app, so this click must show the install
        // toast and close the dialog.
        dialog.findViewById(R.id.ivWatBus).performClick();
        assertEquals("Please Install WhatsApp Business for Download Status", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());

        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.Main";
        // Registers a launcher activity for the com.whatsapp package so a launch-intent lookup for
        // it resolves; the ivWat button then starts that app.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsApp);
        main.findViewById(R.id.ivWatsap).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivWat).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theMenuOpensThePolicyRatesAndSharesTheApp() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // clickMenuItem calls the activity's options-item handler directly, without opening the
        // menu.
        shadowOf(main).clickMenuItem(R.id.menuPolicy);
        assertEquals("https://policy-site.example/privacy.html", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.menuRate);
        assertEquals("market://details?id=daily.store.story.statussaver", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.menuShare);
        // Share goes through a chooser, and the share intent itself is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Save the statuses of your friends with Status Saver: " + WEB_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // From here the market: link cannot start, so rating must fall back to the web page.
        onlyTheWebPageOpens();
        shadowOf(main).clickMenuItem(R.id.menuRate);
        assertEquals(WEB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitGoesBackClosesOrRates() {
        ActExit exit = Robolectric.buildActivity(ActExit.class).setup().get();
        // The exit screen's rate button follows the same market-then-web rule as the menu.
        exit.findViewById(R.id.img_rate).performClick();
        assertEquals("market://details?id=daily.store.story.statussaver", shadowOf(exit).getNextStartedActivity().getDataString());
        onlyTheWebPageOpens();
        exit.findViewById(R.id.img_rate).performClick();
        assertEquals(WEB_PAGE, shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.img_no).performClick();
        assertTrue(exit.isFinishing());

        // A fresh exit screen is needed because the first one is already finishing.
        exit = Robolectric.buildActivity(ActExit.class).setup().get();
        exit.findViewById(R.id.img_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void helpPagesShowTheThreeHelpImagesAndBackCloses() {
        ActHelp help = Robolectric.buildActivity(ActHelp.class).setup().get();
        CarouselView carousel = help.findViewById(R.id.carouselView);
        PagerAdapter pages = carousel.getAdapter();
        assertEquals(3, pages.getCount());
        int[] images = {R.drawable.scr_1, R.drawable.scr_2, R.drawable.scr_3};
        for (int i = 0; i < 3; i++) {
            // Builds each page straight from the adapter, with no layout or swiping;
            // getCreatedFromResId tells which drawable resource the page's image came from.
            ImageView page = (ImageView) pages.instantiateItem(carousel, i);
            assertEquals(images[i], shadowOf(page.getDrawable()).getCreatedFromResId());
        }
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }
}
