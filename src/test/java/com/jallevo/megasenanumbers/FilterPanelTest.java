/*
 * Robolectric tests of the right-hand filter drawer: each test starts the app through StartApp
 * with the draws imported, opens the drawer from the toolbar filters item, and sets its check
 * boxes, RangeSeekBars, radio groups and seek bars. The results are then checked against toasts,
 * the saved preference JSON, bounds recomputed here from the app's SQLite draws, generated columns
 * and the generator summary. The same toolbar item both opens and closes the drawer, so each
 * test's toggles must alternate to leave it in the intended state. The helpers settle the app
 * after clicks so posted work and the drawer's slide finish before anything is asserted.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ControlsHelper;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The filter panel (right drawer): bounds from the draws, Save / Clear / Restore / Set suggested, the generator. */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {
    /**
     * Reassigned after recreate or a new start, so every helper that looks up views reads the
     * current instance.
     */
    private MainActivityFragment activity;
    /**
     * Kept so the rotation test can recreate and then fully destroy the same activity.
     */
    private ActivityController<MainActivityFragment> controller;
    private DrawerLayout drawers;
    private View panel;

    /**
     * The backend is started once for the whole class and stopped after the last test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** From the app's first start (the draws imported), the generator's toolbar item opens the panel. */
    @Before
    public void startAndOpenThePanel() {
        // Each test gets a freshly started activity, so criteria set in one test never reach
        // another.
        controller = StartApp.start();
        activity = controller.get();
        drawers = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        panel = activity.findViewById(R.id.drawer_containerRight);
        // The drawer starts closed; one toolbar click must open it.
        assertFalse(drawers.isDrawerVisible(panel));
        toolbarFilters();
        assertTrue(drawers.isDrawerOpen(panel));
    }

    @Test
    public void panelShowsBoundsComputedFromTheDraws() {
        // the draws by id; the import hands its last draw to the bounds task, the draws before it count
        TreeMap<Integer, int[]> draws = new TreeMap<>();
        // Opens the same database file the app imported the draws into.
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        // The inner select orders each draw's numbers, so group_concat yields one comma-separated
        // row per draw id; the TreeMap then keeps the draws ordered by id.
        Cursor cursor = db.rawQuery("select draw_id, group_concat(draw_number) from (select draw_id, draw_number from drawsnumbers order by draw_id, draw_number) group by draw_id", null);
        while (cursor.moveToNext()) draws.put(cursor.getInt(0), Arrays.stream(cursor.getString(1).split(",")).mapToInt(Integer::parseInt).toArray());
        cursor.close();
        db.close();
        // The highest draw id is the draw the bounds are computed for.
        int target = draws.lastKey();
        // Sized 61 so a number indexes its own slot directly; index 0 stays unused, and a number
        // never drawn keeps last at 0.
        int[] count = new int[61], last = new int[61];
        Map<Integer, Integer> sumLastSeen = new HashMap<>();
        Map<String, Integer> decadesLastSeen = new HashMap<>();
        for (Map.Entry<Integer, int[]> draw : draws.entrySet()) {
            int sum = 0;
            int[] decades = new int[6];
            for (int n : draw.getValue()) {
                count[n]++;
                last[n] = draw.getKey();
                sum += n;
                // (n - 1) / 10 maps 1-10 to 0, 11-20 to 1 and so on up to 51-60 to 5, so 10 counts
                // in the first decade and 11 in the second.
                decades[(n - 1) / 10]++;
            }
            // Only draws before the target count; iterating in ascending id order, each put
            // overwrites, leaving the latest earlier draw for every sum and every decade pattern.
            if (draw.getKey() < target) {
                sumLastSeen.put(sum, draw.getKey());
                decadesLastSeen.put(Arrays.toString(decades), draw.getKey());
            }
        }
        // Dropping index 0 leaves the 60 real counts; a number drawn in the target draw gets delay
        // 0, one never drawn gets the whole target id.
        int[] counts = Arrays.copyOfRange(count, 1, 61), delays = new int[60];
        for (int n = 1; n <= 60; n++) delays[n - 1] = target - last[n];
        // Once sorted, indexes 0-5 hold the six smallest values and 54-59 the six largest, which
        // is what the sums below take.
        Arrays.sort(counts);
        Arrays.sort(delays);

        // totals sum: the six rarest numbers' totals .. the six most frequent
        assertBounds(Arrays.stream(counts, 0, 6).sum(), Arrays.stream(counts, 54, 60).sum(), R.id.panel20Range1);
        // delays sum: up to the six longest delays
        assertBounds(0, Arrays.stream(delays, 54, 60).sum(), R.id.panel3Range1);
        // last appearance: the draws since the numbers sum / the decades allocation seen longest ago
        assertBounds(0, target - sumLastSeen.values().stream().min(Integer::compare).get(), R.id.panel12Range3);
        // The smallest last-seen id is the pattern seen longest ago; with target 2000 and an
        // oldest last-seen of 1500, the bar's maximum is 500.
        assertBounds(0, target - decadesLastSeen.values().stream().min(Integer::compare).get(), R.id.panel6Range);
        // the slip's rows (the vertical groups' panel) are its decades
        assertBounds(0, target - decadesLastSeen.values().stream().min(Integer::compare).get(), R.id.panel8Range);
        // the numbers sum of six numbers out of 1-60
        assertBounds(1 + 2 + 3 + 4 + 5 + 6, 55 + 56 + 57 + 58 + 59 + 60, R.id.panel12Range1);
    }

    /**
     * Save, Clear, Restore and the generator must all agree on the same criteria.
     */
    @Test
    public void savedCriteriaComeBackAfterClearAndRestoreAndTheGeneratorUsesThem() throws Exception {
        check(R.id.panel12Check1);
        check(R.id.panel12Check2);
        // Narrows the numbers-sum range to 100-125, which later bounds every generated column's
        // sum.
        range(R.id.panel12Range1).setSelectedMinValue(100);
        range(R.id.panel12Range1).setSelectedMaxValue(125);
        ((RadioGroup) activity.findViewById(R.id.panel12Group1)).check(R.id.panel12_group1_on);
        check(R.id.panel17Check4);
        ((SeekBar) activity.findViewById(R.id.panel17Seek2)).setProgress(3);
        // Save writes the panel's criteria as JSON under the extendedStatsCriteriaSave preference.
        click(R.id.tvExtendedCriteriaSave);
        assertEquals("Criteria saved.", ShadowToast.getTextOfLatestToast());
        JSONObject saved = new JSONObject(AppUtils.getPreferences(activity).getString("extendedStatsCriteriaSave", ""));
        assertEquals(100, saved.getInt("minNumbersSum"));
        assertEquals(125, saved.getInt("maxNumbersSum"));
        // The odd/even seek bar's progress is what is stored as minCountOddEven.
        assertEquals(3, saved.getInt("minCountOddEven"));

        // The positive button resets only what the panel shows; the saved JSON must survive for
        // Restore.
        clear(DialogInterface.BUTTON_POSITIVE); // clear the selected criteria: the saved ones stay
        assertFalse(checked(R.id.panel12Check1));
        // Cleared, the range returns to its absolute bounds: 21 is 1+2+3+4+5+6 and 345 is
        // 55+56+57+58+59+60.
        assertEquals("[21, 345]", selected(R.id.panel12Range1));
        assertFalse(checked(R.id.panel17Check4));

        // Restore reads the saved JSON back into every control set above.
        click(R.id.tvExtendedCriteriaRestore);
        assertEquals("Saved criteria restored.", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(R.id.panel12Check1) && checked(R.id.panel12Check2) && checked(R.id.panel17Check4));
        assertEquals("[100, 125]", selected(R.id.panel12Range1));
        assertEquals(R.id.panel12_group1_on, ((RadioGroup) activity.findViewById(R.id.panel12Group1)).getCheckedRadioButtonId());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.panel17Seek2)).getProgress());

        // closing the panel, the generator makes columns within what the panel holds
        toolbarFilters();
        // The second toggle closes the drawer, which hands the restored criteria to the generator.
        assertFalse(drawers.isDrawerOpen(panel));
        List<int[]> columns = generate(3);
        assertEquals(3, columns.size());
        for (int[] column : columns) {
            int sum = Arrays.stream(column).sum();
            assertTrue(Arrays.toString(column), sum >= 100 && sum <= 125);
            // Three odd numbers per column come from the seek bar's progress of 3.
            assertEquals(Arrays.toString(column), 3, Arrays.stream(column).filter(n -> n % 2 != 0).count());
        }

        // clear all: the saved criteria go too, Restore finds nothing
        toolbarFilters();
        // The neutral button also removes the saved criteria; the "?" default makes the next
        // assert fail if the key were missing rather than emptied.
        clear(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", AppUtils.getPreferences(activity).getString("extendedStatsCriteriaSave", "?"));
        click(R.id.tvExtendedCriteriaRestore);
        assertEquals("No saved criteria to restore.", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(R.id.panel12Check1));
    }

    /**
     * The generator summary must reflect the panel once it closes.
     */
    @Test
    public void closingThePanelShowsItsCriteriaInTheGeneratorSummary() {
        check(R.id.panel12Check1);
        check(R.id.panel12Check2);
        range(R.id.panel12Range1).setSelectedMinValue(100);
        range(R.id.panel12Range1).setSelectedMaxValue(125);
        check(R.id.panel17Check4);
        ((SeekBar) activity.findViewById(R.id.panel17Seek2)).setProgress(3);
        toolbarFilters();
        assertFalse(drawers.isDrawerOpen(panel));
        // The fragment in frame_container holds the generator and its summary views.
        View root = activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        // odd/even: 3 odd and 6 - 3 even numbers; the numbers sum from 100 to 125
        assertTrue(StartApp.visibleTexts(root.findViewById(R.id.summaryTextA)).contains("3/3"));
        // (?s) lets .* span line breaks, and \D on both sides keeps 100 and 125 from matching
        // inside longer numbers such as 1000.
        assertTrue(StartApp.visibleTexts(root.findViewById(R.id.summaryLayoutA)).matches("(?s).*\\D100\\D+125\\D.*"));

        // the suggested delays and differences sums and couples' ranges; the delay allocation's targets
        toolbarFilters();
        // Set suggested fills the sums and couples' ranges; the two extra check boxes turn on the
        // delay allocation whose title the summary must show.
        click(R.id.tvExtendedCriteriaSetSuggested);
        check(R.id.check5);
        check(R.id.panel2Check2);
        // Closing again pushes the new criteria into the summary.
        toolbarFilters();
        String ranges = StartApp.visibleTexts(root.findViewById(R.id.summaryLayoutA));
        // These are the same suggested ranges the Set suggested test reads from the bars.
        for (String range : new String[] {"18\\D+66", "9\\D+44", "170\\D+210", "777\\D+1210"}) {
            assertTrue(ranges, ranges.matches("(?s).*\\D" + range + "\\D.*"));
        }
        assertTrue(StartApp.visibleTexts(root.findViewById(R.id.summaryTextA)).contains(activity.getString(R.string.arrayTitle)));
    }

    /**
     * Each of the three asked columns must still be produced with a narrow six-value range and the
     * group's off button chosen.
     */
    @Test
    public void anOutsideRangeTurnsAwayOnlyTheColumnsInsideIt() {
        check(R.id.panel14Check1);
        // Offsets from the bar's own minimum, so the test holds whatever bounds the draws give.
        int min = range(R.id.panel14Range1).getAbsoluteMinValue();
        range(R.id.panel14Range1).setSelectedMinValue(min + 1);
        range(R.id.panel14Range1).setSelectedMaxValue(min + 6);
        ((RadioGroup) activity.findViewById(R.id.panel14Group1)).check(R.id.panel14_group1_off);
        toolbarFilters();
        assertEquals(3, generate(3).size());
    }

    @Test
    public void theNumbersStatisticsCombinationsAreOnlyThoseThePanelLetsThrough() {
        check(R.id.panel12Check1);
        check(R.id.panel12Check2);
        // Only the sums 21 and 22 are let through.
        range(R.id.panel12Range1).setSelectedMinValue(21);
        range(R.id.panel12Range1).setSelectedMaxValue(22);
        ((RadioGroup) activity.findViewById(R.id.panel12Group1)).check(R.id.panel12_group1_on);
        toolbarFilters();
        StartApp.openScreen(activity, 1);
        View root = activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        ListView numbers = root.findViewById(R.id.numbers_stats_main_layout);
        // Leaving one number out of 1-7 gives a sum of 28 minus it: omitting 7 gives 21, omitting
        // 1 gives 27, one combination per sum.
        for (int n = 1; n <= 7; n++) {   // the six-number combinations of 1-7 sum 21 to 27
            numbers.getAdapter().getView(n, null, numbers).findViewById(R.id.txtViewNumbersStatsNumber).performClick();
            // Each selection is settled before the next click so the combinations list is rebuilt
            // in order.
            StartApp.settle();
        }
        // Of the seven combinations, only those summing 21 and 22 pass the range.
        assertEquals(2, ((ListView) root.findViewById(R.id.combinationsList)).getAdapter().getCount());   // sums 21 and 22
    }

    /**
     * Checks the suggested values and that JSON writing and reading lose nothing.
     */
    @Test
    public void setSuggestedFillsThePanelAndTheCriteriaSurviveJson() {
        click(R.id.tvExtendedCriteriaSetSuggested);
        assertEquals("Suggested criteria set.", ShadowToast.getTextOfLatestToast());
        // 'checkSmallBig':true,'minCountSmallBig':2; numbers, delays and differences sums; couples; odd/even allocation
        assertTrue(checked(R.id.panel17Check1));
        // The small/big seek bar's progress of 2 matches minCountSmallBig.
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.sbSmallBig)).getProgress());
        assertTrue(checked(R.id.panel12Check1) && checked(R.id.panel3Check1) && checked(R.id.panel4Check1));
        assertEquals("[89, 146]", selected(R.id.panel12Range1));
        assertEquals("[18, 66]", selected(R.id.panel3Range1));
        assertEquals("[9, 44]", selected(R.id.panel4Range1));
        assertEquals("[170, 210]", selected(R.id.pickers5First));
        assertEquals("[777, 1210]", selected(R.id.pickers5Second));
        assertEquals(9, (int) range(R.id.panel13Range).getSelectedMaxValue());
        assertEquals(44, (int) range(R.id.fourthRange).getSelectedMaxValue());

        // the criteria the panel shows, written as JSON and read back (rotation's and Save's way), are the same criteria
        GameState shown = ControlsHelper.buildFilterState(activity.getFilterView(), new GameState(MainActivityFragment.settings), true);
        String json = ControlsHelper.toJson(shown, true);
        // Equal strings show criteriaFromJson restores every field toJson writes.
        assertEquals(json, ControlsHelper.toJson(ControlsHelper.criteriaFromJson(MainActivityFragment.settings, json, true), true));
    }

    /**
     * Criteria must survive recreation, and a new start only when the setting asks for it.
     */
    @Test
    public void criteriaStayAcrossRotationAndComeBackAtTheNextStartWhenChosen() {
        check(R.id.panel12Check1);
        range(R.id.panel12Range1).setSelectedMinValue(110);
        range(R.id.panel12Range1).setSelectedMaxValue(140);
        ((SeekBar) activity.findViewById(R.id.panel17Seek2)).setProgress(4);
        // Recorded before recreate to show the bounds come back unchanged.
        int totalsMax = range(R.id.panel20Range1).getAbsoluteMaxValue();

        // Recreate destroys and rebuilds the activity, so the reference is taken again below.
        controller.recreate();
        StartApp.settle();
        activity = controller.get();
        assertTrue(checked(R.id.panel12Check1));
        assertEquals("[110, 140]", selected(R.id.panel12Range1));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.panel17Seek2)).getProgress());
        assertEquals(totalsMax, (int) range(R.id.panel20Range1).getAbsoluteMaxValue());

        // the settings screen's choice: the last used criteria come back at the next start
        AppUtils.getPreferences(activity).edit().putBoolean("usrChooseRestoreLastUsedFiltersOnStart", true).apply();
        // A full teardown followed by a new start, unlike recreate, which keeps the instance
        // state.
        controller.pause().stop().destroy();
        activity = StartApp.start().get();
        assertTrue(checked(R.id.panel12Check1));
        assertEquals("[110, 140]", selected(R.id.panel12Range1));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.panel17Seek2)).getProgress());
    }

    /**
     * Compares the bar's absolute bounds, not the selected ones, as "[min, max]"; the message
     * names the bar's resource entry so a failure points at it.
     */
    private void assertBounds(int min, int max, int id) {
        RangeSeekBar<Integer> bar = range(id);
        assertEquals(activity.getResources().getResourceEntryName(id), "[" + min + ", " + max + "]",
                Arrays.asList(bar.getAbsoluteMinValue(), bar.getAbsoluteMaxValue()).toString());
    }

    /** The filters item of the generator's toolbar; the drawer slides while the app settles. */
    private void toolbarFilters() {
        // The same menu item toggles the drawer open or closed.
        shadowOf(activity).clickMenuItem(R.id.actionBar_filters_drawer);
        StartApp.settle();
    }

    /**
     * The button constant picks which clear the dialog performs: positive keeps the saved
     * criteria, neutral removes them.
     */
    private void clear(int button) {
        click(R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        StartApp.settle();
        // Both clear buttons must end with the same toast.
        assertEquals("Criteria cleared.", ShadowToast.getTextOfLatestToast());
    }

    /** Sets the columns count through its picker, generates, and reads the columns listed under the button. */
    private List<int[]> generate(int count) {
        // Assumes the panel is closed so the generator's views are reachable.
        View root = activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        root.findViewById(R.id.countColumnsToGenerate).performClick();
        StartApp.settle();
        // The latest popup window is the columns picker just opened by the click.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.value_seek_bar)).setProgress(count - 1);
        // The seek bar is zero-based, so asking for 3 columns sets progress 2.
        popup.getContentView().findViewById(R.id.value_confirm_button).performClick();
        StartApp.settle();
        root.findViewById(R.id.buttonGenerateFab).performClick();
        StartApp.settle();
        List<int[]> columns = new ArrayList<>();
        LinearLayout list = (LinearLayout) root.findViewById(R.id.duplicatesLayout);
        // Child 0 is skipped; in each row the first whitespace token is the row label, so "1.  4
        // 10 ..." gives [4, 10, ...].
        for (int i = 1; i < list.getChildCount(); i++) {
            String[] parts = ((TextView) list.getChildAt(i)).getText().toString().trim().split("\\s+");
            columns.add(Arrays.stream(parts, 1, parts.length).mapToInt(Integer::parseInt).toArray());
        }
        return columns;
    }

    /**
     * Settles after every click so its effects are visible to the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        StartApp.settle();
    }

    private void check(int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    private boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * findViewById returns a plain View and the generic type is erased, so the cast cannot be
     * checked.
     */
    @SuppressWarnings("unchecked")
    private RangeSeekBar<Integer> range(int id) {
        return (RangeSeekBar<Integer>) activity.findViewById(id);
    }

    /**
     * Formats like List.toString, for example "[100, 125]", matching the expected strings above.
     */
    private String selected(int id) {
        return Arrays.asList(range(id).getSelectedMinValue(), range(id).getSelectedMaxValue()).toString();
    }
}
