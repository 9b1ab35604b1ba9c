/*
 * Realm record of one track as the app keeps it in queues and lists: ids, texts, counts and two
 * addresses. previewUrl is not played directly: BaseApplication requests it and reads the stream
 * address from the JSON answer.
 */
package mimi.okonlineplayer.model;

import io.realm.RealmObject;

/**
 * A track. Durations are in milliseconds; previewUrl is the address that answers with the stream.
 */
public class Song extends RealmObject {
    private int id;
    private String title;
    private int duration;
    /**
     * Null marks a row that cannot play; playCurrent then sets playing false and makes no request.
     */
    private String previewUrl;
    private String coverUrl;
    private int likeCount;
    private int playbackCount;
    private String artistName;

    /**
     * Realm uses the no-argument constructor; fields start at 0 or null.
     */
    public Song() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getPlaybackCount() {
        return playbackCount;
    }

    public void setPlaybackCount(int playbackCount) {
        this.playbackCount = playbackCount;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
