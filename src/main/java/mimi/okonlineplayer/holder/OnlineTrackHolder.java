/*
 * A RecyclerView row holder for a track entry. When the row view is created, it looks up the cover
 * icon, more button, progress bar and row layout once, along with the name, user, like count, play
 * count and time texts.
 */
package mimi.okonlineplayer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class OnlineTrackHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView user;
    public TextView playCount;
    public TextView loveCount;
    public TextView time;
    public LinearLayout layout;
    public ImageView more;
    public ProgressBar progressBar;

    public OnlineTrackHolder(View v) {
        super(v);
        icon = (ImageView) v.findViewById(R.id.icon);
        more = (ImageView) v.findViewById(R.id.more);
        // Any id missing from the inflated layout leaves that field null, since findViewById
        // returns null for it.
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        layout = (LinearLayout) v.findViewById(R.id.onlinemusicLayout);
        name = (TextView) v.findViewById(R.id.name);
        user = (TextView) v.findViewById(R.id.user);
        loveCount = (TextView) v.findViewById(R.id.lovecount);
        playCount = (TextView) v.findViewById(R.id.playcount);
        time = (TextView) v.findViewById(R.id.time);
    }
}
