/*
 * Runs SearchFragment inside a started MainActivity whose app.httpClient is wrapped by an
 * interceptor. The interceptor records every /search/tracks URL and, when page is set, replaces
 * each answer's body with it. The tests type into the search box, press the button or Enter, and
 * wait with Host.waitFor until the search button is enabled again. They then check the recorded
 * requests, the snackbar, the empty view and the adapter rows.
 */
package mimi.okonlineplayer;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import mimi.okonlineplayer.fragment.SearchFragment;
import mimi.okonlineplayer.holder.OnlineTrackHolder;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SearchFragment in the real MainActivity: the empty query, the paging offset and the progress row.
 */
public class SearchFragmentTest extends AppTest {
    private final List<HttpUrl> searches = new ArrayList<>();
    private SearchFragment search;
    /** When set, the body every search answers with in place of the stand-in's. */
    private String page;

    @Before
    public void setUp() {
        // Notes every search request on its way to the stand-in.
        app.httpClient = app.httpClient.newBuilder().addInterceptor(chain -> {
            // Only search URLs are recorded, but the body swap below applies to every answer.
            if (chain.request().url().encodedPath().equals("/search/tracks")) {
                searches.add(chain.request().url());
            }
            // The request still goes out, so the answer keeps its real status and headers even
            // when page replaces the body.
            okhttp3.Response response = chain.proceed(chain.request());
            if (page == null) {
                return response;
            }
            // The original body is closed before the response is rebuilt around page.
            response.close();
            return response.newBuilder().body(ResponseBody.create(null, page)).build();
        }).build();
        startMain();
        main.showSearchFragment();
        // Idling the main looper lets showSearchFragment finish before main.searchFragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        search = main.searchFragment;
    }

    private void searchFor(String text) {
        search.binding.searchEditText.setText(text);
        search.getView().findViewById(R.id.search).performClick();
    }

    @Test
    public void emptyQueryShowsTheSnackbarAndMakesNoRequest() throws Exception {
        // With three spaces, after 200 ms and an idle, no search request was made and the snackbar
        // asks for a key.
        searchFor("   ");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(searches.isEmpty());
        assertEquals(main.getString(R.string.pleaseinputkey), snackbar(main));
    }

    @Test
    public void enterAfterAnEmptyQueryStillSearches() {
        // One ACTION_DOWN Enter event is sent twice. With an empty box it only gives the snackbar;
        // after band is typed it must still start exactly one search.
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        search.binding.searchEditText.dispatchKeyEvent(enter);
        assertEquals(main.getString(R.string.pleaseinputkey), snackbar(main));
        search.binding.searchEditText.setText("band");
        search.binding.searchEditText.dispatchKeyEvent(enter);
        Host.waitFor(() -> searches.size() == 1 && search.binding.searchButton.isEnabled());
        assertTrue(search.adapter.getItemCount() > 20);
    }

    @Test
    public void answerThatIsNotJsonEndsTheSearch() {
        // With HTML in place of JSON, the search must still end with the button enabled, the
        // spinner stopped and the empty view shown.
        page = "<html>Service unavailable</html>";
        searchFor("band");
        Host.waitFor(() -> search.binding.searchButton.isEnabled());
        assertFalse(search.binding.swipeLayout.isRefreshing());
        assertEquals(View.VISIBLE, search.binding.emptyView.getVisibility());
    }

    @Test
    public void resultsChangeOnlyOnTheUiThread() throws Exception {
        CountDownLatch release = holdAnswers();
        searchFor("band");
        // Right after the held answers are let through, the adapter is still empty; the rows come
        // only later, on the main thread.
        letAnswersThrough(release);
        assertEquals(0, search.adapter.getItemCount());
        Host.waitFor(() -> search.adapter.getItemCount() > 20);
    }

    @Test
    public void scrollingDownAppendsTheNextPageFromOffset20() {
        searchFor("band");
        Host.waitFor(() -> searches.size() == 1 && search.binding.searchButton.isEnabled());
        RecyclerView list = search.binding.recyclerView;
        int rows = list.getAdapter().getItemCount();
        assertTrue(rows > 20);
        // A scroll far longer than the list brings its last rows into view.
        list.scrollBy(0, 100000);
        // The last row is the marker, drawn as a progress row.
        OnlineTrackHolder last = (OnlineTrackHolder) list.findViewHolderForAdapterPosition(rows - 1);
        assertEquals(View.VISIBLE, last.progressBar.getVisibility());
        assertEquals(View.GONE, last.layout.getVisibility());
        OnlineTrackHolder song = (OnlineTrackHolder) list.findViewHolderForAdapterPosition(rows - 2);
        assertEquals(View.VISIBLE, song.layout.getVisibility());

        // Reaching the marker starts a second search whose offset parameter is 20, the size of the
        // first page.
        Host.waitFor(() -> searches.size() == 2 && search.binding.searchButton.isEnabled());
        assertEquals("20", searches.get(1).queryParameter("offset"));
        // The 8 remaining matches of 28 replace the marker, and a new marker follows them.
        assertEquals(rows + 8, list.getAdapter().getItemCount());
    }
}
