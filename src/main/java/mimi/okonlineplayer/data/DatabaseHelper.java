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
 * Every method gets its own Realm.k() instance and keeps its work between realm.b() and realm.c(),
 * except isFavorite.
 */
public class DatabaseHelper {
    public static List<Chart> getGenres() {
        Realm realm = Realm.k();
        realm.b();
        // Results are copied into a new ArrayList, so the returned list is never null and is empty
        // when nothing is stored.
        List<Chart> genres = new ArrayList<>();
        genres.addAll(realm.b(Chart.class).a());
        realm.c();

        return genres;
    }

    public static Chart getGenre(String genreId) {
        Realm realm = Realm.k();
        realm.b();
        Chart chart =
                realm.b(Chart.class).a("genreId", genreId).b();
        realm.c();

        return chart;
    }

    public static void saveGenres(List<Chart> genres) {
        Realm realm = Realm.k();
        realm.b();
        realm.c(Chart.class);
        realm.a(genres);
        realm.c();
    }

    public static void saveQueue(List<Song> songs, int position) {
        Realm realm = Realm.k();
        realm.b();
        realm.c(PlayHistory.class);
        PlayHistory queue = realm.a(PlayHistory.class);
        queue.setSongs(new RealmList<Song>());
        // The position is stored as given and is not checked against songs.size().
        queue.setPosition(position);
        List<Song> tracks = queue.getSongs();
        if (tracks != null) {
            tracks.clear();
            tracks.addAll(songs);
        }
        realm.c();
    }

    public static void addFavorite(Song song) {
        Realm realm = Realm.k();
        realm.b();
        Playlist playlist =
                realm.b(Playlist.class).b();
        // The Playlist is only created by the first favorite, so before that isFavorite is false
        // and getFavorites is empty.
        if (playlist == null) {
            playlist = realm.a(Playlist.class);
            playlist.setSongs(new RealmList<Song>());
        }
        // There is no duplicate check here; the notification handler calls isFavorite first and
        // only adds when it is false.
        playlist.getSongs().add(song);
        realm.c();
    }

    public static void deletePlayList(Album album) {
        Realm realm = Realm.k();
        realm.b();
        album.deleteFromRealm();
        realm.c();
    }

    public static void renamePlayList(Album album, String name) {
        Realm realm = Realm.k();
        realm.b();
        album.setArtwork(name);
        realm.b(album);
        realm.c();
    }

    public static void addTrackToPlayList(Album album, Song song) {
        Realm realm = Realm.k();
        realm.b();
        List<Song> tracks = album.getSongs();
        if (tracks == null) {
            album.setSongs(new RealmList<Song>());
            tracks = album.getSongs();
        }
        // Duplicates are detected with contains, which relies on Song.equals, not on the id.
        if (!tracks.contains(song)) {
            tracks.add(song);
        }
        realm.b(album);
        realm.c();
    }

    /**
     * Returns false when there is no queue or its song list is null; matching is by id only.
     */
    public static boolean isInQueue(int id) {
        Realm realm = Realm.k();
        realm.b();
        PlayHistory queue = realm.b(PlayHistory.class).b();

        if (queue != null) {
            List<Song> tracks = queue.getSongs();
            if (tracks != null) {
                for (Song song : tracks) {
                    if (song.getId() == id) {
                        // realm.c() comes before the early return so this exit keeps the same
                        // pairing as the final one.
                        realm.c();
                        return true;
                    }
                }
            }
        }

        realm.c();
        return false;
    }

    public static Album getPlayList(String playId) {
        Realm realm = Realm.k();
        realm.b();
        Album album = realm.b(Album.class).a("artistName", playId).b();
        realm.c();

        return album;
    }

    public static PlayHistory getQueue() {
        Realm realm = Realm.k();
        realm.b();
        PlayHistory history = realm.b(PlayHistory.class).b();
        realm.c();
        return history;
    }

    public static void setQueueIndex(int index) {
        Realm realm = Realm.k();
        realm.b();

        // The queue is used without a null check, so this may only be called after saveQueue has
        // stored one.
        PlayHistory queue =
                realm.b(PlayHistory.class).b();
        queue.setPosition(index);

        realm.c();
    }

    public static void removeFavorite(Song song) {
        Realm realm = Realm.k();
        realm.b();
        Playlist playlist =
                realm.b(Playlist.class).b();

        if (playlist != null) {
            List<Song> favorites = playlist.getSongs();
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId() == song.getId())
                    favorites.remove(i--);
            }
        }
        realm.c();
    }

    public static void savePlayList(Album album) {
        Realm realm = Realm.k();
        realm.b();
        realm.b(album);
        realm.c();
    }

    public static List<Album> getPlayLists() {
        Realm realm = Realm.k();
        realm.b();
        RealmResults<Album> albums =
                realm.b(Album.class).a();

        realm.c();
        // Returns the RealmResults itself rather than copying them, unlike getGenres and
        // getFavorites.
        return albums;
    }

    public static boolean isFavorite(int id) {
        // Reads without the realm.b()/realm.c() pair. A missing Playlist yields false.
        Playlist playlist =
                Realm.k().b(Playlist.class).b();

        if (playlist != null) {
            for (Song song : playlist.getSongs()) {
                if (song.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<Song> getFavorites() {
        // The result is never null and is empty when no favorites Playlist exists.
        List<Song> favorites = new ArrayList<>();
        Realm realm = Realm.k();
        realm.b();
        Playlist playlist = realm
                .b(Playlist.class).b();

        if (playlist != null) {
            favorites.addAll(playlist.getSongs());
        }
        realm.c();
        return favorites;
    }
}
