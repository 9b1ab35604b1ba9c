/*
 * Stores and reads the app's Realm data: the chart genres, one play-queue record (PlayHistory)
 * with its songs and position, one favorites Playlist, and user playlists kept as Album rows. The
 * queue and the favorites are each a single row that is looked up with findFirst. saveQueue and
 * addFavorite create those rows, and the other queue and favorite methods read or change them.
 * Getters return Realm-managed objects, and getPlayLists returns the live query results.
 */
package mimi.okonlineplayer.data;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mimi.okonlineplayer.model.Album;
import mimi.okonlineplayer.model.Chart;
import mimi.okonlineplayer.model.PlayHistory;
import mimi.okonlineplayer.model.Playlist;
import mimi.okonlineplayer.model.Song;

/**
 * Every method gets its own Realm.getDefaultInstance() instance and keeps its work between
 * realm.beginTransaction() and realm.commitTransaction(), except isFavorite.
 */
public class DatabaseHelper {
    /**
     * Copies the query results into a plain ArrayList; the elements are the same Realm-managed
     * Chart objects.
     */
    public static List<Chart> getGenres() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Chart> genres = new ArrayList<>();
        genres.addAll(realm.where(Chart.class).findAll());
        realm.commitTransaction();

        return genres;
    }

    public static Chart getGenre(String genreId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Returns null when no Chart has that genreId.
        Chart chart =
                realm.where(Chart.class).equalTo("genreId", genreId).findFirst();
        realm.commitTransaction();

        return chart;
    }

    public static void saveGenres(List<Chart> genres) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting every Chart before copying makes the stored set exactly the given list, so an
        // empty list leaves no genres.
        realm.delete(Chart.class);
        realm.copyToRealm(genres);
        realm.commitTransaction();
    }

    public static void saveQueue(List<Song> songs, int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Removing the old PlayHistory rows keeps a single queue. getQueue, isInQueue and
        // setQueueIndex depend on this because they only read the first row.
        realm.delete(PlayHistory.class);
        PlayHistory queue = realm.createObject(PlayHistory.class);
        queue.setSongs(new RealmList<Song>());
        // The position is stored as given and is not checked against the song count.
        queue.setPosition(position);
        List<Song> tracks = queue.getSongs();
        if (tracks != null) {
            tracks.clear();
            tracks.addAll(songs);
        }
        realm.commitTransaction();
    }

    public static void addFavorite(Song song) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Playlist playlist =
                realm.where(Playlist.class).findFirst();
        // The first Playlist row serves as the favorites list and is created on the first add.
        if (playlist == null) {
            playlist = realm.createObject(Playlist.class);
            playlist.setSongs(new RealmList<Song>());
        }
        // Adds without a duplicate check; removeFavorite later removes every entry with the same
        // id.
        playlist.getSongs().add(song);
        realm.commitTransaction();
    }

    public static void deletePlayList(Album album) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The album must be a managed object, since deleteFromRealm acts on the stored row.
        album.deleteFromRealm();
        realm.commitTransaction();
    }

    public static void renamePlayList(Album album, String name) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The new name is written through setArtwork, and the album is then copied into the Realm.
        album.setArtwork(name);
        realm.copyToRealm(album);
        realm.commitTransaction();
    }

    public static void addTrackToPlayList(Album album, Song song) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Song> tracks = album.getSongs();
        // A playlist with no song list first gets an empty RealmList, so the add below has a
        // target.
        if (tracks == null) {
            album.setSongs(new RealmList<Song>());
            tracks = album.getSongs();
        }
        // The contains check keeps a song from being added to the same playlist twice.
        if (!tracks.contains(song)) {
            tracks.add(song);
        }
        realm.copyToRealm(album);
        realm.commitTransaction();
    }

    public static boolean isInQueue(int id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PlayHistory queue = realm.where(PlayHistory.class).findFirst();

        if (queue != null) {
            List<Song> tracks = queue.getSongs();
            if (tracks != null) {
                for (Song song : tracks) {
                    if (song.getId() == id) {
                        // realm.commitTransaction() comes before the early return so this exit
                        // keeps the same pairing as the final one.
                        realm.commitTransaction();
                        return true;
                    }
                }
            }
        }

        realm.commitTransaction();
        return false;
    }

    public static Album getPlayList(String playId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Looks the playlist up by its artistName field and returns null if none matches.
        Album album = realm.where(Album.class).equalTo("artistName", playId).findFirst();
        realm.commitTransaction();

        return album;
    }

    public static PlayHistory getQueue() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PlayHistory history = realm.where(PlayHistory.class).findFirst();
        realm.commitTransaction();
        return history;
    }

    public static void setQueueIndex(int index) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Expects saveQueue to have created the queue row; with no row, queue is null and
        // setPosition throws a NullPointerException.
        PlayHistory queue =
                realm.where(PlayHistory.class).findFirst();
        queue.setPosition(index);

        realm.commitTransaction();
    }

    public static void removeFavorite(Song song) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Playlist playlist =
                realm.where(Playlist.class).findFirst();

        if (playlist != null) {
            List<Song> favorites = playlist.getSongs();
            // After a removal, i steps back so the song that shifted into slot i is checked too.
            // Example with ids [5, 5, 7] and song id 5: at i=0 the first 5 is removed, leaving [5,
            // 7]. i returns to 0 and the second 5 is removed, leaving [7]. Then 7 is kept.
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId() == song.getId())
                    favorites.remove(i--);
            }
        }
        realm.commitTransaction();
    }

    public static void savePlayList(Album album) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(album);
        realm.commitTransaction();
    }

    public static List<Album> getPlayLists() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<Album> albums =
                realm.where(Album.class).findAll();

        realm.commitTransaction();
        // Returns the live RealmResults rather than a copied list.
        return albums;
    }

    public static boolean isFavorite(int id) {
        // Reads without the realm.beginTransaction()/realm.commitTransaction() pair. A missing
        // Playlist yields false.
        Playlist playlist =
                Realm.getDefaultInstance().where(Playlist.class).findFirst();

        if (playlist != null) {
            // Scans the favorites linearly, comparing song ids.
            for (Song song : playlist.getSongs()) {
                if (song.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<Song> getFavorites() {
        List<Song> favorites = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Playlist playlist = realm
                .where(Playlist.class).findFirst();

        if (playlist != null) {
            // Copies the favorite songs into a new list; with no Playlist the list stays empty.
            favorites.addAll(playlist.getSongs());
        }
        realm.commitTransaction();
        return favorites;
    }
}
