/*
 * Checks the media notification against the player. After playFirst starts the first search
 * result, the notification's expanded view must show that song. Broadcasts that imitate its
 * buttons then step through songs, pause, favorite and close. The flags are sent in a set order
 * because each step relies on the state the previous one left.
 */
package mimi.okonlineplayer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;

import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.NotificationHelper;
import mimi.okonlineplayer.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTest {

    /**
     * bigContentView of notification 0 is inflated anew on every call, so each read shows the
     * notification as last posted.
     */
    private View notification() {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0).bigContentView.apply(main.getApplicationContext(), null);
    }

    /**
     * Sends the broadcast of the notification's button with this flag, as the system does for a
     * tap on it. (Robolectric's PendingIntents keep the Intent object the app goes on changing, so
     * they can't be sent as they are.)
     */
    private void tap(int flag) throws Exception {
        // The token is read by reflection. The broadcast carries it as noticeToken next to the
        // flag in intentFlag, and setPackage keeps the broadcast within the app.
        Field token = NotificationHelper.class.getDeclaredField("NOTICE_TOKEN");
        token.setAccessible(true);
        main.sendBroadcast(new Intent("noticeBoard").setPackage(main.getPackageName())
                .putExtra("noticeToken", (String) token.get(null)).putExtra("intentFlag", flag));
        idle(100);
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsControlThePlayer() throws Exception {
        startMain();
        playFirst("band");
        Song song = app.songs.get(0);
        assertEquals(song.getTitle(), ((TextView) notification().findViewById(R.id.barname)).getText().toString());
        assertEquals(song.getArtistName(), ((TextView) notification().findViewById(R.id.barartist)).getText().toString());
        // Flag 1 moves to index 1 and flag 3 back to 0. Playback must be running before flag 2,
        // whose check is that playing has stopped.
        tap(1);
        assertEquals(1, app.getCurrentIndex());
        tap(3);
        assertEquals(0, app.getCurrentIndex());
        waitUntilPlaying();
        tap(2);
        assertFalse(app.isPlaying());
        tap(4);
        assertTrue(DatabaseHelper.isFavorite(song.getId()));
        // The favorites adapter is expected to hold one more row than the number of favorited
        // songs, hence the minus 1.
        assertEquals(1, main.homeFragment.favoritesFragment.adapter.getItemCount() - 1);
        tap(5);
        // Flag 5 must finish the activity and cancel notification 0.
        assertTrue(main.isFinishing());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(0));
    }
}
