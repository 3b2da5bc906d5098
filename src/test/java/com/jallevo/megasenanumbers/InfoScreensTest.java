/*
 * Drives the app's drawer info screens under Robolectric against a local BackendStandIn that the
 * class starts once and stops after all tests. Each test starts the app through StartApp, opens a
 * screen by its drawer index (11 feedback, 12 help, 13 privacy policy, 14 other lotteries), lets
 * background work settle, and then checks dialogs, toasts, web view URLs, the results list or what
 * the backend stored. Tests share the static backendUrl and the system properties "backend.url"
 * and "remoteconfig.file". A test that changes one of these restores or clears it, so later starts
 * use the working backend and no remote config.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The drawer's info screens (feedback, help, privacy policy, other lotteries, news, affiliates). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class InfoScreensTest {
    /**
     * The backend's URL as startBackend returned it; the unreachable-backend test puts it back
     * into "backend.url" when it ends.
     */
    private static String backendUrl;

    @BeforeClass
    public static void backend() throws Exception {
        // startBackend also sets "backend.url", which the app reads for its requests.
        backendUrl = StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Runs before each test, so StartApp.launch finds an ANDROID_ID already set and keeps this
     * value instead of writing its own.
     */
    @Before
    public void deviceId() {
        // a device has an ANDROID_ID (the device registration derives the device id from it); Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e71b2d4f806");
    }

    @After
    public void noRemoteConfig() {
        // Removes the temp config path set by the news and affiliates test, so a later start reads
        // no remote config.
        System.clearProperty("remoteconfig.file");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> storedFeedback() throws Exception {
        // Reads the backend's private static "running" instance by reflection, then that
        // instance's "feedback" list. Each entry maps a submitted field name to its value. Call it
        // after settle() so the post has arrived.
        Field running = BackendStandIn.class.getDeclaredField("running"), feedback = BackendStandIn.class.getDeclaredField("feedback");
        running.setAccessible(true);
        feedback.setAccessible(true);
        return (List<Map<String, String>>) feedback.get(running.get(null));
    }

    private static String screenTexts(MainActivityFragment activity) {
        // Joins, depth-first, the non-empty text of every visible TextView under the screen
        // container, one per line, so a test can search it with contains.
        return StartApp.visibleTexts(activity.findViewById(R.id.frame_container));
    }

    @Test
    public void feedbackIsSentToTheBackendAndTheScreenStays() throws Exception {
        MainActivityFragment activity = StartApp.start().get();
        // Taken before the dialog opens, to prove at the end that sending feedback leaves this
        // same fragment on screen.
        Fragment screen = activity.getFragmentManager().findFragmentById(R.id.frame_container);
        StartApp.openScreen(activity, 11);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.serverFeedbackRating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.serverFeedbackText)).setText("Clear & useful");
        // The positive button sends the rating and text; settle() waits for the background post
        // and the toast it ends with.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        // The last entry is the one this test just sent, since earlier tests in the class may have
        // stored feedback too.
        Map<String, String> sent = storedFeedback().get(storedFeedback().size() - 1);
        assertEquals("4", sent.get("rating"));
        assertEquals("Clear & useful", sent.get("text"));
        // The backend gets the app's token under "regID", the same value the news and affiliates
        // URLs carry.
        assertEquals(MainActivityFragment.getFirebaseToken(), sent.get("regID"));
        assertEquals(activity.getString(R.string.feedbackSent), ShadowToast.getTextOfLatestToast());
        assertSame(screen, activity.getFragmentManager().findFragmentById(R.id.frame_container));
    }

    @Test
    public void withTheBackendUnreachableFeedbackAndOtherLotteriesSaySo() {
        MainActivityFragment activity = StartApp.start().get();
        // Set after start(), so the app's first load still used the reachable backend and only the
        // requests below fail.
        System.setProperty("backend.url", "http://127.0.0.1:9"); // nothing listens there
        try {
            StartApp.openScreen(activity, 11);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.serverFeedbackText)).setText("Hello");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            // A failed send shows the generic problem toast instead of the sent message.
            assertEquals(activity.getString(R.string.unknownProblemText), ShadowToast.getTextOfLatestToast());

            StartApp.openScreen(activity, 14);
            // Other lotteries shows the load error dialog and an empty list, which gameNames
            // prints as "[]".
            assertEquals(activity.getString(R.string.dataLoadError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals("[]", gameNames(activity));
        } finally {
            // Restores the working backend even when an assertion above fails.
            System.setProperty("backend.url", backendUrl);
        }
    }

    @Test
    public void helpShowsTheHelpText() {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.openScreen(activity, 12);
        String texts = screenTexts(activity);
        assertTrue(texts, texts.contains(activity.getString(R.string.app_name)));
        // The help text is HTML in resources, so it is compared as the plain text Html.fromHtml
        // gives.
        assertTrue(texts, texts.contains(Html.fromHtml(activity.getString(R.string.helpText)).toString()));
    }

    @Test
    public void privacyPolicyLoadsTheAssetPage() throws Exception {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.openScreen(activity, 13);
        WebView page = activity.findViewById(R.id.privacyPolicyWebView);
        // Robolectric's WebView records the URL without rendering it, so the test opens the asset
        // itself.
        assertEquals("file:///android_asset/privacypolicy.htm", shadowOf(page).getLastLoadedUrl());
        try (InputStream asset = activity.getAssets().open("privacypolicy.htm")) {
            // read() returns -1 at the end of a stream, so a result of 0 or more shows the asset
            // exists and is not empty.
            assertTrue(asset.read() >= 0);
        }
    }

    @Test
    public void otherLotteriesListTheBackendResultsAndSearchSortAndTabsChangeIt() {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.openScreen(activity, 14);
        // each game's latest draw, grouped by country: br, de, es, eu, fr, pt, uk, us
        assertEquals("[Mega-Sena, Quina, Lotto 6aus49, Primitiva, EuroMillions, Loto, Totoloto, Lotto, Powerball]", gameNames(activity));
        // A row's visible texts: the game name, its draw line, then each drawn number on its own
        // line.
        assertTrue(screenTexts(activity).contains("Quina\n6403, 20-Dec-23, 20:00\n7\n16\n55\n66\n71\n"));

        sortBy(activity, R.id.menuSortByDate); // newest first
        assertEquals("[Mega-Sena, Primitiva, Totoloto, Lotto, Lotto 6aus49, EuroMillions, Powerball, Loto, Quina]", gameNames(activity));
        ((EditText) activity.findViewById(R.id.searchEditText)).setText("LOTTO");
        StartApp.settle();
        assertEquals("[Lotto, Lotto 6aus49]", gameNames(activity));
        sortBy(activity, R.id.menuSortByGroup);
        // Back to group order: the de game comes before the uk one, as in the first list.
        assertEquals("[Lotto 6aus49, Lotto]", gameNames(activity));
        ((RecyclerView) activity.findViewById(R.id.lotteryTabsList)).getChildAt(6).performClick(); // the uk flag
        // The tab filter combines with the search text, so only the uk game is left.
        StartApp.settle();
        assertEquals("[Lotto]", gameNames(activity));

        // a result's menu: its app isn't installed here; "Open website" opens the game's site
        ((RecyclerView) activity.findViewById(R.id.drawResultsList)).getChildAt(0).performClick();
        // The row's tap opened this popup, the latest one Robolectric recorded.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.menuOpenApp).isEnabled());
        // The listener is called directly with the item, as sortBy does, instead of tapping the
        // shadow popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuOpenWebsite));
        assertEquals("http://uklotto.lottery-app.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static void sortBy(MainActivityFragment activity, int itemId) {
        // Opens the sort menu and then calls the popup's listener directly with the chosen item,
        // as a tap would. The second settle() lets the list re-sort.
        activity.findViewById(R.id.filterButton).performClick();
        StartApp.settle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        StartApp.settle();
    }

    private static String gameNames(MainActivityFragment activity) {
        // Reads only the rows the RecyclerView has laid out as children. The class's tall screen
        // qualifier lets all nine rows lay out. Children without a name view are skipped.
        RecyclerView list = activity.findViewById(R.id.drawResultsList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.drawGameNameText);
            if (name != null) names.add(name.getText().toString());
        }
        return names.toString();
    }

    @Test
    public void newsAndAffiliatesAppearWhenRemoteConfigEnablesThemAndLoadTheBackendPages() throws Exception {
        File config = File.createTempFile("remote_config", ".json");
        // News off and affiliates on, so only the affiliates item joins the drawer.
        Files.write(config.toPath(), "{\"appsParams\": {\"newsEnabled\": false, \"affiliatesEnabled\": true}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        StartApp.start();
        MainActivityFragment activity = StartApp.start().get(); // the fetched config shows in the drawer from the next start on
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        // The count grows by one for each of news and affiliates that the config turns on: 16
        // here, 17 below.
        assertEquals(16, drawer.getAdapter().getCount());
        drawer.performItemClick(null, 15, 15); // news left out: the last item is affiliates
        StartApp.settle();
        String affiliatesUrl = shadowOf((WebView) activity.findViewById(R.id.affiliatesWebView)).getLastLoadedUrl();
        // The page URL carries the app's token as regID, matching the feedback post.
        assertEquals(backendUrl + "/rdata.php?affiliates=1&regID=" + MainActivityFragment.getFirebaseToken(), affiliatesUrl);
        // The shadow WebView loads nothing, so read fetches the page from the backend to check its
        // content.
        assertTrue(read(affiliatesUrl).contains("Our lottery apps"));

        Files.write(config.toPath(), "{\"appsParams\": {\"newsEnabled\": true, \"affiliatesEnabled\": true}}".getBytes(StandardCharsets.UTF_8));
        StartApp.start();
        activity = StartApp.start().get();
        drawer = activity.findViewById(R.id.list_slidermenu);
        assertEquals(17, drawer.getAdapter().getCount());
        // With news on as well, position 15 is now news.
        drawer.performItemClick(null, 15, 15);
        StartApp.settle();
        String newsUrl = shadowOf((WebView) activity.findViewById(R.id.newsWebView)).getLastLoadedUrl();
        assertEquals(backendUrl + "/rdata.php?news=1&regID=" + MainActivityFragment.getFirebaseToken(), newsUrl);
        assertTrue(read(newsUrl).contains("Latest results"));
    }

    private static String read(String url) throws Exception {
        // Reads the whole response body as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
