/*
 * Checks the unlock dialog, purchases, the rewarded unlock, banner fallback and remote config,
 * each from a fresh app start through StartApp against a local backend the class starts once. The
 * user level lives in SharedPreferences as "savedUserLevel", defaulting to 1. It decides which
 * rows show and whether the static MainActivityFragment.adManager is set. ShadowPaidBilling
 * applies only to the test that names it, and makes the billing client report the products in its
 * static owned array. That test sets the array before starting the app. Before each test,
 * adManager is cleared, since a static field keeps its value across tests, and an ANDROID_ID is
 * set.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import backend.BackendStandIn;

import com.android.billingclient.api.Purchase;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.StringIds;
import com.jallevo.educatednumbers.ViewIds;
import com.jallevo.educatednumbers.ViewIds2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The unlock dialog and purchases, the rewarded unlock, the banners and the remote config, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdsTest {
    @BeforeClass
    public static void backend() throws Exception {
        // The returned URL isn't kept, because startBackend already puts it in "backend.url".
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void newProcessOnADevice() {
        MainActivityFragment.adManager = null; // no ads manager of an earlier test's activity
        // a device has an ANDROID_ID (the device pseudo id is made from it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** Test-only: the billing stand-in's client with these products owned (the stand-in itself never has a purchase). */
    @Implements(className = "com.android.billingclient.api.NotPaidBillingClient", isInAndroidSdk = false)
    public static class ShadowPaidBilling {
        /**
         * Static, so a test can choose the products before start() makes the client; an empty
         * array means nothing is owned.
         */
        static String[] owned = {};

        @Implementation
        protected Purchase.a_2 e(String skuType) throws Exception {
            List<Purchase> purchases = new ArrayList<>();
            // Each anonymous Purchase captures its own sku, and its c() returns "token-" plus it,
            // so tokens differ per product.
            for (String sku : owned) purchases.add(new Purchase() {
                @Override public String e() { return sku; }
                @Override public int b() { return 1; }
                @Override public boolean f() { return true; }
                @Override public String c() { return "token-" + sku; }
            });
            // The constructor isn't accessible from here, hence reflection with setAccessible.
            Constructor<Purchase.a_2> result = Purchase.a_2.class.getDeclaredConstructor(int.class, List.class);
            result.setAccessible(true);
            return result.newInstance(0, purchases);
        }
    }

    @Test
    public void theUnlockDialogOpensWhereOfferedAndAPurchaseEndsNotPaidWithTheLevelUnchanged() {
        MainActivityFragment activity = StartApp.start().get();
        View dialog = StartApp.openUnlockDialog(activity);
        assertTrue(dialog.findViewById(ViewIds2.removeAdsButton).isEnabled()); // level 1: every offer
        assertTrue(dialog.findViewById(ViewIds2.extendedFiltersButton).isEnabled());

        // Starts the billing flow for extended statistics. The client in this test never pays, so
        // a toast reports it and the level stays 1.
        dialog.findViewById(ViewIds2.extendedStatsButton).performClick();
        StartApp.settle();
        assertEquals(activity.getString(StringIds.resourceLowerE), ShadowToast.getTextOfLatestToast()); // the billing flow: not paid
        assertEquals(1, AppUtils.getPreferences(activity).getInt("savedUserLevel", 1));
        // rowAView1 shows only from level 3, as the paid test below checks.
        assertEquals(View.GONE, activity.findViewById(ViewIds2.rowAView1).getVisibility());

        for (int screen : new int[]{4, 5, 6, 8}) { // the extended statistics screens' upgrade button
            StartApp.openScreen(activity, screen);
            activity.findViewById(R.id.popupWindowBtnUpgrade).performClick();
            StartApp.settle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("screen " + screen, popup.isShowing() && popup.getContentView().findViewById(ViewIds2.extendedStatsButton) != null);
            // Dismissed so the next screen's popup is the latest one and the check can't pass on
            // an old window.
            popup.dismiss();
        }
    }

    @Test
    public void aRewardedRequestWithoutAVideoShowsTheMessage() {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.openUnlockDialog(activity).findViewById(ViewIds2.bundleOfferLayout).performClick();
        StartApp.settle();
        assertEquals(activity.getString(R.string.purchaseWatchRewardedVideoAdNOVideoAdAvailable), ShadowToast.getTextOfLatestToast());
        // An empty string means no rewarded extra time was stored.
        assertEquals("", AppUtils.getPreferences(activity).getString("rewardedVideoAdsTimeLimit", "")); // no extra time
        assertEquals(View.GONE, activity.findViewById(ViewIds2.rowAView1).getVisibility());
    }

    @Test
    @Config(shadows = ShadowPaidBilling.class, instrumentedPackages = "com.android.billingclient.api")
    public void paidBillingShowsTheLevelThreeThenTheLevelFourRows() {
        // Set before start(), because the app reads the owned products while starting.
        ShadowPaidBilling.owned = new String[]{"enable_extended_stats"};
        ActivityController<MainActivityFragment> first = StartApp.start();
        MainActivityFragment activity = first.get();
        assertEquals(3, AppUtils.getPreferences(activity).getInt("savedUserLevel", 1));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds2.rowAView1).getVisibility()); // the generator's extended stats
        assertEquals(View.GONE, activity.findViewById(ViewIds2.rowBView1).getVisibility());

        ShadowPaidBilling.owned = new String[]{"enable_extended_filters"};
        // The first activity is destroyed so the next start queries billing again with the new
        // list.
        first.pause().stop().destroy();
        activity = StartApp.start().get();
        // Owning only extended filters gives level 4, and level 4 also shows the level 3 row.
        assertEquals(4, AppUtils.getPreferences(activity).getInt("savedUserLevel", 1));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds2.rowBView1).getVisibility()); // the filter panel's extended filters
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds2.rowAView1).getVisibility());
        // Level 4 starts no ads manager, so the null set before each test stays.
        assertNull(MainActivityFragment.adManager); // no ads at level 4
    }

    @Test
    public void theBannersFallBackThroughTheNetworksAndANewStartTriesThemAgain() {
        ActivityController<MainActivityFragment> first = StartApp.start(); // screen 0 asks for its banners; no network fills
        MainActivityFragment activity = first.get();
        SharedPreferences prefs = AppUtils.getPreferences(activity);
        // Each network's key holds a value above zero once its banner failed, and -1 when nothing
        // was recorded.
        String[] networks = {"AdMob", "Facebook", "StartApp"};
        long[] failed = new long[networks.length];
        for (int i = 0; i < networks.length; i++) {
            failed[i] = prefs.getLong("failedBannerAdNetWork_" + networks[i], -1);
            assertTrue(networks[i], failed[i] > 0);
        }
        StartApp.openScreen(activity, 1); // every network cooling down: the next screen's banner ends quietly
        assertEquals(0, ((ViewGroup) activity.findViewById(ViewIds.autoAdsLayout)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(ViewIds.requestAdsLayout)).getChildCount());

        first.pause().stop().destroy();
        StartApp.start(); // the ads set-up clears the cool-downs: every network is asked again
        // Each value must exceed the one read before the restart, which shows a fresh failure was
        // recorded after it.
        for (int i = 0; i < networks.length; i++)
            assertTrue(networks[i], prefs.getLong("failedBannerAdNetWork_" + networks[i], -1) > failed[i]);
    }

    @Test
    public void remoteConfigValuesReachThePrefs() throws Exception {
        File config = File.createTempFile("remote_config", ".json");
        // Two banner networks are active and one is switched off, so only the active two should be
        // tried.
        Files.write(config.toPath(), ("{\"appsParams\":{\"newsEnabled\":true,\"affiliatesEnabled\":true},\"ads_networks_banner\":"
                + "[{\"networkId\":\"StartApp\",\"isActive\":true},{\"networkId\":\"Facebook\",\"isActive\":true},{\"networkId\":\"AdMob\",\"isActive\":false}]}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        try {
            MainActivityFragment activity = StartApp.start().get();
            SharedPreferences prefs = AppUtils.getPreferences(activity);
            assertTrue(prefs.getBoolean("newsEnabled", false));
            assertTrue(prefs.getBoolean("affiliatesEnabled", false));
            // A recorded value shows the app asked this network for a banner.
            assertTrue(prefs.getLong("failedBannerAdNetWork_StartApp", -1) > 0); // the banners follow the remote networks
            assertTrue(prefs.getLong("failedBannerAdNetWork_Facebook", -1) > 0);
            assertEquals(-1, prefs.getLong("failedBannerAdNetWork_AdMob", -1)); // switched off remotely
        } finally {
            System.clearProperty("remoteconfig.file");
            config.delete();
        }
    }
}
