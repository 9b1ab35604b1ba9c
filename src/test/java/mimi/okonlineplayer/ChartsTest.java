/*
 * Drives the charts screens end to end: a genre row on the home charts tab opens Charts2Fragment
 * with its entries, an entry there opens Charts3Fragment with matching tracks, and back unwinds
 * one level at a time. Most tests build the first level through openGenre, and expected entries
 * come from chart(...) in the shared base. The last test holds the answers, releases them and
 * checks that the lists still show nothing until Host.waitFor runs the main looper.
 */
package mimi.okonlineplayer;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import mimi.okonlineplayer.fragment.Charts2Fragment;
import mimi.okonlineplayer.fragment.Charts3Fragment;
import mimi.okonlineplayer.fragment.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChartsTest extends AppTest {

    /**
     * The wait needs both conditions because the fragment is added before its load finishes, as
     * the last test shows with its count of 0. Waiting only for the fragment would let callers
     * read a list that is still being filled.
     */
    private RecyclerView openGenre(int position) {
        startMain();
        RecyclerView genres = find(main.homeFragment.chartsFragment.getView(), R.id.recyclerView);
        row(genres, position).performClick();
        Host.waitFor(() -> fragment(Charts2Fragment.class) != null
                && !((SwipeRefreshLayout) find(fragment(Charts2Fragment.class).getView(), R.id.swipeLayout)).isRefreshing());
        return find(fragment(Charts2Fragment.class).getView(), R.id.recyclerView);
    }

    /**
     * A finger pulling the list down a long way.
     */
    private static void pull(SwipeRefreshLayout swipe) {
        // Every event shares one timestamp. The moves go from y=40 to y=1000 in 25 steps of 40
        // pixels, and the up event ends at the last y. The idle(1000) afterwards lets the layout
        // settle before the caller checks isRefreshing.
        long time = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
        idle(1000);
    }

    private static String text(View row, int id) {
        return ((TextView) find(row, id)).getText().toString();
    }

    @Test
    public void genreOpensItsItunesChartAndBackReturnsHome() throws Exception {
        // Row 27 is compared against chart("11") and the title Jazz: the title, the item count and
        // the first row's name must all match that chart.
        RecyclerView list = openGenre(27);
        List<String> jazz = chart("11");
        assertEquals("Jazz", text(fragment(Charts2Fragment.class).getView(), R.id.title));
        assertEquals(jazz.size(), list.getAdapter().getItemCount());
        assertEquals(jazz.get(0), text(row(list, 0), R.id.name));
        SwipeRefreshLayout swipe = find(fragment(Charts2Fragment.class).getView(), R.id.swipeLayout);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // The pull's spinner animation, which calls the listener when it ends, runs only when the
        // screen draws; Robolectric doesn't, so the listener is called as the animation would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is read by reflection, so setAccessible comes before get. If the field name
        // differed, getDeclaredField would throw NoSuchFieldException and fail the test.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Once the spinner stops, the list must hold the same number of entries as before the
        // pull, not an emptied or grown one.
        Host.waitFor(() -> !swipe.isRefreshing());
        assertEquals(jazz.size(), list.getAdapter().getItemCount());
        // Back removes the chart fragment entirely rather than hiding it, and the home fragment is
        // visible again.
        back(main);
        assertNull(fragment(Charts2Fragment.class));
        assertTrue(fragment(MainFragment.class).isVisible());
    }

    @Test
    public void billboardListsItsChart() throws Exception {
        RecyclerView list = openGenre(1);
        // Row 1's item count must equal the sum of the sizes of charts 14, 21 and 11.
        assertEquals(chart("14").size() + chart("21").size() + chart("11").size(), list.getAdapter().getItemCount());
    }

    @Test
    public void genreWithoutEntriesShowsTheEmptyText() {
        // Row 2 has no entries: the empty text shows the dataempty string and the list itself is
        // GONE, not merely empty.
        RecyclerView list = openGenre(2);
        TextView empty = find(fragment(Charts2Fragment.class).getView(), R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.dataempty), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void chartEntryOpensItsTrackSearchAndBackClosesIt() throws Exception {
        RecyclerView list = openGenre(27);
        String title = chart("11").get(0);
        row(list, 0).performClick();
        // The track adapter fills later than the fragment appears, so the wait covers both.
        Host.waitFor(() -> fragment(Charts3Fragment.class) != null && fragment(Charts3Fragment.class).adapter.getItemCount() > 0);
        Charts3Fragment tracks = fragment(Charts3Fragment.class);
        assertEquals(title, text(tracks.getView(), R.id.title));
        RecyclerView songs = find(tracks.getView(), R.id.recyclerView);
        // The first row of the track list must carry the same name as the chart entry that was
        // tapped.
        assertEquals(title, text(row(songs, 0), R.id.name));
        // One back closes only the track fragment: the chart list returns and home stays hidden.
        back(main);
        assertNull(fragment(Charts3Fragment.class));
        assertTrue(fragment(Charts2Fragment.class).isVisible());
        assertFalse(fragment(MainFragment.class).isVisible());
    }

    @Test
    public void chartAndTrackListsChangeOnlyOnTheUiThread() throws Exception {
        startMain();
        // Answers are held from here, so the list fragment can be found before any data reaches
        // it.
        CountDownLatch release = holdAnswers();
        row(find(main.homeFragment.chartsFragment.getView(), R.id.recyclerView), 27).performClick();
        Host.waitFor(() -> fragment(Charts2Fragment.class) != null);
        RecyclerView list = find(fragment(Charts2Fragment.class).getView(), R.id.recyclerView);
        letAnswersThrough(release);
        // Right after the release the count is still 0, because nothing has run the main looper
        // yet. Only the following Host.waitFor lets the update land.
        assertEquals(0, list.getAdapter().getItemCount());
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // The same check repeats one level down, for the track adapter of Charts3Fragment.
        release = holdAnswers();
        row(list, 0).performClick();
        Host.waitFor(() -> fragment(Charts3Fragment.class) != null);
        RecyclerView.Adapter tracks = fragment(Charts3Fragment.class).adapter;
        letAnswersThrough(release);
        assertEquals(0, tracks.getItemCount());
        Host.waitFor(() -> tracks.getItemCount() > 0);
    }
}
