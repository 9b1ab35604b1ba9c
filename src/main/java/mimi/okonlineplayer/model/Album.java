/*
 * Realm record of one user playlist: its name, an id and its songs, with name and id read through
 * getArtwork and getArtistName.
 */
package mimi.okonlineplayer.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A user playlist: artwork holds its name and artistName its id.
 */
public class Album extends RealmObject {
    private String artwork;
    private String artistName;
    private RealmList<Song> songs;

    /**
     * Realm needs the public no-argument constructor to build records it loads.
     */
    public Album() {
    }

    public String getArtwork() {
        return artwork;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public RealmList<Song> getSongs() {
        return songs;
    }

    public void setSongs(RealmList<Song> songs) {
        this.songs = songs;
    }
}
