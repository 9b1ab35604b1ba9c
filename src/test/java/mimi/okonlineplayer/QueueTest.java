/*
 * Drives PlayQueueActivity and MainActivity under Robolectric around one queue. With no queue, the
 * queue screen shows the empty text. Once a search's first song is played, the queue fills the
 * screen's list and a tapped row plays. When a new MainActivity starts, the saved queue comes
 * back.
 */
package mimi.okonlineplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.activity.PlayQueueActivity;
import mimi.okonlineplayer.data.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QueueTest extends AppTest {

    @Test
    public void queueScreenShowsTheEmptyTextWithoutAQueue() {
        // Neither startMain nor playFirst runs first, so there is no queue.
        PlayQueueActivity queue = Robolectric.buildActivity(PlayQueueActivity.class).setup().get();
        TextView empty = queue.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(queue.getString(R.string.dataempty), empty.getText().toString());
        queue.findViewById(R.id.back).performClick();
        assertTrue(queue.isFinishing());
    }

    @Test
    public void queueScreenListsTheQueueAndTappingPlays() {
        startMain();
        playFirst("band");
        PlayQueueActivity queue = Robolectric.buildActivity(PlayQueueActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.recyclerView);
        assertEquals(app.songs.size(), list.getAdapter().getItemCount());
        row(list, 2).performClick();
        assertEquals(2, app.getCurrentIndex());
        Host.waitFor(() -> main.binding.barName.getText().toString().equals(app.songs.get(2).getTitle()));
    }

    @Test
    public void queueAndPositionAreRestoredWhenTheHomeScreenStarts() {
        startMain();
        playFirst("band");
        // Two taps on next move from index 0 to 2, which is the position the restart must restore.
        main.binding.next.performClick();
        main.binding.next.performClick();
        String title = app.songs.get(2).getTitle();
        int size = app.songs.size();
        // The old screen is destroyed, app.songs is emptied and app.ready is reset. The new screen
        // can then get the songs and position only from what was stored.
        controller.pause().stop().destroy();
        app.songs.clear();
        app.ready = false;

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(400);
        assertEquals(size, app.songs.size());
        assertEquals(2, DatabaseHelper.getQueue().getPosition());
        assertEquals(2, app.getCurrentIndex());
        assertEquals(View.VISIBLE, restarted.binding.playbar.getVisibility());
        assertEquals(title, restarted.binding.barName.getText().toString());
    }
}
