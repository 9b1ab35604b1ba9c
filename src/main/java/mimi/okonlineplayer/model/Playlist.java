/*
 * Realm record wrapping a single list of songs, with no name or id of its own.
 */
package mimi.okonlineplayer.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The favorite songs.
 */
public class Playlist extends RealmObject {
    private RealmList<Song> songs;

    public Playlist() {
    }

    public RealmList<Song> getSongs() {
        return songs;
    }

    public void setSongs(RealmList<Song> songs) {
        this.songs = songs;
    }
}
