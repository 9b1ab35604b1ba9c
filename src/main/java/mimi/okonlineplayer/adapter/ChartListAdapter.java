/*
 * Shows Chart entries in a RecyclerView, one ImageTextHolder each with a Glide-loaded image and
 * the title. The whole Chart object is stored as the row's tag at bind time. A tap shows an
 * interstitial through AdManager and, in its callback, opens the genre chart fragment with the
 * chart's genre id as a string.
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
import mimi.okonlineplayer.holder.ImageTextHolder;
import mimi.okonlineplayer.model.Chart;

public class ChartListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Chart> items;

    /**
     * context must be an Activity for the cast in the click listener to succeed.
     */
    public ChartListAdapter(Context context, List<Chart> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public ImageTextHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of item_charts are not applied
        // against the list.
        return new ImageTextHolder(inflater.inflate(R.layout.item_charts, null));
    }

    public void bindItem(final ImageTextHolder holder, final int pos) {
        Chart chart = items.get(pos);
        // A null Chart leaves its row invisible instead of failing in the getters.
        if(chart!=null){
            Glide.with(context).load(chart.getImageUrl())
                    .placeholder(R.drawable.default_sing).into(holder.image);
            holder.text.setText(chart.getTitle()+"");
            // The full Chart is stored, not just its title, because the click needs the genre id.
            holder.itemView.setTag(chart);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageTextHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            AdManager.showInterstitial((Activity) context, new AdManager.AdCallback() {
                @Override
                public void onAdEvent(int adEvent) {
                    Chart chart = (Chart) view.getTag();
                    // String concatenation turns the genre id into its text form before it is
                    // passed to the fragment.
                    BaseApplication.getInstance().mainActivity.showGenreChartFragment("" + chart.getGenreId());
                }
            });
        }
    };
}
