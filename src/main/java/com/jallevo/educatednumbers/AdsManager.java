/*
 * Rotates banner, interstitial and rewarded video ads across AdMob, Facebook Audience Network and
 * StartApp, using ordered on/off maps per ad type taken from Firebase Remote Config or built-in
 * defaults. Each banner and interstitial request, and each rewarded video, goes through
 * selectNetwork, which advances a per-type position stored in SharedPreferences and skips networks
 * that are switched off. When a network fails, its failure time is stored and retries pass it over
 * for 90 seconds. Interstitials and rewarded videos are loaded into fields ahead of time, and a
 * fresh load starts after each interstitial show. initAdSdks resets the rotation state, starts the
 * SDKs and sets the flag that loadBannerAds waits for, and context must be an Activity because
 * many paths cast it.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AdsManager {
    /**
     * Set true only in the callback passed to m2.p_2.a in initAdSdks; loadBannerAds polls it
     * before requesting banners.
     */
    private boolean admobInitialized = false;
    private final boolean testMode;
    private final AdsCallback rewardCallback;
    /**
     * Its toggles hold three ordered maps read by selectNetwork: remoteFlags for banners,
     * localFlags for interstitials and pendingFlags for rewarded videos, and the map order is the
     * rotation order.
     */
    private final LotteryConfig networksConfig;
    /**
     * Stored by loadAdMobInterstitial(false) and cleared when a load fails; showAdMob and
     * showInterstitial test it for null before using it.
     */
    private w2.a_2 admobInterstitial;
    private d3.b_2 admobRewardedVideo;
    /**
     * Replaced only when a load with showMode false succeeds, so it keeps the last loaded ad until
     * the next successful load.
     */
    private InterstitialAd facebookInterstitial;
    private RewardedVideoAd facebookRewardedVideo;
    /**
     * Package-private so destroyAds can release it; each Facebook banner request overwrites it.
     */
    AdView facebookBannerView;
    /**
     * Cast to Activity in many paths (showing ads, UI-thread posts, StartApp init), so callers
     * must pass an Activity; StartAppBannerListener reads it directly.
     */
    final Context context;
    /**
     * Replaced by each loadStartAppInterstitial call before that load finishes, so isReady checks
     * always refer to the newest request.
     */
    private StartAppAd startAppInterstitial;
    private StartAppAd startAppRewardedVideo;

    // Constructs an AdsManager linked to a specific context, mode, and listener callback
    public AdsManager(final Context context, final boolean testMode, final LotteryConfig networksConfig, final AdsCallback adsCallback) {
        // Nothing is loaded or initialized here; initAdSdks starts the SDKs and resets the
        // rotation state.
        this.context = context;
        this.testMode = testMode;
        this.networksConfig = networksConfig;
        this.rewardCallback = adsCallback;
    }

    // Retrieves and categorizes ad network settings from Firebase into banner, interstitial, and reward maps
    public  static void fetchNetworksConfig(final FirebaseRemoteConfig mFirebaseRemoteConfig, final AdsCallback callback) {
        // The three ad types are resolved independently: a missing key or malformed JSON for one
        // type puts in only that type's defaults, and the other types keep their parsed values.
        LotteryConfig.ToggleMaps confNetworks = new LotteryConfig.ToggleMaps();
        if (mFirebaseRemoteConfig.getAll().containsKey("ads_networks_banner")) {
            try {
                // The field is assigned only after parseNetworks returns, so on a JSONException
                // remoteFlags stays as it was and applyDefaults fills it.
                confNetworks.remoteFlags = parseNetworks(mFirebaseRemoteConfig.getString("ads_networks_banner"));
            } catch (JSONException e) {
                AppUtils.logError("getAdsNetworksSetup", e.toString());
                confNetworks = DefaultBannerNetworks.applyDefaults(confNetworks);
            }
        } else
            confNetworks = DefaultBannerNetworks.applyDefaults(confNetworks);


        if (mFirebaseRemoteConfig.getAll().containsKey("ads_networks_interstitial")) {
            try {
                confNetworks.localFlags = parseNetworks(mFirebaseRemoteConfig.getString("ads_networks_interstitial"));
            } catch (JSONException e) {
                AppUtils.logError("getAdsNetworksSetup", e.toString());
                confNetworks = DefaultInterstitialNetworks.applyDefaults(confNetworks);
            }
        } else
            confNetworks = DefaultInterstitialNetworks.applyDefaults(confNetworks);


        if (mFirebaseRemoteConfig.getAll().containsKey("ads_networks_rewardedVideo")) {
            try {
                confNetworks.pendingFlags = parseNetworks(mFirebaseRemoteConfig.getString("ads_networks_rewardedVideo"));
            } catch (JSONException e) {
                AppUtils.logError("getAdsNetworksSetup", e.toString());
                confNetworks = DefaultRewardedNetworks.applyDefaults(confNetworks);
            }
        } else
            confNetworks = DefaultRewardedNetworks.applyDefaults(confNetworks);

        // The result is only handed on through the callback and is not stored in any AdsManager
        // instance here.
        callback.updateToggles(confNetworks);
    }

    // Builds the standard set of default network visibility flags for banner ads
    static final class DefaultBannerNetworks {
        /**
         * The entries go in as AdMob first and StartApp last, which sets the banner rotation order
         * in selectNetwork; a key already in the map keeps its position in the LinkedHashMap but
         * takes the value written here.
         */
        static LotteryConfig.ToggleMaps applyDefaults(LotteryConfig.ToggleMaps confNetworks) {
            confNetworks.remoteFlags.put("AdMob", true);
            confNetworks.remoteFlags.put("Facebook", true);
            // Smaato, AerServ, MoPub and AdCel are switched off; no method in this class loads
            // them, and if one were selected, loadBanner's default branch would show a StartApp
            // banner.
            confNetworks.remoteFlags.put("Smaato", false);
            confNetworks.remoteFlags.put("AerServ", false);
            confNetworks.remoteFlags.put("MoPub", false);
            confNetworks.remoteFlags.put("AdCel", false);
            confNetworks.remoteFlags.put("StartApp", true);
            return confNetworks;
        }
    }

    // Builds the standard set of default network visibility flags for interstitial ads
    static final class DefaultInterstitialNetworks {
        /**
         * Same order and values as the banner defaults, written into localFlags, which drives
         * interstitial rotation.
         */
        static LotteryConfig.ToggleMaps applyDefaults(LotteryConfig.ToggleMaps confNetworks) {
            confNetworks.localFlags.put("AdMob", true);
            confNetworks.localFlags.put("Facebook", true);
            confNetworks.localFlags.put("Smaato", false);
            confNetworks.localFlags.put("AerServ", false);
            confNetworks.localFlags.put("MoPub", false);
            confNetworks.localFlags.put("AdCel", false);
            confNetworks.localFlags.put("StartApp", true);
            return confNetworks;
        }
    }

    // Builds the standard set of default network visibility flags for rewarded ads
    static final class DefaultRewardedNetworks {
        /**
         * Same order and values again, written into pendingFlags, which drives rewarded video
         * rotation.
         */
        static LotteryConfig.ToggleMaps applyDefaults(LotteryConfig.ToggleMaps confNetworks) {
            confNetworks.pendingFlags.put("AdMob", true);
            confNetworks.pendingFlags.put("Facebook", true);
            confNetworks.pendingFlags.put("Smaato", false);
            confNetworks.pendingFlags.put("AerServ", false);
            confNetworks.pendingFlags.put("MoPub", false);
            confNetworks.pendingFlags.put("AdCel", false);
            confNetworks.pendingFlags.put("StartApp", true);
            return confNetworks;
        }
    }

    // Initiates a banner ad display using the preferred network
    final void loadBanner(final String callingNetWork, final LinearLayout layout) {
        // callingNetWork is "NO_NETWORK" for a fresh request, or the name of the network whose
        // banner just failed; selectNetwork then puts that network on a 90-second cooldown.
        final String network = selectNetwork(networksConfig.toggles.remoteFlags, callingNetWork, "countBannerPos", "failedBannerAdNetWork_", "banner");

        // Only a retry after a failure gives up when nothing is free; a fresh request with no
        // available network still reaches the default branch below.
        if (!callingNetWork.equals("NO_NETWORK") && network.equals("NO_AVAILABLE_NETWORK")) {
            return;
        }
        switch (network) {
            case "Facebook" -> showFacebookAd(layout);
            case "AdMob" -> showAdMob(layout);
            // Any name other than Facebook or AdMob, including StartApp, an unhandled network or
            // "NO_AVAILABLE_NETWORK", leads to a StartApp banner.
            default -> showStartAppAd(layout);
        }

    }


    // Manages the selection and rotation of ad networks based on availability and timeout
    private String selectNetwork(LinkedHashMap<String, Boolean> map, final String callingNetWork, final String whichCounter, final String adFailedNetworks, final String adType) {
        // Returns the next switched-on network after the position saved under whichCounter, or
        // "NO_AVAILABLE_NETWORK". Example with the default map and a saved position of 1
        // (Facebook), on a fresh request: index 2 (Smaato) and indexes 3, 4 and 5 are off, index 6
        // (StartApp) is on, so StartApp is returned and 6 is saved; the next call wraps from 7 to
        // 0 and returns AdMob.
        final SharedPreferences preferences = AppUtils.getPreferences(context);
        boolean isCallback = !callingNetWork.equals("NO_NETWORK");

        if (isCallback) {
            // Storing the time under the prefix plus the name, for example
            // "failedBannerAdNetWork_Facebook", is what puts that network on cooldown for this
            // retry and later ones.
            preferences.edit().putLong(adFailedNetworks + callingNetWork, System.currentTimeMillis()).apply();
        }

        // -1 is the value initAdSdks writes, so the first increment lands on index 0.
        int index = preferences.getInt(whichCounter, -1);
        int tries = 0;
        boolean isAvailable;
        do {
            index++;
            // With an empty map the index becomes 0, and the lookups below throw
            // IndexOutOfBoundsException.
            if (index >= map.size()) index = 0;
            // The network that just failed should not be requested
            if (isCallback && callingNetWork.equals(getNetworkAt(map, index))) {
                // Steps past the failed network only once; if the next entry is also unusable, a
                // later pass of the loop moves on again.
                index++;
                if (index >= map.size()) index = 0;
            }
            isAvailable = isNetworkActiveAt(map, index);

            if (isCallback) {
                long failedTimestamp = preferences.getLong(adFailedNetworks + getNetworkAt(map, index), -1);
                // certain interval must pass between failed requests to the same ad site
                if (failedTimestamp > -1 && (System.currentTimeMillis() - failedTimestamp) / 1000 < 90) {
                    if (tries >= map.size()) {
                        return "NO_AVAILABLE_NETWORK";
                    }
                    isAvailable = false;
                }
            }
            tries++;
        } while (!isAvailable && tries <= map.size());
        if (!isAvailable) return "NO_AVAILABLE_NETWORK"; // every network tried: none is switched on and free

        AppUtils.logDebug("smartNumbers-ads", adType + " requested by " + getNetworkAt(map, index));
        // The index is saved only when a network is found, so a failed search leaves the rotation
        // position unchanged.
        preferences.edit().putInt(whichCounter, index).apply();
        return getNetworkAt(map, index);
    }

    /**
     * Expects a JSON array of objects with "networkId" and "isActive"; for example
     * [{"networkId":"AdMob","isActive":true},{"networkId":"StartApp","isActive":false}] gives
     * {AdMob=true, StartApp=false} in that order. A missing field or text that is not an array
     * throws JSONException, which the caller turns into defaults, and a repeated id keeps its
     * first position but takes the last value.
     */
    private static LinkedHashMap<String, Boolean> parseNetworks(final String firebaseItem) throws JSONException {
        final LinkedHashMap<String, Boolean> linkedHashMap = new LinkedHashMap<>();
        final JSONArray jsonArray = new JSONArray(firebaseItem);
        for (int i = 0; i < jsonArray.length(); i++) {
            linkedHashMap.put(jsonArray.getJSONObject(i).getString("networkId"), jsonArray.getJSONObject(i).getBoolean("isActive"));
        }
        return linkedHashMap;
    }

    // Pre-loads an AdMob rewarded video ad, retrying when loading fails
    private void loadAdMobRewardedVideo() {
        final m2.f_2 adRequest =
                new m2.f_2.a_2().c();
        // The fixed unit id is used in test mode and the string resource otherwise.
        d3.b_2.a(context, testMode ? "ca-app-pub-3940256099942544/5224354917" : context.getResources().getString(StringIds.admobRewardedUnitId), adRequest,
                new d3.c_2() {
                    @Override
                    public void a(m2.m_2 loadAdError) {
                        // In the a callback the stored video is dropped and a new load starts
                        // immediately.
                        admobRewardedVideo = null;
                        loadAdMobRewardedVideo();
                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");
                    }

                    @Override
                    public void b(d3.b_2 rewardedAd) {
                        // showRewardedVideo treats a non-null field as ready to show.
                        admobRewardedVideo = rewardedAd;
                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");

                    }
                });
    }

    // Retrieves a primary interstitial advertisement from admob
    private void loadAdMobInterstitial(boolean showMode) {
        m2.f_2 adRequest = new m2.f_2.a_2().c();

        w2.a_2.a(context, testMode ? "ca-app-pub-3940256099942544/1033173712" : context.getString(StringIds.admobInterstitialUnitId), adRequest,
                new w2.b_2() {
                    @Override
                    public void a(m2.m_2 loadAdError) {
                        // Clearing the field sends showAdMob and showInterstitial to their
                        // fallback paths.
                        setAdMobInterstitial(null);
                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd failed to load");
                    }

                    @Override
                    public void b(w2.a_2 interstitialAd) {
                        // With showMode true, the received object's d method is called with the
                        // context as an Activity instead of storing the object; showInterstitial
                        // uses this mode when nothing was stored.
                        if(showMode)  interstitialAd.d((Activity) context);
                        else setAdMobInterstitial(interstitialAd);
                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");
                    }
                });

    }


    // Loads a Facebook rewarded video ad, loading a new one after it is closed
    private void loadFacebookRewardedVideo() {
        // Each call replaces the field with a new instance, so an instance that is still loading
        // is dropped by this class.
        facebookRewardedVideo = new RewardedVideoAd(context, context.getResources().getString(StringIds.facebookRewardedPlacementId));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded Video View Asset is now loaded.
                AppUtils.logDebug("smartNumbers-ads", "Facebook Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded Video View Asset clicked
                AppUtils.logDebug("smartNumbers-ads", "Facebook Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video View Impression logged
                AppUtils.logDebug("smartNumbers-ads", "Facebook Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                // You can now give the user their reward.
                AppUtils.logDebug("smartNumbers-ads", "Facebook Rewarded video completed!");

                // Call method to give reward
                rewardCallback.reloadAds();

            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed -
                AppUtils.logDebug("smartNumbers-ads", "Facebook Rewarded video ad closed!");
                // Preload the next rewarded video
                loadFacebookRewardedVideo();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                AppUtils.logError("smartNumbers-ads", "Facebook Rewarded video ad failed to load: " + error.getErrorMessage());
            }

        };

        // onError only logs, so a failed load is not retried here; showRewardedVideo starts a new
        // load when it finds no loaded ad.
        facebookRewardedVideo.loadAd(
                facebookRewardedVideo.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
        facebookRewardedVideo.loadAd();
    }

    // Loads an offerwall ad from StartApp, showing it at once when requested
    private void loadStartAppInterstitial(boolean showMode) {
        startAppInterstitial = new StartAppAd(context);
        // With showMode false the loaded ad stays in startAppInterstitial until showStartAppAd
        // finds it ready.
        startAppInterstitial.loadAd(StartAppAd.AdMode.OFFERWALL, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                if(showMode)  {
                    startAppInterstitial.showAd();
                    AppUtils.logDebug("smartNumbers-ads", "StartApp interstitial shown");

                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // A failed load is only logged; the next showStartAppAd call falls back to another
                // network and starts a new load.
                AppUtils.logDebug("smartNumbers-ads", "StartApp interstitial failed to load");
            }
        });
    }

    // Loads and prepares a rewarded video advertisement from StartApp
    private void loadStartAppRewardedVideo() {
        startAppRewardedVideo = new StartAppAd(context);
        // The listener is set before loading, so completion of this instance reaches
        // rewardCallback.
        startAppRewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // Give reward to the user
                rewardCallback.reloadAds();

            }
        });
        // A failure is only logged; showRewardedVideo starts another load when it finds this ad
        // not ready.
        startAppRewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                AppUtils.logDebug("smartNumbers-ads", "StartApp RewardedVideo failed to load");
            }

            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                AppUtils.logDebug("smartNumbers-ads", "StartApp RewardedVideo loaded");
            }
        });

    }

    // Triggers the background loading sequence for all enabled rewarded ad networks
    public void preloadRewardedNetworks(LinkedHashMap<String, Boolean> networks) {
        // Walks the map in order and starts a load for each switched-on network it knows; any
        // other name is ignored even if it is on.
        for (Map.Entry<String, Boolean> entry : networks.entrySet()) {
            if (entry.getValue()) {
                switch (entry.getKey()) {
                    case "Facebook" -> loadFacebookRewardedVideo();
                    case "AdMob" -> loadAdMobRewardedVideo();
                    case "StartApp" -> loadStartAppRewardedVideo();
                }
            }
        }
    }

    // Triggers the background loading sequence for all enabled interstitial ad networks
    public void preloadInterstitialNetworks(LinkedHashMap<String, Boolean> networks) {
        // Same walk over the interstitial map, with showMode false so the loaded ads are stored
        // rather than shown.
        for (Map.Entry<String, Boolean> entry : networks.entrySet()) {
            if (entry.getValue()) {
                switch (entry.getKey()) {
                    case "Facebook" -> loadFacebookInterstitial(false);
                    case "AdMob" -> loadAdMobInterstitial(false);
                    case "StartApp" -> loadStartAppInterstitial(false);
                }
            }
        }
    }


    // Passes the user's consent to the SDK of the given network
    void setStartAppConsent(String network, boolean enable) {
        // Only "StartApp" has an effect; the current time goes in as the consent timestamp, and
        // initAdSdks passes false.
        switch (network) {
            case "StartApp":
                StartAppSDK.setUserConsent(context, "pas", System.currentTimeMillis(), enable);
                break;
            default:
                break;
        }
    }


    // Displays an Admob banner in the layout, or an Admob interstitial when no layout is given
    void showAdMob(LinearLayout layout) {
        // A non-null layout means a banner and null means an interstitial, the same convention as
        // showFacebookAd and showStartAppAd.
        if (layout != null) {
            m2.i_2 admoview = new m2.i_2(context);

            float[] metrics = AppUtils.getScreenMetrics((Activity) context);
            // The first value from getScreenMetrics is divided by the second and the result is
            // truncated to int; for example, 1080 and 2.625 give 411.
            m2.g_2 adSize = m2.g_2.a(context, (int) (metrics[0] / metrics[1]));

            admoview.setAdSize(adSize);
            admoview.setAdUnitId(testMode ? "ca-app-pub-3940256099942544/6300978111" : context.getString(StringIds.admobBannerUnitId));
            // The view is added to the layout before the request; the listener receives this
            // manager, the view and the layout.
            layout.addView(admoview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            admoview.setAdListener(new AdmobBannerListener(this, admoview, layout));

            m2.f_2 adRequest = new m2.f_2.a_2().c();
            admoview.b(adRequest);
        } else {
            if (admobInterstitial != null) {
                // The notice toast appears before the stored ad's d method is called.
                Toast.makeText(context, context.getResources().getString(StringIds.interstitialNotice), Toast.LENGTH_LONG).show();
                admobInterstitial.d((Activity) context);
            } else {
                // With nothing stored, the method waits through sleepAndLog and then lets
                // showInterstitialNetwork pick another network, which puts AdMob on cooldown.
                AppUtils.sleepAndLog(300, "smartNumbers-ads", "Admob Interstitial not available");
                showInterstitialNetwork("AdMob");
            }
            ((Activity) context).runOnUiThread(() -> loadAdMobInterstitial(false));

        }
    }

    /**
     * Displays a Facebook Audience Network banner or interstitial based on layout presence.
     * @param layout If not null, loads a banner into this layout. If null, shows an interstitial.
     */
    private void showFacebookAd(LinearLayout layout) {
        // The view and the listener are created anew for each banner request, and the view is
        // added to the layout before loading.
        if (layout != null) {
            // --- BANNER MODE ---
            facebookBannerView = new AdView(context, context.getString(StringIds.facebookBannerPlacementId), AdSize.BANNER_HEIGHT_50);
            layout.addView(facebookBannerView);

            // Configure and load the Audience Network Banner
            facebookBannerView.loadAd(
                    facebookBannerView.buildLoadAdConfig()
                            .withAdListener(new FacebookBannerListener(this, layout))
                            .build());

            facebookBannerView.loadAd();

        } else {
            // --- INTERSTITIAL MODE ---
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial shown");
            } else {
                AppUtils.sleepAndLog(300,"smartNumbers-ads", "Facebook interstitial not available");
                // Each network that falls back like this gets a failure time, so a chain of
                // fallbacks ends once every network is on cooldown and selectNetwork returns
                // "NO_AVAILABLE_NETWORK".
                showInterstitialNetwork("Facebook");
            }
            ((Activity) context).runOnUiThread(() -> loadFacebookInterstitial(false));

        }
    }

    // Picks the next interstitial ad network in rotation and shows its ad
    private void showInterstitialNetwork(String callingNetWork) {
        // Uses the interstitial map, counter and failure keys, so interstitial rotation and
        // cooldowns are kept apart from banners and rewarded videos.
        final String network = selectNetwork(networksConfig.toggles.localFlags, callingNetWork,"countInterstitialPos","failedInterstitialAdNetWork_","interstitial");

        // A fresh request with nothing available still falls through to StartApp; only fallbacks
        // stop here.
        if (!callingNetWork.equals("NO_NETWORK") && network.equals("NO_AVAILABLE_NETWORK")) {
            return;
        }
        switch (network) {
            // Facebook Interstitial
            case "Facebook" -> {
                // showFacebookAd shows no notice of its own, unlike showAdMob, so the notice is
                // shown here.
                Toast.makeText(context, context.getResources().getString(StringIds.interstitialNotice), Toast.LENGTH_LONG).show();

                showFacebookAd(null);
            }

            case "AdMob" ->
                // Admob Interstitial
                    showAdMob(null);
            default -> {
                //StartApp Interstitial
                showStartAppAd(null);
            }
        }
    }

    // Waits briefly for AdMob initialization, then requests banners for both ad containers
    private void loadBannerAds(final LinearLayout autoAdsLayout, final LinearLayout requestAdsLayout) {
        // Waits for admobInitialized through at most five sleepAndLog(300) calls, then goes on
        // whether or not the flag was set.
        if (!admobInitialized) {
            int maxWait = 5;
            while (!admobInitialized && maxWait > 0) {
                AppUtils.sleepAndLog(300, "smartNumbers-ads", "adMob initialization to complete");
                maxWait--;
            }
        }
        // Each request advances the banner rotation, so after initAdSdks with the default map the
        // first layout gets AdMob and the second gets Facebook. The two requests are wrapped
        // separately, so an exception in one does not stop the other.
        try {
            loadBanner("NO_NETWORK",autoAdsLayout);
        } catch (Exception e) {
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }
        try {
            loadBanner( "NO_NETWORK",requestAdsLayout);
        } catch (Exception e) {
            AppUtils.logDebug("smartNumbers-ads", e.toString());
        }

    }

    // Loads banner ads into the view's ad containers, or clears them when ads are off
    public static void refreshBannerAds(boolean areAdsShown, final AdsManager adsManager, final View view) {

        // When ads are off or there is no manager, both containers are emptied and nothing is
        // loaded.
        if (!areAdsShown || adsManager == null) {
            final LinearLayout autoLayout = view.findViewById(ViewIds.autoAdsLayout);
            autoLayout.removeAllViews();
            final LinearLayout requestLayout = view.findViewById(ViewIds.requestAdsLayout);
            requestLayout.removeAllViews();
        } else {
            final LinearLayout autoLayout = view.findViewById(ViewIds.autoAdsLayout);
            final LinearLayout requestLayout = view.findViewById(ViewIds.requestAdsLayout);
            adsManager.loadBannerAds(autoLayout, requestLayout);
        }

    }

    // Displays a StartApp banner in the layout, or a StartApp interstitial when no layout is given
    private void showStartAppAd(LinearLayout layout) {
        if (layout != null) {

            Banner startAppBanner;
            // On failure the listener posts BannerFailureTask, which clears this layout and asks
            // loadBanner for another network with StartApp marked as failed.
            startAppBanner = new Banner((Activity) context, new StartAppBannerListener(this, layout));
            layout.addView(startAppBanner);
            startAppBanner.loadAd();


        } else {
            // isReady checks the instance most recently created by loadStartAppInterstitial;
            // otherwise the same wait and fallback as the other networks follows.
            if (startAppInterstitial != null && startAppInterstitial.isReady()) startAppInterstitial.showAd();
            else {
                AppUtils.sleepAndLog(300, "smartNumbers-ads", "StartApp interstitial not available");
                showInterstitialNetwork("StartApp");
            }
            ((Activity) context).runOnUiThread(() -> loadStartAppInterstitial(false));

        }
    }

    // Builds a config holding the default network flags for all ad types
    public static LotteryConfig.ToggleMaps createDefaultConfig() {
        // Each of the three maps gets the same seven entries, with AdMob, Facebook and StartApp on
        // and the rest off.
        LotteryConfig.ToggleMaps confNetworks = new LotteryConfig.ToggleMaps();
        confNetworks = DefaultBannerNetworks.applyDefaults(confNetworks);
        confNetworks = DefaultInterstitialNetworks.applyDefaults(confNetworks);
        confNetworks = DefaultRewardedNetworks.applyDefaults(confNetworks);
        return confNetworks;
    }

    // Shows an AdMob or Facebook interstitial depending on how many screens were opened
    public void showInterstitial() {
        // Bypasses selectNetwork, so rotation positions and cooldowns are neither read nor changed
        // here.
        SharedPreferences preferences = AppUtils.getPreferences(context);
        // Sums the seven screen-run counters, with each missing key counted as 0.
        int totalTransitions = preferences.getInt("countMainRuns", 0)+
                preferences.getInt("countNumbersStatsRuns", 0)+
                preferences.getInt("countUserArchiveRuns", 0)+
                preferences.getInt("countDrawListRuns", 0)+
                preferences.getInt("countExtenedStatisticsRuns", 0)+
                preferences.getInt("countSharedNumbersStatsRuns", 0)+
                preferences.getInt("countSuccessStatsRuns", 0);

        // From 39 on, counts that are not multiples of 3 use AdMob and multiples of 3 use
        // Facebook, and below 39 Facebook is always used; for example, 40 and 41 pick AdMob, while
        // 42 and 38 pick Facebook.
        if (totalTransitions >= 39 && (totalTransitions % 3) != 0) {
            if (admobInterstitial != null) {
                Toast.makeText(context, context.getResources().getString(StringIds.interstitialNotice), Toast.LENGTH_LONG).show();
                admobInterstitial.d((Activity) context);
                AppUtils.logDebug("smartNumbers-ads", "Admob interstitial shown");
            } else {
                // With nothing stored, this loads with showMode true so the ad is used on arrival;
                // no other network is tried.
                loadAdMobInterstitial(true);
            }
        } else {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                Toast.makeText(context, context.getResources().getString(StringIds.interstitialNotice), Toast.LENGTH_LONG).show();
                facebookInterstitial.show();
                AppUtils.logDebug("smartNumbers-ads", "FacebookAudience interstitial shown");
            } else {
                // Likewise for Facebook: the ad loads with showMode true and is shown on arrival
                // instead of being stored.
                loadFacebookInterstitial(true);
            }
        }

    }

    /**
     * Determines if an ad should be shown based on the app usage counter and the screen type.
     */
    public void showAdIfDue(final int screen,final int counterMod) {
        // Screen 0 never shows an ad; screens 1 and 2 show one when counterMod is a multiple of 7,
        // screens 3 and 4 a multiple of 5, and any other screen a multiple of 3. For example,
        // screen 3 shows at 10 but not at 12.
        boolean isTime = switch (screen) {
            case 0 -> false;
            case 1, 2 -> counterMod % 7 == 0;
            case 3, 4 -> counterMod % 5 == 0;
            default -> counterMod % 3 == 0;
        };

        if (!isTime) return;

        // "NO_NETWORK" makes this a fresh request: no failure time is written, no cooldown is
        // checked, and the StartApp branch is the fallback when no network is on.
        showInterstitialNetwork("NO_NETWORK");
    }

    // Shows a rewarded video from the next network in rotation; returns false when its ad isn't loaded
    public boolean showRewardedVideo() {
        // Each network found not ready gets a new load started here, which replaces any Facebook
        // or StartApp instance still loading.
        ArrayList<String> activeNetworks = new ArrayList<>();

        if (admobRewardedVideo != null)
            activeNetworks.add("AdMob");
        else
            loadAdMobRewardedVideo();

        if (facebookRewardedVideo != null &&
                facebookRewardedVideo.isAdLoaded())
            activeNetworks.add("Facebook");
        else
            loadFacebookRewardedVideo();

        if (startAppRewardedVideo != null &&
                startAppRewardedVideo.isReady())
            activeNetworks.add("StartApp");
        else
            loadStartAppRewardedVideo();

        // The rotation picks from pendingFlags without knowing which ads are ready, and always as
        // a fresh request, so cooldown times are not checked here.
        String network = selectNetwork(networksConfig.toggles.pendingFlags,"NO_NETWORK", "countRewardedVideoPos", "failedRewardedVideoAdNetWork_", "rewardedVideo");

        // If the chosen network has nothing ready, the method shows nothing, writes a failure time
        // for it and returns false; the rotation position has still advanced, so the next call
        // tries the following network.
        if (activeNetworks.contains(network)) {
            switch (network) {
                case "AdMob" -> {
                    // The anonymous object's c callback calls rewardCallback.reloadAds.
                    admobRewardedVideo.b((Activity) context, new m2.s_2() {
                        @Override
                        public void c(d3.a_2 rewardItem) {

                            rewardCallback.reloadAds();

                            AppUtils.logDebug("smartNumbers-ads", "Admob reward earned");
                        }
                    });
                    return true;
                }

                case "Facebook" -> {
                    facebookRewardedVideo.show();
                    return true;
                }

                case "StartApp" -> {
                    startAppRewardedVideo.showAd();
                    return true;
                }
            }
        } else {
            AppUtils.getPreferences(context).edit().putLong("failedRewardedVideoAdNetWork_" + network, System.currentTimeMillis()).apply();
        }
        return false;
    }

    /**
     * Releases only the Facebook banner and rewarded video, nulling the fields so that later null
     * checks treat them as gone; interstitials and the AdMob and StartApp objects are left as they
     * are.
     */
    public void destroyAds(){
        if(facebookBannerView != null){
            facebookBannerView.destroy();
            facebookBannerView = null;
        }
        if(facebookRewardedVideo != null){
            facebookRewardedVideo.destroy();
            facebookRewardedVideo = null;
        }

    }

    public void initAdSdks() {
        SharedPreferences.Editor editor;
        if (context != null) {
            editor = AppUtils.getPreferences(context).edit();
            // Rotation counters go back to -1 so each ad type starts at its first network, and
            // below, every failure time for a network in the current maps goes back to -1, which
            // selectNetwork treats as never failed.
            editor.putInt("countBannerPos", -1).apply();
            editor.putInt("countInterstitialPos", -1).apply();
            editor.putInt("countRewardedVideoPos", -1).apply();
            if(networksConfig.toggles != null){
                if(networksConfig.toggles.remoteFlags != null) {
                    for (int i = 0; i < networksConfig.toggles.remoteFlags.size(); i++) {
                        editor.putLong("failedBannerAdNetWork_" + getNetworkAt(networksConfig.toggles.remoteFlags, i), -1).apply();
                    }
                }
                if( networksConfig.toggles.localFlags != null) {
                    for (int i = 0; i < networksConfig.toggles.localFlags.size(); i++) {
                        editor.putLong("failedInterstitialAdNetWork_" + getNetworkAt(networksConfig.toggles.localFlags, i), -1).apply();
                    }
                }
                if( networksConfig.toggles.pendingFlags != null) {
                    for (int i = 0; i < networksConfig.toggles.pendingFlags.size(); i++) {
                        editor.putLong("failedRewardedVideoAdNetWork_" + getNetworkAt(networksConfig.toggles.pendingFlags, i), -1).apply();
                    }
                }
            }
        }

        // The callback logs each adapter's status and then sets admobInitialized, which ends the
        // wait in loadBannerAds.
        m2.p_2.a(context, new r2.c_2() {
            @Override
            public void a(r2.b_2 initializationStatus) {
                Map<String, r2.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    r2.a_2 status = statusMap.get(adapterClass);
                    AppUtils.logDebug("smartNumbers-ads", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.a()));
                }
                admobInitialized = true;
            }
        });


        // In test mode the fixed device ids are passed to m2.p_2.b and AdSettings.addTestDevice;
        // the same flag picks the fixed unit ids in the load methods.
        if (testMode) {
            List<String> testDeviceIds = Arrays.asList("F4FF0C2172730A00D31720103EDC4A22");
            m2.u_2 requestConfiguration = new m2.u_2.a_2()
                    .b(testDeviceIds)
                    .a();
            m2.p_2.b(requestConfiguration);
            AdSettings.addTestDevice("47c2031f-7f85-4084-923d-929e7d004978");
        }

        AudienceNetworkAds.initialize(context);
        // StartApp is started with context cast to Activity, its splash is disabled, and consent
        // is set to false.
        StartAppSDK.init((Activity) context, context.getResources().getString(StringIds.startAppId), false);
        StartAppAd.disableSplash();
        setStartAppConsent("StartApp", false);

    }

    // Loads a Facebook interstitial ad, showing it at once or keeping it for later
    public void loadFacebookInterstitial(boolean showMode) {
        // Each call creates a new instance: with showMode true it is shown on load and never
        // stored, and with false it replaces facebookInterstitial only after a successful load.
        InterstitialAd interstitial = new InterstitialAd(context, context.getString(StringIds.facebookInterstitialPlacementId));

        // Initialize listener
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial error:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (showMode) {
                    interstitial.show();
                    AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial shown");
                } else {
                    setFacebookInterstitial(interstitial);
                }
                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitial.loadAd(
                interstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        interstitial.loadAd();

    }

    private void setAdMobInterstitial(w2.a_2 interstitial) {
        this.admobInterstitial = interstitial;
    }

    private void setFacebookInterstitial(InterstitialAd interstitial) {
        this.facebookInterstitial = interstitial;
    }

    /**
     * Copies the keys into a list on every call, so positions follow the map's insertion order; an
     * index outside 0 to size − 1 throws IndexOutOfBoundsException.
     */
    private static String getNetworkAt(LinkedHashMap<String, Boolean> map, int index) {
        return new ArrayList<String>(map.keySet()).get(index);
    }

    /**
     * The values are copied the same way, so index i here matches getNetworkAt(map, i); a null
     * value throws NullPointerException on unboxing.
     */
    private static boolean isNetworkActiveAt(LinkedHashMap<String, Boolean> map, int index) {
        return new ArrayList<Boolean>(map.values()).get(index);
    }
}
