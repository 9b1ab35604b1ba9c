/*
 * Shows the chart genres in a vertical RecyclerView list. When the view is created, it wires an
 * adapter to chartItems and then fills that list from the database. If fewer than 40 genres are
 * stored, it seeds and saves a fixed set of 44 defaults. The adapter is given this same list
 * object, so loadCharts refills it in place and notifies the adapter instead of building a new
 * one. When the application's ready flag is set, a trailing null is appended for the adapter to
 * use.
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
import mimi.okonlineplayer.adapter.ChartListAdapter;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.databinding.FragmentChartsBinding;
import mimi.okonlineplayer.model.Chart;

public class ChartsFragment extends Fragment {

    /**
     * This is set in onCreateView and is null before it, so setupRecyclerView and loadCharts must
     * only run after inflation.
     */
    private FragmentChartsBinding binding;

    /**
     * It is created once per view in setupRecyclerView, and loadCharts calls notifyDataSetChanged
     * on it, so it must exist before any load.
     */
    private ChartListAdapter adapter;

    /**
     * This list is handed to the adapter as its backing list and is never reassigned here, only
     * cleared and refilled, so the fragment and the adapter see the same entries.
     */
    private List<Chart> chartItems = new ArrayList<>();

    /**
     * No arguments are stored, and all content comes from loadCharts.
     */
    public static ChartsFragment newInstance() {
        ChartsFragment fragment = new ChartsFragment();
        return fragment;
    }

    /**
     * The binding must be inflated first, because the layout manager and adapter are attached to
     * its recyclerView. getActivity supplies the context, so this runs while the fragment is
     * attached.
     */
    private void setupRecyclerView() {
        adapter = new ChartListAdapter(getActivity(), chartItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the list from scratch on each call: clear it, load the stored genres, seed the
     * defaults if needed, add the footer null if ready, then notify once. Clearing first keeps
     * repeated calls from stacking a second footer null or the previous call's entries.
     */
    public void loadCharts() {
        chartItems.clear();
        // Stored genres come first in the list, so any defaults seeded below are appended after
        // them rather than replacing them.
        chartItems.addAll(DatabaseHelper.getGenres());
        // The threshold of 40 is below the 44 defaults added here. With an empty store, the list
        // becomes 0 + 44 = 44 entries and is saved; if a later load returns those 44, the check
        // fails and nothing is seeded.
        if (chartItems.size() < 40) { // seed and store the default genre list
            // Each Chart takes a display name, an id string and an image address. The first two
            // entries use text ids and the rest use numeric id strings, all kept as strings
            // exactly as written.
            chartItems.add(new Chart("iTunes Hot", "itunesID", "http://is3.mzstatic.com/image/thumb/Music62/v4/40/98/ed/4098edc3-1ae9-4da7-4778-b9d3b8b2a846/075679904119.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Billboard", "billID", "http://www.billboard.com/images/pref_images/q61469jewko.jpg"));
            chartItems.add(new Chart("Alternative", "20", "http://is3.mzstatic.com/image/thumb/Music122/v4/c0/b8/d1/c0b8d16d-3fd8-0ffc-9b39-cb55e5b86e11/UMG_cvrart_00602557443332_01_RGB72_1800x1800_17UMGIM06814.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Anime", "29", "http://is1.mzstatic.com/image/thumb/Music6/v4/02/30/5b/02305b70-a625-18c5-488f-496440672b03/LACM-14405.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Arabic", "1197", "http://is4.mzstatic.com/image/thumb/Music122/v4/ed/ec/45/edec453b-8424-8220-a51f-b819dbfa4804/668712.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Blues", "2", "http://is4.mzstatic.com/image/thumb/Music18/v4/8b/85/3a/8b853a20-ae11-c9fc-58d9-a70b90ddc34a/UMG_cvrart_00602547940230_01_RGB72_1800x1800_16UMGIM27321.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Brazilian", "1122", "http://is5.mzstatic.com/image/thumb/Music/da/16/0b/mzi.dfgxifra.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Children's OnLineMusic", "4", "http://is1.mzstatic.com/image/thumb/Music71/v4/ed/bf/ad/edbfad01-8da2-7678-b37b-474ae1d1c1b3/UMG_cvrart_00888072018686_01_RGB72_1800x1800_16CRGIM02588.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Chinese", "1232", "http://is3.mzstatic.com/image/thumb/Music/y2005/m04/d30/h11/s05.rfxnchcc.tif/170x170bb-85.jpg"));
            chartItems.add(new Chart("Christian Gospel", "22", "http://is2.mzstatic.com/image/thumb/Music122/v4/67/16/9c/67169c7f-d1d1-a11f-c8f3-cb062a7c341a/886446319445.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Classical", "5", "http://is1.mzstatic.com/image/thumb/Music62/v4/e7/a5/da/e7a5daeb-6594-b5e6-ac9d-284cacf76294/mzm.frouvysm.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Comedy", "3", "http://is3.mzstatic.com/image/thumb/Music71/v4/c4/3e/69/c43e69cb-6c58-13a6-f84a-800e5bc9dbb2/859718885566_cover.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Country", "6", "http://is1.mzstatic.com/image/thumb/Music111/v4/2a/81/52/2a8152b5-9bb3-21d2-69da-e238070bf9d4/UMG_cvrart_00602557382730_01_RGB72_1800x1800_16UMGIM87382.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Dance", "17", "http://is2.mzstatic.com/image/thumb/Music122/v4/43/0b/d5/430bd507-bb4a-c26a-fdbc-98f713d728c1/886446379289.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Disney", "50000063", "http://is4.mzstatic.com/image/thumb/Music/b0/16/1f/mzi.xrpwvaua.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Easy Listening", "25", "http://is2.mzstatic.com/image/thumb/Music/v4/a9/cd/e5/a9cde512-d13c-288f-1ac1-739432f76303/EMU_EMU140787.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Electronic", "7", "http://is1.mzstatic.com/image/thumb/Music49/v4/28/d2/65/28d265ef-173c-1135-6deb-caa1bb025195/UMG_cvrart_00602547876607_01_RGB72_1800x1800_16UMGIM15561.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Enka", "28", "http://is3.mzstatic.com/image/thumb/Music/e7/1f/77/mzi.fcrrlssv.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Fitness Workout", "50", "http://is4.mzstatic.com/image/thumb/Music/aa/b6/9a/mzi.evgtssrg.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("French Pop", "50000064", "http://is1.mzstatic.com/image/thumb/Music/v4/b9/00/2c/b9002c37-d7aa-6137-f4df-b503075251fe/094636839554.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("German Folk", "50000068", "http://is1.mzstatic.com/image/thumb/Music/y2005/m07/d12/h17/s06.rjkjgumx.tif/170x170bb-85.jpg"));
            chartItems.add(new Chart("German Pop", "50000066", "http://is4.mzstatic.com/image/thumb/Music1/v4/53/41/4e/53414ec1-0f74-ae91-aef9-7fd3904edb29/859715144987_cover.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Hip-Hop/Rap", "18", "http://is5.mzstatic.com/image/thumb/Music122/v4/7b/bb/a8/7bbba8ce-ffa1-0ef6-124a-e75d6a2e0534/886446429465.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Holiday", "8", "http://is3.mzstatic.com/image/thumb/Music1/v4/f7/88/0f/f7880fb0-8087-de0f-c9b3-821a5d3733d7/886444686716.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Indian", "1262", "http://is4.mzstatic.com/image/thumb/Music122/v4/3b/24/8b/3b248b30-e02e-03fc-56ec-b4622fc9ea65/8903431638557_cover.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Instrumental", "53", "http://is1.mzstatic.com/image/thumb/Features/ae/7b/22/dj.dncngasv.tif/170x170bb-85.jpg"));
            chartItems.add(new Chart("J-Pop", "27", "http://is1.mzstatic.com/image/thumb/Music/v4/40/91/1c/40911cc7-1341-2740-497f-bc6402f61d38/Cover.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Jazz", "11", "http://is1.mzstatic.com/image/thumb/Music18/v4/e5/af/16/e5af1673-cb36-124c-1725-9f0f4e3f6aac/Sh4rK.png/170x170bb-85.jpg"));
            chartItems.add(new Chart("Karaoke", "52", "http://is5.mzstatic.com/image/thumb/Music/cd/23/bc/mzi.yuukneiq.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Kayokyoku", "30", "http://is1.mzstatic.com/image/thumb/Music1/v4/ca/a7/8b/caa78b04-623f-d9ba-2028-30d08909a34e/asset.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Korean", "1243", "http://is2.mzstatic.com/image/thumb/Music122/v4/ff/f3/ff/fff3ff21-f6c9-b19e-c71e-5dfb08a63fcc/UMG_cvrart_00602557122169_01_RGB72_1500x1500_16UMGIM87871.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Latino", "12", "http://is3.mzstatic.com/image/thumb/Music/d5/88/5a/mzi.cgvsojkt.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Marching", "1291", "http://is3.mzstatic.com/image/thumb/Music/bb/c0/03/mzi.mvpssdwi.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("New Age", "13", "http://is4.mzstatic.com/image/thumb/Music3/v4/df/a1/8a/dfa18a7e-ec0d-a01e-580a-25faf23e7126/Simfoni_Negeriku.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Orchestral", "1290", "http://is3.mzstatic.com/image/thumb/Music62/v4/40/98/ed/4098edc3-1ae9-4da7-4778-b9d3b8b2a846/075679904119.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Pop", "14", "http://is2.mzstatic.com/image/thumb/Music62/v4/d1/8c/44/d18c44ef-a19b-1c33-47c2-0ae58c5acad3/UMG_cvrart_00602557212396_01_RGB72_1800x1800_16UMGIM67863.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("R&B/Soul", "15", "http://is3.mzstatic.com/image/thumb/Music69/v4/1d/29/3a/1d293a6b-3c8e-53c7-7b60-1e2b815a11bd/dj.wkipnqnz.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Reggae", "24", "http://is5.mzstatic.com/image/thumb/Music3/v4/22/06/fa/2206faca-0191-9e37-67b8-3687978f359f/dj.dwnugbmf.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Rock", "21", "http://is3.mzstatic.com/image/thumb/Music122/v4/31/0f/23/310f2314-6e79-c48c-bf7d-909fe0739c1e/859719955121_cover.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Singer/Songwriter", "10", "http://is3.mzstatic.com/image/thumb/Music71/v4/07/81/64/07816426-5f68-d71d-62f1-d469d8187038/UMG_cvrart_00050087352875_01_RGB72_1800x1800_16UMGIM75346.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Soundtrack", "16", "http://is3.mzstatic.com/image/thumb/Music7/v4/e4/2a/37/e42a376c-f6e3-e7aa-9e5d-c85460da3583/889211575190.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Spoken Word", "50000061", "http://is3.mzstatic.com/image/thumb/Music/e7/1f/77/mzi.fcrrlssv.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("Vocal", "23", "http://is3.mzstatic.com/image/thumb/Music3/v4/bc/0a/b3/bc0ab3da-9d18-aa63-9db9-4f8d9276b543/UMG_cvrart_00602537943869_01_RGB72_1500x1500_14UMGIM27076.jpg/170x170bb-85.jpg"));
            chartItems.add(new Chart("World", "19", "http://is2.mzstatic.com/image/thumb/Music/y2004/m04/d20/h17/s05.bhjhywpg.jpg/170x170bb-85.jpg"));
            // Saves the whole list, including any genres loaded before the defaults were appended.
            // It runs before the footer null is added, so that null never reaches saveGenres.
            DatabaseHelper.saveGenres(chartItems);
        }
        // a trailing null entry stands for the footer row
        if (BaseApplication.getInstance().ready)
            chartItems.add(null);
        // A single full-list notification comes after all in-place edits, so the adapter redraws
        // once with the final contents, footer included.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_charts, container, false);
        // setupRecyclerView must come before loadCharts, which calls notifyDataSetChanged on the
        // adapter created there.
        setupRecyclerView();
        loadCharts();
        return binding.getRoot();
    }
}
