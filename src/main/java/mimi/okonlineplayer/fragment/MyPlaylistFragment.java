/*
 * Shows the songs of one stored playlist, with a title and a back button that returns to the home
 * screen through the main activity. newInstance puts the playlist id into the arguments bundle,
 * and onCreateView reads it back and loads the playlist from the database. onCreateView then
 * builds the list adapter over songs and fills it through updateSongs.
 */
package mimi.okonlineplayer.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.adapter.OnlineMusicAdapter;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.databinding.FragmentMyplaylistBinding;
import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Song;

public class MyPlaylistFragment extends Fragment {

    private FragmentMyplaylistBinding binding = null;
    private List<Song> songs = new ArrayList<>();

    private Album playlist;
    public OnlineMusicAdapter adapter;

    public static MyPlaylistFragment newInstance(String playlistId) {
        MyPlaylistFragment fragment = new MyPlaylistFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads this same key back, so both sides must use the identical string or
        // the lookup gets no id.
        bundle.putString("GOTOMyPlayListFlag", playlistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs both playlist and binding, which are set in onCreateView, so it can only run once the
     * view exists. It copies the playlist's songs, shows the empty text when there are zero songs,
     * and adds the footer null when ready.
     */
    public void updateSongs() {
        songs.clear();
        songs.addAll(playlist.getSongs());
        if (songs.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
            binding.empty.setText(getString(R.string.dataempty));
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getInstance().ready)
            songs.add(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myplaylist, container, false);
        playlist = DatabaseHelper.getPlayList(getArguments().getString("GOTOMyPlayListFlag"));
        binding.title.setText("" + playlist.getArtwork());
        adapter = new OnlineMusicAdapter(getActivity(), songs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().mainActivity.showHome();
            }
        });
        // Runs last, so the adapter and recyclerView are in place before it calls
        // notifyDataSetChanged.
        updateSongs();
        return binding.getRoot();
    }
}
