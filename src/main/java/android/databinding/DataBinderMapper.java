/*
 * Maps each of the app's fourteen data-binding layouts to its generated binding class.
 * getDataBinder picks the class by layout resource id and calls that class's static bind on the
 * already inflated root view. getLayoutId recovers the id from the root's tag, so a view that
 * arrives with only its tag can then go through getDataBinder. The two switches must list the same
 * layouts: a layout missing from getDataBinder binds to null, and one missing from getLayoutId
 * maps to 0, even when the other switch knows it.
 */
package android.databinding;

import android.view.View;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.databinding.ActivityMainBinding;
import mimi.okonlineplayer.databinding.ActivityPlayBinding;
import mimi.okonlineplayer.databinding.ActivityPlayqueueBinding;
import mimi.okonlineplayer.databinding.ActivitySelectplaylistBinding;
import mimi.okonlineplayer.databinding.FragmentChartsBinding;
import mimi.okonlineplayer.databinding.FragmentCharts2Binding;
import mimi.okonlineplayer.databinding.FragmentCharts3Binding;
import mimi.okonlineplayer.databinding.FragmentFavoritesBinding;
import mimi.okonlineplayer.databinding.FragmentMainBinding;
import mimi.okonlineplayer.databinding.FragmentMyplaylistBinding;
import mimi.okonlineplayer.databinding.FragmentPlayablumsBinding;
import mimi.okonlineplayer.databinding.FragmentPlaylistBinding;
import mimi.okonlineplayer.databinding.FragmentPlayqueueBinding;
import mimi.okonlineplayer.databinding.FragmentSearchBinding;

/**
 * Called by DataBindingUtil to create the app's binding classes, by layout id or by the root tag
 * "layout/&lt;name&gt;_0" of an inflated layout.
 */
class DataBinderMapper {
    /**
     * The manifest's minSdkVersion; ViewDataBinding reads it.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Returns null for any id that has no case, including layouts built without data binding; the
     * view is never checked against the id.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // Each case hands the view and the component, which declares no adapters here, to the
            // binding generated from that layout; the view must be that layout's root.
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_play:
                return ActivityPlayBinding.bind(view, bindingComponent);
            case R.layout.activity_playqueue:
                return ActivityPlayqueueBinding.bind(view, bindingComponent);
            case R.layout.activity_selectplaylist:
                return ActivitySelectplaylistBinding.bind(view, bindingComponent);
            case R.layout.fragment_charts:
                return FragmentChartsBinding.bind(view, bindingComponent);
            case R.layout.fragment_charts2:
                return FragmentCharts2Binding.bind(view, bindingComponent);
            case R.layout.fragment_charts3:
                return FragmentCharts3Binding.bind(view, bindingComponent);
            case R.layout.fragment_favorites:
                return FragmentFavoritesBinding.bind(view, bindingComponent);
            case R.layout.fragment_main:
                return FragmentMainBinding.bind(view, bindingComponent);
            case R.layout.fragment_myplaylist:
                return FragmentMyplaylistBinding.bind(view, bindingComponent);
            case R.layout.fragment_playablums:
                return FragmentPlayablumsBinding.bind(view, bindingComponent);
            case R.layout.fragment_playlist:
                return FragmentPlaylistBinding.bind(view, bindingComponent);
            case R.layout.fragment_playqueue:
                return FragmentPlayqueueBinding.bind(view, bindingComponent);
            case R.layout.fragment_search:
                return FragmentSearchBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only merge layouts bind several roots, and the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Resource ids are never 0, so 0 means the view had no tag or its tag names no layout listed
     * here.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags must match exactly, suffix and case included: "layout/fragment_search_0" gives
        // R.layout.fragment_search, while "layout/fragment_search" falls through to 0.
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_play_0":
                return R.layout.activity_play;
            case "layout/activity_playqueue_0":
                return R.layout.activity_playqueue;
            case "layout/activity_selectplaylist_0":
                return R.layout.activity_selectplaylist;
            case "layout/fragment_charts_0":
                return R.layout.fragment_charts;
            case "layout/fragment_charts2_0":
                return R.layout.fragment_charts2;
            case "layout/fragment_charts3_0":
                return R.layout.fragment_charts3;
            case "layout/fragment_favorites_0":
                return R.layout.fragment_favorites;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/fragment_myplaylist_0":
                return R.layout.fragment_myplaylist;
            case "layout/fragment_playablums_0":
                return R.layout.fragment_playablums;
            case "layout/fragment_playlist_0":
                return R.layout.fragment_playlist;
            case "layout/fragment_playqueue_0":
                return R.layout.fragment_playqueue;
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
        }
        // Every tag not listed above, of any form, returns 0 here.
        return 0;
    }

    /**
     * The layouts declare no variables, so there are no BR ids to name.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
