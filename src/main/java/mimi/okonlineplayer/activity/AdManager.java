/*
 * Manages interstitial ads from two SDKs and Facebook native ads, using one lazily created
 * singleton plus static state. initInterstitial sets the unit IDs and starts loading both
 * interstitials. Each showInterstitial call then checks readiness and reloads a missing ad. It
 * shows an ad only if the configured number of seconds has passed since the last dismissal,
 * alternating SDKs when both are ready. Native ads are preloaded into a shared map keyed by token;
 * requestNativeAd either gets the loaded ad at once or leaves a listener for the load to call. Run
 * initInterstitial before any native preload, because configuring replaces the shared maps.
 */
package mimi.okonlineplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

/**
 * 广告管理
 */
public class AdManager {
    /**
     * Single instance created on the first getInstance call; the instance fields below live in it
     * and so persist across activities.
     */
    private static AdManager instance = null;
    /**
     * Counts interstitials shown, and its parity picks which SDK goes next; setup resets it to 0,
     * so a fresh configuration starts with Facebook.
     */
    private static int showCount = 0;
    private static int sessionCount = 0;
    /**
     * For each token this holds null while a preload is in flight, a waiting NativeAdListener, or
     * the loaded NativeAd, so readers must check the type before casting.
     */
    private static HashMap<String, Object> nativeAds = new HashMap<>();
    private static HashMap<String, Object> pendingAds = new HashMap<>();
    public interface NativeAdListener {
        void onNativeAdLoaded(NativeAd ad);

        void onAdError(Ad ad, AdError error);

        void onAdClicked(Ad ad);
    }

    /**
     * Returns the ad only once loading finished; both a null placeholder and a waiting listener
     * yield null.
     */
    public static NativeAd getNativeAd(Context context, String token) {
        Object obj = nativeAds.get(token);
        if(obj instanceof  NativeAd)
            return (NativeAd) obj;
         else return null;
    }

    /**
     * Context for creating interstitials; each showInterstitial call replaces it, so later reloads
     * use the most recent activity.
     */
    private Activity activity = null;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    private InterstitialAd facebookInterstitial = null;
    /**
     * Receives AD_DISMISSED or AD_SKIPPED for the current display attempt; the static show passes
     * null, which silences both events.
     */
    private AdCallback callback = null;
    private String adMobUnitId;
    private String facebookUnitId;
    /**
     * Seconds since the epoch at the last dismissal; 0 lets the first display pass the interval
     * check.
     */
    private long lastShownTime = 0;
    /**
     * Minimum gap in seconds between a dismissal and the next show, kept as text and parsed on
     * every displayAd. setup does not reset it, so a value from initInterstitialWithInterval
     * survives later initInterstitial calls.
     */
    private String intervalSeconds = "60";
    /**
     * Milliseconds of the last native refresh; 0 makes the first refreshAds call load.
     */
    private long lastRefreshTime = 0;
    /**
     * Readiness flags recomputed at the start of each displayAd.
     */
    private boolean adMobReady = false;
    private boolean facebookReady = false;

    private void setInterval(int s) {
        intervalSeconds = "" + s;
    }

    public interface AdCallback {
        void onAdEvent(int eventCode);
    }

    /**
     * 广告显示
     * @param activity
     */
    public static void show(final Activity activity) {
        AdManager.showInterstitial(activity,null);
    }

    /**
     * Prepares a new configuration: the interval gate opens at once and the next show starts with
     * Facebook.
     */
    private void setup(Activity activity, String adMobUnitId) {
        this.activity = activity;
        this.adMobUnitId = adMobUnitId;
        this.lastShownTime = 0;
        this.lastRefreshTime = 0;
        this.showCount = 0;
        this.sessionCount = 0;
    }

    /**
     * 配置广告ID 并初始化广告
     * @param activity
     * @param adMobUnitId
     * @param facebookUnitId
     */
    public static void initInterstitial(Activity activity, String adMobUnitId, String facebookUnitId) {
        // configure must run first so loadAds sees the new unit IDs and activity.
        getInstance().configure(activity, adMobUnitId, facebookUnitId);
        getInstance().loadAds();
    }

    /**
     * @param activity
     * @param adMobUnitId
     * @param facebookUnitId
     * @param interval       广告显示时间间隔（秒）
     */
    public static void initInterstitialWithInterval(Activity activity, String adMobUnitId, String facebookUnitId, int interval) {
        // The interval is set before init, which does not touch it.
        getInstance().setInterval(interval);
        initInterstitial(activity, adMobUnitId, facebookUnitId);
    }

    /**
     * 显示广告
     * @param activity
     * @param callback
     */
    public static void showInterstitial(final Activity activity, AdCallback callback) {
        // Each call replaces the stored callback and activity before deciding whether to show.
        getInstance().setCallback(activity, callback);
        getInstance().displayAd();
    }

    /**
     * 广告预加载
     * @param context  活动所在上下文
     * @param token     此次广告加载出来后在MAP中的ID
     * @param unitId    Facebook 广告注册的ID
     */
    public static void preloadNativeAd(Context context, final String token, String unitId) {
        // The null placeholder marks the token as loading and drops any ad or listener stored
        // under it before.
        nativeAds.put(token, null);
        loadNativeAd(context, token, unitId, new NativeAdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // If requestNativeAd left a listener during loading, that listener receives the ad
                // first; the ad then replaces it so later requests get the ad directly.
                Object listener = nativeAds.get(token);
                if (listener != null) {
                    ((NativeAdListener) listener).onNativeAdLoaded(nativeAd);
                    nativeAds.put(token, nativeAd);
                } else nativeAds.put(token, nativeAd);
            }

            // Load errors are ignored, so the entry keeps its placeholder or waiting listener and
            // getNativeAd keeps returning null.
            @Override
            public void onAdError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * 提出NativeAd 广告请求方法
     * @param context
     * @param token
     * @param unitId
     * @param listener
     */
    public static void loadNativeAd(final Context context, final String token, String unitId, final NativeAdListener listener) {
        // Each call creates a new NativeAd; the SDK callbacks below forward to listener, which
        // must not be null.
        final NativeAd nativeAd = new NativeAd(context, unitId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("AdLog", token + " : onError facebook : " + error.getErrorMessage() + " : " + error.getErrorCode());
                listener.onAdError(ad, error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only reports the ad this call created, matched by reference.
                if (ad == nativeAd) {
                    Log.e("AdLog", token + " : onLoaded facebook");
                    listener.onNativeAdLoaded(nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("AdLog", token + " : onClick facebook");
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * 取出已加载的原生广告，未加载时登记监听器
     * @param token
     * @param listener
     */
    public static void requestNativeAd(Context context, String token, NativeAdListener listener) {
        // A listener stored here is called only when a preloadNativeAd for the same token
        // completes; a second request before then overwrites the first listener.
        Object obj = nativeAds.get(token);
        if (obj != null && obj instanceof NativeAd) {
            listener.onNativeAdLoaded((NativeAd) obj);
        } else nativeAds.put(token, listener);
    }

    /**
     * 刷新原生广告
     */
    public static boolean refreshAds(Context context) {
        long currentTime = System.currentTimeMillis();
        // One hour in milliseconds. Example: refreshed at minute 0, a call at minute 30 returns
        // false and loads nothing, while one at minute 61 reloads all five tokens.
        long timeStep = 1000 * 60 * 60;
        if (currentTime - getInstance().lastRefreshTime > timeStep) {
            //首页广告
            AdManager.preloadNativeAd(context, "home_banner", "YOUR_FB_PLACEMENT_ID_HOME_BANNER");
            //搜索 空广告
            AdManager.preloadNativeAd(context, "search_empty", "YOUR_FB_PLACEMENT_ID_SEARCH_EMPTY");
            //搜索 列表广告
            AdManager.preloadNativeAd(context, "search_list", "YOUR_FB_PLACEMENT_ID_SEARCH_LIST");
            //播放页 广告
            AdManager.preloadNativeAd(context, "play_page", "YOUR_FB_PLACEMENT_ID_PLAY_PAGE");
            //退出 广告
            AdManager.preloadNativeAd(context, "exit_banner", "YOUR_FB_PLACEMENT_ID_EXIT_BANNER");
            // Stamped once the loads start, not when they finish.
            getInstance().lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    private static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private void configure(Activity activity, String adMobUnitId, String facebookUnitId) {
        setup(activity, adMobUnitId);
        this.facebookUnitId = facebookUnitId;
        // Replacing both maps drops every preloaded ad and every waiting listener, so native
        // preloads must come after this.
        this.nativeAds = new HashMap<>();
        this.pendingAds = new HashMap<>();
    }

    private void setCallback(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     *仅当广告关闭是会调用
     */
    private void onInterstitialClosed() {
        // Stored in seconds to match displayAd; the interval counts from dismissal, not from when
        // the ad appeared.
        lastShownTime = System.currentTimeMillis() / 1000L;

        if (callback != null) {
            callback.onAdEvent(AD_DISMISSED);
        }
    }

    /**
     * 广告未显示时调用
     */
    private void notifyAdSkipped() {
        if (callback != null) {
            callback.onAdEvent(AD_SKIPPED);
        }
    }

    /**
     * 广告载入
     */
    private void loadAds() {
        // Each SDK loads only when its unit ID is set; a null ID disables that SDK everywhere.
        if (facebookUnitId != null) {
            loadFacebookInterstitial();
        }

        if (adMobUnitId != null) {
            loadAdMobInterstitial();
        }
    }

    private void loadFacebookInterstitial() {

        if (facebookUnitId != null) {
            // A new ad object per load, bound to the current activity.
            facebookInterstitial = new InterstitialAd(activity, facebookUnitId);
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Starts the next load before notifying, so a fresh ad is already loading for
                    // the next display.
                    facebookInterstitial.loadAd();
                    onInterstitialClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed Facebook ad stays non-null, so displayAd will not recreate it; it
                    // reloads only after a dismissal.
                    Log.e("AdLog", "facebook Interstitial ad failed: " + adError.getErrorCode() + " : " + adError.getErrorMessage());
                    // Interstitial ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("AdLog", "facebook Interstitial ad loaded!");
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            facebookInterstitial.loadAd();
        }
    }

    private void loadAdMobInterstitial() {
        // Every load builds a fresh object, so a closed or failed ad is never reused.
        adMobInterstitial = null;
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(adMobUnitId);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdLog", "admob failed to load: " + errorCode);
                // Clearing the reference makes the next displayAd create and load a new one.
                adMobInterstitial = null;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                loadAdMobInterstitial();
                onInterstitialClosed();
            }
        });
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void displayAd() {
        // Reset so a flag from an earlier call cannot select an ad.
        adMobReady = false;
        facebookReady = false;

        // An ad created on this path cannot be ready during this call, so this attempt ends
        // skipped.
        if (facebookUnitId != null) {
            if (facebookInterstitial != null) {
                if (facebookInterstitial.isAdLoaded()) {
                    facebookReady = true;
                }
            } else {
                loadFacebookInterstitial();
            }
        }

        if (adMobUnitId != null) {
            if (adMobInterstitial != null) {
                if (adMobInterstitial.isLoaded()) {
                    adMobReady = true;
                }
            } else {
                loadAdMobInterstitial();
            }
        }

        final long time = System.currentTimeMillis() / 1000L;
        // Example: interval 60 and a dismissal at second 1000; a call at 1030 gives 30 < 60 and is
        // skipped, while a call at 1060 passes.
        if (time - lastShownTime >= Integer.parseInt(intervalSeconds)) {
            // 交替显示两个SDK的广告
            if (facebookReady && (showCount % 2 == 0 || !adMobReady)) {
                showCount++;
                facebookInterstitial.show();
            } else if (adMobReady) {
                showCount++;
                adMobInterstitial.show();
            } else {
                // With neither SDK ready, the caller is told at once.
                notifyAdSkipped();
            }
        } else {
            notifyAdSkipped();
        }
    }

    /**
     * Event codes passed to AdCallback.onAdEvent.
     */
    public static final int AD_DISMISSED = 10000; //广告已关闭
    public static final int AD_SKIPPED = 10001; //广告跳过
}
