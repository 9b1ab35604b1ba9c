/*
 * A RecyclerView row holder that finds the icon, name and artist views once in its constructor, so
 * binding a row reuses them instead of searching the layout again.
 */
package mimi.okonlineplayer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class ArtistHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView artist;

    public ArtistHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        name = (TextView) itemView.findViewById(R.id.name);
        artist = (TextView) itemView.findViewById(R.id.artist);
    }
}
