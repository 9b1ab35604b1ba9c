/*
 * Searches tracks for a query passed in the fragment arguments and shows them in a pull-to-refresh
 * list. onCreateView reads the query into the title and field, then setupRecycler binds an adapter
 * to the shared items list, and loadTracks starts the first fetch. loadTracks builds a search URL,
 * fetches it asynchronously, and parses the response's "collection" array into Song entries. Two
 * UI-thread runnables then apply the result: one chooses the empty text or the list from the new
 * count, the other refills items and notifies the adapter. Malformed JSON is routed into the same
 * failure path as a network error.
 */
package mimi.okonlineplayer.fragment;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import util.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.adapter.OnlineMusicAdapter;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.HttpHelper;
import mimi.okonlineplayer.data.JsonParser;
import mimi.okonlineplayer.databinding.FragmentCharts3Binding;
import mimi.okonlineplayer.model.Song;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Charts3Fragment extends Fragment {
    /**
     * Public, so other code can reach the list's adapter. It is built by setupRecycler and is null
     * until onCreateView has run.
     */
    public OnlineMusicAdapter adapter;
    private FragmentCharts3Binding binding = null;
    private List<Song> items = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView. It is used both as the screen title and as the q
     * parameter of each fetch.
     */
    private String query;

    public static Charts3Fragment newInstance(String query) {
        Charts3Fragment fragment = new Charts3Fragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString. This works because the value is a
        // String; the key must match the one in onCreateView.
        args.putSerializable("GOTOCharts3Flag", query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the binding inflated. It must run before a fetch callback reaches
     * adapter.notifyDataSetChanged, which is why onCreateView calls it before loadTracks.
     */
    private void setupRecycler() {
        this.adapter = new OnlineMusicAdapter(getActivity(), this.items);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    public void loadTracks() {
        // Uri.encode percent-encodes the query, so "lo fi" becomes "lo%20fi".
        // AppConfig.getChartQuery is appended as it is, directly after the q value.
        String finalUrl = "https://api-v2.soundcloud.com/search/tracks?user_id=YOUR_USER_ID&query_urn=soundcloud%3Asearch%3A98dff652f45c420e9cbc282c39909581&offset=0&q=" + Uri.encode(this.query) + AppConfig.getChartQuery();
        Logger.log("chart3 url is: " + finalUrl);
        HttpHelper.enqueueGet(finalUrl, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                String result = HttpHelper.readBody(response);
                try {
                    // The body must be a JSON object with a "collection" array. On a JSONException
                    // the items keep their previous contents and the failure path runs.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("collection");
                    // Parsed here; the list that the adapter reads is changed on the UI thread below.
                    final List<Song> tracks = JsonParser.parseTracks(jsonArray);
                    // The visibility runnable depends only on this response's track count. It is
                    // skipped entirely once the fragment is detached.
                    if (Charts3Fragment.this.getActivity() != null) {
                        Charts3Fragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tracks.size() == 0) {
                                    Charts3Fragment.this.binding.empty.setVisibility(View.VISIBLE);
                                    Charts3Fragment.this.binding.empty.setText(Charts3Fragment.this.getString(R.string.dataempty));
                                    Charts3Fragment.this.binding.recyclerView.setVisibility(View.GONE);
                                    return;
                                }
                                Charts3Fragment.this.binding.empty.setVisibility(View.GONE);
                                Charts3Fragment.this.binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    // A second, independent runnable copies the tracks into the adapter's list and
                    // stops the spinner.
                    if (Charts3Fragment.this.getActivity() != null) {
                        Charts3Fragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Charts3Fragment.this.items.clear();
                                Charts3Fragment.this.items.addAll(tracks);
                                // a null entry is appended after the loaded items
                                if (BaseApplication.getInstance().ready) {
                                    // With ready true, a response with 20 tracks leaves 21 entries
                                    // in items, the last one null.
                                    Charts3Fragment.this.items.add(null);
                                }
                                Charts3Fragment.this.binding.swipeLayout.setRefreshing(false);
                                Charts3Fragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Wraps the parse error so it fits onFailure's IOException parameter. The
                    // spinner then stops and the view reflects the items already shown.
                    onFailure(call, new IOException(e));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("onFailure: " + e.toString());
                if (Charts3Fragment.this.getActivity() != null) {
                    Charts3Fragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Charts3Fragment.this.binding.swipeLayout.setRefreshing(false);
                            // Decided by items from earlier loads. A failed refresh after a
                            // success keeps the old list on screen; only a failure with nothing
                            // loaded shows the empty message.
                            if (Charts3Fragment.this.items.size() == 0) {
                                Charts3Fragment.this.binding.empty.setVisibility(View.VISIBLE);
                                Charts3Fragment.this.binding.empty.setText(Charts3Fragment.this.getString(R.string.dataempty));
                                Charts3Fragment.this.binding.recyclerView.setVisibility(View.GONE);
                                return;
                            }
                            Charts3Fragment.this.binding.empty.setVisibility(View.GONE);
                            Charts3Fragment.this.binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_charts3, container, false);
        // The key must match newInstance. This runs before setupRecycler and loadTracks, which
        // both rely on the state set here.
        this.query = getArguments().getString("GOTOCharts3Flag");
        this.binding.title.setText("" + this.query);
        setupRecycler();
        this.binding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.defaultcolor));
        this.binding.swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        this.binding.swipeLayout.setProgressViewEndTarget(true, 300);
        this.binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back asks the main activity to close the song list, whereas the chart screen
                // returns home.
                BaseApplication.getInstance().mainActivity.closeSongListFragment();
            }
        });
        // Queued on the view so the initial spinner is switched on from the message queue after
        // this method returns.
        this.binding.swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                Charts3Fragment.this.binding.swipeLayout.setRefreshing(true);
            }
        });
        this.binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull repeats the same query and replaces the list's contents on success.
                Charts3Fragment.this.loadTracks();
            }
        });
        // Runs last, so binding, query and adapter are all set before any callback can touch them.
        loadTracks();
        return this.binding.getRoot();
    }
}
