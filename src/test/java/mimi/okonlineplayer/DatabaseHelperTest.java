/*
 * Checks DatabaseHelper's static store on Realm under Robolectric. Each test writes through the
 * helper, calls reopen, and then reads back, so every read follows a fresh Realm.init. setUp
 * initialises Realm with the Robolectric application before any helper call. Songs carry only an
 * id and a title, and results are compared as id lists in stored order.
 */
package mimi.okonlineplayer;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Chart;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DatabaseHelper: favorites, the queue, playlists and genres, kept across a reopening of the store.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Realm.init(context);
    }

    /**
     * Only the id and title are set and every other field keeps its default, so tests tell songs
     * apart by id alone.
     */
    private static Song song(int id) {
        Song song = new Song();
        song.setId(id);
        song.setTitle("Song " + id);
        return song;
    }

    /**
     * Input order is kept, so comparing with Arrays.asList also checks the order in which items
     * were stored.
     */
    private static List<Integer> ids(List<Song> songs) {
        List<Integer> ids = new ArrayList<>();
        for (Song song : songs) {
            ids.add(song.getId());
        }
        return ids;
    }

    /** Opens the store again from its file. */
    private void reopen() {
        Realm.init(context);
    }

    @Test
    public void favoritesAreAddedAndRemovedById() {
        DatabaseHelper.addFavorite(song(1));
        DatabaseHelper.addFavorite(song(2));
        // Removal goes by id: a new Song object with id 1 removes the one added earlier, leaving
        // only id 2.
        DatabaseHelper.removeFavorite(song(1));
        reopen();
        assertFalse(DatabaseHelper.isFavorite(1));
        assertTrue(DatabaseHelper.isFavorite(2));
        assertEquals(Arrays.asList(2), ids(DatabaseHelper.getFavorites()));
    }

    @Test
    public void queueIsReplacedAndKeepsItsIndex() {
        DatabaseHelper.saveQueue(Arrays.asList(song(1), song(2)), 0);
        // This save replaces the earlier queue entirely, so ids 1 and 2 must be gone rather than
        // merged. Its index 1 is then overridden by setQueueIndex(2), and 2 is what survives the
        // reopen.
        DatabaseHelper.saveQueue(Arrays.asList(song(3), song(4), song(5)), 1);
        DatabaseHelper.setQueueIndex(2);
        reopen();
        assertEquals(Arrays.asList(3, 4, 5), ids(DatabaseHelper.getQueue().getSongs()));
        assertEquals(2, DatabaseHelper.getQueue().getPosition());
        assertTrue(DatabaseHelper.isInQueue(4));
        assertFalse(DatabaseHelper.isInQueue(1));
    }

    @Test
    public void playlistIsFoundByIdRenamedFilledOnceAndDeleted() {
        // A playlist keeps its name in artwork and its id in artistName, as the lookup by "1001"
        // and the rename check show.
        Album album = new Album();
        album.setArtwork("Mine");
        album.setArtistName("1001");
        album.setSongs(new RealmList<Song>());
        DatabaseHelper.savePlayList(album);
        Song first = song(1);
        DatabaseHelper.addTrackToPlayList(album, first);
        // Adding the same song twice must store it once, so the final list is 1 then 2.
        DatabaseHelper.addTrackToPlayList(album, first);
        DatabaseHelper.addTrackToPlayList(album, song(2));
        DatabaseHelper.renamePlayList(album, "Renamed");
        reopen();
        Album stored = DatabaseHelper.getPlayList("1001");
        assertEquals("Renamed", stored.getArtwork());
        assertEquals(Arrays.asList(1, 2), ids(stored.getSongs()));
        // An id that was never saved yields null rather than an exception.
        assertNull(DatabaseHelper.getPlayList("1002"));
        DatabaseHelper.deletePlayList(stored);
        reopen();
        assertNull(DatabaseHelper.getPlayList("1001"));
        assertTrue(DatabaseHelper.getPlayLists().isEmpty());
    }

    @Test
    public void trackAddedToAPlaylistWithoutASongListIsKept() {
        // setSongs is never called here, so the album keeps whatever song list Album starts with,
        // and addTrackToPlayList must still store the track.
        Album album = new Album();
        album.setArtistName("1003");
        DatabaseHelper.savePlayList(album);
        DatabaseHelper.addTrackToPlayList(album, song(7));
        reopen();
        assertEquals(Arrays.asList(7), ids(DatabaseHelper.getPlayList("1003").getSongs()));
    }

    @Test
    public void genresAreStoredOnceEach() {
        // Two rounds save the same 44 genres with ids "0" to "43". Only 44 may remain afterwards,
        // so the second round's "43" must not become a second row.
        for (int round = 0; round < 2; round++) {
            List<Chart> genres = new ArrayList<>();
            for (int i = 0; i < 44; i++) {
                genres.add(new Chart("Genre " + i, "" + i, "http://example.com/" + i + ".jpg"));
            }
            DatabaseHelper.saveGenres(genres);
        }
        reopen();
        assertEquals(44, DatabaseHelper.getGenres().size());
        assertEquals("43", DatabaseHelper.getGenre("43").getGenreId());
    }
}
