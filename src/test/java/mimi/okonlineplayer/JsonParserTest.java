/*
 * Feeds JsonParser small hand-built JSON and checks how it treats one bad element: parseTracks
 * drops just that track, while parseAlbums stops at the bad album and returns only the albums
 * before it.
 */
package mimi.okonlineplayer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mimi.okonlineplayer.data.JsonParser;
import mimi.okonlineplayer.model.ChartInfo;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;

/**
 * JsonParser and a bad entry: a bad track is skipped, a bad album ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /**
     * artwork is inserted verbatim before likes_count, so it must end with a comma. Passing ""
     * builds a track with no artwork_url key, which is the bad case.
     */
    private static String track(int id, String artwork) {
        return "{\"id\":" + id + ",\"title\":\"T" + id + "\",\"duration\":1000," + artwork
                + "\"likes_count\":1,\"playback_count\":2,\"user\":{\"username\":\"U" + id + "\"}}";
    }

    @Test
    public void badTrackIsSkippedAndTheRestParse() throws Exception {
        List<Song> songs = JsonParser.parseTracks(new JSONArray("[" + track(1, "\"artwork_url\":\"a\",")
                + "," + track(2, "") + "," + track(3, "\"artwork_url\":\"c\",") + "]"));
        assertEquals(2, songs.size());
        assertEquals(1, songs.get(0).getId());
        assertEquals(3, songs.get(1).getId());
        assertEquals("U3", songs.get(1).getArtistName());
        // The preview URL is built from the track id 3, because the JSON carries no such field.
        assertEquals("https://api.soundcloud.com/i1/tracks/3/streams?client_id=YOUR_CLIENT_ID&format=json",
                songs.get(1).getPreviewUrl());
    }

    @Test
    public void badAlbumEndsTheListKeepingEarlierOnes() {
        // Album 2 lacks cover, so parsing stops there. Album 3 is valid but is not returned, which
        // leaves a size of 1.
        List<ChartInfo> albums = JsonParser.parseAlbums("{\"result\":["
                + "{\"artist\":\"A1\",\"name\":\"N1\",\"cover\":\"c1\"},"
                + "{\"artist\":\"A2\",\"name\":\"N2\"},"
                + "{\"artist\":\"A3\",\"name\":\"N3\",\"cover\":\"c3\"}]}");
        assertEquals(1, albums.size());
        assertEquals("N1", albums.get(0).getTitle());
        assertEquals("A1", albums.get(0).getArtist());
    }
}
