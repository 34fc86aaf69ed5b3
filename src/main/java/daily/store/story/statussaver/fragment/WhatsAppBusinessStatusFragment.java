/*
 * Shows the files in WhatsApp Business/Media/.Statuses under external storage as a two-column grid
 * through RecentAdapter, newest first. loadFiles runs on each onCreateView and fills items, and
 * the adapter is then built from that list. The fragment has no result handling, so the grid
 * changes only when its view is created again.
 */
package daily.store.story.statussaver.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.adapter.RecentAdapter;
import daily.store.story.statussaver.help.GridItemDecoration;
import daily.store.story.statussaver.help.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public final class WhatsAppBusinessStatusFragment extends Fragment {

    ArrayList<MediaItem> items = new ArrayList<>();
    RecyclerView recyclerView;
    RecentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_wa_bus, container, false);
        recyclerView = view.findViewById(R.id.rvWatsBus);
        loadFiles();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.addItemDecoration(new GridItemDecoration());
        // The adapter gets requireContext() rather than the fragment, as in the WhatsApp status list.
        adapter = new RecentAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        return view;
    }


    private void loadFiles() {
        File mediaFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + "WhatsApp Business"
                + File.separator + "Media" + File.separator + ".Statuses");
        // items is replaced before the directory check, so a missing folder or a null listing
        // gives an empty grid.
        items = new ArrayList<>();
        if (mediaFile.isDirectory()) {
            File[] files = mediaFile.listFiles();
            if (files != null) {
                // LASTMODIFIED_REVERSE sorts the most recently modified status first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < files.length; i++) {
                    // Any path containing .nomedia is skipped, which would also drop a name such
                    // as a.nomedia.jpg; every other entry, of any type, becomes a MediaItem.
                    if (!(files[i].getAbsolutePath().contains(".nomedia"))) {
                        MediaItem item = new MediaItem(files[i].getAbsolutePath());
                        items.add(item);
                    }
                }
            }
        }
    }
}
