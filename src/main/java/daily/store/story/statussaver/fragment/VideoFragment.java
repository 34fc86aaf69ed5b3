package daily.store.story.statussaver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.g.u;
import androidx.fragment.app.d;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.adapter.VideoAdapter;
import daily.store.story.statussaver.help.GridItemDecoration;
import daily.store.story.statussaver.help.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of files already saved under the app's own Videos folder on external storage.
 */
public final class VideoFragment extends d {

    RecyclerView recyclerView;
    VideoAdapter adapter;
    ArrayList<MediaItem> items = new ArrayList<>();

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frg_photo_video, container, false);
        recyclerView = view.findViewById(R.id.rvPhotoVideo);
        loadFiles();
        // Stays non-null because the field starts as an empty list, even if the folder is missing.
        if (items != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager());
            recyclerView.a(new GridItemDecoration());
            adapter = new VideoAdapter(this, items);
            recyclerView.setAdapter(adapter);

            u.x(recyclerView);
        }
        return view;
    }

    /**
     * Unlike the photo list, items is only replaced when the folder exists; otherwise the previous
     * contents remain.
     */
    private void loadFiles() {
        File mediaFile = new File(android.os.Environment.getExternalStorageDirectory().toString()
                + "/" + m().getResources().getString(R.string.app_name) + "/Videos");
        if (mediaFile.isDirectory()) {
            items = new ArrayList<>();
            // This repeats the outer directory test and is always true here.
            if (mediaFile.isDirectory()) {
                File[] files = mediaFile.listFiles();
                if (files != null) {
                    Arrays.sort(files, org.a.a.a.a.b_2.b);
                    for (int i = 0; i < files.length; i++) {
                        MediaItem item = new MediaItem(files[i].getAbsolutePath());
                        items.add(item);
                    }
                }
            }
        }
    }


    @Override
    public void a(int i, int i2, Intent intent) {
        super.a(i, i2, intent);
        Log.d("MyAdapter", "onActivityResult");
        // 15 is set by ActView after a status was deleted
        if (i == 15 && i2 == 15) {
            // Refresh only when both request and result codes are 15, set by the viewer after a
            // delete.
            adapter.a.a();
            loadFiles();
            // Replacing the adapter drops the old item list and resets scrolling.
            adapter = new VideoAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
    }
}
