/*
 * Lists the stored favorite songs in a RecyclerView, or shows a text message in place of the list
 * when there are none. The adapter is built over the songs list, which loadFavorites clears and
 * refills from the database before notifying it. The adapter must therefore be set up before the
 * first load.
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

import util.log.Logger;
import mimi.okonlineplayer.R;
import mimi.okonlineplayer.adapter.OnlineMusicAdapter;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.databinding.FragmentFavoritesBinding;
import mimi.okonlineplayer.model.Song;

public class FavoritesFragment extends Fragment {

    private FragmentFavoritesBinding binding;

    private List<Song> songs = new ArrayList<>();

    public OnlineMusicAdapter adapter;

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    private void setupRecyclerView() {
        adapter = new OnlineMusicAdapter(getActivity(), songs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    public void loadFavorites() {
        songs.clear();
        songs.addAll(DatabaseHelper.getFavorites());
        // The emptiness test runs before the footer null is appended, so zero favorites still
        // shows the message even when the ready flag later adds a null to the list.
        if (songs.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
            binding.empty.setText(getString(R.string.favoriteisempty));
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getInstance().ready)
            songs.add(null);
        // This runs even when the list view is hidden, so the adapter's data stays in step with
        // songs on every reload.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites, container, false);
        Logger.log("fragment oncreateView");
        setupRecyclerView();
        loadFavorites();
        return binding.getRoot();
    }

}
