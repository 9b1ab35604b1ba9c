/*
 * Lists playlists. The first row is always a blank Album, then come the playlists from
 * DatabaseHelper, and, when BaseApplication reports ready, a trailing null row. onCreateView sets
 * up the adapter over the list first, and refreshList then fills it.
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
import mimi.okonlineplayer.adapter.PlaylistAdapter;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.databinding.FragmentPlaylistBinding;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.model.Album;

public class PlaylistFragment extends Fragment {

    private FragmentPlaylistBinding binding;
    private PlaylistAdapter adapter;
    private List<Album> playlists = new ArrayList<>();

    private void setupRecyclerView() {
        // This placeholder is dropped right away by refreshList, which clears the list and adds
        // its own blank Album first.
        playlists.add(new Album());
        // Built once over playlists. refreshList refills that list and notifies this adapter.
        adapter = new PlaylistAdapter(getActivity(), playlists, 0, null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Needs setupRecyclerView to have run first, because it notifies the adapter. With no stored
     * playlists, the list still holds the blank Album row.
     */
    public void refreshList() {
        playlists.clear();
        playlists.add(new Album());
        playlists.addAll(DatabaseHelper.getPlayLists());
        if (BaseApplication.getInstance().ready) {
            // The null entry is added only while ready is set, and it is always the last row.
            playlists.add(null);
        }
        adapter.notifyDataSetChanged();
    }

    public PlaylistFragment() {
    }

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playlist, container, false);
        setupRecyclerView();
        refreshList();
        return binding.getRoot();
    }
}
