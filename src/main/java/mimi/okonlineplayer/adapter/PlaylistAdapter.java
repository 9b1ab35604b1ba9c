/*
 * Binds Album records, used as user playlists, to a RecyclerView whose first row is a "new
 * playlist" entry and whose other rows show a cover, name and song count. The mode field decides
 * what a row tap does: 0 opens the playlist in MainActivity after an interstitial, and 1 adds the
 * held song to the tapped playlist and closes the selection screen. Each row's Album reaches the
 * shared click listeners through the view tag. Their dialogs create, rename, delete or play
 * playlists through DatabaseHelper, then refresh MainActivity's playlist tab and any open
 * SelectPlayListActivity.
 */
package mimi.okonlineplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import io.realm.RealmList;

import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.activity.SelectPlayListActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.holder.CountHolder;
import mimi.okonlineplayer.holder.PlainHolder;
import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Song;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Album> playlists;
    private LayoutInflater inflater;
    /**
     * Only 0 and 1 trigger anything in itemClickListener; with the default -1 or any other value,
     * row taps do nothing.
     */
    private int mode = -1;
    /**
     * Read only when mode is 1, as the song added to the tapped playlist.
     */
    private Song song = null;

    public PlaylistAdapter(Context c, List<Album> playlists, int mode, Song song) {
        this.mode = mode;
        this.song = song;
        this.context = c;
        // The caller's list is kept by reference, so the delete action below removes the album
        // from that same list.
        this.playlists = playlists;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, but row 0 is always the add entry and never reads
        // playlists.get(0), so the list must carry a placeholder at index 0.
        return playlists.size();

    }

    //第一项为新建歌单入口
    @Override
    public int getItemViewType(int position) {
        // With a list of three entries, row 0 is the add entry and rows 1 and 2 show the albums at
        // indices 1 and 2.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row's listener is set again on every bind.
        if (holder instanceof PlainHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextInputEditText txt;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.newplaylist));
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_addplaylistname, null);
                    txt = (TextInputEditText) view.findViewById(R.id.inputplayname);
                    txt.setHint(context.getString(R.string.pleaseinputplaylistname));
                    builder.setView(view);
                    builder.setNegativeButton(context.getString(R.string.cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only an empty name is replaced by the unknowname string; a name of
                            // spaces is kept as typed.
                            String newName = txt.getText().toString();
                            if (newName.equals("")) {
                                newName = context.getString(R.string.unknowname);
                            }
                            Album newPlaylist = new Album();
                            // artwork holds the display name and artistName a millisecond
                            // timestamp, the id later passed to showMyPlaylistFragment.
                            newPlaylist.setArtwork(newName);
                            newPlaylist.setArtistName(System.currentTimeMillis() + "");
                            newPlaylist.setSongs(new RealmList<Song>());
                            // This adapter's own list is not changed here; the screens showing
                            // playlists are updated through the refreshList calls below.
                            DatabaseHelper.savePlayList(newPlaylist);

                            if (BaseApplication.getInstance().mainActivity != null)
                                BaseApplication.getInstance().mainActivity.homeFragment.playlistFragment.refreshList();

                            SelectPlayListActivity playListActivity = BaseApplication.getInstance().findSelectPlayListActivity();
                            if (playListActivity != null) {
                                playListActivity.refreshList();
                            }
                        }
                    });
                    builder.show();
                    // context is cast to Activity here and in itemClickListener, so the adapter
                    // must be created with an Activity.
                    AdManager.show((Activity) PlaylistAdapter.this.context);
                }
            });
        }
        if (holder instanceof CountHolder) {
            final CountHolder countHolder = (CountHolder) holder;
            Album playList = playlists.get(position);
            // A null album keeps its slot but shows an invisible row.
            if (playList != null) {
                RealmList<Song> songs = playList.getSongs();
                if (songs.size() > 0) {
                    String path = null;
                    // Takes the first cover URL that is not null, empty or the text "null". For
                    // covers [null, "", "a.jpg"] it loads "a.jpg". If none qualifies, path ends as
                    // the last song's value and Glide gets that with the placeholder.
                    for (int i = 0; i < songs.size(); i++) {
                        Song song = songs.get(i);
                        path = song.getCoverUrl();
                        if (path != null && (!path.equals("") && !path.equals("null"))) {
                            break;
                        }
                    }

                    Glide.with(context).load(path).placeholder(R.drawable.default_playlist).into(countHolder.icon);
                } else {
                    // Clearing cancels any earlier load into this recycled view, so an older cover
                    // cannot replace the default image later.
                    Glide.clear(countHolder.icon);
                    countHolder.icon.setImageResource(R.drawable.default_playlist);
                }
                countHolder.name.setText(playList.getArtwork() + "");
                countHolder.count.setText(playList.getSongs().size() + " " + context.getString(R.string.songs));
                // The tags carry the Album to the shared item and more listeners, which read it
                // back with getTag.
                countHolder.itemView.setTag(playList);
                countHolder.itemView.setOnClickListener(itemClickListener);
                countHolder.more.setTag(playList);
                countHolder.more.setOnClickListener(moreClickListener);
                countHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                countHolder.itemView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add row is inflated against its parent, while playlist rows use a null parent, so
        // the layout_ attributes on that layout's root are not applied.
        if (viewType == 0)
            return new PlainHolder(inflater.inflate(R.layout.item_addmusiclist, parent, false));
        else
            return new CountHolder(inflater.inflate(R.layout.item_playlist, null));
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Album p = (Album) v.getTag();
            if (mode == 0) {
                AdManager.showInterstitial((Activity) context, new AdManager.AdCallback() {
                    @Override
                    public void onAdEvent(int action) {
                        // Passes the album's timestamp id; mainActivity is read without a null
                        // check, so MainActivity must be registered in the application.
                        BaseApplication.getInstance().mainActivity.showMyPlaylistFragment(p.getArtistName());
                    }
                });
            }

            if (mode == 1) {
                // In mode 1 the held song goes into the tapped playlist, then MainActivity's
                // playlist tab is refreshed.
                DatabaseHelper.addTrackToPlayList(p, song);
                Toast.makeText(context, "Added", Toast.LENGTH_SHORT).show();

                if (BaseApplication.getInstance().mainActivity != null) {
                    BaseApplication.getInstance().mainActivity.homeFragment.playlistFragment.refreshList();
                }

                SelectPlayListActivity playListActivity = BaseApplication.getInstance().findSelectPlayListActivity();
                // finish is called without a null check, so in mode 1 findSelectPlayListActivity
                // must return the open selection screen.
                playListActivity.finish();
            }
        }
    };

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Album p = (Album) v.getTag();
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View view = inflater.inflate(R.layout.dialog_playlistmore, null);
            dialog.setView(view);

            final ImageView img = (ImageView) view.findViewById(R.id.ablums);
            final TextView nameTxt = (TextView) view.findViewById(R.id.name);
            TextView renameTxt = (TextView) view.findViewById(R.id.rename);
            TextView delTxt = (TextView) view.findViewById(R.id.delete);
            TextView playAllTxt = (TextView) view.findViewById(R.id.playallsongs);
            TextView countTxt = (TextView) view.findViewById(R.id.playlistcount);

            TextView cancalTxt = (TextView) view.findViewById(R.id.cancal);

            String path = null;
            // The header uses the first song's cover as it is, without the empty or "null" check
            // used when binding rows.
            if (p.getSongs() != null && p.getSongs().size() > 0) {
                path = p.getSongs().get(0).getCoverUrl();
                Glide.with(context).load(path).placeholder(R.drawable.default_sing).into(img);
            }

            nameTxt.setText(p.getArtwork() + "");
            countTxt.setText(p.getSongs().size() + " " + context.getString(R.string.songs));

            playAllTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (p != null) {
                        if (p.getSongs() != null && p.getSongs().size() > 0) {
                            // Replaces the play queue with this playlist starting at index 0,
                            // starts playback and broadcasts a refresh. An empty playlist does
                            // nothing and leaves the dialog open.
                            BaseApplication.getInstance().setPlayList(p.getSongs(), 0);
                            BaseApplication.getInstance().playCurrent();
                            BaseApplication.getInstance().sendRefreshBroadcast();
                            dialog.dismiss();
                        }
                    }
                }
            });

            delTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.suredelete));
                    builder.setMessage(p.getArtwork() + "");
                    builder.setNegativeButton(context.getString(R.string.cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Removes the album from this adapter's list and from the database,
                            // redraws every row, then closes the more dialog under the
                            // confirmation.
                            playlists.remove(p);
                            DatabaseHelper.deletePlayList(p);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            renameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.rename));
                    View addplaylist = LayoutInflater.from(context).inflate(R.layout.dialog_addplaylistname, null);
                    final TextInputEditText txt = (TextInputEditText) addplaylist.findViewById(R.id.inputplayname);
                    txt.setHint(context.getString(R.string.pleaseinputplaylistname));
                    // Pre-fills the current name with the cursor at its end.
                    final String oldName = p.getArtwork();
                    if (!TextUtils.isEmpty(oldName)) {
                        txt.setText(oldName + "");
                        txt.setSelection(oldName.length());
                    }

                    builder.setView(addplaylist);
                    builder.setNegativeButton(context.getString(R.string.cancal), null);
                    builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String newName = txt.getText().toString();
                            if (newName.equals("")) {
                                newName = context.getString(R.string.unknowname);
                            }
                            // Renames the album in the database and updates the open dialog's
                            // header. This adapter is not notified here; the other playlist
                            // screens are refreshed below.
                            DatabaseHelper.renamePlayList(p, newName);
                            nameTxt.setText(newName);

                            if (BaseApplication.getInstance().mainActivity != null)
                                BaseApplication.getInstance().mainActivity.homeFragment.playlistFragment.refreshList();

                            SelectPlayListActivity playListActivity = BaseApplication.getInstance().findSelectPlayListActivity();
                            if (playListActivity != null) {
                                playListActivity.refreshList();
                            }
                        }
                    });
                    builder.show();
                }
            });

            cancalTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };
}
