/*
 * Checks the saved-files screen and its full viewer, with two photos and one video written to the
 * "Status Saver" folders before each test. Rows are bound through RecentAndDownTest.cell. Each
 * share must offer a content URI from the app's FileProvider with read access. The list opens the
 * viewer for a result, and result code 15 tells the list to reload after a delete. The chosen file
 * reaches the viewer through the static MediaFiles.path.
 */
package daily.store.story.statussaver.act;

import static daily.store.story.statussaver.act.RecentAndDownTest.cell;
import static daily.store.story.statussaver.act.RecentAndDownTest.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.MediaFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SavedAndViewTest {
    private File older;
    private File newer;
    private File video;
    private ActSaved saved;
    private Fragment photos;

    @Before
    public void setUp() throws IOException {
        Const.adType = 1;
        Const.onCount = 3;
        // clickCount drives the every-second-open interstitial and is static, so it restarts at
        // zero.
        Const.clickCount = 0;
        // FileProvider keeps its roots across tests, while each test has its own external storage
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // older and newer differ only in time, so newer sits at position 0 and older at position 1
        // in the photos grid.
        older = file("Status Saver/Images/older.jpg", 1000000);
        newer = file("Status Saver/Images/newer.jpg", 2000000);
        video = file("Status Saver/Videos/clip.mp4", 1000000);
        saved = Robolectric.buildActivity(ActSaved.class).setup().get();
        // Runs the work the screen posted on the main looper, so both grids are filled before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        photos = saved.getSupportFragmentManager().getFragments().get(0);
    }

    private int photoCount() {
        return ((RecyclerView) photos.getView().findViewById(R.id.rvPhotoVideo)).getAdapter().getItemCount();
    }

    /** The file that a share intent offers, checked to go through the FileProvider. */
    private static String sharedPath(Intent share) {
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("daily.store.story.statussaver.provider", uri.getAuthority());
        // The last segment of the provider URI carries the file name, such as newer.jpg.
        return uri.getLastPathSegment();
    }

    @Test
    public void theTabsListThePhotosAndVideosFolders() {
        TabLayout tabs = saved.findViewById(R.id.tbLayout);
        assertEquals("Photos", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals(2, photoCount());
        Fragment videos = saved.getSupportFragmentManager().getFragments().get(1);
        View videoCell = cell(videos, R.id.rvPhotoVideo, 0).itemView;
        // Only video cells show the play overlay; photo cells hide it with GONE.
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.GONE, cell(photos, R.id.rvPhotoVideo, 0).itemView.findViewById(R.id.ivPlay).getVisibility());
    }

    @Test
    public void aCellSharesThroughTheFileProviderAndDeletesItsFile() {
        cell(photos, R.id.rvPhotoVideo, 0).itemView.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        // The cell's share goes through a chooser, and the wrapped intent carries the stream.
        assertEquals("newer.jpg", sharedPath(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));

        cell(photos, R.id.rvPhotoVideo, 0).itemView.findViewById(R.id.ivDelete).performClick();
        assertFalse(newer.exists());
        // Deleting also drops the row from the adapter, leaving only older.
        assertEquals(1, photoCount());
    }

    @Test
    public void aTapOpensTheViewerWithTheInterstitialOnEverySecondOpen() {
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            cell(photos, R.id.rvPhotoVideo, 1).itemView.performClick();
            ShadowActivity.IntentForResult open = shadowOf(saved).getNextStartedActivityForResult();
            assertEquals(ActView.class.getName(), open.intent.getComponent().getClassName());
            // Only the low 16 bits are compared, since a start made from a fragment can carry
            // extra bits above the request code.
            assertEquals(15, open.requestCode & 0xffff);
            counts[i] = Const.clickCount;
        }
        // With onCount 3 the counter runs 1, 2, 1 over three opens, and each open sets
        // MediaFiles.path to the tapped file.
        assertArrayEquals(new int[]{1, 2, 1}, counts);
        assertEquals(older.getAbsolutePath(), MediaFiles.path);
    }

    @Test
    public void theViewerShowsAPhotoSharesItAndDeletesItAndTheListRefreshes() {
        cell(photos, R.id.rvPhotoVideo, 0).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(saved).getNextStartedActivityForResult();
        // The viewer is built with the exact intent the list started, as the system would deliver
        // it.
        ActView view = Robolectric.buildActivity(ActView.class, open.intent).setup().get();
        assertEquals("Image", ((TextView) view.findViewById(R.id.ivTitle)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.disPhoto).getVisibility());

        view.findViewById(R.id.ivShare).performClick();
        assertEquals("newer.jpg", sharedPath(shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)));
        view.findViewById(R.id.ivWats).performClick();
        Intent toWhatsApp = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sending to com.whatsapp also goes through a chooser, with the package set on the wrapped
        // intent.
        assertEquals("com.whatsapp", toWhatsApp.getPackage());

        view.findViewById(R.id.ivDelete).performClick();
        // Delete asks for confirmation first; only the positive button removes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        // The viewer reports code 15 as its result and then finishes.
        assertEquals(15, shadowOf(view).getResultCode());
        assertTrue(view.isFinishing());

        // Hands that result back to the list, which reloads and then shows one photo.
        shadowOf(saved).receiveResult(open.intent, 15, new Intent());
        assertEquals(1, photoCount());
    }

    @Test
    public void theViewerPlaysAVideoAndSharesItToWhatsApp() {
        // Set directly, without opening from the list, because the viewer reads only this static
        // path.
        MediaFiles.path = video.getAbsolutePath();
        ActView view = Robolectric.buildActivity(ActView.class).setup().get();
        assertEquals("Video", ((TextView) view.findViewById(R.id.ivTitle)).getText().toString());
        assertTrue(((VideoView) view.findViewById(R.id.disVideo)).isPlaying());

        view.findViewById(R.id.ivShare).performClick();
        // Unlike the photo, the video share intent is started as it is, not wrapped in a chooser.
        assertEquals("clip.mp4", sharedPath(shadowOf(view).getNextStartedActivity()));
        view.findViewById(R.id.ivWats).performClick();
        Intent toWhatsApp = shadowOf(view).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("clip.mp4", sharedPath(toWhatsApp));
    }
}
