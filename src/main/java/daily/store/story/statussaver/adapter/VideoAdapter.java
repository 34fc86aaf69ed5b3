/*
 * Binds a list of video MediaItems into cards inside a Fragment's grid, using the same card layout
 * as the photo grid with its play icon shown. A tap stores the path in the shared MediaFiles.path
 * and opens ActView for a result, using request code 15. The shared Const.clickCount decides on
 * which taps an interstitial ad is also shown. Delete removes the file and then its list entry,
 * and share sends a video content URI through FileProvider. The list is the caller's own, so
 * deletes change it in place.
 */
package daily.store.story.statussaver.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.act.ActView;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.MediaFiles;
import daily.store.story.statussaver.help.MediaItem;
import daily.store.story.statussaver.help.NativeBannerLoader;

import java.io.File;
import java.util.List;

public final class VideoAdapter extends RecyclerView.Adapter {
    public Fragment fragment;
    /**
     * The caller's list, not a copy; deletes remove from it directly.
     */
    List<MediaItem> items;

    public VideoAdapter(Fragment fragment, List<MediaItem> list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_photo_video, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        VideoHolder videoHolder = (VideoHolder) holder;
        // Glide pulls a still frame from the video file to use as the thumbnail.
        Glide.with(this.fragment.getActivity()).load(this.items.get(i).path).into(videoHolder.photo);
        // The card layout is shared with PhotoAdapter, which never touches the play icon, so this
        // adapter shows it on every bind.
        videoHolder.playIcon.setVisibility(View.VISIBLE);
        videoHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActView gets the path from this shared static rather than from the Intent, so it
                // must be set before the start below.
                MediaFiles.path = VideoAdapter.this.items.get(i).path;
                // The second open of each cycle also shows an ad; the counter wraps at onCount
                Const.clickCount = Const.clickCount + 1;
                // Example with onCount 4, starting from 1: the tap making 2 opens with an ad, the
                // one making 3 opens plainly, the one reaching 4 resets to 1 and opens plainly,
                // and the next makes 2 again.
                if (Const.clickCount == 2) {
                    // ActView starts before the ad is shown; both paths return, so the plain start
                    // further down runs only for counts other than 2.
                    VideoAdapter.this.fragment.startActivityForResult(new Intent(VideoAdapter.this.fragment.getActivity(), ActView.class), 15);
                    if (Const.adType == 1) {
                        AdBannerLoader.showInterstitial();
                    }
                    if (Const.adType == 2) {
                        NativeBannerLoader.showInterstitial(VideoAdapter.this.fragment.getActivity());
                        return;
                    }
                    return;
                }
                // Resetting to 1 rather than 0 makes the next tap land on 2 and show an ad.
                if (Const.clickCount == Const.onCount) {
                    Const.clickCount = 1;
                }
                VideoAdapter.this.fragment.startActivityForResult(new Intent(VideoAdapter.this.fragment.getActivity(), ActView.class), 15);
            }
        });
        videoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file goes first and, once it is gone, its list entry; the adapter is notified
                // so the grid updates.
                if (!new File(VideoAdapter.this.items.get(i).path).delete()) {
                    // File.delete returns false when the file cannot be removed; then the list,
                    // grid and toast stay as they were.
                    return;
                }
                // The position i was captured at bind time; notifyDataSetChanged rebinds every
                // visible row, so later listeners pick up the shifted positions.
                VideoAdapter.this.items.remove(i);
                VideoAdapter.this.notifyDataSetChanged();
                Toast.makeText(VideoAdapter.this.fragment.getActivity(), "Video Deleted Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        videoHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = VideoAdapter.this.items.get(i).path;
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The read grant gives the receiver read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The receiver is told the stream is some video type.
                    intent.setType("video/*");
                    // The authority is the package name plus ".provider" and must match a declared
                    // FileProvider. getUriForFile throws for files outside its configured paths,
                    // and the catch below swallows that, so nothing is shared.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(VideoAdapter.this.fragment.getActivity().getApplicationContext(), VideoAdapter.this.fragment.getActivity().getApplicationContext().getPackageName() + ".provider", new File(str)));
                    VideoAdapter.this.fragment.startActivity(Intent.createChooser(intent, "Share Via..."));
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position, so ids shift when an earlier item is deleted.
        return i;
    }

    /**
     * Caches the card, thumbnail, play icon, delete and share views looked up once from the shared
     * layout.
     */
    public final class VideoHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView deleteButton;
        ImageView photo;
        ImageView playIcon;
        ImageView shareButton;

        public VideoHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.ivPhotoVideo);
            this.playIcon = (ImageView) view.findViewById(R.id.ivPlay);
            this.deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
            this.shareButton = (ImageView) view.findViewById(R.id.ivShare);
            this.cardView = (CardView) view.findViewById(R.id.cvPhotoVideo);
        }
    }
}
