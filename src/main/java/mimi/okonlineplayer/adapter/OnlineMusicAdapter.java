/*
 * Shows online Song entries in a RecyclerView with an optional header in row 0, and marks the song
 * at the application's current queue index. It rebinds every row when a "musicRefresh" broadcast
 * arrives. Tapping a row starts playback from that position, either within the shared queue inside
 * PlayActivity or by replacing the queue with this list. The "more" button opens a dialog that
 * toggles queue and favorite membership, opens the playlist picker, plays or cancels. The receiver
 * is registered in the constructor, so the owner must call unregisterMusicReceiver when done, and
 * context must be an Activity because clicks cast it for AdManager.
 */
package mimi.okonlineplayer.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.activity.PlayActivity;
import mimi.okonlineplayer.activity.SelectPlayListActivity;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.NotificationHelper;
import mimi.okonlineplayer.data.SnackbarHelper;
import mimi.okonlineplayer.holder.OnlineTrackHolder;
import mimi.okonlineplayer.model.Song;

public class OnlineMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Most recent more-dialog; itemClickListener dismisses it, which closes the dialog when its
     * play button starts playback.
     */
    private AlertDialog moreDialog;
    private BaseApplication app = BaseApplication.getInstance();
    private LayoutInflater inflater;
    private List<Song> items;
    /**
     * 0 means unset, so the playing song falls back to R.color.defaultcolor.
     */
    private int highlightColor = 0;
    /**
     * When set, it takes adapter position 0 and shifts every song down by one.
     */
    private View headerView = null;

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public OnlineMusicAdapter(Context context, List<Song> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicRefresh");
        // The receiver stays registered until unregisterMusicReceiver is called with a context
        // that can unregister it.
        context.registerReceiver(musicRefreshReceiver, filter);
    }

    public void unregisterMusicReceiver(Context context) {
        // Call this only once: Android's unregisterReceiver throws IllegalArgumentException for a
        // receiver that is no longer registered.
        if (musicRefreshReceiver != null) {
            context.unregisterReceiver(musicRefreshReceiver);
        }
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // Reported as one insertion at 0, which matches getItemCount growing by one when no header
        // was set before.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Example: 5 songs plus a header give 6 rows.
        return items.size() + (headerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and 0 a song row; onCreateViewHolder picks the holder by these
        // exact values.
        if (position == 0 && headerView != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnlineTrackHolder) {
            // Converts adapter position to list index: with a header, adapter position 3 is items
            // index 2.
            if (headerView != null) {
                position--;
            }
            OnlineTrackHolder onlineTrackHolder = (OnlineTrackHolder) holder;
            final Song entity = items.get(position);
            if (entity != null) {
                // A song whose id is 10086 is drawn as the progress bar alone, with the track
                // layout hidden.
                if (entity.getId() == 10086) {
                    onlineTrackHolder.progressBar.setVisibility(View.VISIBLE);
                    onlineTrackHolder.layout.setVisibility(View.GONE);
                    onlineTrackHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    onlineTrackHolder.progressBar.setVisibility(View.GONE);
                    onlineTrackHolder.layout.setVisibility(View.VISIBLE);

                    onlineTrackHolder.loveCount.setText(entity.getLikeCount() + "");
                    onlineTrackHolder.playCount.setText(entity.getPlaybackCount() + "");
                    onlineTrackHolder.user.setText(entity.getArtistName() + "");

                    // The default color is set on every bind first, so a recycled holder drops a
                    // highlight left from an earlier song.
                    onlineTrackHolder.name.setTextColor(context.getResources().getColor(R.color.texttop));
                    // Compared by id with the song at the app's current index; the size check
                    // guards against an empty queue only, so the current index must lie inside the
                    // queue.
                    if (app.songs != null && app.songs.size() > 0 && app.songs.get(app.getCurrentIndex()).getId() == entity.getId()) {
                        if (highlightColor != 0) {
                            onlineTrackHolder.name.setTextColor(highlightColor);
                        } else {
                            onlineTrackHolder.name.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                        }
                    }

                    onlineTrackHolder.name.setText(entity.getTitle() + "");
                    onlineTrackHolder.time.setText(AppConfig.formatTime(entity.getDuration()) + "");
                    Glide.with(context).load(entity.getCoverUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_sing).into(onlineTrackHolder.icon);

                    // This tag is the list index with the header already subtracted, and
                    // itemClickListener uses it as the queue position.
                    onlineTrackHolder.itemView.setTag(position);
                    onlineTrackHolder.itemView.setOnClickListener(itemClickListener);

                    // Two keyed tags carry the song and its index to moreClickListener, which
                    // passes the index on to the dialog's play button.
                    onlineTrackHolder.more.setTag(R.id.moreonlinemusic, entity);
                    onlineTrackHolder.more.setTag(R.id.moreposition, position);
                    onlineTrackHolder.more.setOnClickListener(moreClickListener);
                    onlineTrackHolder.itemView.setVisibility(View.VISIBLE);
                }
            } else {
                onlineTrackHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new OnlineTrackHolder(inflater.inflate(R.layout.item_onlinemusic, null));
        } else if (headerView != null && viewType == 1) {
            return new HeaderViewHolder(headerView);
        } else {
            return null;
        }
    }

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A new dialog is built on each tap and replaces the earlier moreDialog reference.
            final Song song = (Song) v.getTag(R.id.moreonlinemusic);
            moreDialog = new AlertDialog.Builder(context).create();
            View popView = inflater.inflate(R.layout.dialog_basemore, null);
            moreDialog.setView(popView);
            ImageView cover = (ImageView) popView.findViewById(R.id.ablums);
            TextView addqueue = (TextView) popView.findViewById(R.id.addtoplayqueue);
            TextView title = (TextView) popView.findViewById(R.id.title);
            TextView artist = (TextView) popView.findViewById(R.id.artist);
            TextView cancel = (TextView) popView.findViewById(R.id.cancal);
            TextView play = (TextView) popView.findViewById(R.id.play);
            TextView addplaylist = (TextView) popView.findViewById(R.id.addtoplaylist);
            TextView favorite = (TextView) popView.findViewById(R.id.addtofavorites);
            // Queue and favorite state are read once when the dialog opens, and both the labels
            // and the button actions follow these snapshots.
            final boolean isFavorite = DatabaseHelper.isFavorite(song.getId());
            final boolean isInQueue = DatabaseHelper.isInQueue(song.getId());
            if (isInQueue) {
                addqueue.setText(context.getString(R.string.removeplayqueue));
            } else {
                addqueue.setText(context.getString(R.string.addtoplayqueue));
            }
            if (isFavorite) {
                favorite.setText(context.getString(R.string.removefavorites));
            } else {
                favorite.setText(context.getString(R.string.addtofavorites));
            }
            Glide.with(context).load(song.getCoverUrl()).placeholder(R.drawable.default_sing).into(cover);

            title.setText(song.getTitle() + "");
            artist.setText(song.getArtistName());
            addqueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isInQueue) {
                        // No break, so this finds the last entry with the song's id; earlier
                        // duplicates stay in the queue.
                        int index = -1;
                        for (int i = 0; i < app.songs.size(); i++) {
                            if (app.songs.get(i).getId() == song.getId()) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            app.songs.remove(index);

                            // Keeps the current index on the same song: removing index 1 while
                            // index 3 plays makes it 2, and removing a later entry leaves it as it
                            // is.
                            int currentIndex = app.getCurrentIndex();
                            if (index < currentIndex) {
                                --currentIndex;
                                app.setCurrentIndex(currentIndex >= 0 ? currentIndex : 0);
                            } else if (index > currentIndex) {
                                app.setCurrentIndex(currentIndex >= 0 ? currentIndex : 0);
                            } else {
                                // The playing song itself was removed: an empty queue resets the
                                // player, refreshes its state and updates the notification;
                                // otherwise a neighbour is played.
                                if (app.songs.size() == 0) {
                                    app.resetPlayer();
                                    app.ready = false;
                                    app.mainActivity.refreshPlayerState();
                                    NotificationHelper.showNotification(false);
                                } else {
                                    // Removing current index 1 from 5 songs leaves 4, and 3 > 1,
                                    // so the index becomes 0 before playAdjacent(false); removing
                                    // index 4 of 5 fails 3 > 4, so playAdjacent(true) runs with
                                    // the index unchanged.
                                    if (app.songs.size() - 1 > index) {
                                        currentIndex = app.getCurrentIndex() - 1;
                                        app.setCurrentIndex(currentIndex);
                                        app.playAdjacent(false);
                                    } else {
                                        app.playAdjacent(true);
                                    }
                                }
                            }
                        }
                        // Saved even when no entry matched, with the current index as it now
                        // stands.
                        DatabaseHelper.saveQueue(app.songs, app.getCurrentIndex());
                        SnackbarHelper.showSnackbar(v, context.getString(R.string.removeplayqueuessuccess));
                    } else {
                        // Appended at the end, so the current index does not move.
                        app.songs.add(song);
                        DatabaseHelper.saveQueue(app.songs, app.getCurrentIndex());
                        SnackbarHelper.showSnackbar(v, context.getString(R.string.addtoplayqueuessuccess));
                    }
                    if (app.findPlayQueueActivity() != null) {
                        app.findPlayQueueActivity().refreshList();
                    }
                    moreDialog.dismiss();
                }
            });
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFavorite) {
                        DatabaseHelper.removeFavorite(song);
                        SnackbarHelper.showSnackbar(v, context.getString(R.string.removefavoritessuccess));
                    } else {
                        DatabaseHelper.addFavorite(song);
                        SnackbarHelper.showSnackbar(v, context.getString(R.string.addtofavoritessuccess));
                    }
                    // Favorites are reloaded, and if this song is playing, the play screen's icon
                    // and the notification are updated too.
                    app.mainActivity.homeFragment.favoritesFragment.loadFavorites();
                    if (app.songs != null && app.songs.size() > 0) {
                        if (app.songs.get(app.getCurrentIndex()).getId() == song.getId()) {
                            if (PlayActivity.instance != null) {
                                PlayActivity.instance.updateFavoriteIcon(song.getId());
                            }
                            NotificationHelper.showNotification(app.playing);
                        }
                    }
                    moreDialog.dismiss();
                }
            });
            addplaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The song is stored on the application object before SelectPlayListActivity
                    // starts.
                    app.setCurrentSong(song);
                    context.startActivity(new Intent(context, SelectPlayListActivity.class));
                    moreDialog.dismiss();
                }
            });
            // The play button reuses the row's index tag, so it acts exactly like tapping the row,
            // and that handler also closes this dialog.
            play.setTag(v.getTag(R.id.moreposition));
            play.setOnClickListener(itemClickListener);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                }
            });
            moreDialog.show();
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the list index set in onBindViewHolder or copied onto the dialog's play
            // button.
            int position = (int) view.getTag();
            // Inside PlayActivity the position is used directly as the queue index, and tapping
            // the song already current restarts it.
            if (context instanceof PlayActivity) {
                if (app.getCurrentIndex() == position) {
                    app.restartTrack();
                } else {
                    app.setCurrentIndex(position);
                    app.playCurrent();
                    ((PlayActivity) context).refreshCurrentMusic();
                    app.sendRefreshBroadcast();
                }
            } else {
                // A null last entry is dropped from a copy, leaving items untouched; e.g. 20 songs
                // plus a trailing null give a 20-song queue at the same position.
                Song last = items.get(items.size() - 1);
                if (last == null) {
                    List<Song> songs = new ArrayList<>();
                    songs.addAll(items);
                    songs.remove(songs.size() - 1);
                    app.setPlayList(songs, position);
                } else {
                    app.setPlayList(items, position);
                }
                app.playCurrent();
                app.sendRefreshBroadcast();
            }
            // Closes any dialog left open by the more button, whichever view was tapped.
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            // The ad is shown only after playback has started.
            AdManager.show((Activity) context);
        }
    };

    private BroadcastReceiver musicRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds every row, so the highlight follows the song now at the app's current index.
            OnlineMusicAdapter.this.notifyDataSetChanged();
        }
    };

}
