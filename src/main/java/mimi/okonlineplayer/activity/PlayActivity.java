/*
 * Player screen that shows the current song's title, artist, times and a seek bar. It pages
 * between an optional native ad, the rotating cover and the play queue, and routes play, skip,
 * mode and favorite buttons to the shared BaseApplication player. A background loop on the
 * executor polls the player every 50 ms to move the seek bar and spin the cover, posting each
 * change to the main thread. refreshCurrentMusic redraws everything for the current song and loads
 * its cover off the main thread, tinting the controls with the image's vibrant color. Most button
 * handlers also ask AdManager to try an interstitial.
 */
package mimi.okonlineplayer.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.base.AppConfig;
import mimi.okonlineplayer.base.BaseActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.databinding.ActivityPlayBinding;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.NotificationHelper;
import mimi.okonlineplayer.data.SnackbarHelper;
import mimi.okonlineplayer.fragment.AlbumsFragment;
import mimi.okonlineplayer.fragment.PlayAdsFragment;
import mimi.okonlineplayer.fragment.PlayQueueFragment;
import mimi.okonlineplayer.model.Song;

/**
 * 播放音乐
 */
public class PlayActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static PlayActivity instance = null;
    /**
     * Its binding can be null before its view exists, which is why the progress loop checks each
     * level.
     */
    public AlbumsFragment coverFragment;
    private FragmentPagerAdapter pagerAdapter;
    private PlayQueueFragment queueFragment;
    private BaseApplication application;
    public ActivityPlayBinding binding;
    /**
     * Fallback tint read from resources and reused by applyTheme and resetTheme.
     */
    private int defaultColor;
    private Bitmap defaultCover;
    /**
     * Page order is an optional ad page, then the cover, then the queue. The queue is always last
     * and the cover second to last, and the page logic relies on that.
     */
    private List<Fragment> fragments = new ArrayList<>(2);
    /**
     * Runs the endless progress loop and each cover download; shutdownNow in onDestroy interrupts
     * them.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created while the activity is built on the main thread, so its posts run there.
     */
    private Handler handler = new Handler();
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any page before the queue shows the icon for going to the queue. With the ad page
            // present (size 3), positions 0 and 1 get playnowlist and position 2 gets playchange.
            if (position <= fragments.size() - 2) {
                binding.playChange.setImageResource(R.drawable.playnowlist);
            } else {
                binding.playChange.setImageResource(R.drawable.playchange);
            }
        }
    };
    /**
     * Cover angle in degrees, advanced by the worker thread and applied on the main thread.
     */
    private float rotation =0f;
    /**
     * 开启SeekBar进程更新
     */
    private void startProgressUpdates() {
        // Each 50 ms tick adds 0.3 degrees, so the cover turns 6 degrees per second and completes
        // a turn in 60 seconds (1200 ticks).
        executor.submit(new Runnable() {
            public void run() {
                while (true) {
                    // Seek progress follows isPlaying(), while rotation reads the playing field;
                    // the two are checked separately.
                    if (application.isPlaying()) {
                        final int progress = application.getCurrentPosition();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                binding.seekBar.setProgress(progress);
                                binding.nowTime.setText(""
                                        + AppConfig.formatTime(progress));
                            }
                        });
                    }
                    if (application.playing) {
                        rotation += 0.3;
                        // Wrapping past 360 keeps the value small; the step from just over 360 to
                        // 0 drops only a fraction of a degree.
                        if(rotation>360) rotation=0;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Each level may be null before the cover page's view is created
                                // or after it is destroyed.
                                if(coverFragment!=null)
                                    if(coverFragment.binding!=null)
                                        if(coverFragment.binding.albums!=null)
                                            coverFragment.binding.albums.setRotation(rotation);

                            }
                        });
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Neutral look before any cover loads: the default tint everywhere, the color layer nearly
     * transparent at 0.1, and no background image. Unlike resetTheme it leaves the fragments
     * alone, since onCreate calls it before they are created.
     */
    private void applyTheme() {
        binding.play.setBackgroundColor(defaultColor);
        binding.nextMusic.setBackgroundColor(defaultColor);
        binding.topMusic.setBackgroundColor(defaultColor);
        binding.playModel.setBackgroundColor(defaultColor);
        binding.favorites.setBackgroundColor(defaultColor);
        binding.allColorView.setAlpha(0.1f);
        binding.allColorView.setBackgroundColor(defaultColor);
        binding.maoboliBg.setImageBitmap(null);
        binding.maoboliBg.setBackgroundColor(defaultColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(defaultColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play);
        defaultColor = getResources().getColor(R.color.defaultcolor);
        defaultCover = BitmapFactory.decodeResource(getResources(), R.drawable.playbig_cently);
        applyTheme();
        application = BaseApplication.getInstance();
        coverFragment = AlbumsFragment.newInstance();
        queueFragment = PlayQueueFragment.newInstance();
        // The ad page is added only if the play_page native ad had finished loading when this
        // screen opened; the page list does not change after that.
        if (AdManager.getNativeAd(this, "play_page") != null) {
            fragments.add(PlayAdsFragment.newInstance());
        }
        fragments.add(coverFragment);
        fragments.add(queueFragment);
        // Serves pages straight from the fixed fragments list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return fragments.size();
            }

            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek the player; the loop's own setProgress calls arrive with
                // fromUser false and so cause no seeks.
                if (fromUser) {
                    application.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        startProgressUpdates();
        // Delayed 100 ms so the pager can attach its pages before refreshCurrentMusic, which reads
        // coverFragment.binding without a null check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCurrentMusic();
            }
        }, 100);
    }

    public void back(View view) {
        finish();
    }

    public void refreshCurrentMusic() {
        // Assumes the song list is non-empty and the current index valid; otherwise get throws.
        Song song = application.songs.get(application.getCurrentIndex());
        // The seek bar range is the song duration, in the same units the loop feeds from
        // getCurrentPosition and that seekTo receives.
        binding.seekBar.setMax(song.getDuration());
        binding.seekBar.setSecondaryProgress(0);
        // Shows the buffering indicator; nothing in this method hides it.
        coverFragment.binding.isBuffering.setVisibility(View.VISIBLE);
        // The saved position is applied 100 ms later on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.seekBar.setProgress(application.position);
            }
        }, 100);
        binding.nowTime.setText("" + AppConfig.formatTime(application.position));
        binding.allTime.setText(AppConfig.formatTime(song.getDuration()));
        binding.singName.setText("" + song.getTitle());
        binding.singArts.setText("" + song.getArtistName());
        final String imageUrl = song.getCoverUrl();
        // Glide's get blocks until the 500 x 500 bitmap is ready, so this must run on the executor
        // rather than on the main thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Glide.with(PlayActivity.this)
                            .load(imageUrl)
                            .asBitmap().into(500, 500)
                            .get();
                    // The vibrant swatch can be null for images without such a color; then nothing
                    // changes, not even the cover image.
                    final Palette.Swatch swatch = Palette.from(bitmap).generate().getVibrantSwatch();
                    if (swatch != null) {
                        final int color = swatch.getRgb();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                coverFragment.binding.albums.setImageBitmap(bitmap);
                                if (swatch != null) {
                                    binding.play.setBackgroundColor(color);
                                    binding.nextMusic.setBackgroundColor(color);
                                    binding.topMusic.setBackgroundColor(color);
                                    binding.playModel.setBackgroundColor(color);
                                    binding.favorites.setBackgroundColor(color);
                                    // Strong 0.90 tint over the background, against 0.1 in the
                                    // default theme.
                                    binding.allColorView.setAlpha(0.90f);
                                    binding.allColorView.setBackgroundColor(color);
                                    // The queue list highlights with the same color.
                                    queueFragment.setHighlightColor(color);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        getWindow().setStatusBarColor(color);
                                    }
                                } else {
                                    binding.play.setBackgroundColor(defaultColor);
                                    binding.nextMusic.setBackgroundColor(defaultColor);
                                    binding.topMusic.setBackgroundColor(defaultColor);
                                    binding.playModel.setBackgroundColor(defaultColor);
                                    binding.favorites.setBackgroundColor(defaultColor);
                                    binding.allColorView.setAlpha(0.8f);
                                    binding.allColorView.setBackgroundColor(defaultColor);
                                    queueFragment.setHighlightColor(defaultColor);
                                    coverFragment.showBitmap(defaultCover);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        getWindow().setStatusBarColor(defaultColor);
                                    }
                                }
                                // The cover bitmap is also set as the full-screen background
                                // image.
                                binding.maoboliBg.setImageBitmap(bitmap);
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any exception from loading or color extraction restores the default theme,
                    // posted through the main-thread handler because views may only change there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetTheme();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
        // Redraws the heart for the new song.
        updateFavoriteIcon(song.getId());
        if (application.playing) {
            binding.play
                    .setImageResource(R.drawable.playpause);
        } else {
            binding.play
                    .setImageResource(R.drawable.playplay);
        }
        // Modes 0, 1 and 2 map to the order, random and single icons; any other value leaves the
        // icon as it was.
        switch (application.getPlayMode()) {
            case 0:
                binding.playModel
                        .setImageResource(R.drawable.playmodelorder);
                break;
            case 1:
                binding.playModel
                        .setImageResource(R.drawable.playmodelrandom);
                break;
            case 2:
                binding.playModel
                        .setImageResource(R.drawable.playmodelsing);
                break;
        }
    }

    public void updateFavoriteIcon(int id) {
        // Pressed heart when the song is stored as a favorite.
        if(DatabaseHelper.isFavorite(id)){
            binding.favorites.setImageResource(R.drawable.playlove_press);
        }else
        binding.favorites.setImageResource(R.drawable.playlove_normal);
    }

    public void favorites(View view) {
        // Toggles the favorite state in the database and the icon together.
        Song song=application.songs.get(application.getCurrentIndex());
        if(DatabaseHelper.isFavorite(song.getId())){
            DatabaseHelper.removeFavorite(song);
            binding.favorites.setImageResource(R.drawable.playlove_normal);
        }else{
            DatabaseHelper.addFavorite(song);
            binding.favorites.setImageResource(R.drawable.playlove_press);
        }
        // Rebuilds the notification and reloads the main screen's favorites list so both reflect
        // the change; this needs mainActivity and its fragments to be non-null.
        NotificationHelper.showNotification(BaseApplication.getInstance().playing);
        BaseApplication.getInstance().mainActivity.homeFragment.favoritesFragment.loadFavorites();
        // Every control handler ends with an interstitial attempt; AdManager's interval decides
        // whether one actually shows.
        AdManager.show(this);
    }

    public void nextMusic(View view) {
        if (application.hasSongs()) {
            // playAdjacent(false) moves the opposite way to topMusic's playAdjacent(true); the
            // screen is then redrawn and the button shows pause.
            application.playAdjacent(false);
            refreshCurrentMusic();
            binding.play.setImageResource(R.drawable.playpause);
            AdManager.show(this);
        } else {
            SnackbarHelper.showSnackbar(view, getString(R.string.nowplayqueueisnull));
        }
    }

    /**
     * Full fallback used when cover loading fails: the same as applyTheme, plus the default cover
     * and the queue highlight.
     */
    private void resetTheme() {
        binding.play.setBackgroundColor(defaultColor);
        binding.nextMusic.setBackgroundColor(defaultColor);
        binding.topMusic.setBackgroundColor(defaultColor);
        binding.playModel.setBackgroundColor(defaultColor);
        binding.favorites.setBackgroundColor(defaultColor);
        binding.allColorView.setAlpha(0.1f);
        binding.allColorView.setBackgroundColor(defaultColor);
        binding.maoboliBg.setImageBitmap(null);
        binding.maoboliBg.setBackgroundColor(defaultColor);
        coverFragment.showBitmap(defaultCover);
        queueFragment.setHighlightColor(defaultColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(defaultColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the queue adapter's receiver only if the queue page built its adapter.
        if(queueFragment.adapter!=null)
        queueFragment.adapter.unregisterMusicReceiver(this);
        // Interrupts the progress loop and any cover load still running.
        executor.shutdownNow();
        executor=null;
        instance=null;
    }

    public void play(View view) {
        if (application.hasSongs()) {
            // Toggles playback and swaps the icon: pause while playing, play while paused.
            if (application.isPlaying()) {
                application.setPlaying(false);
                binding.play
                        .setImageResource(R.drawable.playplay);
            } else {
                binding.play
                        .setImageResource(R.drawable.playpause);
                application.setPlaying(true);
            }
            AdManager.show(this);
        } else {
            SnackbarHelper.showSnackbar(view, getString(R.string.nowplayqueueisnull));
        }
    }

    public void playModel(View view) {
        // Modes cycle 0 to 1 to 2 and back to 0 (order, random, single); for example mode 2
        // becomes 0 and shows the order icon and its snackbar.
        switch (application.getPlayMode()) {
            case 0:
                application.setPlayMode(view.getContext(), 1);
                binding.playModel
                        .setImageResource(R.drawable.playmodelrandom);
                SnackbarHelper.showSnackbar(binding.getRoot(), getString(R.string.randommodel));
                break;
            case 1:
                application.setPlayMode(view.getContext(), 2);
                binding.playModel
                        .setImageResource(R.drawable.playmodelsing);
                SnackbarHelper.showSnackbar(binding.getRoot(), getString(R.string.singlemodel));
                break;
            case 2:
                application.setPlayMode(view.getContext(), 0);
                binding.playModel
                        .setImageResource(R.drawable.playmodelorder);
                SnackbarHelper.showSnackbar(binding.getRoot(), getString(R.string.ordermodel));
                break;
        }
        AdManager.show(this);
    }

    public void playchange(View view) {
        // Jumps to the queue (last page) from any earlier page, and otherwise back to the cover.
        // With three pages, page 0 goes to 2 and page 2 goes to 1.
        if (binding.viewPager.getCurrentItem() <= fragments.size() - 2) {
            binding.viewPager.setCurrentItem(fragments.size() - 1);
        } else {
            binding.viewPager.setCurrentItem(fragments.size() - 2);
        }
        AdManager.show(this);
    }

    public void topMusic(View view) {
        if (application.hasSongs()) {
            // playAdjacent(true) is the counterpart of nextMusic's call, followed by the same
            // redraw.
            application.playAdjacent(true);
            refreshCurrentMusic();
            binding.play.setImageResource(R.drawable.playpause);
            AdManager.show(this);
        } else {
            SnackbarHelper.showSnackbar(view, getString(R.string.nowplayqueueisnull));
        }
    }
}
