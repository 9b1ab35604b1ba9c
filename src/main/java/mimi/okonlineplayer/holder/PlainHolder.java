/*
 * Wraps a row view without looking up any of its child views.
 */
package mimi.okonlineplayer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlainHolder extends RecyclerView.ViewHolder {
    public PlainHolder(View itemView) {
        super(itemView);
    }
}
