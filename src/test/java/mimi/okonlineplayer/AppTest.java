/*
 * Shared base of the app's Robolectric tests, run against the real BaseApplication after
 * Host.start. Between startHost and settle, subclasses start MainActivity, move the main looper's
 * clock with idle, and act as a user through the helpers: tapping list rows, pressing back and
 * Enter, searching and starting playback. holdAnswers and letAnswersThrough together let a test
 * hold the app's network answers and release them at a moment it picks, while waits go through
 * Host.waitFor with a condition.
 */
package mimi.okonlineplayer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.fragment.SearchFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app tests' common steps: the host's part, the home screen, and a user's taps on lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BaseApplication app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void startHost() throws Exception {
        Host.start();
        app = BaseApplication.getInstance();
    }

    /**
     * Lets the app's requests answer within the test: Robolectric runs the main looper in the next
     * test's setup before that test's application exists, and a stream answer that came late
     * would make its MediaPlayer there and fail that test.
     */
    @After
    public void settle() {
        Host.waitFor(() -> app.httpClient.dispatcher().runningCallsCount()
                + app.httpClient.dispatcher().queuedCallsCount() == 0);
    }

    /**
     * Holds each answer of the app's requests, once it is read, until the latch is counted down.
     */
    protected CountDownLatch holdAnswers() {
        CountDownLatch release = new CountDownLatch(1);
        // newBuilder keeps the same dispatcher, so settle and letAnswersThrough still count these
        // calls; playCurrent reads the field per request, so later requests go through the
        // interceptor.
        app.httpClient = app.httpClient.newBuilder().addInterceptor(chain -> {
            // The request is made and answered first; only the return to the caller waits, at most
            // 10 s, so a test that never releases doesn't hang.
            okhttp3.Response response = chain.proceed(chain.request());
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interceptors may only throw IOException, so an interrupt becomes
                // InterruptedIOException and the call fails.
                throw new java.io.InterruptedIOException();
            }
            return response;
        }).build();
        return release;
    }

    /**
     * Lets the held answers go and waits, the main looper kept still, until the app's callbacks
     * have returned on their own threads.
     */
    protected void letAnswersThrough(CountDownLatch release) throws InterruptedException {
        // A latch of one lets every held answer go at once.
        release.countDown();
        long end = System.currentTimeMillis() + 10000;
        // Polls without running the main looper, so callbacks the app posted stay queued; after 10
        // s it returns without failing.
        while (app.httpClient.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Moving the clock 400 ms runs work the screen posted with short delays.
        idle(400);
        return main;
    }

    /**
     * Runs the main looper with the clock moved on by the given time.
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Scrolls the list to the row and returns the row's view.
     */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 800 makes the list create the scrolled-to
        // row; a row still not laid out gives a null holder and a NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The open fragment of the given type, or null.
     */
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The catalogue's titles of a genre in chart order, as the online stand-in ships them.
     */
    protected static List<String> chart(String genre) throws Exception {
        TreeMap<Integer, String> titles = new TreeMap<>();
        for (String line : Files.readAllLines(new File("stubs/api/catalogue.tsv").toPath())) {
            String[] fields = line.split("\t");
            // fields[7] is the genre, fields[8] the chart rank and fields[1] the title; a line
            // with fewer than nine fields throws.
            if (fields[7].equals(genre)) {
                // The TreeMap sorts by rank, and two lines with the same rank keep the later
                // title: ranks 3, 1, 2 come out in order 1, 2, 3.
                titles.put(Integer.parseInt(fields[8]), fields[1]);
            }
        }
        return new ArrayList<>(titles.values());
    }

    protected static void back(MainActivity main) {
        // Sends only the key-down, straight to onKeyDown, then runs 100 ms of queued work.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /**
     * Opens the search from the home screen, searches for the query with the Enter key and waits
     * for the answer.
     */
    protected SearchFragment search(String query) {
        find(main.binding.getRoot(), R.id.gotoSearch).performClick();
        idle(100);
        SearchFragment search = fragment(SearchFragment.class);
        search.binding.searchEditText.setText(query);
        search.binding.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waiting on searchButton being enabled is how this helper detects that the search has
        // answered.
        Host.waitFor(() -> search.binding.searchButton.isEnabled());
        return search;
    }

    /**
     * Searches for the query and taps its first song; waits until it plays.
     */
    protected SearchFragment playFirst(String query) {
        SearchFragment search = search(query);
        // firstSong skips a header row, so the tap lands on a song.
        row(search.binding.recyclerView, firstSong(search)).performClick();
        waitUntilPlaying();
        return search;
    }

    /**
     * Runs the app, its clock moving on, until the player's position moves.
     */
    protected void waitUntilPlaying() {
        Host.waitFor(() -> {
            // Each check moves the clock 200 ms, so playback time advances while the helper waits;
            // the position stays 0 until the player is prepared.
            idle(200);
            return app.getCurrentPosition() > 0;
        });
    }

    /**
     * The adapter position of the first song: the list header, when there is one, comes first.
     */
    protected static int firstSong(SearchFragment search) {
        // View type 1 at position 0 marks the header: then the first song is at 1, otherwise at 0.
        return search.adapter.getItemViewType(0) == 1 ? 1 : 0;
    }

    /**
     * The text of the snackbar the screen shows, or null.
     */
    protected static String snackbar(android.app.Activity activity) {
        // Lets the snackbar appear before looking; a screen with no snackbar gives null.
        idle(100);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Follows the screen the activity started last.
     */
    protected static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second follow of the same start fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        // Built with the started intent, so the new screen sees its extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
