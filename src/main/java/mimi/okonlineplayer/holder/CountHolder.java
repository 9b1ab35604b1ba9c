/*
 * A RecyclerView row holder that caches an icon, name, count text and more button. They are looked
 * up once when the row view is created, so adapters can bind without repeated findViewById calls.
 */
package mimi.okonlineplayer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class CountHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView count;
    public ImageView more;

    public CountHolder(View v) {
        super(v);
        icon = (ImageView) v.findViewById(R.id.icon);
        name = (TextView) v.findViewById(R.id.name);
        count = (TextView) v.findViewById(R.id.count);
        more = (ImageView) v.findViewById(R.id.more);
    }
}
