/*
 * Hosts the main screen: a home fragment, with chart, song-list, playlist and search fragments
 * stacked over it in one container, and a mini player bar driven by the shared BaseApplication
 * playback state. onCreate restores the saved play queue into app.songs and, after a short delay,
 * marks the player ready so refreshPlayerState can fill the bar and reload the lists. Secondary
 * fragments are added over a hidden home fragment. onKeyDown picks the top visible one and either
 * removes it or steps back to the previous screen. Leaving from the home screen goes through a
 * rating check, then an exit dialog built from a native ad or a plain move to the background.
 */
package mimi.okonlineplayer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;

import display.util.ViewUtils;
import d.a.b_2;
import d.a.c_2;

import java.util.List;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.base.BaseActivity;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.databinding.ActivityMainBinding;
import mimi.okonlineplayer.data.DatabaseHelper;
import mimi.okonlineplayer.data.NotificationHelper;
import mimi.okonlineplayer.data.SettingsHelper;
import mimi.okonlineplayer.data.SnackbarHelper;
import mimi.okonlineplayer.fragment.Charts2Fragment;
import mimi.okonlineplayer.fragment.Charts3Fragment;
import mimi.okonlineplayer.fragment.MainFragment;
import mimi.okonlineplayer.fragment.MyPlaylistFragment;
import mimi.okonlineplayer.fragment.SearchFragment;
import mimi.okonlineplayer.model.PlayHistory;
import mimi.okonlineplayer.model.Song;

public class MainActivity extends BaseActivity {
    private BaseApplication app = BaseApplication.getInstance();
    public MainFragment homeFragment = MainFragment.newInstance();
    public SearchFragment searchFragment;
    public MyPlaylistFragment myPlaylistFragment;
    private Charts2Fragment genreChartFragment;
    private Charts3Fragment songListFragment;
    public ActivityMainBinding binding;

    /**
     * The activity is never finished here. With no "exit_banner" native ad available, the task
     * goes straight to the background; otherwise the dialog's exit button does the same.
     */
    private void showExitAd() {
        NativeAd nativeAd = AdManager.getNativeAd(this, "exit_banner");
        if (nativeAd == null) {
            moveTaskToBack(true);
        } else {
            View view = View.inflate(this, R.layout.native_exit_dialog, null);

            ImageView nativeAdCover = (ImageView) view.findViewById(R.id.native_ad_cover);
            TextView nativeAdCallToAction = (TextView) view.findViewById(R.id.native_ad_action);
            ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            TextView nativeAdSubtitle = (TextView) view.findViewById(R.id.native_ad_subtitle);

            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), nativeAdCover);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSubtitle.setText(nativeAd.getAdSubtitle());

            LinearLayout adChoicesContainer = (LinearLayout) view.findViewById(R.id.native_ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Hands the ad_unit container to the native ad for interaction tracking, after all its
            // child views have been filled from the ad.
            nativeAd.registerViewForInteraction(view.findViewById(R.id.ad_unit));

            final Dialog dialog = new Dialog(this, R.style.dialog);
            view.findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the task moves back, so it is not still
                    // showing when the app is reopened.
                    dialog.dismiss();
                    moveTaskToBack(true);
                }
            });

            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            WindowManager windowManager = getWindowManager();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog width is the display width minus the pixel value ViewUtils.dpToPx returns
            // for 40 dp. For example, a 1080 px display and a result of 120 give 960 px.
            lp.width = windowManager.getDefaultDisplay().getWidth() - ViewUtils.dpToPx(this, 40.0F);
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before refreshPlayerState or updateMiniPlayer run, since both
        // write to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Publishing this instance through app.mainActivity lets the adapters reach homeFragment.
        // initRealm runs before the DatabaseHelper queue read below.
        app.mainActivity = this;
        app.initRealm(this);
        addHomeFragment();

        app.setPlayMode(this, SettingsHelper.getPlayMode(this));
        PlayHistory queue = DatabaseHelper.getQueue();
        // A missing saved queue leaves app.songs untouched. A saved one replaces the list
        // completely and restores the saved position.
        if (queue != null) {
            app.songs.clear();
            app.songs.addAll(queue.getSongs());
            app.setCurrentIndex(queue.getPosition());
        }

        // The ready flag is set only when the queue has songs. The 300 ms delay lets the home
        // fragment transaction committed above run first, because refreshPlayerState reaches into
        // homeFragment's child fragments.
        if (app.songs.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    app.ready = true;
                    refreshPlayerState();
                }
            }, 300);
        }
        NotificationHelper.registerReceiver(this);
        // Exceptions from showing the notification are ignored so startup still completes.
        try {
            NotificationHelper.showNotification(false);
        } catch (Exception exc) {
        }
    }

    private void addHomeFragment() {
        // commitAllowingStateLoss does not throw after the state has been saved, but a transaction
        // committed then can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.addFragment, homeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Creates a new Charts3Fragment on every call and stacks it over the genre chart, which is
     * hidden. It expects showGenreChartFragment to have run first, since genreChartFragment is the
     * one hidden.
     */
    public void showSongListFragment(String title) {
        songListFragment = null;
        songListFragment = Charts3Fragment.newInstance(title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.addFragment, songListFragment)
                .commitAllowingStateLoss();

        // Hide and show go in separate transactions, committed in order after the add.
        getSupportFragmentManager().beginTransaction()
                .hide(genreChartFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .show(songListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The home fragment stays added but hidden, so showHome only has to show it again.
     */
    public void showGenreChartFragment(String genreId) {
        genreChartFragment = null;
        genreChartFragment = Charts2Fragment.newInstance(genreId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.addFragment, genreChartFragment)
                .commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .show(genreChartFragment)
                .commitAllowingStateLoss();
    }

    /**
     * PlaylistAdapter passes the album's artistName here, which holds the millisecond timestamp
     * set when the playlist was created.
     */
    public void showMyPlaylistFragment(String id) {
        myPlaylistFragment = null;
        myPlaylistFragment = MyPlaylistFragment.newInstance(id);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.addFragment, myPlaylistFragment)
                .commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .show(myPlaylistFragment)
                .commitAllowingStateLoss();
        AdManager.show(this);
    }

    /**
     * Walks the fragment list from last to first and removes every fragment that is neither the
     * home fragment nor Glide's SupportRequestManagerFragment. Glide attaches that fragment to
     * follow this activity's lifecycle, so it must stay.
     */
    public void showHome() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i > -1; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                if (!(fragment instanceof MainFragment) && !(fragment instanceof SupportRequestManagerFragment)) {
                    // The references are cleared so refreshPlayerState and closeSongListFragment
                    // no longer reach removed fragments.
                    searchFragment = null;
                    myPlaylistFragment = null;
                    genreChartFragment = null;
                    songListFragment = null;
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
        getSupportFragmentManager().beginTransaction().show(homeFragment).commitAllowingStateLoss();
    }

    /**
     * Expects a song list opened through showSongListFragment. The music receiver registered by
     * its adapter is released before removal, and the genre chart hidden under it is shown again.
     */
    public void closeSongListFragment() {
        if (songListFragment != null)
            songListFragment.adapter.unregisterMusicReceiver(this);
        getSupportFragmentManager().beginTransaction()
                .remove(songListFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .show(genreChartFragment)
                .commitAllowingStateLoss();
    }

    public void showSearchFragment() {
        searchFragment = null;
        searchFragment = SearchFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.addFragment, searchFragment)
                .commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .show(searchFragment)
                .commitAllowingStateLoss();
        AdManager.show(this);
    }

    public void gotoPlayActivity(View view) {
        // PlayActivity starts only from the ad callback, whichever event the callback reports.
        AdManager.showInterstitial(this, new AdManager.AdCallback() {
            @Override
            public void onAdEvent(int what) {
                startActivity(new Intent(MainActivity.this, PlayActivity.class));
            }
        });
    }

    public void gotoPlayQueue(View view) {
        AdManager.showInterstitial(this, new AdManager.AdCallback() {
            @Override
            public void onAdEvent(int what) {
                startActivity(new Intent(MainActivity.this, PlayQueueActivity.class));
            }
        });
    }

    public void refreshPlayerState() {
        // Before app.ready is set, only the bar is hidden. Afterwards the bar is redrawn and every
        // list that can reflect playback is reloaded, with the secondary fragments reloaded only
        // while their fields are non-null.
        if (!app.ready) {
            binding.playbar.setVisibility(View.GONE);
        } else {
            binding.playbar.setVisibility(View.VISIBLE);
            updateMiniPlayer();
            homeFragment.chartsFragment.loadCharts();
            homeFragment.favoritesFragment.loadFavorites();
            homeFragment.playlistFragment.refreshList();

            if (myPlaylistFragment != null)
                myPlaylistFragment.updateSongs();
            if (genreChartFragment != null)
                genreChartFragment.loadCharts();
            if (songListFragment != null)
                songListFragment.loadTracks();
        }
    }

    public void updateMiniPlayer() {
        // app.songs must be non-empty and getCurrentIndex within its range. With three songs and
        // index 3, the get throws.
        Song song = app.songs.get(app.getCurrentIndex());
        Glide.with(this).load(song.getCoverUrl()).placeholder(R.drawable.default_sing).into(binding.playbarAblums);
        // Concatenating with "" turns a null title or artist into the text "null".
        binding.barName.setText(song.getTitle() + "");
        binding.barArtist.setText(song.getArtistName() + "");
        if (app.isPlaying()) {
            binding.play.setImageResource(R.drawable.playbar_pause);
        } else {
            binding.play.setImageResource(R.drawable.playbar_play);
        }
    }

    public void play(View view) {
        // Toggles playback only when the queue has songs; an empty queue only shows a snackbar on
        // the tapped view.
        if (app.hasSongs()) {
            if (app.isPlaying()) {
                app.setPlaying(false);
            } else {
                app.setPlaying(true);
            }
            AdManager.show(this);
        } else {
            SnackbarHelper.showSnackbar(view, getString(R.string.nowplayqueueisnull));
        }
    }

    public void nextMusic(View view) {
        if (app.hasSongs()) {
            // The bar is redrawn from the index left by playAdjacent(false) before playCurrent
            // starts that song.
            app.playAdjacent(false);
            updateMiniPlayer();
            app.playCurrent();
            AdManager.show(this);
        } else {
            SnackbarHelper.showSnackbar(view, getString(R.string.nowplayqueueisnull));
        }
    }

    @Override
    public void onBackPressed() {
        // While "rate" is unset in the private preferences, b_2.a gets three callbacks: the first
        // shows the exit ad, the second moves the task back, and the third stores "rate" as true
        // so later Back presses go straight to showExitAd.
        final SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean rate = sp.getBoolean("rate", false);
        if (!rate) {
            b_2.a(this, false, new c_2() {
                @Override
                public void a(Dialog dialog) {
                    showExitAd();
                }
            }, new c_2() {
                @Override
                public void a(Dialog dialog) {
                    moveTaskToBack(true);
                }
            }, new c_2() {
                @Override
                public void a(Dialog dialog) {
                    sp.edit().putBoolean("rate", true).commit();
                }
            });
        } else {
            showExitAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            //取最后一个可见的Fragment
            Fragment fragment = null;
            // Later entries in the manager's list were added later, so the last visible one is
            // taken as the fragment on top.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment temp = fragments.get(i);
                if (temp != null && temp.isVisible()) {
                    fragment = temp;
                }
            }

            // A song list returns to its genre chart, and the chart, playlist and search screens
            // return home. Only the home fragment leads to onBackPressed, and visible fragments of
            // other types are ignored.
            if (fragment != null) {
                if (fragment instanceof Charts3Fragment) {
                    closeSongListFragment();
                } else if (fragment instanceof Charts2Fragment) {
                    showHome();
                } else if (fragment instanceof MyPlaylistFragment) {
                    showHome();
                } else if (fragment instanceof SearchFragment) {
                    showHome();
                } else if (fragment instanceof MainFragment) {
                    onBackPressed();
                }
            }
        }
        // Returns false for every key, including a Back press handled above.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The home banner is reloaded only when refreshAds reports that it refreshed.
        boolean adsRefreshed = AdManager.refreshAds(this);
        if (adsRefreshed && null != homeFragment) {
            homeFragment.loadBanner();
        }
    }
}
