/*
 * Realm record of one genre in the charts list, filled once by the three-argument constructor and
 * read through getters, since it has no setters.
 */
package mimi.okonlineplayer.model;

import io.realm.RealmObject;

/**
 * A genre of the charts list.
 */
public class Chart extends RealmObject {
    private String title;
    private String genreId;
    private String imageUrl;

    /**
     * The empty constructor is the one Realm uses when loading.
     */
    public Chart() {
    }

    public Chart(String title, String genreId, String imageUrl) {
        this.title = title;
        this.genreId = genreId;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
