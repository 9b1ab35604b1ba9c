/*
 * Tests PlayActivity opened from the play bar after the first search result starts playing. The
 * screen must show the current song, and its seek bar must both follow and set the playback
 * position. Its buttons control play, skip, play mode and favorite. openPlayer idles the looper
 * before and after following the activity so the bindings are filled before any assertion.
 */
package mimi.okonlineplayer;

import org.junit.Test;

import mimi.okonlineplayer.activity.PlayActivity;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.SettingsHelper;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerScreenTest extends AppTest {

    private PlayActivity openPlayer() {
        startMain();
        playFirst("band");
        main.binding.playbar.performClick();
        idle(100);
        PlayActivity play = follow(main, PlayActivity.class);
        idle(300);
        return play;
    }

    @Test
    public void playerShowsTheSongAndFollowsAndSeeksPlayback() {
        PlayActivity play = openPlayer();
        Song song = app.songs.get(0);
        assertEquals(song.getTitle(), play.binding.singName.getText().toString());
        assertEquals(song.getArtistName(), play.binding.singArts.getText().toString());
        assertEquals(AppConfig.formatTime(song.getDuration()), play.binding.allTime.getText().toString());
        // The seek bar's max equals the song duration, so its progress is in the same units that
        // formatTime receives.
        assertEquals(song.getDuration(), play.binding.seekBar.getMax());
        idle(3000);
        // Progress must reach 3000 after at least 3000 ms of looper time, and the time label then
        // shows formatTime of that progress.
        Host.waitFor(() -> play.binding.seekBar.getProgress() >= 3000);
        assertEquals(AppConfig.formatTime(play.binding.seekBar.getProgress()), play.binding.nowTime.getText().toString());
        // The listener is called directly with fromUser true and a value of 60000, as a drag would
        // call it. The player position must then be at least 60000 and the label must start with
        // 1:0.
        shadowOf(play.binding.seekBar).getOnSeekBarChangeListener().onProgressChanged(play.binding.seekBar, 60000, true);
        idle(10);
        assertTrue(app.getCurrentPosition() >= 60000);
        Host.waitFor(() -> play.binding.nowTime.getText().toString().startsWith("1:0"));
    }

    @Test
    public void playerControlsPlaybackModeAndFavorite() {
        PlayActivity play = openPlayer();
        play.binding.play.performClick();
        assertFalse(app.isPlaying());
        play.binding.play.performClick();
        Host.waitFor(() -> app.isPlaying());
        play.binding.nextMusic.performClick();
        assertEquals(1, app.getCurrentIndex());
        assertEquals(app.songs.get(1).getTitle(), play.binding.singName.getText().toString());
        play.binding.topMusic.performClick();
        // From index 1 the first previous tap goes to 0 and the second wraps to the last song.
        play.binding.topMusic.performClick();
        assertEquals(app.songs.size() - 1, app.getCurrentIndex());
        // Each tap advances the mode from 0 to 1 to 2 and back to 0, and every mode is also stored
        // through SettingsHelper.
        for (int mode : new int[]{1, 2, 0}) {
            play.binding.playModel.performClick();
            assertEquals(mode, app.getPlayMode());
            assertEquals(mode, SettingsHelper.getPlayMode(play));
        }
        int id = app.songs.get(app.getCurrentIndex()).getId();
        play.binding.favorites.performClick();
        assertTrue(DatabaseHelper.isFavorite(id));
        // When app.ready is set the favorites adapter has one extra row, which is subtracted.
        assertEquals(1, main.homeFragment.favoritesFragment.adapter.getItemCount() - (app.ready ? 1 : 0));
        play.binding.favorites.performClick();
        assertFalse(DatabaseHelper.isFavorite(id));
    }

    @Test
    public void playerPagesColoursAndBack() {
        PlayActivity play = openPlayer();
        int pages = play.binding.viewPager.getAdapter().getCount();
        assertEquals(3, pages);
        play.binding.playChange.performClick();
        // The first tap must land on the last page, 2, and the second on page 1.
        assertEquals(pages - 1, play.binding.viewPager.getCurrentItem());
        play.binding.playChange.performClick();
        assertEquals(pages - 2, play.binding.viewPager.getCurrentItem());
        // The wait covers allColorView's fade until its alpha passes one half.
        Host.waitFor(() -> play.binding.allColorView.getAlpha() > 0.5f);
        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
    }
}
