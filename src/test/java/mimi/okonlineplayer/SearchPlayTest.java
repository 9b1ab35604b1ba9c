/*
 * Runs a search in MainActivity and follows what the result list leads to. It checks the list
 * rows, the empty text, and the back button's return to MainFragment. It also checks the tapped
 * song's playback, highlight, mini player text and notification, and the mini player's play, next,
 * bar and queue buttons. text reads the string of a TextView found under a root view.
 */
package mimi.okonlineplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import mimi.okonlineplayer.activity.PlayActivity;
import mimi.okonlineplayer.activity.PlayQueueActivity;
import mimi.okonlineplayer.fragment.MainFragment;
import mimi.okonlineplayer.fragment.SearchFragment;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchPlayTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    @Test
    public void searchListsTracksWithTheAdHeaderAndBackReturnsHome() {
        startMain();
        SearchFragment search = search("band");
        assertEquals(View.GONE, search.binding.nativeBannerContainer.getVisibility());
        // Position 0 has view type 1, the header, so the first track sits at row 1.
        assertEquals(1, search.adapter.getItemViewType(0));
        View first = row(search.binding.recyclerView, 1);
        assertTrue(text(first, R.id.user).endsWith("Band"));
        // Besides the 20 tracks, the adapter holds two rows: the header at 0 and the progress
        // marker at the end.
        assertEquals(20, search.binding.recyclerView.getAdapter().getItemCount() - 2);
        find(search.getView(), R.id.back).performClick();
        idle(100);
        // Back removes SearchFragment altogether rather than hiding it, and MainFragment is
        // visible again.
        assertNull(fragment(SearchFragment.class));
        assertTrue(fragment(MainFragment.class).isVisible());
    }

    @Test
    public void searchWithoutResultShowsTheEmptyText() {
        startMain();
        SearchFragment search = search("no such song");
        assertEquals(View.VISIBLE, search.binding.emptyView.getVisibility());
        assertEquals(main.getString(R.string.dataempty), search.binding.emptyView.getText().toString());
    }

    @Test
    public void tappingASongPlaysItWithTheMiniPlayerHighlightAndNotification() {
        startMain();
        SearchFragment search = playFirst("band");
        Song song = app.songs.get(0);
        // Row 1 shows app.songs.get(0), so the played queue is the search result in list order.
        assertEquals(text(row(search.binding.recyclerView, 1), R.id.name), song.getTitle());
        assertTrue(app.isPlaying());
        assertEquals(View.VISIBLE, main.binding.playbar.getVisibility());
        assertEquals(song.getTitle(), main.binding.barName.getText().toString());
        assertEquals(song.getArtistName(), main.binding.barArtist.getText().toString());
        TextView playing = find(row(search.binding.recyclerView, 1), R.id.name);
        // The playing row's name is drawn in defaultcolor and the next row's name in texttop.
        assertEquals(main.getResources().getColor(R.color.defaultcolor), playing.getCurrentTextColor());
        TextView other = find(row(search.binding.recyclerView, 2), R.id.name);
        assertEquals(main.getResources().getColor(R.color.texttop), other.getCurrentTextColor());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        // The notification with id 0 is read, and its big content view is inflated with apply so
        // its barname text can be compared.
        View shown = notification.bigContentView.apply(main.getApplicationContext(), null);
        assertEquals(song.getTitle(), text(shown, R.id.barname));
    }

    @Test
    public void miniPlayerPausesPlaysSkipsAndOpensPlayerAndQueue() {
        startMain();
        playFirst("band");
        main.binding.play.performClick();
        // The pause is checked at once, while the resume and the skip are waited for with
        // Host.waitFor.
        assertFalse(app.isPlaying());
        main.binding.play.performClick();
        Host.waitFor(() -> app.isPlaying());
        main.binding.next.performClick();
        Host.waitFor(() -> app.getCurrentIndex() == 1);
        assertEquals(app.songs.get(1).getTitle(), main.binding.barName.getText().toString());
        main.binding.playbar.performClick();
        idle(100);
        follow(main, PlayActivity.class);
        // The queue button is not found by id: it is the last child of the playbar's first child.
        ViewGroup bar = (ViewGroup) main.binding.playbar.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle(100);
        follow(main, PlayQueueActivity.class);
    }

    @Test
    public void miniPlayerWithAnEmptyQueueShowsASnackbar() {
        startMain();
        main.binding.play.performClick();
        // With nothing played, play gives the nowplayqueueisnull snackbar and leaves the mini
        // player hidden.
        assertEquals(main.getString(R.string.nowplayqueueisnull), snackbar(main));
        assertNotEquals(View.VISIBLE, main.binding.playbar.getVisibility());
    }
}
