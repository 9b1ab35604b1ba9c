/*
 * A RecyclerView holder that looks up one image view and one text view by id when the row is
 * created and keeps them for binding.
 */
package mimi.okonlineplayer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class ImageTextHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView text;

    public ImageTextHolder(View v) {
        super(v);
        image = (ImageView) v.findViewById(R.id.image);
        text = (TextView) v.findViewById(R.id.text);
    }
}
