/*
 * Lets the user pick a saved playlist for the song currently playing, listing an extra blank Album
 * first and then every playlist from the database.
 */
package mimi.okonlineplayer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;
import mimi.okonlineplayer.R;
import mimi.okonlineplayer.adapter.PlaylistAdapter;
import mimi.okonlineplayer.base.BaseActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.databinding.ActivitySelectplaylistBinding;
import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Song;

public class SelectPlayListActivity extends BaseActivity {
    private ActivitySelectplaylistBinding binding = null;
    private PlaylistAdapter adapter;
    private List<Album> items = new ArrayList<>();
    /**
     * Song taken from the player at start; it is null when nothing is current, which is logged and
     * still handed to the adapter.
     */
    private Song currentMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selectplaylist);
        Logger.log("SelectPlayList is start ");
        currentMusic = BaseApplication.getInstance().getCurrentSong();
        if (currentMusic != null)
            Logger.log("Music ID is " + currentMusic.getId());
        else Logger.log("Music is null");
        binding.title.setText("" + getString(R.string.selectplaylist));
        // The adapter gets the shared items list, the constant 1 and the current song, which may
        // be null.
        adapter = new PlaylistAdapter(this, items, 1, currentMusic);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        refreshList();
    }

    public void back(View view) {
        finish();
    }

    public void refreshList() {
        items.clear();
        // A blank Album always occupies position 0, ahead of the stored playlists, even when there
        // are none.
        items.add(new Album());
        items.addAll(DatabaseHelper.getPlayLists());
        adapter.notifyDataSetChanged();
    }
}
