/*
 * Shows ChartInfo entries in a RecyclerView, one ArtistHolder row each with title, artist and a
 * Glide-loaded cover image. The title travels from bind time to click time in the row view's tag.
 * A tap first goes through AdManager.showInterstitial, and once its callback runs the main
 * activity opens a song-list fragment for that title.
 */
package mimi.okonlineplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.holder.ArtistHolder;
import mimi.okonlineplayer.model.ChartInfo;

public class ChartAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChartInfo> items;

    /**
     * context must be an Activity, because the click listener casts it for the interstitial.
     */
    public ChartAdapter(Context context, List<ChartInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public ArtistHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of item_chart2 are not resolved
        // against the RecyclerView.
        ArtistHolder artistHolder = new ArtistHolder(inflater.inflate(R.layout.item_chart2, null));
        return artistHolder;
    }

    public void bindItem(final ArtistHolder holder, final int pos) {
        ChartInfo chartInfo = items.get(pos);
        // A null entry keeps its slot but its row is made INVISIBLE and no listener is attached
        // during this bind.
        if (chartInfo != null) {
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            holder.name.setText(chartInfo.getTitle() + "");
            holder.artist.setText(chartInfo.getArtist() + "");
            Glide.with(context).load(chartInfo.getImageUrl())
                    .placeholder(R.drawable.default_sing).into(holder.icon);
            // The click handler casts this tag back to String, so it must stay the title.
            holder.itemView.setTag(chartInfo.getTitle());
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and all others type 1, yet onCreateViewHolder builds the same
        // ArtistHolder for both.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistHolder artistHolder = (ArtistHolder) holder;
        bindItem(artistHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The fragment opens inside the ad callback and ignores the adEvent value, so
            // navigation waits for the ad flow to report back.
            AdManager.showInterstitial((Activity) context, new AdManager.AdCallback() {
                @Override
                public void onAdEvent(int adEvent) {
                    String title = (String) view.getTag();
                    BaseApplication.getInstance().mainActivity.showSongListFragment(title);
                }
            });
        }
    };
}
