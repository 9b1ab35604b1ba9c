/*
 * Every test starts from five songs, ids 5100001 to 5100005, given to app.setPlayList at index 0.
 * It then drives app through playAdjacent, setPlayMode and playback, and checks both app's current
 * index and the queue DatabaseHelper stored, so the player and its saved copy must agree.
 */
package mimi.okonlineplayer;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The player core in BaseApplication: play modes, wrap-around and auto-advance at a track's end.
 */
public class PlayerTest extends AppTest {
    /** Durations of the catalogue's first tracks, 5100001 and on. */
    private static final int FIRST_DURATION = 120000;

    @Before
    public void setUp() {
        // This runs before the queue is set, in every test, because the tests read the stored
        // queue back through DatabaseHelper.
        app.initRealm(app);
        List<Song> songs = new ArrayList<>();
        for (int id = 5100001; id <= 5100005; id++) {
            Song song = new Song();
            song.setId(id);
            song.setPreviewUrl("https://api.soundcloud.com/i1/tracks/" + id + "/streams?client_id=x&format=json");
            songs.add(song);
        }
        app.setPlayList(songs, 0);
    }

    /** Plays the current song until the media player has started it. */
    private void playUntilStarted() {
        app.playCurrent();
        waitUntilPlaying();
    }

    private void reachTheEnd() {
        // The wait is FIRST_DURATION + 100 = 120100 ms, which is 100 ms past the length of these
        // tracks.
        idle(FIRST_DURATION + 100);
    }

    @Test
    public void previousAndNextWrapAroundTheStoredQueue() {
        // From index 0 of 5, true goes back and wraps to 4, and the stored queue keeps position 4
        // and all 5 songs. False from 4 then wraps forward to 0.
        app.playAdjacent(true);
        assertEquals(4, app.getCurrentIndex());
        assertEquals(4, DatabaseHelper.getQueue().getPosition());
        assertEquals(5, DatabaseHelper.getQueue().getSongs().size());
        app.playAdjacent(false);
        assertEquals(0, app.getCurrentIndex());
    }

    @Test
    public void randomPicksIndexesInRange() {
        // In mode 1, 30 steps must land on more than one index, and each index must be within 0 to
        // 4.
        app.setPlayMode(app, 1);
        Set<Integer> picked = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            app.playAdjacent(false);
            picked.add(app.getCurrentIndex());
        }
        assertTrue(picked.size() > 1);
        for (int index : picked) {
            assertTrue(index >= 0 && index < 5);
        }
    }

    @Test
    public void orderModeAdvancesAtTheEndOfATrack() {
        app.setPlayMode(app, 0);
        playUntilStarted();
        // In mode 0, once track 0 ends, the index and the stored position both move to 1 and
        // playback goes on.
        reachTheEnd();
        assertEquals(1, app.getCurrentIndex());
        assertEquals(1, DatabaseHelper.getQueue().getPosition());
        assertTrue(app.isPlaying());
    }

    @Test
    public void singleModeRepeatsTheTrackAtItsEnd() {
        app.setPlayMode(app, 2);
        playUntilStarted();
        reachTheEnd();
        // In mode 2, the index stays 0 and the position is back below 1000 ms, so the same track
        // began again.
        assertEquals(0, app.getCurrentIndex());
        assertTrue(app.isPlaying());
        assertTrue(app.getCurrentPosition() < 1000);
    }
}
