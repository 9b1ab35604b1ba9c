/*
 * Covers the start of the app and the home screen. The splash activity loads config and ads before
 * handing over to MainActivity. The home screen shows its tabs, banner and stored genres. The back
 * key walks through search, a rating prompt and an exit dialog in that order, and the tests read
 * the "sc" and "rate" keys from the preference file named after the package.
 */
package mimi.okonlineplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.activity.H5View;
import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.fragment.MainFragment;
import mimi.okonlineplayer.fragment.SearchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void splashLoadsConfigAndAdsThenOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(H5View.class).setup().get();
        // The wait needs both the stored "sc" key and a non-empty AppConfig.clientId before the
        // values are checked.
        Host.waitFor(() -> context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).contains("sc") && !AppConfig.clientId.isEmpty());
        assertEquals("standin-client", AppConfig.clientId);
        assertNotNull(AdManager.getNativeAd(context, "home_banner"));
        ImageView picture = splash.findViewById(R.id.bg);
        Host.waitFor(() -> picture.getDrawable() != null);
        // The clock moves forward by 2600 ms only after the splash picture is set. follow then
        // expects the splash to have started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        follow(splash, MainActivity.class);
    }

    @Test
    public void homeShowsTabsBannerAndStoredGenres() {
        startMain();
        TabLayout tabs = find(main.binding.getRoot(), R.id.tabLayout);
        assertEquals("Charts", tabs.getTabAt(0).getText());
        assertEquals(3, tabs.getTabCount());
        TextView banner = find(main.binding.getRoot(), R.id.native_ad_title);
        assertEquals("YOUR_FB_PLACEMENT_ID_HOME_BANNER", banner.getText().toString());
        RecyclerView genres = find(main.homeFragment.chartsFragment.getView(), R.id.recyclerView);
        // The adapter and DatabaseHelper must agree on 44 genres, and row 1's text must be
        // Billboard.
        assertEquals(44, genres.getAdapter().getItemCount());
        assertEquals(44, DatabaseHelper.getGenres().size());
        assertEquals("Billboard", ((TextView) find(row(genres, 1), R.id.text)).getText().toString());
        TextView favoritesEmpty = find(main.homeFragment.favoritesFragment.getView(), R.id.empty);
        assertEquals(main.getString(R.string.favoriteisempty), favoritesEmpty.getText().toString());
        RecyclerView playlists = find(main.homeFragment.playlistFragment.getView(), R.id.recyclerView);
        assertEquals(1, playlists.getAdapter().getItemCount());
    }

    @Test
    public void backKeyReturnsHomeThenAsksForARatingThenShowsTheExitAd() {
        startMain();
        search("band");
        // The first back closes the search fragment and returns to MainFragment, with no dialog
        // shown.
        back(main);
        assertNull(fragment(SearchFragment.class));
        assertTrue(fragment(MainFragment.class).isVisible());

        back(main);
        // The second back, now on home, shows the rating dialog. Its positive button closes it and
        // stores rate=true in the preferences.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(rate.isShowing());
        assertTrue(main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getBoolean("rate", false));

        back(main);
        // With rate stored, a third back opens no new AlertDialog: the latest AlertDialog is still
        // the rating one, and the latest Dialog is the exit dialog with its ad title.
        assertEquals(rate, ShadowAlertDialog.getLatestAlertDialog());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("YOUR_FB_PLACEMENT_ID_EXIT_BANNER", ((TextView) exit.findViewById(R.id.native_ad_title)).getText().toString());
        // exit_btn closes the dialog once idle lets its click run.
        exit.findViewById(R.id.exit_btn).performClick();
        idle(10);
        assertFalse(exit.isShowing());
    }
}
