package daily.store.story.statussaver.help;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import daily.store.story.statussaver.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Tells photos from videos by their file ending and saves statuses into the app's own folders.
 */
public class MediaFiles {
    /** The saved file that ActView shows; the grids set it before they open the viewer. */
    public static String path = "";

    public static boolean isImage(String path) {
        return endsWith(path, ".jpg", ".jpeg", ".png", ".gif", ".webp");
    }

    public static boolean isVideo(String path) {
        return endsWith(path, ".mp4", ".3gp", ".mkv", ".webm");
    }

    private static boolean endsWith(String path, String... endings) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ending : endings) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the status into &lt;external storage&gt;/&lt;app_name&gt;/Images or /Videos, the folders
     * that the saved grids list, and tells the media scanner. Returns whether the copy succeeded.
     */
    public static boolean saveToGallery(Context context, String path) {
        String folder = isImage(path) ? "Images" : isVideo(path) ? "Videos" : null;
        if (folder == null) {
            return false;
        }
        File source = new File(path);
        File target = new File(Environment.getExternalStorageDirectory() + File.separator
                + context.getString(R.string.app_name) + File.separator + folder, source.getName());
        try {
            FileUtils.copyFile(source, target);
        } catch (IOException e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        return true;
    }
}
