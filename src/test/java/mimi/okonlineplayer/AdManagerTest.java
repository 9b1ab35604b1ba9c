/*
 * Drives AdManager's static API under Robolectric and checks its private state through reflection:
 * the two interstitial objects held by its singleton and the maps of loaded and pending native
 * ads. setUp clears that static state and builds a fresh activity; each test then calls the
 * interstitial or native ad methods, running the main looper with idle so posted work runs. Codes
 * from the interstitial callback collect in events and native ads handed to the listener in
 * handed, and the assertions compare both with the expected order.
 */
package mimi.okonlineplayer;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mimi.okonlineplayer.activity.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdManager: the interstitial interval, the alternation of the two networks, the skip callback,
 * and the native ads preloaded per placement and handed to whoever asks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Codes passed to the showInterstitial callback, in call order.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<NativeAd> handed = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // AdManager keeps its state in static fields; each test starts from a fresh one.
        setStatic("instance", null);
        // Empty maps mean no native ad is loaded or waiting when the test starts.
        setStatic("nativeAds", new HashMap<String, Object>());
        setStatic("pendingAds", new HashMap<String, Object>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Static fields take null as the target object.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reads through the object held in instance, so that object must exist when this is called.
     */
    private static Object instanceField(String name) throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(instance.get(null));
    }

    /**
     * Runs main-looper tasks already due, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows an interstitial and returns the network that showed it, or null. */
    private String show() throws Exception {
        InterstitialAd facebook = (InterstitialAd) instanceField("facebookInterstitial");
        com.google.android.gms.ads.InterstitialAd adMob =
                (com.google.android.gms.ads.InterstitialAd) instanceField("adMobInterstitial");
        // The network is inferred from a loaded ad that is no longer loaded after showing:
        // facebook loaded before and not after gives "facebook".
        boolean facebookWasLoaded = facebook.isAdLoaded();
        boolean adMobWasLoaded = adMob.isLoaded();
        AdManager.showInterstitial(activity, events::add);
        String shown = facebookWasLoaded && !facebook.isAdLoaded() ? "facebook"
                : adMobWasLoaded && !adMob.isLoaded() ? "admob" : null;
        // Idling after the show lets posted work run before callers look at events.
        idle();
        return shown;
    }

    private final AdManager.NativeAdListener listener = new AdManager.NativeAdListener() {
        @Override
        public void onNativeAdLoaded(NativeAd ad) {
            handed.add(ad);
        }

        @Override
        public void onAdError(Ad ad, AdError error) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }
    };

    @Test
    public void interstitialShowsAtMostOncePerInterval() throws Exception {
        // The interval is in seconds: the show right after the first is skipped, and one after
        // sleeping 2.1 s goes through.
        AdManager.initInterstitialWithInterval(activity, "admob-unit", "facebook-unit", 2);
        idle();
        assertEquals("facebook", show());
        assertNull(show());
        Thread.sleep(2100);
        assertEquals("admob", show());
        // Each attempt reports one code: shown ads report dismissal and the blocked one a skip.
        assertEquals(Arrays.asList(AdManager.AD_DISMISSED, AdManager.AD_SKIPPED, AdManager.AD_DISMISSED), events);
    }

    @Test
    public void bothReadyAlternateStartingWithFacebook() throws Exception {
        // An interval of 0 lets every call show.
        AdManager.initInterstitialWithInterval(activity, "admob-unit", "facebook-unit", 0);
        idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(show());
            // Idling between calls runs work the previous show posted before the next one checks
            // what is loaded.
            idle();
        }
        assertEquals(Arrays.asList("facebook", "admob", "facebook", "admob"), shown);
    }

    @Test
    public void noAdReadyIsSkippedWithTheCallbackCalled() throws Exception {
        AdManager.initInterstitialWithInterval(activity, "admob-unit", "facebook-unit", 0);
        // Neither network has answered its load yet.
        assertNull(show());
        assertEquals(Arrays.asList(AdManager.AD_SKIPPED), events);
    }

    @Test
    public void nativeAdsArePreloadedAtMostHourly() {
        // true means the preload started; an immediate second call returns false and leaves the
        // same ad in place.
        assertTrue(AdManager.refreshAds(activity));
        idle();
        NativeAd banner = AdManager.getNativeAd(activity, "home_banner");
        assertNotNull(banner);
        assertFalse(AdManager.refreshAds(activity));
        idle();
        assertSame(banner, AdManager.getNativeAd(activity, "home_banner"));
    }

    @Test
    public void nativeAdIsHandedNowWhenLoadedOrLaterWhenAskedEarly() {
        AdManager.refreshAds(activity);
        // Asked before idle, the ad isn't loaded yet, so the listener waits and is called once the
        // looper runs.
        AdManager.requestNativeAd(activity, "search_list", listener);
        assertTrue(handed.isEmpty());
        idle();
        assertEquals(1, handed.size());
        assertEquals("YOUR_FB_PLACEMENT_ID_SEARCH_LIST", handed.get(0).getAdTitle());
        // exit_banner is already loaded by then, so the listener gets it before requestNativeAd
        // returns.
        AdManager.requestNativeAd(activity, "exit_banner", listener);
        assertEquals(2, handed.size());
        assertSame(AdManager.getNativeAd(activity, "exit_banner"), handed.get(1));
    }
}
