/*
 * Holds the app-wide player in the one Application instance that screens reach through
 * getInstance. Playing a song takes two steps: playCurrent requests the song's previewUrl through
 * OkHttp, then on the main thread startPlayer hands the stream address from the JSON answer to a
 * new MediaPlayer and prepares it asynchronously. requestCount lets only the latest playCurrent
 * act on its answer. Every state change ends in onStateChanged, and the queue, its index and the
 * play mode are also saved through DatabaseHelper and SettingsHelper.
 */
package mimi.okonlineplayer.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.activity.PlayQueueActivity;
import mimi.okonlineplayer.activity.SelectPlayListActivity;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.NotificationHelper;
import mimi.okonlineplayer.data.SettingsHelper;
import mimi.okonlineplayer.model.Song;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The player core: the play queue, the current song, the play mode and the MediaPlayer.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Only while this is set does onStateChanged refresh the mini player and update the
     * notification.
     */
    public MainActivity mainActivity;
    /**
     * The play queue.
     */
    public List<Song> songs = new ArrayList<>();
    /**
     * Set once a song plays: the mini player shows, and lists keep an invisible last row clear of it.
     */
    public boolean ready = false;
    public boolean playing = false;
    /**
     * Last known playback position in ms.
     */
    public int position = 0;
    /**
     * playCurrent reads this field on every request, so a replaced client takes effect for the
     * next song.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * The open screens, kept by BaseActivity.
     */
    List<Activity> activities = new ArrayList<>();

    private MediaPlayer player;
    /**
     * True once the player has prepared the current song.
     */
    private boolean loaded = false;
    /**
     * Counts playCurrent calls, so an answer for an earlier song is dropped.
     */
    private int requestCount = 0;
    private int currentIndex = 0;
    /**
     * 0 order, 1 random, 2 single.
     */
    private int playMode = 0;
    private Song currentSong;
    private Random random = new Random();
    /**
     * Bound to the main looper so answers arriving on OkHttp's threads change player state on the
     * main thread.
     */
    private Handler handler;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
    }

    public void initRealm(Context context) {
        Realm.init(context);
    }

    public void setPlayMode(Context context, int mode) {
        playMode = mode;
        SettingsHelper.setPlayMode(context, mode);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        DatabaseHelper.setQueueIndex(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean hasSongs() {
        return songs.size() > 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Pauses or resumes; with nothing loaded yet, playing starts the current song.
     */
    public void setPlaying(boolean play) {
        // Before the player is prepared, start and pause can't be called on it, so asking to play
        // a new or still loading song fetches it again.
        if (play && !loaded) {
            playCurrent();
            return;
        }
        playing = play;
        // While a song is loading and play is false, only the flag changes; onPrepared reads
        // playing and starts only if it is still true.
        if (loaded) {
            if (play) {
                player.start();
            } else {
                player.pause();
            }
        }
        onStateChanged();
    }

    /**
     * Fetches the current song's stream address and plays it.
     */
    public void playCurrent() {
        final Song song = songs.get(currentIndex);
        // Numbering the request before sending it makes older answers stale: tap song A, then B,
        // and they get 1 and 2, so A's late answer sees 1 != 2 and is dropped.
        final int thisRequest = ++requestCount;
        // The old player is released first, so the previous song stops while the next one is
        // fetched.
        resetPlayer();
        // A row with no stream address, such as the search list's progress row, can't play.
        playing = song.getPreviewUrl() != null;
        // ready is set even when nothing will play, so the mini player appears for any picked
        // song.
        ready = true;
        onStateChanged();
        if (!playing) {
            return;
        }
        Request request = new Request.Builder().url(song.getPreviewUrl()).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Posted to the main thread and checked against requestCount, so a failure for a
                // song already replaced leaves the current state alone.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisRequest == requestCount) {
                            playing = false;
                            onStateChanged();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String streamUrl = null;
                try {
                    // The answer is JSON whose http_mp3_128_url field holds the stream address;
                    // any read or parse error leaves url null, and it still goes to startPlayer.
                    streamUrl = new JSONObject(response.body().string()).getString("http_mp3_128_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String url = streamUrl;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisRequest == requestCount) {
                            startPlayer(url);
                        }
                    }
                });
            }
        });
    }

    private void startPlayer(String url) {
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // loaded turns true only here; until then setPlaying, seekTo and
                // getCurrentPosition touch only fields.
                loaded = true;
                if (playing) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Single mode repeats the song; order and random modes move on through
                // playAdjacent.
                if (playMode == 2) {
                    restartTrack();
                } else {
                    playAdjacent(false);
                }
            }
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; onPrepared fires later and starts playback if playing
            // is still true.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
            onStateChanged();
        }
    }

    /**
     * Moves to the next or previous song by the play mode and plays it: order and single wrap
     * around the queue, random picks any song.
     */
    public void playAdjacent(boolean previous) {
        // Expects a non-empty queue.
        int size = songs.size();
        int index;
        // Random mode ignores previous and may pick the current song again.
        if (playMode == 1) {
            index = random.nextInt(size);
        } else if (previous) {
            // Adding size keeps the result non-negative: with 5 songs, previous from 0 gives (0 -
            // 1 + 5) % 5 = 4, and next from 4 gives (4 + 1) % 5 = 0.
            index = (currentIndex - 1 + size) % size;
        } else {
            index = (currentIndex + 1) % size;
        }
        setCurrentIndex(index);
        playCurrent();
    }

    public void restartTrack() {
        // An unprepared player can't seek, so the song is fetched again from the start.
        if (!loaded) {
            playCurrent();
            return;
        }
        player.seekTo(0);
        player.start();
        position = 0;
        playing = true;
        onStateChanged();
    }

    public void seekTo(int ms) {
        position = ms;
        if (loaded) {
            player.seekTo(ms);
        }
    }

    public int getCurrentPosition() {
        if (loaded) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    /**
     * The queue becomes a copy of the list, stored with the given current index.
     */
    public void setPlayList(List<Song> list, int index) {
        // Copying first keeps this working when list is songs itself: clearing songs would
        // otherwise empty the list about to be added.
        List<Song> copy = new ArrayList<>(list);
        songs.clear();
        songs.addAll(copy);
        // Set directly rather than through setCurrentIndex, since saveQueue stores the index
        // together with the queue.
        currentIndex = index;
        DatabaseHelper.saveQueue(songs, index);
    }

    /**
     * Song lists listen for "musicRefresh" to move their highlight to the playing song.
     */
    public void sendRefreshBroadcast() {
        sendBroadcast(new Intent("musicRefresh"));
    }

    /**
     * Leaves requestCount unchanged, so an answer still pending for the current request will start
     * a player afterwards.
     */
    public void resetPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        loaded = false;
        playing = false;
        position = 0;
    }

    /**
     * The song picked for "add to playlist", not the playing one.
     */
    public Song getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(Song song) {
        currentSong = song;
    }

    public PlayQueueActivity findPlayQueueActivity() {
        for (Activity activity : activities) {
            if (activity instanceof PlayQueueActivity) {
                return (PlayQueueActivity) activity;
            }
        }
        return null;
    }

    public SelectPlayListActivity findSelectPlayListActivity() {
        for (Activity activity : activities) {
            if (activity instanceof SelectPlayListActivity) {
                return (SelectPlayListActivity) activity;
            }
        }
        return null;
    }

    public void exitApp() {
        // Bumping the counter makes any pending answer stale, so no player starts after exit.
        requestCount++;
        resetPlayer();
        NotificationHelper.cancelNotification();
        // Iterates a copy because each screen removes itself from activities in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * The mini player, the notification and the song lists follow the current song and play state.
     */
    private void onStateChanged() {
        // The notification is only updated while the main screen is attached; the broadcast goes
        // out regardless.
        if (mainActivity != null) {
            mainActivity.refreshPlayerState();
            NotificationHelper.showNotification(playing);
        }
        sendRefreshBroadcast();
    }
}
