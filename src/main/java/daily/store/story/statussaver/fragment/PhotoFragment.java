/*
 * Lists the files in the Images folder named after the app on external storage as a two-column
 * grid through PhotoAdapter, newest first. onCreateView reads the folder with loadFiles before it
 * builds the adapter. onActivityResult repeats the read and sets a new adapter when ActView
 * reports a deletion with code 15.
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
import daily.store.story.statussaver.adapter.PhotoAdapter;
import daily.store.story.statussaver.help.GridItemDecoration;
import daily.store.story.statussaver.help.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class PhotoFragment extends Fragment {

    RecyclerView recyclerView;
    PhotoAdapter adapter;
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
            adapter = new PhotoAdapter(this, items);
            recyclerView.setAdapter(adapter);

            // With nested scrolling off, the grid does not pass scroll gestures on to a
            // nested-scrolling parent.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        }
        return view;
    }


    private void loadFiles() {
        // The path is the external storage root, then the app_name string, then Images; with an
        // app_name of X that is <root>/X/Images. A missing folder or a null listing leaves items
        // empty.
        File mediaFile = new File(Environment.getExternalStorageDirectory().toString()
                + "/" + requireContext().getResources().getString(R.string.app_name) + "/Images");
        items = new ArrayList<>();

        if (mediaFile.isDirectory()) {
            File[] files = mediaFile.listFiles();
            if (files != null) {
                // LASTMODIFIED_REVERSE puts the most recently modified file first, and every entry
                // is added with no type or .nomedia filter, unlike the status lists.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < files.length; i++) {
                    MediaItem item = new MediaItem(files[i].getAbsolutePath());
                    items.add(item);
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
            // loadFiles assigns a fresh list instead of clearing the old one, so the previous
            // adapter would still hold the list from before the delete; a new adapter is built
            // from the reloaded items.
            loadFiles();
            adapter = new PhotoAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
    }
}
