/*
 * Exercises the options dialogs for songs and playlists. Tapping "more" on a row opens a dialog
 * whose buttons change the queue, favorites and playlists, and playlist names are typed into an
 * AlertDialog answered by name. Dialogs are always taken as the latest one shown, so each helper
 * must be called right after the tap that opens its dialog. State builds up within each test, so
 * the order of steps matters.
 */
package mimi.okonlineplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mimi.okonlineplayer.activity.SelectPlayListActivity;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.fragment.MyPlaylistFragment;
import mimi.okonlineplayer.fragment.SearchFragment;
import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class OptionsTest extends AppTest {

    /**
     * The brief idle lets the tapped view open its dialog. Calling this before that dialog appears
     * returns whatever dialog opened last.
     */
    private static Dialog dialog() {
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Taps "more" on a song row and returns the options dialog.
     */
    private Dialog options(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.more).performClick();
        return dialog();
    }

    /**
     * Answers the playlist name dialog that the tap opened with the name.
     */
    private static void name(String name) {
        // The prompt is cast to the support AlertDialog, and its positive button submits the text.
        // The tests also pass "", which is stored as the unknowname string.
        AlertDialog dialog = (AlertDialog) dialog();
        ((TextInputEditText) dialog.findViewById(R.id.inputplayname)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private RecyclerView playlists() {
        return find(main.homeFragment.playlistFragment.getView(), R.id.recyclerView);
    }

    @Test
    public void songOptionsChangeQueueAndFavoritesAndPickAPlaylist() {
        startMain();
        SearchFragment search = search("band");
        RecyclerView list = search.binding.recyclerView;
        // The song is read from the more button's moreonlinemusic tag. It is the same object the
        // options act on, which lets assertSame later compare it with the current song.
        Song song = (Song) row(list, 1).findViewById(R.id.more).getTag(R.id.moreonlinemusic);
        choose(options(list, 1), R.id.addtoplayqueue);
        assertTrue(app.songs.contains(song));
        assertTrue(DatabaseHelper.isInQueue(song.getId()));
        // The button toggles: once the song is queued, the same button's label reads
        // removeplayqueue.
        assertEquals(main.getString(R.string.removeplayqueue), ((TextView) options(list, 1).findViewById(R.id.addtoplayqueue)).getText().toString());
        // dialog() returns the options dialog opened on the line above, so no second tap on more
        // is needed.
        choose(dialog(), R.id.addtoplayqueue);
        assertFalse(app.songs.contains(song));
        // Favorites toggle the same way: one tap adds the song, the next removes it.
        choose(options(list, 1), R.id.addtofavorites);
        assertTrue(DatabaseHelper.isFavorite(song.getId()));
        assertEquals(1, DatabaseHelper.getFavorites().size());
        choose(options(list, 1), R.id.addtofavorites);
        assertFalse(DatabaseHelper.isFavorite(song.getId()));
        // Add to playlist opens SelectPlayListActivity and also makes this song the current one.
        choose(options(list, 1), R.id.addtoplaylist);
        follow(main, SelectPlayListActivity.class);
        assertSame(song, app.getCurrentSong());
        choose(options(list, 2), R.id.play);
        assertEquals(1, app.getCurrentIndex());
        assertTrue(app.isPlaying());
    }

    @Test
    public void playlistsAreCreatedOpenedRenamedAndDeleted() {
        startMain();
        // Row 0 of the playlist list is the create entry, so tapping it opens the name prompt.
        row(playlists(), 0).performClick();
        name("Road Trip");
        row(playlists(), 0).performClick();
        name("");
        List<Album> stored = DatabaseHelper.getPlayLists();
        assertEquals(2, stored.size());
        assertEquals(main.getString(R.string.unknowname), stored.get(1).getArtwork());
        // Two stored playlists plus the create row make 3. When app.ready is set, the adapter
        // holds one more row, which is subtracted here.
        assertEquals(3, playlists().getAdapter().getItemCount() - (app.ready ? 1 : 0));

        // Row 1 maps to stored index 0, Road Trip. It opens MyPlaylistFragment with the empty text
        // showing, since no songs were added, and the fragment's back button returns.
        row(playlists(), 1).performClick();
        idle(100);
        MyPlaylistFragment opened = fragment(MyPlaylistFragment.class);
        assertEquals("Road Trip", ((TextView) find(opened.getView(), R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, find(opened.getView(), R.id.empty).getVisibility());
        find(opened.getView(), R.id.back).performClick();
        idle(100);

        Dialog more = options(playlists(), 1);
        // For a playlist with no tracks the count label reads "0 " followed by the songs string.
        assertEquals("0 " + main.getString(R.string.songs), ((TextView) more.findViewById(R.id.playlistcount)).getText().toString());
        choose(more, R.id.rename);
        name("Night Drive");
        // Renaming row 1 changes stored index 0. The second rename with "" sets it to unknowname.
        assertEquals("Night Drive", DatabaseHelper.getPlayLists().get(0).getArtwork());
        choose(options(playlists(), 1), R.id.rename);
        name("");
        assertEquals(main.getString(R.string.unknowname), DatabaseHelper.getPlayLists().get(0).getArtwork());
        // Delete asks for confirmation, and only after its positive button is a single playlist
        // left.
        choose(options(playlists(), 1), R.id.delete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, DatabaseHelper.getPlayLists().size());
    }

    @Test
    public void selectPlaylistAddsTheSongToANewPlaylistThatPlaysAll() {
        startMain();
        SearchFragment search = search("band");
        Song song = (Song) row(search.binding.recyclerView, 1).findViewById(R.id.more).getTag(R.id.moreonlinemusic);
        choose(options(search.binding.recyclerView, 1), R.id.addtoplaylist);
        SelectPlayListActivity select = follow(main, SelectPlayListActivity.class);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // In the select screen row 0 is again the create entry, so naming Mine gives 2 rows.
        // Tapping the new row 1 adds the song and closes the screen.
        row(list, 0).performClick();
        name("Mine");
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertTrue(select.isFinishing());
        Album mine = DatabaseHelper.getPlayLists().get(0);
        assertEquals(song.getId(), mine.getSongs().get(0).getId());

        find(search.getView(), R.id.back).performClick();
        idle(100);
        // Back on home, playallsongs on the new playlist queues its songs and plays them, so the
        // current song must be the one added.
        choose(options(playlists(), 1), R.id.playallsongs);
        waitUntilPlaying();
        assertEquals(song.getId(), app.songs.get(app.getCurrentIndex()).getId());
    }
}
