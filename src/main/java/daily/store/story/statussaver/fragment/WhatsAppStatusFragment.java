package daily.store.story.statussaver.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.g.u;
import androidx.fragment.app.d;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.adapter.RecentAdapter;
import daily.store.story.statussaver.help.GridItemDecoration;
import daily.store.story.statussaver.help.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the statuses WhatsApp keeps in its hidden .Statuses folder under external storage.
 */
@SuppressLint("WrongConstant")
public final class WhatsAppStatusFragment extends d {
    ArrayList<MediaItem> items = new ArrayList<>();
    RecyclerView recyclerView;
    RecentAdapter adapter;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frg_wa_bus, container, false);
        recyclerView = view.findViewById(R.id.rvWatsBus);
        loadFiles();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager());
        recyclerView.b(new GridItemDecoration());
        // The adapter gets l() here while the saved-media lists pass the fragment itself.
        adapter = new RecentAdapter(l(), items);
        recyclerView.setAdapter(adapter);
        u.x(recyclerView);

        return view;
    }

    /**
     * Rebuilds items each call; a missing folder or null listing leaves the list empty.
     */
    private void loadFiles() {
        File mediaFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + "WhatsApp"
                + File.separator + "Media" + File.separator + ".Statuses");
        items = new ArrayList<>();
        if (mediaFile.isDirectory()) {
            File[] files = mediaFile.listFiles();
            if (files != null) {
                Arrays.sort(files, org.a.a.a.a.b_2.b);
                for (int i = 0; i < files.length; i++) {
                    // Skips the marker file that hides the folder from media scanners, which is
                    // not a status.
                    if (!(files[i].getAbsolutePath().contains(".nomedia"))) {
                        MediaItem item = new MediaItem(files[i].getAbsolutePath());
                        items.add(item);
                    }
                }
            }
        }
    }

}
