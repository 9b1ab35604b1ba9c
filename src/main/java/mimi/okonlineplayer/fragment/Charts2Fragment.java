/*
 * Shows one chart as a list with pull-to-refresh, chosen by an id passed through the fragment
 * arguments. onCreateView inflates the layout, looks the chart up with DatabaseHelper, wires an
 * adapter to the shared items list, and starts loadCharts. loadCharts builds a feed URL from the
 * chart's genre id, fetches it asynchronously and parses it into ChartInfo entries. The results
 * are handed back through two UI-thread runnables: one toggles the empty text against the list,
 * the other refills items and notifies the adapter. A network failure only stops the spinner and
 * sets the empty-versus-list view from whatever items already holds.
 */
package mimi.okonlineplayer.fragment;

import android.databinding.DataBindingUtil;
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
import mimi.okonlineplayer.adapter.ChartAdapter;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.HttpHelper;
import mimi.okonlineplayer.data.JsonParser;
import mimi.okonlineplayer.databinding.FragmentCharts2Binding;
import mimi.okonlineplayer.model.Chart;
import mimi.okonlineplayer.model.ChartInfo;

public class Charts2Fragment extends Fragment {
    private FragmentCharts2Binding binding;
    /**
     * Set in onCreateView from the argument id. loadCharts dereferences it, so loadCharts must not
     * run before onCreateView.
     */
    private Chart chart = null;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced. It changes only inside UI-thread runnables.
     */
    private List<ChartInfo> items = new ArrayList<>();
    /**
     * Once a billID chart sets this, it stays true for every later refresh, since nothing here
     * resets it.
     */
    private boolean billboard = false;
    private ChartAdapter adapter;

    /**
     * The id is stored under "GOTOCharts2Flag" and read back with the same key in onCreateView,
     * where it becomes the DatabaseHelper genre lookup key.
     */
    public static Charts2Fragment newInstance(String id) {
        Charts2Fragment chart2Fragment = new Charts2Fragment();
        Bundle args = new Bundle();
        args.putString("GOTOCharts2Flag", id);
        chart2Fragment.setArguments(args);
        return chart2Fragment;
    }

    /**
     * Needs chart, which onCreateView sets first. The keys "itunesID" and "billID" pick a
     * fixed feed, and any other genre id picks the iTunes top-songs feed of that genre. The
     * billboard flag picks parseAlbums over parseItunesAlbums.
     */
    public void loadCharts() {
        String finalUrl = "";
        if (this.chart.getGenreId().equals("itunesID")) {
            finalUrl = "https://itunes.apple.com/us/rss/topsongs/limit=100/json";
        } else if (this.chart.getGenreId().equals("billID")) {
            finalUrl = "http://api.chartfeed.example/music/chart/billboard";
            this.billboard = true;
        } else {
            // For example, a genre id of 20 yields a URL ending in "limit=100/genre=20/json".
            finalUrl = "https://itunes.apple.com/us/rss/topsongs/limit=100/genre=" + this.chart.getGenreId() + "/json";
        }
        Logger.log(finalUrl);
        // The okhttp callbacks run off the UI thread. Every view or items change below is
        // therefore posted back to the main thread.
        HttpHelper.enqueueGet(finalUrl, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                String result = HttpHelper.readBody(response);
                // Parsed here; the list that the adapter reads is changed on the UI thread below.
                final List<ChartInfo> loaded = new ArrayList<>();
                if (Charts2Fragment.this.billboard) {
                    loaded.addAll(JsonParser.parseAlbums(result));
                } else {
                    loaded.addAll(JsonParser.parseItunesAlbums(result));
                }
                // Posted through the root view so the visibility change runs on the main thread.
                // It looks only at this load's result, not at items.
                Charts2Fragment.this.binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // With zero parsed entries the empty message shows and the list is hidden,
                        // even if items still holds an earlier load at that moment.
                        if (loaded.size() == 0) {
                            Charts2Fragment.this.binding.empty.setVisibility(View.VISIBLE);
                            Charts2Fragment.this.binding.empty.setText(Charts2Fragment.this.getString(R.string.dataempty));
                            Charts2Fragment.this.binding.recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        Charts2Fragment.this.binding.empty.setVisibility(View.GONE);
                        Charts2Fragment.this.binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                });
                // getActivity is null once the fragment is detached; the list, spinner and adapter
                // are then left alone.
                if (Charts2Fragment.this.getActivity() != null) {
                    Charts2Fragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Charts2Fragment.this.items.clear();
                            Charts2Fragment.this.items.addAll(loaded);
                            // a null entry is appended after the loaded items
                            if (BaseApplication.getInstance().ready) {
                                // With ready true, 100 parsed entries become 101 list entries, the
                                // last one null, and the adapter receives it like any other entry.
                                Charts2Fragment.this.items.add(null);
                            }
                            Logger.log("chart2list size is " + Charts2Fragment.this.items.size());
                            // Stops the spinner turned on in onCreateView or by a pull gesture.
                            Charts2Fragment.this.binding.swipeLayout.setRefreshing(false);
                            Charts2Fragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("onFailure: " + e.toString());
                if (Charts2Fragment.this.getActivity() != null) {
                    Charts2Fragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Charts2Fragment.this.binding.swipeLayout.setRefreshing(false);
                            // Checks items left over from a previous load. After an earlier
                            // success the old list stays visible, and only a fetch with nothing
                            // loaded yet shows the empty message.
                            if (Charts2Fragment.this.items.size() == 0) {
                                Charts2Fragment.this.binding.empty.setVisibility(View.VISIBLE);
                                Charts2Fragment.this.binding.empty.setText(Charts2Fragment.this.getString(R.string.dataempty));
                                Charts2Fragment.this.binding.recyclerView.setVisibility(View.GONE);
                                return;
                            }
                            Charts2Fragment.this.binding.empty.setVisibility(View.GONE);
                            Charts2Fragment.this.binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_charts2, container, false);
        // The argument key must match the one used in newInstance. The lookup result is used at
        // once by loadCharts and the title line below.
        this.chart = DatabaseHelper.getGenre(getArguments().getString("GOTOCharts2Flag"));
        // The adapter wraps this.items itself, so mutating the list and then calling
        // notifyDataSetChanged is how new data reaches the screen.
        this.adapter = new ChartAdapter(getActivity(), this.items);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().mainActivity.showHome();
            }
        });
        // Needs chart and adapter, both set above. It runs before the spinner is styled, which
        // only affects appearance.
        loadCharts();
        // Concatenating with an empty string turns a null title into the text "null" rather than
        // throwing.
        this.binding.title.setText("" + this.chart.getTitle());
        this.binding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.defaultcolor));
        this.binding.swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        this.binding.swipeLayout.setProgressViewEndTarget(true, 300);
        // Queued on the view rather than called directly, so the spinner is switched on from the
        // message queue after this method returns.
        this.binding.swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                Charts2Fragment.this.binding.swipeLayout.setRefreshing(true);
            }
        });
        this.binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture repeats the whole fetch for the same chart and replaces the list
                // on success.
                Charts2Fragment.this.loadCharts();
            }
        });
        return this.binding.getRoot();
    }
}
