/*
 * Boots the app from its package's launch intent rather than a named activity, lets the splash
 * run, and builds MainActivity from the intent the splash started. Host.start runs first. The main
 * looper's clock is then advanced 2600 ms for the splash and 500 ms for the home screen before the
 * tabs, banner title, genre rows and mini player are printed.
 */
package mimi.okonlineplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mimi.okonlineplayer.activity.MainActivity;
import mimi.okonlineplayer.base.AppConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the app as a phone's launcher does and prints what the home screen shows.
 * Run it with the README's start command (it is left out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the intent's component name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Splash: " + launcher.getSimpleName());
        // Blocks until AppConfig.clientId is non-empty, before any splash time passes.
        Host.waitFor(() -> !AppConfig.clientId.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        System.out.println("Splash picture: " + (((ImageView) splash.findViewById(R.id.bg)).getDrawable() == null ? "not shown" : "shown"));
        // The splash's own intent is reused, so any extras it set reach MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("Remote config client id: " + AppConfig.clientId);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        View banner = main.findViewById(R.id.native_banner_container);
        TextView bannerTitle = banner.findViewById(R.id.native_ad_title);
        // findViewById gives null when the banner holds no ad title view, and that case is printed
        // as (none).
        System.out.println("Banner: " + (bannerTitle == null ? "(none)" : bannerTitle.getText()));
        RecyclerView genres = main.homeFragment.chartsFragment.getView().findViewById(R.id.recyclerView);
        System.out.println("Genres: " + genres.getAdapter().getItemCount());
        // Only rows laid out as children are printed, so fewer lines can follow than the count
        // printed above.
        for (int i = 0; i < genres.getChildCount(); i++) {
            TextView row = genres.getChildAt(i).findViewById(R.id.text);
            System.out.println("  " + row.getText());
        }
        System.out.println("Mini player: " + (main.binding.playbar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
