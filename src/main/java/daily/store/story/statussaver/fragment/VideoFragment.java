/*
 * Lists the files in the Videos folder named after the app on external storage as a two-column
 * grid through VideoAdapter, newest first. onCreateView fills items with loadFiles and then builds
 * the adapter from it. When ActView returns code 15 after a deletion, onActivityResult reloads the
 * folder and replaces the adapter.
 */
package daily.store.story.statussaver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.adapter.VideoAdapter;
import daily.store.story.statussaver.help.GridItemDecoration;
import daily.store.story.statussaver.help.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class VideoFragment extends Fragment {

    RecyclerView recyclerView;
    VideoAdapter adapter;
    ArrayList<MediaItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_photo_video, container, false);
        recyclerView = view.findViewById(R.id.rvPhotoVideo);
        loadFiles();
        if (items != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            recyclerView.addItemDecoration(new GridItemDecoration());
            adapter = new VideoAdapter(this, items);
            recyclerView.setAdapter(adapter);

            // With nested scrolling off, the grid does not pass scroll gestures on to a
            // nested-scrolling parent.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        }
        return view;
    }

    private void loadFiles() {
        // The path is the external storage root, then the app_name string, then Videos, for
        // example <root>/X/Videos for an app_name of X.
        File mediaFile = new File(android.os.Environment.getExternalStorageDirectory().toString()
                + "/" + requireContext().getResources().getString(R.string.app_name) + "/Videos");
        // items is reassigned only inside this check, so when the folder is missing it keeps its
        // old list: the empty initial one on the first load, or the previous contents on a reload.
        if (mediaFile.isDirectory()) {
            items = new ArrayList<>();
            if (mediaFile.isDirectory()) {
                File[] files = mediaFile.listFiles();
                if (files != null) {
                    // Newest modification first; every entry becomes a MediaItem, with no type or
                    // .nomedia filter.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (int i = 0; i < files.length; i++) {
                        MediaItem item = new MediaItem(files[i].getAbsolutePath());
                        items.add(item);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MyAdapter", "onActivityResult");
        // 15 is set by ActView after a status was deleted
        if (requestCode == 15 && resultCode == 15) {
            adapter.notifyDataSetChanged();
            // A reload swaps in a new list object, so the adapter is rebuilt to show it; the old
            // adapter still points at the earlier list.
            loadFiles();
            adapter = new VideoAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
    }
}
