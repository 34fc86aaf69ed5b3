/*
 * Checks the recent-status screen and its preview. Status files are written under Robolectric's
 * external storage with chosen modification times, and the two tabs' grids are read through their
 * adapters. A tap passes the chosen file to the preview through the static ActDown.currentPath.
 * The preview's save button copies the file into folders under "Status Saver".
 */
package daily.store.story.statussaver.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.help.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecentAndDownTest {

    @Before
    public void setUp() {
        // Const counters are static, and the back-press test counts from zero with onCount 3, so
        // they are reset before each test.
        Const.adType = 1;
        Const.onCount = 3;
        Const.backPressCount = 0;
    }

    /** A file under external storage, modified at the given time. */
    static File file(String path, long modified) throws IOException {
        // Each test gets its own external storage directory, so files written in one test do not
        // show up in another.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The content is just the path itself; only the file's name and time matter to the
        // screens.
        Files.write(file.toPath(), path.getBytes());
        // Times are in milliseconds, and the grids sort on them newest first, so a file at 2000000
        // comes before one at 1000000.
        file.setLastModified(modified);
        return file;
    }

    /** Binds the cell at position in a fragment's grid. */
    static RecyclerView.ViewHolder cell(Fragment fragment, int gridId, int position) {
        RecyclerView grid = fragment.getView().findViewById(gridId);
        // Creates a holder with view type 0 and binds it directly, so a position can be read and
        // clicked without laying out the grid.
        RecyclerView.ViewHolder holder = grid.getAdapter().onCreateViewHolder(grid, 0);
        grid.getAdapter().onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void theTabsListBothStatusFoldersNewestFirstAndATapOpensThePreview() throws IOException {
        File photo = file("WhatsApp/Media/.Statuses/a.jpg", 1000000);
        File video = file("WhatsApp/Media/.Statuses/b.mp4", 2000000);
        // This marker is the newest file of all but must not be listed, which is why the first tab
        // counts 2 below.
        file("WhatsApp/Media/.Statuses/.nomedia", 3000000);
        File business = file("WhatsApp Business/Media/.Statuses/c.jpg", 1000000);

        ActRecent recent = Robolectric.buildActivity(ActRecent.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = recent.findViewById(R.id.tbLayout);
        assertEquals("WhatsApp", tabs.getTabAt(0).getText());
        assertEquals("WA Business", tabs.getTabAt(1).getText());

        Fragment whatsApp = recent.getSupportFragmentManager().getFragments().get(0);
        Fragment whatsAppBusiness = recent.getSupportFragmentManager().getFragments().get(1);
        // Each tab's fragment lists only its own folder: two files in the first tab, one in the
        // business folder.
        assertEquals(2, ((RecyclerView) whatsApp.getView().findViewById(R.id.rvWatsBus)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) whatsAppBusiness.getView().findViewById(R.id.rvWatsBus)).getAdapter().getItemCount());

        String[] labels = new String[2];
        String[] opened = new String[2];
        for (int i = 0; i < 2; i++) {
            View cell = cell(whatsApp, R.id.rvWatsBus, i).itemView;
            labels[i] = ((TextView) cell.findViewById(R.id.ivInfo)).getText().toString();
            cell.performClick();
            assertEquals(ActDown.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
            // The click stores the tapped file in this static field before the preview starts.
            opened[i] = ActDown.currentPath;
        }
        // b.mp4 is newer, so the video comes first and is labelled Video.
        assertArrayEquals(new String[]{"Video", "Photo"}, labels);
        assertArrayEquals(new String[]{video.getAbsolutePath(), photo.getAbsolutePath()}, opened);

        cell(whatsAppBusiness, R.id.rvWatsBus, 0).itemView.performClick();
        assertEquals(business.getAbsolutePath(), ActDown.currentPath);
    }

    @Test
    public void backPressesCountTowardTheInterstitialAndWrapAtOnCount() {
        // With onCount 3 the count goes 1, 2 and then back to 1 on the third press instead of
        // reaching 3; each press also finishes the screen.
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            ActRecent recent = Robolectric.buildActivity(ActRecent.class).setup().get();
            recent.findViewById(R.id.backIV).performClick();
            assertTrue(recent.isFinishing());
            counts[i] = Const.backPressCount;
        }
        assertArrayEquals(new int[]{1, 2, 1}, counts);
    }

    @Test
    public void thePreviewShowsAPhotoAndSavesItIntoImages() throws IOException {
        ActDown.currentPath = file("WhatsApp/Media/.Statuses/a.jpg", 1000000).getAbsolutePath();
        ActDown down = Robolectric.buildActivity(ActDown.class).setup().get();
        // For a photo only the image view shows; the video view is invisible, not gone.
        assertEquals(View.VISIBLE, down.findViewById(R.id.viewPhoto).getVisibility());
        assertEquals(View.INVISIBLE, down.findViewById(R.id.viewVideo).getVisibility());

        down.findViewById(R.id.ivDown).performClick();
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The save copies the file under its own name into the Images folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Status Saver/Images/a.jpg").isFile());
    }

    @Test
    public void thePreviewPlaysAVideoAndSavesItIntoVideos() throws IOException {
        ActDown.currentPath = file("WhatsApp/Media/.Statuses/b.mp4", 1000000).getAbsolutePath();
        ActDown down = Robolectric.buildActivity(ActDown.class).setup().get();
        VideoView video = down.findViewById(R.id.viewVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The file path is handed to the VideoView as it is, and playback starts during setup.
        assertEquals(ActDown.currentPath, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        down.findViewById(R.id.ivDown).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Status Saver/Videos/b.mp4").isFile());
    }

    @Test
    public void aStatusThatIsGoneFailsToDownload() {
        // This file is never written, so the copy fails and the error toast shows.
        ActDown.currentPath = new File(Environment.getExternalStorageDirectory(), "gone.jpg").getAbsolutePath();
        ActDown down = Robolectric.buildActivity(ActDown.class).setup().get();
        down.findViewById(R.id.ivDown).performClick();
        assertEquals("Failed to Download", ShadowToast.getTextOfLatestToast());
    }
}
