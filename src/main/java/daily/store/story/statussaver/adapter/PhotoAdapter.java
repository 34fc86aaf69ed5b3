/*
 * Binds a list of image MediaItems into cards inside a Fragment's grid. Each card loads its
 * thumbnail with Glide. A tap stores the path in the shared MediaFiles.path and opens ActView for
 * a result, using request code 15. The shared Const.clickCount spaces out interstitial ads across
 * taps. Delete removes the file and then its list entry, and share sends a FileProvider content
 * URI through a chooser. The list is used by reference, so a delete also changes the caller's
 * list.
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

public final class PhotoAdapter extends RecyclerView.Adapter {
    Fragment fragment;
    /**
     * This is the list the caller passed in, not a copy; delete removes entries from it directly.
     */
    List<MediaItem> items;

    public PhotoAdapter(Fragment fragment, List<MediaItem> list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_photo_video, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        PhotoHolder photoHolder = (PhotoHolder) holder;
        // Loading through the fragment's activity ties each Glide request to that activity's
        // lifecycle.
        Glide.with(this.fragment.getActivity()).load(this.items.get(i).path).into(photoHolder.photo);
        photoHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path reaches ActView through this shared static rather than through the
                // Intent, so it must be set before the activity starts.
                MediaFiles.path = PhotoAdapter.this.items.get(i).path;
                // The second open of each cycle also shows an ad; the counter wraps at onCount
                Const.clickCount = Const.clickCount + 1;
                // Example with onCount 5, starting from 1: tap one makes 2 and shows an ad; taps
                // making 3 and 4 open plainly; the tap reaching 5 resets the count to 1 and opens
                // plainly; the next tap makes 2 again.
                if (Const.clickCount == 2) {
                    // ActView starts before the ad is shown. Both paths return here, so the plain
                    // start below is not reached; with any other adType only ActView opens.
                    PhotoAdapter.this.fragment.startActivityForResult(new Intent(PhotoAdapter.this.fragment.getActivity(), ActView.class), 15);
                    if (Const.adType == 1) {
                        AdBannerLoader.showInterstitial();
                    }
                    if (Const.adType == 2) {
                        NativeBannerLoader.showInterstitial(PhotoAdapter.this.fragment.getActivity());
                        return;
                    }
                    return;
                }
                // The reset goes to 1, not 0, so the very next tap lands on 2 and shows an ad.
                if (Const.clickCount == Const.onCount) {
                    Const.clickCount = 1;
                }
                PhotoAdapter.this.fragment.startActivityForResult(new Intent(PhotoAdapter.this.fragment.getActivity(), ActView.class), 15);
            }
        });
        photoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file goes first and, once it is gone, its list entry; the adapter is notified
                // so the grid no longer shows it.
                if (!new File(PhotoAdapter.this.items.get(i).path).delete()) {
                    // File.delete returns false when the file cannot be removed, for example when
                    // it is missing or not permitted; the list, grid and toast are then left
                    // untouched.
                    return;
                }
                // The position i was captured at bind time. notifyDataSetChanged rebinds every
                // visible row, so each listener captures its new position after the shift.
                PhotoAdapter.this.items.remove(i);
                PhotoAdapter.this.notifyDataSetChanged();
                Toast.makeText(PhotoAdapter.this.fragment.getActivity(), "Status Deleted Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        photoHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = PhotoAdapter.this.items.get(i).path;
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The read grant lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The receiver is told the stream is some image type.
                    intent.setType("image/*");
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider the app declares. getUriForFile throws for a file outside that
                    // provider's configured paths, and the catch below then drops the share
                    // silently.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(PhotoAdapter.this.fragment.getActivity().getApplicationContext(), PhotoAdapter.this.fragment.getActivity().getApplicationContext().getPackageName() + ".provider", new File(str)));
                    PhotoAdapter.this.fragment.startActivity(Intent.createChooser(intent, "Share Via"));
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
        // The id is just the position, so ids shift whenever an earlier item is deleted.
        return i;
    }

    /**
     * Holds the card, thumbnail, delete and share views looked up once from the shared photo/video
     * layout.
     */
    public final class PhotoHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView deleteButton;
        ImageView photo;
        ImageView shareButton;

        public PhotoHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.ivPhotoVideo);
            this.deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
            this.shareButton = (ImageView) view.findViewById(R.id.ivShare);
            this.cardView = (CardView) view.findViewById(R.id.cvPhotoVideo);
        }
    }
}
