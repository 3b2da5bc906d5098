/*
 * Checks the statistics screens against counts the test computes itself from the drawsnumbers
 * table of the app's own database. Before each test the app starts afresh and userarchivenumbers
 * gets four seeded columns; the database is closed after each test, while the backend runs for the
 * whole class. The helpers count, total, delay and drawn query the table, and add folds draws into
 * value -> {count, last draw} maps. extendedStats compares those maps with the rows of screens
 * 4-6, their sorting and their CSV export. Lists are read through fresh row views from their
 * adapters, so rows off screen are checked too.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AppUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The statistics screens (drawer 1, 4-8), from the app's start with the draws imported and four columns
 * in the archive, each checked against counts made here from the draws table (level 1, the default).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsScreensTest {
    private MainActivityFragment activity;
    /**
     * Opened on the app's database file in startWithArchive and closed in closeDatabase. Every
     * expected value is read through it, and the archive columns are written through it.
     */
    private SQLiteDatabase db;
    /**
     * The highest draw_id in drawsnumbers. Delays, the hot/cold window and the archive columns are
     * all counted from it.
     */
    private int lastDraw;

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /** Starts the app and stores four archive columns: 4 hits in the last draw but two, 5 in the one before, 4 and 0 in the last. */
    @Before
    public void startWithArchive() {
        activity = StartApp.start().get();
        db = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        // The archive columns are placed relative to lastDraw, so it must be read before
        // storeColumn runs.
        lastDraw = count("select max(draw_id) from drawsnumbers");
        storeColumn(lastDraw - 2, 1, 4);
        storeColumn(lastDraw - 1, 1, 5);
        storeColumn(lastDraw, 1, 4);
        storeColumn(lastDraw, 2, 0);
    }

    @Test
    public void numbersStatisticsShowTheDrawCountsSortSelectExportAndAnalyzeCombinations() throws Exception {
        View root = open(1);
        ListView list = root.findViewById(R.id.numbers_stats_main_layout);
        // Sixty number rows plus the row at position 0, which the loop skips and whose number cell
        // opens the selection menu below.
        assertEquals(61, list.getAdapter().getCount());
        // cells(list, n) is the row of number n, so row 0 holds n as text.
        for (int n = 1; n <= 60; n++) {
            String[] row = cells(list, n); // number, total, %, hot/cold, delay, previous delay, average delay
            assertEquals(String.valueOf(n), row[0]);
            assertEquals("total of " + n, total(n), Integer.parseInt(row[1]));
            // the code's window of the last 20 draws: the draws after draw lastDraw + 1 - 20
            assertEquals("hot/cold of " + n, count("select count(*) from drawsnumbers where draw_number=? and draw_id>?", n, lastDraw + 1 - 20), Integer.parseInt(row[3]));
            // The delay is lastDraw minus the number's last draw. For example, a lastDraw of 120
            // and a last appearance in 117 give 3.
            assertEquals("delay of " + n, delay(n), Integer.parseInt(row[4]));
        }

        // Tapping the number cells of rows 1-7 selects numbers 1 to 7. Their count is 7 and their
        // sum 1+2+...+7 = 28, and the selection is kept as the userNumbers preference.
        for (int p = 1; p <= 7; p++) tap(list, p, R.id.txtViewNumbersStatsNumber);
        assertEquals("7", text(root, R.id.countNumbers));
        assertEquals("28", text(root, R.id.totalsSum));
        assertEquals("1,2,3,4,5,6,7", AppUtils.getPreferences(activity).getString("userNumbers", null));
        // Seven chosen numbers give 7 combinations of six, since 7 choose 6 = 7.
        assertEquals(7, ((ListView) root.findViewById(R.id.combinationsList)).getAdapter().getCount());
        List<String> csv = Files.readAllLines(download("numbersStatsCombinations_numbers.csv").toPath());
        // One header line plus one line per combination gives 8.
        assertEquals(8, csv.size());
        StringBuilder first = new StringBuilder();
        int delays = 0, totals = 0;
        // The expected first line is for 1-6: ';n;total;delay' for each number, then 21 (1+...+6),
        // 5, the summed delays and the summed totals.
        for (int n = 1; n <= 6; n++) {
            first.append(';').append(n).append(';').append(total(n)).append(';').append(delay(n));
            delays += delay(n);
            totals += total(n);
        }
        assertTrue(csv.contains(first + ";21;5;" + delays + ";" + totals));

        // The total cell of number 10 opens a window of its draws. The '|'-joined texts let "|10|"
        // match only a whole cell, and the window must include the last draw holding 10.
        tap(list, 10, R.id.txtViewNumbersStatsTotal);
        String history = lastWindowTexts();
        assertTrue(history, history.contains("|10|") && history.contains("|" + count("select max(draw_id) from drawsnumbers where draw_number=10") + "|"));

        // Row 0's number cell opens a popup of actions on the current selection.
        tap(list, 0, R.id.txtViewNumbersStatsNumber);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        List<String> header = StartApp.visibleTitles(menu.getMenu());   // after "Clear": the items the selection enables
        assertEquals(Arrays.asList("In past draws", "In my columns", "Copy"), header.subList(1, header.size()));
        assertTrue(menu.getMenu().findItem(R.id.action_NumbersStatsCopyToClipboard).isEnabled());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_NumbersStatsCopyToClipboard));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1,2,3,4,5,6,7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With numbers selected the options offer Analyze selection, and this screen has no
        // Refresh; screen 7 in the shared-numbers test shows the reverse.
        List<String> options = StartApp.visibleTitles(StartApp.options(activity));
        assertTrue(options.toString(), options.contains("Analyze selection") && !options.contains("Refresh"));

        // The total header sorts the list by total. Rows 1-60 must then be non-decreasing in their
        // total cell.
        root.findViewById(R.id.tViewStatsTotal).performClick();
        StartApp.settle();
        for (int p = 2; p <= 60; p++) assertTrue(Integer.parseInt(cells(list, p - 1)[1]) <= Integer.parseInt(cells(list, p)[1]));

        // level 4 (three rewarded videos): a combination's extended pairs, counted in all the draws; a mark hides its own item
        open(0);
        // The unlock dialog is used with screen 0 shown, and screen 1 is then opened again, so its
        // combination list is built after the level change.
        StartApp.watchRewardedVideos(StartApp.openUnlockDialog(activity), 3);
        ListView combinations = open(1).findViewById(R.id.combinationsList);
        combinationMenu(combinations, R.id.menuCombinationExport);
        // pairRow is given 3, 6 and the draw after lastDraw. Its newlines become '|' to match the
        // form of lastWindowTexts.
        assertTrue(lastWindowTexts().contains(StartApp.pairRow(activity, 3, 6, lastDraw + 1).replace('\n', '|')));
        combinationMenu(combinations, R.id.menuMarkSecond);
        // combinationMenu returns the menu it used, so Mark second's visibility is read from the
        // menu in which Clear mark was clicked.
        assertFalse(combinationMenu(combinations, R.id.menuClearMark).getMenu().findItem(R.id.menuMarkSecond).isVisible());
        combinationMenu(combinations, R.id.menuCombinationStore);   // marks the row first: stores it for the next draw
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // Confirming stores the six numbers of row 0 for lastDraw + 1, a draw that
        // startWithArchive never writes, so all 6 rows come from this store.
        assertEquals(6, count("select count(*) from userarchivenumbers where user_draw_id=?", lastDraw + 1));
        // Once the row is stored for the next draw, its menu no longer offers Store.
        assertFalse(combinationMenu(combinations, R.id.menuShowMarkedDraws).getMenu().findItem(R.id.menuCombinationStore).isVisible());
    }

    @Test
    public void sumsShowTheLatestSumsWithTheirDrawsSortAndExport() throws Exception {
        Map<String, int[]> bySum = new TreeMap<>();
        // Each draw's sum is keyed as text, and add keeps how many draws had that sum and the
        // latest of them.
        Cursor c = db.rawQuery("select draw_id, sum(draw_number) from drawsnumbers group by draw_id", null);
        while (c.moveToNext()) add(bySum, c.getString(1), c.getInt(0));
        c.close();
        extendedStats(4, 0, bySum, true);
    }

    @Test
    public void allocationsShowTheLatestTensPatternsSortAndExport() throws Exception {
        Map<String, int[]> byPattern = new TreeMap<>();
        for (int draw = 1; draw <= lastDraw; draw++) {
            // Twelve counters, one per block of five numbers. Numbers 1-5 go to index 0 and 56-60
            // to 11; for example, 17 goes to (17 - 1) / 5 = 3.
            int[] fives = new int[12];
            for (int n : drawn(draw)) fives[(n - 1) / 5]++;
            // The key drops brackets and spaces and joins the counts with '-', so [1, 0, 2, ...]
            // becomes "1-0-2-...". Draw ids without numbers add nothing.
            if (!drawn(draw).isEmpty()) add(byPattern, Arrays.toString(fives).replaceAll("[\\[\\] ]", "").replace(',', '-'), draw);
        }
        extendedStats(5, 16, byPattern, true);
    }

    @Test
    public void combinationsShowThePairsOfTheLastDrawSortAndExport() throws Exception {
        Map<String, int[]> byPair = new TreeMap<>();
        for (int draw = 1; draw <= lastDraw; draw++) {
            List<Integer> numbers = drawn(draw);
            // drawn returns the numbers sorted, so each pair is keyed smaller first, such as
            // "9,17". Six numbers give 15 pairs per draw.
            for (int i = 0; i < numbers.size(); i++)
                for (int j = i + 1; j < numbers.size(); j++) add(byPair, numbers.get(i) + "," + numbers.get(j), draw);
        }
        // The 15 pairs of the last draw all share the same last draw, so their order on screen is
        // not fixed and only the set is compared.
        extendedStats(6, 19, byPair, false);
    }

    @Test
    public void sharedNumbersMergeTheBackendPercentagesOnceTheUserPublishes() throws Exception {
        View root = open(7);
        // Before the user publishes, the screen offers to publish columns.
        assertTrue(lastWindowTexts().contains("Publish columns"));
        List<String> options = StartApp.visibleTitles(StartApp.options(activity));
        // This screen offers Refresh and no Analyze selection, the reverse of screen 1 with a
        // selection.
        assertTrue(options.toString(), options.contains("Refresh") && !options.contains("Analyze selection"));

        // The user is set as publishing, so the refresh below merges the percentages the backend
        // holds.
        AppUtils.getPreferences(activity).edit().putBoolean("usrChoosePublishColumns", true).apply();
        publish(lastDraw + 2 + ",1,2,3,4,5,6");
        // Both columns are for lastDraw + 2 and share 1, 2 and 3. That makes 1-3 present in 2 of 2
        // columns (100.0), 4-9 in 1 of 2 (50.0) and the rest in none.
        publish(lastDraw + 2 + ",1,2,3,7,8,9");
        StartApp.tapOption(activity, R.id.actionBar_userSharedNumbersRefresh);
        assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView()).contains("Shared numbers Add column for draw: " + (lastDraw + 2)));
        ListView list = root.findViewById(R.id.numbers_stats_main_layout);
        for (int n = 1; n <= 60; n++) {
            String[] row = cells(list, n);
            assertEquals(String.valueOf(total(n)), row[1]);
            // The percentage cell holds two values split by " / "; the second is the shared one.
            // The first cell keeps the draw totals.
            assertEquals(n <= 3 ? "100.0" : n <= 9 ? "50.0" : "0.0", row[2].split(" / ")[1]);
        }
        root.findViewById(R.id.tViewStatsNumberUser).performClick();
        StartApp.settle();
        // After the user-column header tap, row 1 shows 0.0 and row 60 shows 100.0, so the rows
        // run low to high.
        assertEquals("0.0", cells(list, 1)[2].split(" / ")[1]);
        assertEquals("100.0", cells(list, 60)[2].split(" / ")[1]);
    }

    @Test
    public void successesCountTheArchiveColumnsByHitsAndByDate() throws Exception {
        View root = open(8);
        assertTrue(StartApp.visibleTexts(root).contains("needs 30 draws"));
        TableLayout byCategory = root.findViewById(R.id.IM);
        // Each category row reads hits|columns. Four hits come from lastDraw - 2 and lastDraw
        // column 1, five from lastDraw - 1, and six from none. The 0-hit column of lastDraw has no
        // row here.
        assertEquals("4|2|", StartApp.visibleTexts(byCategory.getChildAt(0)).replace('\n', '|'));
        assertEquals("5|1|", StartApp.visibleTexts(byCategory.getChildAt(1)).replace('\n', '|'));
        assertEquals("6|0|", StartApp.visibleTexts(byCategory.getChildAt(2)).replace('\n', '|'));

        ListView byDate = root.findViewById(R.id.ph);
        assertEquals(4, byDate.getAdapter().getCount());
        // Row 2's cells 0, 2 and 3 must be draw lastDraw - 1, column 1 and 5 hits.
        assertEquals(Arrays.asList(String.valueOf(lastDraw - 1), "1", "5"), Arrays.asList(cells(byDate, 2)[0], cells(byDate, 2)[2], cells(byDate, 2)[3]));

        byCategory.getChildAt(0).performClick();
        StartApp.settle();
        ListView ofCategory = root.findViewById(R.id.qh);
        // The 4-hit category lists 2 columns, and row 1 must be the one of lastDraw - 2.
        assertEquals(2, ofCategory.getAdapter().getCount());
        assertEquals(String.valueOf(lastDraw - 2), cells(ofCategory, 1)[0]);

        byDate.performItemClick(null, 2, 0);
        StartApp.settle();
        // The detail window's sum is compared with the sum of the stored numbers of that column.
        int sum = count("select sum(user_draw_number) from userarchivenumbers where user_draw_id=? and user_draw_column=1", lastDraw - 1);
        assertTrue(lastWindowTexts().contains("Sum of numbers: |" + sum + "|"));
    }

    /**
     * Screens 4-6 at level 1: the 15 values that appeared last (value, last draw, count), a row tap lists its draws,
     * the value header sorts up then down, the export writes the rows. expected: value -> {count, last draw}; ordered:
     * the values' last draws differ, so the rows' order is known (the pairs of the last draw are compared as a set).
     */
    private void extendedStats(int screen, int section, Map<String, int[]> expected, boolean ordered) throws Exception {
        View root = open(screen);
        assertTrue(StartApp.visibleTexts(root).contains("needs 15 draws"));
        // Each section has its own view ids, looked up by name: kindNList, kindNRecycler,
        // statNPrimaryFirst and sectionHeaderN. The callers pass section 0 for screen 4, 16 for
        // screen 5 and 19 for screen 6.
        ListView list = root.findViewById(id("kind" + section + "List"));
        assertEquals(15, list.getAdapter().getCount());
        List<String> rows = new ArrayList<>(), shown = new ArrayList<>();
        for (Map.Entry<String, int[]> e : expected.entrySet())
            if (e.getValue()[1] == lastDraw || ordered) rows.add(e.getValue()[1] + "|" + e.getKey() + "|" + e.getValue()[0]);
        // Newest last draw first. subList throws if fewer than 15 expected rows remain.
        rows.sort((a, b) -> Integer.parseInt(b.split("\\|")[0]) - Integer.parseInt(a.split("\\|")[0]));
        rows = rows.subList(0, 15);
        for (int i = 0; i < 15; i++) {
            String[] row = cells(list, i);
            // Each shown row is rebuilt in the same lastDraw|value|count form. Its last draw is
            // the first comma part of the draws cell.
            shown.add(row[1].split(",")[0] + "|" + row[0] + "|" + row[2]);
        }
        assertEquals(new HashSet<>(rows), new HashSet<>(shown));
        if (ordered) assertEquals(rows, shown);

        // Tapping row 1 fills the recycler with that value's draws, one item per draw counted for
        // it.
        list.performItemClick(null, 1, 0);
        StartApp.settle();
        RecyclerView draws = root.findViewById(id("kind" + section + "Recycler"));
        assertEquals(expected.get(cells(list, 1)[0])[0], draws.getAdapter().getItemCount());

        // Sums compare as numbers, pairs by their first and then their second number, and tens
        // patterns as strings.
        Comparator<String> byValue = screen == 4 ? Comparator.comparingInt(Integer::parseInt) : screen == 6
                ? Comparator.comparingInt((String v) -> Integer.parseInt(v.split(",")[0])).thenComparingInt(v -> Integer.parseInt(v.split(",")[1]))
                : Comparator.naturalOrder();
        root.findViewById(id("stat" + section + "PrimaryFirst")).performClick();
        StartApp.settle();
        // The first tap must sort strictly ascending. The values are distinct map keys, so equal
        // neighbours can't occur.
        for (int i = 1; i < 15; i++) assertTrue(byValue.compare(cells(list, i - 1)[0], cells(list, i)[0]) < 0);
        root.findViewById(id("stat" + section + "PrimaryFirst")).performClick();
        StartApp.settle();
        for (int i = 1; i < 15; i++) assertTrue(byValue.compare(cells(list, i - 1)[0], cells(list, i)[0]) > 0);

        // Section 0 owns header 1, so it switches to header 17; the other sections switch to
        // header 1.
        root.findViewById(id("sectionHeader" + (section == 0 ? 17 : 1))).performClick();   // another tab and back: the export takes the shown one
        root.findViewById(id("sectionHeader" + (section + 1))).performClick();
        StartApp.settle();
        shadowOf(activity).clickMenuItem(R.id.actionBar_exportData);
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The export is found in Downloads by its name, ext_stats_..._<section+1>_numbers.csv, and
        // exactly one file must match.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.startsWith("ext_stats_") && name.endsWith("_" + (section + 1) + "_numbers.csv"));
        assertEquals(1, files.length);
        List<String> csv = Files.readAllLines(files[0].toPath());
        // One header line and 15 rows.
        assertEquals(16, csv.size());
        for (int i = 0; i < 15; i++) {
            String[] row = cells(list, i);
            // Each line holds the value with its commas as '-', then the count, then the draws
            // with ", " turned into ';'.
            assertEquals(row[0].replace(',', '-') + ";" + row[2] + ";" + row[1].replace(", ", ";"), csv.get(i + 1));
        }
    }

    // ---------------------------------------------------------------------------------------------- helpers

    private View open(int screen) {
        StartApp.openScreen(activity, screen);
        // Returns the view of the fragment that openScreen put in frame_container, from which
        // callers read that screen's widgets.
        return activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** The texts a list row shows, in order. */
    private static String[] cells(ListView list, int position) {
        // A fresh row view for the position, not one of the list's children, so rows off screen
        // can be read.
        return StartApp.visibleTexts(list.getAdapter().getView(position, null, list)).split("\n");
    }

    private static void tap(ListView list, int position, int cellId) {
        list.getAdapter().getView(position, null, list).findViewById(cellId).performClick();
        // settle lets the work posted by the click run before the next assertion reads the screen.
        StartApp.settle();
    }

    /** Taps the combination row 0, then the item of the menu that opens; returns the menu. */
    private static PopupMenu combinationMenu(ListView combinations, int itemId) {
        combinations.performItemClick(combinations.getAdapter().getView(0, null, combinations), 0, 0);
        // Idles the main looper so the popup opened by the row click exists before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        StartApp.settle();
        return menu;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String lastWindowTexts() {
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window, such as a dialog over the activity, is the last in the list. The
        // leading '|' lets any cell, including the first, be matched as |text|.
        return "|" + StartApp.visibleTexts(windows.get(windows.size() - 1)).replace('\n', '|');
    }

    private int id(String name) {
        // Returns 0 for an unknown name, and findViewById(0) then finds no view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static File download(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private int count(String sql, Object... args) {
        String[] values = new String[args.length];
        // Every argument is bound as text, as rawQuery takes only strings.
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        Cursor c = db.rawQuery(sql, values);
        c.moveToFirst();
        // Only the first column of the first row is read. Every query passed here is an aggregate,
        // which returns one row.
        int result = c.getInt(0);
        c.close();
        return result;
    }

    private int total(int number) {
        return count("select count(*) from drawsnumbers where draw_number=?", number);
    }

    private int delay(int number) {
        // For example, a last draw of 120 and a last appearance of 117 give a delay of 3.
        return lastDraw - count("select max(draw_id) from drawsnumbers where draw_number=?", number);
    }

    private List<Integer> drawn(int draw) {
        List<Integer> numbers = new ArrayList<>();
        // Sorted ascending, which storeColumn's hit count and the pair keys rely on.
        Cursor c = db.rawQuery("select draw_number from drawsnumbers where draw_id=? order by draw_number", new String[]{String.valueOf(draw)});
        while (c.moveToNext()) numbers.add(c.getInt(0));
        c.close();
        return numbers;
    }

    /** value -> {number of draws it appeared in, last such draw} */
    private static void add(Map<String, int[]> counts, String value, int draw) {
        // A new value starts at {0, 0}. Any draw id is above 0, so the first call sets the last
        // draw.
        int[] entry = counts.computeIfAbsent(value, k -> new int[2]);
        entry[0]++;
        entry[1] = Math.max(entry[1], draw);
    }

    /** An archive column for the draw with the given number of its drawn numbers, the rest from the undrawn ones. */
    private void storeColumn(int draw, int column, int hits) {
        // Takes the first hits drawn numbers in ascending order, then the smallest undrawn ones
        // until there are six. For example, drawn 2,9,17,30,44,58 with hits 4 gives 2,9,17,30,1,3;
        // with hits 0 all six are undrawn.
        List<Integer> drawn = drawn(draw), numbers = new ArrayList<>(drawn.subList(0, hits));
        for (int n = 1; numbers.size() < 6; n++) if (!drawn.contains(n)) numbers.add(n);
        for (int n : numbers) {
            ContentValues values = new ContentValues();
            values.put("user_draw_id", draw);
            values.put("user_date", "2024-02-20");
            values.put("user_draw_number", n);
            values.put("user_draw_column", column);
            values.put("is_shared", 1);
            db.insert("userarchivenumbers", null, values);
        }
    }

    /** Another user's shared column, published to the backend stand-in. */
    private static void publish(String column) throws Exception {
        // The base address comes from the backend.url system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/sendcol.php").openConnection();
        connection.setDoOutput(true);
        // The form body names another device, so the column counts as someone else's shared
        // column.
        connection.getOutputStream().write(("devicePseudoId=other&isShared=1&column=" + column).getBytes(StandardCharsets.UTF_8));
        // Reading and closing the response ends the exchange before the screen refreshes.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
