/*
 * Turns JSON into model lists: chart albums from two feed shapes (a result array, or a feed.entry
 * array with im: keys), and tracks from an array. Each method builds a new list. JSON errors are
 * printed rather than thrown, and whatever was parsed before the error is returned.
 */
package mimi.okonlineplayer.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mimi.okonlineplayer.model.ChartInfo;
import mimi.okonlineplayer.model.Song;

public class JsonParser {
    public static List<ChartInfo> parseAlbums(String json){
        List<ChartInfo> albums = new ArrayList<>();
        // One try wraps the whole loop, so the first bad item ends parsing. If item 2 lacks
        // "cover", items 0 and 1 are returned; unparsable JSON yields an empty list.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray results = jsonObject.getJSONArray("result");
            for (int i = 0; i < results.length(); i++) {
                JSONObject itemObject = results.getJSONObject(i);
                ChartInfo album = new ChartInfo();
                album.setArtist(itemObject.getString("artist"));
                album.setTitle(itemObject.getString("name"));
                album.setImageUrl(itemObject.getString("cover"));
                albums.add(album);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return albums;
    }

    public static List<Song> parseTracks(JSONArray tracks){
        List<Song> list = new ArrayList<>();
        for (int i = 0; i < tracks.length(); i++) {
            // The try is per item, so a track missing any field is skipped and the remaining
            // tracks are still parsed.
            try {
                Song track = new Song();
                JSONObject item = tracks.getJSONObject(i);
                track.setId(item.getInt("id"));
                track.setTitle(item.getString("title"));
                track.setDuration(item.getInt("duration"));
                // The stream URL is built from the track id rather than read from the JSON.
                track.setPreviewUrl(
                        "https://api.soundcloud.com/i1/tracks/" + track.getId() +
                                "/streams?client_id=YOUR_CLIENT_ID&format=json");
                track.setCoverUrl(item.getString("artwork_url"));
                track.setLikeCount(item.getInt("likes_count"));
                track.setPlaybackCount(item.getInt("playback_count"));
                JSONObject user = item.getJSONObject("user");
                track.setArtistName(user.getString("username"));
                list.add(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static List<ChartInfo> parseItunesAlbums(String json) {
        List<ChartInfo> albums = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Expects a root feed object that holds an entry array.
            JSONArray results = jsonObject.getJSONObject("feed").getJSONArray("entry");
            for (int i = 0; i < results.length(); i++) {
                ChartInfo album = new ChartInfo();
                JSONObject item = results.getJSONObject(i);

                String name = item.getJSONObject("im:name").getString("label");
                album.setTitle(name);
                JSONArray images = item.getJSONArray("im:image");
                // Uses the last image's label as the cover; with no images, the image URL is left
                // unset.
                if (images.length() > 0) {
                    String cover = images.getJSONObject(images.length() - 1).getString("label");
                    album.setImageUrl(cover);
                }
                String artistName = item.getJSONObject("im:artist").getString("label");
                album.setArtist(artistName);
                albums.add(album);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return albums;
    }
}
