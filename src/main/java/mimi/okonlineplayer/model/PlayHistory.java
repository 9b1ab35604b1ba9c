/*
 * Realm record of the saved play queue; position is the index into songs of the song that was
 * current, read back to restore the queue.
 */
package mimi.okonlineplayer.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The stored play queue and the index of its current song.
 */
public class PlayHistory extends RealmObject {
    private RealmList<Song> songs;
    private int position;

    public PlayHistory() {
    }

    public RealmList<Song> getSongs() {
        return songs;
    }

    public void setSongs(RealmList<Song> songs) {
        this.songs = songs;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
