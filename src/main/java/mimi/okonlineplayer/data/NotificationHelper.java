/*
 * Shows the ongoing playback notification with custom buttons and relays button taps back into the
 * player. registerReceiver must run first: it sets the NotificationManager and default cover that
 * showNotification uses, and it registers the receiver for the "noticeBoard" broadcasts the
 * buttons send. The receiver acts on BaseApplication and DatabaseHelper and may rebuild the
 * notification. Cover art loads on a background thread and re-posts notification id 0, which
 * cancelNotification also clears.
 */
package mimi.okonlineplayer.data;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.activity.PlayActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.model.Song;

public class NotificationHelper {

    /**
     * Holds the last built notification; the cover loader re-posts it, and cancelNotification sets
     * it to null.
     */
    private static Notification notification;
    private static NotificationManager notificationManager;
    private static Bitmap defaultCover;
    /**
     * A single worker thread, so cover loads run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Random for each process; the receiver ignores broadcasts whose noticeToken extra does not
     * carry this value.
     */
    private static final String NOTICE_TOKEN = UUID.randomUUID().toString();

    public static void cancelNotification() {
        if (notificationManager != null) {
            // Id 0 is the same id that showNotification posts under.
            notificationManager.cancel(0);
        }
        // A cover load still running then finds no notification to post again.
        notification = null;
    }

    public static void registerReceiver(final Activity activity) {
        // Both fields must be set before showNotification runs, because it calls notify on the
        // manager without a null check.
        notificationManager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        defaultCover = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.default_sing);

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both the action and the token must match; an intent with no token fails the
                // equals check.
                if (intent.getAction().equals("noticeBoard")
                        && NOTICE_TOKEN.equals(intent.getStringExtra("noticeToken"))) {
                    // Button actions: 1 next, 2 play/pause, 3 previous, 4 favorite, 5 close
                    switch (intent.getIntExtra("intentFlag", 0)) {
                        // A missing intentFlag reads as 0, which matches no case, so nothing
                        // happens.
                        case 1:
                            // Skip and play/pause do nothing when there are no songs.
                            if (BaseApplication.getInstance().hasSongs())
                                BaseApplication.getInstance().playAdjacent(false);
                            break;
                        case 3:
                            if (BaseApplication.getInstance().hasSongs())
                                BaseApplication.getInstance().playAdjacent(true);
                            break;
                        case 2:
                            if (BaseApplication.getInstance().hasSongs()) {
                                // Toggles playback by setting the opposite of the current state.
                                if (BaseApplication.getInstance().isPlaying()) {
                                    BaseApplication.getInstance().setPlaying(false);
                                } else {
                                    BaseApplication.getInstance().setPlaying(true);
                                }
                            }
                            break;
                        case 4:
                            // |喜欢|开始
                            if (BaseApplication.getInstance().songs != null
                                    && BaseApplication.getInstance().songs.size() != 0) {

                                // The song to toggle is the one at the application's current
                                // index.
                                Song song = BaseApplication.getInstance().songs.get(
                                        BaseApplication.getInstance().getCurrentIndex());
                                // Flips the favorite state: a favorite is removed, and any other
                                // song is added.
                                if (DatabaseHelper.isFavorite(song.getId())) {
                                    DatabaseHelper.removeFavorite(song);
                                } else {
                                    DatabaseHelper.addFavorite(song);
                                }
                                // The favorites screen reloads so its list shows the change. The
                                // notification is then rebuilt so its love icon matches.
                                BaseApplication.getInstance().mainActivity.homeFragment.favoritesFragment.loadFavorites();
                                // An open PlayActivity also updates its favorite icon.
                                if (PlayActivity.instance != null) {
                                    PlayActivity.instance.updateFavoriteIcon(song.getId());
                                }
                                // |喜欢|结束

                                showNotification(BaseApplication.getInstance().playing);
                            }
                            break;
                        case 5:
                            BaseApplication application = BaseApplication.getInstance();
                            // Adapter receivers are unregistered before exit, and any exception is
                            // swallowed so exitApp still runs. Because the three unregisters share
                            // one try, an exception in one skips the ones after it.
                            try {
                                if (application.mainActivity.homeFragment.favoritesFragment != null) {
                                    application.mainActivity.homeFragment.favoritesFragment.
                                            adapter.unregisterMusicReceiver(activity);
                                }
                                if (application.mainActivity.searchFragment != null &&
                                        application.mainActivity.searchFragment.adapter != null) {
                                    application.mainActivity.searchFragment.adapter.
                                            unregisterMusicReceiver(activity);
                                }
                                if (application.mainActivity.myPlaylistFragment != null &&
                                        application.mainActivity.myPlaylistFragment.adapter != null) {
                                    application.mainActivity.myPlaylistFragment.adapter.
                                            unregisterMusicReceiver(activity);
                                }

                            } catch (Exception e) {
                            }
                            BaseApplication.getInstance().exitApp();
                            break;
                    }
                }
            }
        }, new IntentFilter("noticeBoard"));
    }

    /**
     * Builds a new notification on each call and posts it at once with the default cover. When a
     * current song exists, it also fills in the title, artist and love state and starts loading
     * the real cover. The playing argument picks the play button's icon.
     */
    public static void showNotification(boolean playing) {
        final BaseApplication application = BaseApplication.getInstance();
        final RemoteViews contentView = new RemoteViews(application.mainActivity.getPackageName(),
                R.layout.noticelayout);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(application.mainActivity);
        builder.setCustomBigContentView(contentView);
        builder.setWhen(System.currentTimeMillis())
                .setTicker(application.mainActivity.getString(R.string.app_name))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.appicon);

        notification = builder.build();
        // Assigning flags replaces whatever flags the builder set, leaving only
        // FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Tapping the notification body sends a launcher intent for MainActivity, so an existing
        // task is brought forward.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setComponent(new ComponentName(
                application.mainActivity, MainActivity.class));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notification.contentIntent = PendingIntent.getActivity(
                application.mainActivity,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // One Intent is reused for every button. setPackage keeps the broadcast inside the app,
        // and the token lets the receiver accept it.
        Intent intent = new Intent("noticeBoard");
        intent.setPackage(application.mainActivity.getPackageName());
        intent.putExtra("noticeToken", NOTICE_TOKEN);
        intent.putExtra("intentFlag", 1);
        // Each button has its own request code, equal to its flag (1 to 5). Android ignores extras
        // when matching PendingIntents, so with a shared code FLAG_UPDATE_CURRENT would leave
        // every button sending the last flag set.
        contentView.setOnClickPendingIntent(R.id.next, PendingIntent
                .getBroadcast(application.mainActivity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        intent.putExtra("intentFlag", 3);
        contentView.setOnClickPendingIntent(R.id.top, PendingIntent
                .getBroadcast(application.mainActivity, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        intent.putExtra("intentFlag", 5);
        contentView.setOnClickPendingIntent(R.id.close, PendingIntent
                .getBroadcast(application.mainActivity, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // |喜欢|开始
        intent.putExtra("intentFlag", 4);
        contentView.setOnClickPendingIntent(R.id.love, PendingIntent
                .getBroadcast(application.mainActivity, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // |喜欢|结束

        intent.putExtra("intentFlag", 2);
        contentView.setOnClickPendingIntent(R.id.play, PendingIntent
                .getBroadcast(application.mainActivity, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // |对playing进行判断|开始
        if (playing) {
            // Shows the pause icon while playing and the play icon otherwise.
            contentView.setImageViewResource(R.id.play, R.drawable.playbar_pause);
        } else {
            contentView.setImageViewResource(R.id.play, R.drawable.playbar_play);
        }
        // |对playing进行判断|结束

        contentView.setImageViewBitmap(R.id.playbarAblums, defaultCover);

        // With no songs, the notification keeps the default cover and the layout's own text and
        // love icon.
        if (application.songs != null && application.songs.size() > 0) {
            Song song = application.songs.get(
                    application.getCurrentIndex());
            final String coverUrl = song.getCoverUrl();


            // |喜欢和不喜欢|开始
            if (DatabaseHelper.isFavorite(song.getId())) {
                contentView.setImageViewResource(R.id.love, R.drawable.playbarlove_press);
            } else {
                contentView.setImageViewResource(R.id.love, R.drawable.playbarlove_normal);
            }
            // |喜欢和不喜欢|结束
            contentView.setTextViewText(R.id.barname, "" + song.getTitle());
            contentView.setTextViewText(R.id.barartist, "" + song.getArtistName());

            // Glide's get() blocks, so the load runs on the executor. The bitmap is then applied
            // on the UI thread, which posts the notification again with the cover.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Loads the cover as a 500 by 500 bitmap.
                        final Bitmap bitmap = Glide.with(application.mainActivity)
                                .load(coverUrl).asBitmap().into(500, 500).get();
                        application.mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                contentView.setImageViewBitmap(R.id.playbarAblums, bitmap);
                                if (notificationManager != null && notification != null) {
                                    notificationManager.notify(0, notification);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // On failure, the trace is printed and the default cover stays.
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Posts right away, before the cover arrives; because every post uses id 0, each one
        // replaces the one before.
        notificationManager.notify(0, notification);
    }
}
