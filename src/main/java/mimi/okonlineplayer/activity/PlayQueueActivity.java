/*
 * Lists the player's current song queue in a RecyclerView, showing an empty-state label instead
 * when the queue has no songs.
 */
package mimi.okonlineplayer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.adapter.OnlineMusicAdapter;
import mimi.okonlineplayer.base.BaseActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.databinding.ActivityPlayqueueBinding;
import mimi.okonlineplayer.model.Song;

/**
 * 当前播放列表
 */
public class PlayQueueActivity extends BaseActivity {
    private OnlineMusicAdapter adapter;
    private ActivityPlayqueueBinding binding = null;
    /**
     * The adapter holds this same list object, so refreshList fills it in place and then only has
     * to notify.
     */
    private List<Song> musicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_playqueue);
        adapter = new OnlineMusicAdapter(this, musicList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        refreshList();
    }

    public void back(View view) {
        onBackPressed();
    }

    public void refreshList() {
        musicList.clear();
        // Copies the application's songs, so later queue changes appear only after another
        // refreshList call.
        musicList.addAll(BaseApplication.getInstance().songs);
        if (musicList.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
            binding.empty.setText(getString(R.string.dataempty));
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.empty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Unregisters the adapter's music receiver when leaving; the back button also goes through
        // here, so both exits unregister.
        super.onBackPressed();
        adapter.unregisterMusicReceiver(this);
    }
}
