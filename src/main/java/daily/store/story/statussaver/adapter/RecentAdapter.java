/*
 * Binds recent statuses into cards, each showing a thumbnail and a "Photo" or "Video" label worked
 * out from the path. A tap writes the path into ActDown.currentPath. It then hands an Intent for
 * ActDown to the showInterstitialAndStart method of the ad loader that Const.adType selects. The
 * path travels through that static field, not through the Intent.
 */
package daily.store.story.statussaver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import daily.store.story.statussaver.R;
import daily.store.story.statussaver.act.ActDown;
import daily.store.story.statussaver.help.AdBannerLoader;
import daily.store.story.statussaver.help.Const;
import daily.store.story.statussaver.help.MediaFiles;
import daily.store.story.statussaver.help.MediaItem;
import daily.store.story.statussaver.help.NativeBannerLoader;

import java.util.List;

public final class RecentAdapter extends RecyclerView.Adapter {
    Context context;
    List<MediaItem> items;
    /**
     * The display width in pixels, read once when the adapter is built.
     */
    int screenWidth;

    public RecentAdapter(Context context, List<MediaItem> list) {
        this.context = context;
        this.items = list;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_recent, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        RecentHolder recentHolder = (RecentHolder) holder;
        // Glide can load a video file as well as an image, so the same call gives every card its
        // thumbnail.
        Glide.with(this.context).load(this.items.get(i).path).into(recentHolder.thumbnail);
        // Holders are recycled, so a path that is neither image nor video keeps whatever label the
        // holder showed before.
        if (MediaFiles.isImage(this.items.get(i).path)) {
            recentHolder.infoText.setText("Photo");
        } else if (MediaFiles.isVideo(this.items.get(i).path)) {
            recentHolder.infoText.setText("Video");
        }
        recentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActDown reads currentPath in onCreate, so it is written before the Intent is
                // handed over.
                ActDown.currentPath = RecentAdapter.this.items.get(i).path;
                // ActDown opens only when adType is 1 or 2; for any other value the tap does
                // nothing.
                if (Const.adType == 1) {
                    AdBannerLoader.showInterstitialAndStart(RecentAdapter.this.context, new Intent(RecentAdapter.this.context, ActDown.class));
                }
                // These two checks are separate ifs, not else-if, but adType holds a single value,
                // so at most one loader receives the Intent per tap.
                if (Const.adType == 2) {
                    NativeBannerLoader.showInterstitialAndStart(RecentAdapter.this.context, new Intent(RecentAdapter.this.context, ActDown.class));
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
        return i;
    }

    public final class RecentHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView thumbnail;
        TextView infoText;

        public RecentHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.ivRecent);
            this.infoText = (TextView) view.findViewById(R.id.ivInfo);
            this.cardView = (CardView) view.findViewById(R.id.cvRecent);
        }
    }
}
