/*
 * Searches remote tracks by the typed text and shows them page by page in a list, alongside native
 * ads. The search button, the Enter key and scrolling near the end of the list all call search.
 * search works out the paging offset from the rows already shown and sends an HTTP GET. On the UI
 * thread it then appends the parsed songs, a marker row with id 10086, and a null footer when
 * BaseApplication is ready. The fields results, offset, lastQuery, loading and enterPressCount
 * hold the paging state these paths share. loadAds fills a banner for the empty screen and keeps a
 * header ad that is attached after each successful page.
 */
package mimi.okonlineplayer.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import display.util.ViewUtils;
import util.log.Logger;
import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.adapter.OnlineMusicAdapter;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.HttpHelper;
import mimi.okonlineplayer.data.JsonParser;
import mimi.okonlineplayer.data.SnackbarHelper;
import mimi.okonlineplayer.databinding.FragmentSearchBinding;
import mimi.okonlineplayer.model.Song;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    public FragmentSearchBinding binding;
    private LinearLayout bannerContainer;
    public OnlineMusicAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter's rows. It may hold songs, a marker row with id 10086, and a null footer at the
     * very end.
     */
    private List<Song> results = new ArrayList<>();
    /**
     * Set only when the "search_list" ad loads. Until then, no header is added.
     */
    private View topAdView = null;
    /**
     * Sent to the API as the paging index. search recomputes it from results before each request
     * and sets it to results.size() after a page arrives. The scroll listener stops paging once it
     * reaches 200.
     */
    private int offset = 0;
    /**
     * The text of the last query that returned a page. Any different query clears the list before
     * fetching.
     */
    private String lastQuery = "";
    /**
     * True from the start of search until a page or a failure is handled, so scrolling cannot
     * start a second request in the meantime.
     */
    private boolean loading = false;

    /**
     * Counts Enter key events since the last finished search. One press sends both a down and an
     * up event, so only the first event after a reset clicks the search button. Every outcome of
     * search sets the count back to 0.
     */
    private int enterPressCount = 0;

    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                enterPressCount++;
                if (enterPressCount == 1) {
                    binding.searchButton.performClick();
                }
                // Consumes every Enter event, including the ignored ones, so the edit text does
                // not act on them.
                return true;
            }
            return false;
        }
    };

    /**
     * Hides the soft keyboard only while the input method reports it as active. The passed view
     * supplies the window token.
     */
    private void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard.isActive()) {
            keyboard.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Requests two native ads. The first is inflated into bannerContainer as soon as it loads. The
     * second is kept in topAdView and added as a list header after each successful page. Errors
     * and clicks are ignored for both.
     */
    private void loadAds() {
        AdManager.requestNativeAd(getContext(), "search_empty", new AdManager.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                // bannerContainer is passed only for layout params. attachToRoot is false, so the
                // view is added explicitly at the end.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.native_empty_banner, bannerContainer, false);
                NativeAd.downloadAndDisplayImage(ad.getAdIcon(), (ImageView) view.findViewById(R.id.native_ad_icon));
                NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), (ImageView) view.findViewById(R.id.native_ad_cover));
                ((TextView) view.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
                ((TextView) view.findViewById(R.id.native_ad_subtitle)).setText(ad.getAdSubtitle());
                ((TextView) view.findViewById(R.id.native_ad_action)).setText(ad.getAdCallToAction());
                ((LinearLayout) view.findViewById(R.id.native_ad_choices_container)).addView(new AdChoicesView(getActivity(), ad, true));
                ad.registerViewForInteraction(view);
                bannerContainer.addView(view);
            }

            @Override
            public void onAdError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        AdManager.requestNativeAd(getContext(), "search_list", new AdManager.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                // Inflated with no parent, because the view is handed to the adapter as a header
                // later instead of being placed now.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.native_search_top, null);
                NativeAd.downloadAndDisplayImage(ad.getAdIcon(), (ImageView) view.findViewById(R.id.native_ad_icon));
                ((TextView) view.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
                ((TextView) view.findViewById(R.id.native_ad_subtitle)).setText(ad.getAdSubtitle());
                ((TextView) view.findViewById(R.id.native_ad_action)).setText(ad.getAdCallToAction());
                ((LinearLayout) view.findViewById(R.id.native_ad_choices_container)).addView(new AdChoicesView(getActivity(), ad, true));
                ad.registerViewForInteraction(view);
                // If this arrives after a page has already loaded, the header appears only after
                // the next page.
                topAdView = view;
            }

            @Override
            public void onAdError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * Must run after binding exists and before any search, because search uses the adapter, the
     * layout manager and the swipe layout set up here.
     */
    private void setupViews() {
        adapter = new OnlineMusicAdapter(getActivity(), results);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findLastVisibleItemPosition();
                int size = layoutManager.getItemCount();
                // Load the next page when scrolling down near the end of the list
                if (size > 8) {
                    // For example, with 20 items, a last visible position of 16 or more triggers a
                    // fetch. The dy > 0 check limits this to downward scrolls.
                    if (position >= size - 4) {
                        if (dy > 0 && !loading) {
                            // offset still holds the row count saved after the last page, so no
                            // further pages load once 200 rows are held.
                            if (offset < 200) {
                                search();
                            }
                        }
                    }
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the home screen through mainActivity, then hides the keyboard.
                BaseApplication.getInstance().mainActivity.showHome();
                hideKeyboard(v);
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The swipe layout serves only as a progress spinner. Pulling is disabled here, and search
        // shows the spinner through setRefreshing.
        binding.swipeLayout.setColorSchemeColors(
                getResources().getColor(R.color.defaultcolor)
        );
        binding.swipeLayout.setEnabled(false);
        binding.swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // With the scale animation on, the spinner comes to rest 300 pixels from the top.
        binding.swipeLayout.setProgressViewEndTarget(true, 300);
    }

    /**
     * Runs one page request. An empty query only shows a message. A new query clears results and
     * shows the spinner, while the same query appends the next page. The button stays disabled
     * until the response or the failure is handled on the UI thread.
     */
    private void search() {
        // The empty-screen banner is hidden on every attempt, even one with an empty query.
        bannerContainer.setVisibility(View.GONE);
        loading = true;

        final String query = binding.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            SnackbarHelper.showSnackbar(binding.getRoot(), getString(R.string.pleaseinputkey));
            // Resets the Enter counter and the loading flag so the next attempt can run.
            enterPressCount = 0;
            loading = false;
            return;
        }

        // A new query drops the old rows, so the offset computed below comes out as 0.
        if (!query.equals(lastQuery)) {
            results.clear();
            adapter.notifyDataSetChanged();
            // Posted to the view's queue, so the spinner starts on a later UI pass.
            binding.swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeLayout.setRefreshing(true);
                }
            });
        }

        // Stays disabled until a response or failure handler re-enables it, which blocks repeated
        // clicks while a request is pending.
        binding.searchButton.setEnabled(false);

        // A trailing null entry is a footer and is not counted in the offset
        boolean hasFooter = false;
        // The offset is the row count minus a trailing null footer and the marker entry before it.
        // For example, 22 entries ending in the marker and null give offset 20.
        if (results.size() > 0) {
            if (results.get(results.size() - 1) == null) {
                hasFooter = true;
                offset = results.size() - 1;
            }
        }

        if (!hasFooter) {
            offset = results.size();
        }
        // Without a footer, a list of 21 entries that ends in the marker gives an offset of 20.
        if (offset > 0 && results.get(offset - 1).getId() == 10086) {
            offset--;
        }

        String encodedQuery;
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw text is not
            // expected to run.
            encodedQuery = query;
        }

        // Joins the fixed search parameters, the computed offset, the encoded query and the extra
        // parameters from AppConfig.getChartQuery.
        String url = "https://api-v2.soundcloud.com/search/tracks?user_id=YOUR_USER_ID&query_urn=soundcloud%3Asearch%3A98dff652f45c420e9cbc282c39909581&offset=" + offset + "&q=" + encodedQuery + AppConfig.getChartQuery();
        // The callbacks run off the UI thread, so every change to views or results is posted with
        // runOnUiThread. Each post is skipped when the fragment has no activity.
        HttpHelper.enqueueGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on network errors and, through the catch below, on JSON that cannot be
                // parsed.
                Logger.log("onFailure: " + e.toString());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.searchButton.setEnabled(true);
                            enterPressCount = 0;
                            binding.swipeLayout.setRefreshing(false);
                            // If earlier pages are shown, they stay visible after a page fails.
                            if (results.size() == 0) {
                                binding.emptyView.setVisibility(View.VISIBLE);
                                binding.emptyView.setText(getString(R.string.dataempty));
                                binding.recyclerView.setVisibility(View.GONE);
                            } else {
                                binding.emptyView.setVisibility(View.GONE);
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                            loading = false;
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // results is read by the adapter, so it is changed only on the UI thread.
                if (getActivity() != null) {
                    // Posted before the body is read, so on the UI thread this runs ahead of the
                    // two posts that append the new page.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drop the footer and the 10086 marker entry left by the previous page
                            if (results.size() > 2) {
                                if (results.get(results.size() - 1) == null) {
                                    results.remove(results.get(results.size() - 1));
                                }
                                // For example, 22 entries ending in the marker and the null become
                                // 20 song rows before the new page is added.
                                if (results.get(results.size() - 1).getId() == 10086) {
                                    results.remove(results.get(results.size() - 1));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // Read on the callback thread, not the UI thread.
                String json = HttpHelper.readBody(response);
                try {
                    // Only the "collection" array is parsed. On a JSONException the catch prints
                    // the trace and runs the failure path.
                    final List<Song> addResults = JsonParser.parseTracks(new JSONObject(json).getJSONArray("collection"));

                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after the cleanup post above, because posts to the UI
                                // thread run in the order they were made.
                                results.addAll(addResults);
                                // An empty page on a new query leaves results empty, so the empty
                                // message is shown.
                                if (results.size() == 0) {
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                    binding.emptyView.setText(getString(R.string.dataempty));
                                    binding.recyclerView.setVisibility(View.GONE);
                                } else {
                                    binding.emptyView.setVisibility(View.GONE);
                                    binding.recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A marker is added only when the page brought songs and fewer
                                // than 200 rows are held.
                                if (addResults.size() != 0) {
                                    if (results.size() < 200) {
                                        Song marker = new Song();
                                        marker.setId(10086);
                                        results.add(marker);
                                    }
                                }
                                // The footer goes after the marker, which is the order both the
                                // offset logic and the cleanup step expect.
                                if (BaseApplication.getInstance().ready) {
                                    results.add(null);
                                }
                                // This count includes the marker and the footer. The next search
                                // recomputes the offset without them, but the scroll listener's
                                // 200 cap reads this value.
                                offset = results.size();
                                // lastQuery changes only on success, so after a new query fails,
                                // retrying the same text still clears the list first.
                                lastQuery = query;
                                hideKeyboard(binding.getRoot());
                                adapter.notifyDataSetChanged();
                                if (topAdView != null) {
                                    // Given a minimum width of 400 dp, then handed to the adapter
                                    // as a header after every successful page.
                                    topAdView.setMinimumWidth(ViewUtils.dpToPx(getContext(), 400));
                                    adapter.addHeaderView(topAdView);
                                }
                                binding.swipeLayout.setRefreshing(false);
                                binding.searchButton.setEnabled(true);
                                enterPressCount = 0;
                                loading = false;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error goes through onFailure, so the button, the spinner and the
                    // counters are reset the same way as after a network error.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * toggleSoftInput hides the keyboard if it is showing and shows it otherwise, so the result
     * depends on the keyboard's state at the call. The search field then takes focus.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        binding.searchEditText.requestFocus();
        binding.searchEditText.setFocusable(true);
        binding.searchEditText.setFocusableInTouchMode(true);
    }

    public SearchFragment() {

    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        // Must be found before loadAds, because the banner callback adds its view into this
        // container.
        bannerContainer = (LinearLayout) binding.getRoot().findViewById(R.id.native_banner_container);
        setupViews();
        showKeyboard();
        loadAds();
        // Attached last, after setupViews has wired the search button that this listener clicks.
        binding.searchEditText.setOnKeyListener(enterKeyListener);
        return binding.getRoot();
    }
}
