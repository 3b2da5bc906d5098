/*
 * Drives the app end to end under Robolectric, with the backend started once for the class. The
 * first test goes through the first run: the privacy and publish choices, the import, a count of
 * the stored draws against the asset file plus the backend's newer game-1 draws, then every drawer
 * index in turn and back out. The other two tests cover a later start that a notification's screen
 * extra sends to a screen, and a start without draw data, where the statistics screens stay
 * closed.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AppUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app starts, the first run imports the draws, and every drawer index opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * The fragment in the main frame is what every check treats as the screen shown.
     */
    private static Fragment screen(MainActivityFragment activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The draws the app should hold after the first run: the asset's, then the stand-in's game-1 draws after the asset's last. */
    private static int expectedDraws(MainActivityFragment activity) throws Exception {
        String[] asset;
        try (InputStream in = activity.getAssets().open("drawdata_megasena.txt")) {
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\n");
        }
        // Each asset line starts with its draw number before '#', and the last line's number is
        // the cut; backend lines split on '|' carry the game in field 1 and the draw number in
        // field 2. Example: asset ending at draw 110 and game-1 backend draws 105 to 120 add 10.
        int lastAssetDraw = Integer.parseInt(asset[asset.length - 1].split("#")[0]), newer = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/backend/draws.txt")))
            if (line.startsWith("draw|1|") && Integer.parseInt(line.split("\\|")[2]) > lastAssetDraw) newer++;
        return asset.length + newer;
    }

    @Test
    public void firstRunImportsTheDrawsThenEveryDrawerIndexOpensItsScreen() throws Exception {
        // A launch with no earlier start is a first run, so the import screen comes first.
        MainActivityFragment activity = StartApp.launch().get();
        assertTrue(screen(activity) instanceof InsertDataFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacyLayout).getVisibility()); // the user decides first
        CheckBox privacy = activity.findViewById(R.id.privacyCheckBox);
        View accept = activity.findViewById(R.id.btnInsertInitialData);
        // The privacy box starts ticked with accept enabled; the click below unticks it to prove
        // accepting is then blocked.
        assertTrue(privacy.isShown() && privacy.isChecked() && accept.isEnabled());
        privacy.performClick();
        assertFalse(accept.isEnabled()); // unticked, the policy can't be accepted
        View publish = activity.findViewById(R.id.publishColumnsCheckBox), progress = activity.findViewById(R.id.inserDrawsDataContainer);
        assertTrue(publish.isShown()); // beside the privacy choice
        assertTrue(accept.isShown() && activity.findViewById(R.id.btnUseWithoutData).isShown());
        // This tick is what the usrChoosePublishColumns check after the import looks for.
        publish.performClick();

        StartApp.importDraws(activity);
        assertTrue(screen(activity) instanceof GenerateMainFragment);
        assertTrue(AppUtils.getPreferences(activity).getBoolean("usrChoosePublishColumns", false));
        assertTrue(AppUtils.getPreferences(activity).getBoolean("hasAcceptedPrivacyPolicy", false));
        for (View v = progress; v.getParent() instanceof View; v = (View) v.getParent()) assertEquals(View.VISIBLE, v.getVisibility()); // shown during the import
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        // count(distinct draw_id) is the number of draws, count(*) the number of stored numbers.
        try (Cursor count = db.rawQuery("select count(distinct draw_id), count(*) from drawsnumbers", null)) {
            count.moveToFirst();
            assertEquals(expectedDraws(activity), count.getInt(0));
            assertEquals(6 * count.getInt(0), count.getInt(1)); // six numbers a draw
        }

        // The position in this array is the drawer index passed to openScreen and also the index
        // into nav_drawer_items, so adding or moving a drawer entry means shifting both together.
        Class<?>[] screens = {GenerateMainFragment.class, NumbersStatsFragment.class, UserArchiveListFragment.class,
                DrawListFragment.class, NumsSumsFragment.class, AllocationsFragment.class, CombinationsFragment.class,
                SharedNumbersFragment.class, SuccessInfoFragment.class, DataInfoFragment.class, UserPreferencesFragment.class,
                null, HelpFragment.class, PrivacyPolicyFragment.class, OtherLotteriesFragment.class, NewsFragment.class,
                AffiliatesFragment.class};
        String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
        for (int i = 0; i < screens.length; i++) {
            // Kept for the dialog entry, where the frame must still hold this same fragment
            // object.
            Fragment before = screen(activity);
            StartApp.openScreen(activity, i);
            if (screens[i] == null) { // 11: the feedback dialog over the screen that stays
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
                assertEquals(before, screen(activity));
                continue;
            }
            assertEquals("index " + i, screens[i], screen(activity).getClass());
            String subtitle = String.valueOf(activity.getSupportActionBar().getSubtitle()); // the screen's title, some add to it
            // The drawer titles may hold HTML, so each is turned into plain text before it is
            // compared with the start of the subtitle.
            assertTrue("index " + i + ": " + subtitle, subtitle.startsWith(Html.fromHtml(titles[i]).toString()));
        }
        activity.onBackPressed(); // back to the generator, then out
        StartApp.settle();
        assertTrue(screen(activity) instanceof GenerateMainFragment);
        // A second back from the generator finishes the activity instead of opening another
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterStartOpensTheScreenTheNotificationAsksFor() {
        // StartApp.start runs first, so the launch below is a later start past the first-run
        // import.
        StartApp.start();
        // Index 3 in the extra must land on the draws list with no drawer tap.
        MainActivityFragment activity = StartApp.launch(new Intent(Intent.ACTION_MAIN).putExtra("GCMselectedScreen", 3)).get();
        assertTrue(screen(activity) instanceof DrawListFragment);
    }

    @Test
    public void withoutDrawDataTheStatisticsScreensOnlySaySo() {
        MainActivityFragment activity = StartApp.launch().get();
        // Going on without data leads to the generator with no draws stored.
        activity.findViewById(R.id.btnUseWithoutData).performClick();
        StartApp.settle();
        assertTrue(screen(activity) instanceof GenerateMainFragment);
        // Each of these indexes needs draws: the generator stays and the noDataChosenMsg toast
        // shows; the toast is reset each round so an earlier one can't pass the check.
        for (int index : new int[]{1, 3, 4, 5, 6, 8}) {
            ShadowToast.reset();
            StartApp.openScreen(activity, index);
            assertTrue(screen(activity) instanceof GenerateMainFragment);
            assertEquals(activity.getString(R.string.noDataChosenMsg), ShadowToast.getTextOfLatestToast());
        }
        StartApp.openScreen(activity, 2); // the user's own archive needs no draws
        assertTrue(screen(activity) instanceof UserArchiveListFragment);
    }
}
