/*
 * Lists the current play queue. onCreateView builds an OnlineMusicAdapter over the private
 * queueItems list and then calls refreshQueue. That method copies the songs held by
 * BaseApplication into the list and switches between the empty message and the list. Other code
 * can call refreshQueue or setHighlightColor later, and both redraw through the same adapter.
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
import mimi.okonlineplayer.databinding.FragmentPlayqueueBinding;
import mimi.okonlineplayer.model.Song;

public class PlayQueueFragment extends Fragment {

    private FragmentPlayqueueBinding binding;
    public OnlineMusicAdapter adapter;
    /**
     * Given to the adapter when it is created. refreshQueue only clears and refills this list and
     * never reassigns it.
     */
    private List<Song> queueItems = new ArrayList<>();

    /**
     * Does nothing before onCreateView has built the adapter. After that, it sets the color and
     * redraws every row.
     */
    public void setHighlightColor(int color) {
        if (adapter != null) {
            adapter.setHighlightColor(color);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setHighlightColor, this has no null check, so it needs the binding and adapter from
     * onCreateView to exist. An empty application song list shows the empty message and hides the
     * list.
     */
    public void refreshQueue() {
        queueItems.clear();
        queueItems.addAll(BaseApplication.getInstance().songs);
        if (queueItems.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setText(getString(R.string.playqueueempty));
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public PlayQueueFragment() {
    }

    public static PlayQueueFragment newInstance() {
        return new PlayQueueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playqueue, container, false);
        adapter = new OnlineMusicAdapter(getActivity(), queueItems);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        refreshQueue();
        return binding.getRoot();
    }
}
