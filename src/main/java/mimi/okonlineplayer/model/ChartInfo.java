/*
 * Mutable holder of one chart feed entry's title, artist and image address; it does not extend
 * RealmObject, so Realm does not manage it.
 */
package mimi.okonlineplayer.model;

/**
 * An entry of a chart feed.
 */
public class ChartInfo {
    private String title;
    private String artist;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
