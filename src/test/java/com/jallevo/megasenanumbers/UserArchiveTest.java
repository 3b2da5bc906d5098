/*
 * Runs Robolectric tests of the archive screen of MainActivityFragment from end to end. Each test
 * starts the app through install, opens screen 2 and adds columns through the options-menu dialog.
 * It then works on list rows by tapping them or picking from their long-press popup menus, and
 * checks both the widgets and the SQLite database through raw SQL. The app's preferences and
 * database, and the backend started once for the class, are the only shared state, and
 * StartApp.settle is called after each action before anything is read back. The sync test saves
 * and wipes the app's data between installs so that one process acts as two devices of one
 * account.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.ItemData;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The user archive (drawer 2): columns added through the options menu's dialog, listed under their draw
 * with the hits marked, read aloud, edited, copied, deleted; invalid input refused; columns synced between two installs
 * of one account through the backend stand-in's sync_col.php. Draw 120 of the stand-in's data is 13,18,22,25,26,31.
 */
@RunWith(RobolectricTestRunner.class)
public class UserArchiveTest {
    /**
     * The file name the app opens; query, saveAndWipe and restore all reach the database through
     * it.
     */
    private static final String DB = "jallevo.megasenanumbers.db";
    /**
     * Field ids of the add and edit dialogs in screen order; fillAddDialog fills field i with the
     * i-th number given, so more than six numbers would run past this array.
     */
    private static final int[] NUMBER_FIELDS = {R.id.numberField1, R.id.numberField2, R.id.numberField3,
            R.id.numberField4, R.id.numberField5, R.id.numberField6};

    /**
     * The backend is started once for the class and shared by every test in it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void addedColumnIsListedUnderItsDrawWithHitsAndIsReadEditedCopiedAndDeleted() {
        MainActivityFragment activity = install("1001").get();
        StartApp.openScreen(activity, 2);
        // Checks the options menu as screen 2 shows it before the add item is used.
        assertEquals("[Menu, Devices, Add column]", StartApp.visibleTitles(StartApp.options(activity)).toString());
        // Confirms the draw data the hit counts below depend on.
        assertEquals("13,18,22,25,26,31", query(activity, "select group_concat(draw_number) from (select draw_number from drawsnumbers where draw_id=120 order by draw_number)"));

        // Of the column 13,18,40,41,42,43, only 13 and 18 are in draw 120, so two hits are
        // expected.
        addColumn(activity, "120", "13", "18", "40", "41", "42", "43");
        assertEquals(MessageFormat.format(activity.getString(R.string.drawColumnAddedMessage), "120"), ShadowToast.getTextOfLatestToast());
        ListView list = archiveList(activity);
        // The first column added to a draw gets the column id "1".
        int row = columnRow(list, "120", "1");
        assertEquals("13 18 40 41 42 43", numbers(list, row, false));
        assertEquals("13 18", numbers(list, row, true));
        // The hero text holds the hit count, here the 2 numbers shared with the draw.
        assertEquals("2", ((TextView) rowView(list, row).findViewById(R.id.cardHeroText)).getText().toString());

        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine's init listener is fired by hand with SUCCESS before speech is asked for.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        columnMenu(list, row, R.id.action_UserArchiveColumnToSpeech);
        // The spoken text joins the numbers with commas, while the row shows them with spaces.
        assertEquals("13,18,40,41,42,43", shadowOf(engine).getLastSpokenText());

        columnMenu(list, row, R.id.action_UserArchiveEditColumn);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("120", ((TextView) edit.findViewById(R.id.titleView)).getText().toString());
        ((EditText) edit.findViewById(R.id.numberField6)).setText("22");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The query sorts the numbers itself, so this checks the stored set, not its order.
        assertEquals("13,18,22,40,41,42", query(activity, "select group_concat(user_draw_number) from (select user_draw_number from userarchivenumbers where user_draw_id=120 and user_draw_column=1 order by user_draw_number)"));
        // The list is measured and laid out again so rowView reads the rows as they are after the
        // edit.
        list = archiveList(activity);
        row = columnRow(list, "120", "1");
        assertEquals("13 18 22", numbers(list, row, true));

        columnMenu(list, row, R.id.action_UserArchiveCopyColumn);
        PopupWindow copy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SeekBar) copy.getContentView().findViewById(R.id.value_seek_bar)).setProgress(1); // two draws
        copy.getContentView().findViewById(R.id.value_confirm_button).performClick();
        StartApp.settle();
        // Builds "draw:numbers" per copied draw, joined by spaces, so both copies are checked in
        // one string.
        assertEquals("121:13,18,22,40,41,42 122:13,18,22,40,41,42", query(activity, "select group_concat(c, ' ') from (select user_draw_id || ':' || group_concat(user_draw_number) c from (select * from userarchivenumbers where user_draw_id>120 order by user_draw_id, user_draw_number) group by user_draw_id)"));
        list = archiveList(activity);
        // The copies keep the numbers, but hits are marked against their own draw: none are marked
        // in draw 122.
        assertEquals("", numbers(list, columnRow(list, "122", "1"), true));
        assertEquals("13 18 22 40 41 42", numbers(list, columnRow(list, "121", "1"), false));

        row = columnRow(list, "120", "1");
        // Deleting asks for confirmation; the positive button of the latest dialog confirms it.
        columnMenu(list, row, R.id.action_UserArchiveDeleteColumn);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The column's rows must be gone from both the numbers table and the jokers table.
        assertEquals("0 0", query(activity, "select (select count(*) from userarchivenumbers where user_draw_id=120) || ' ' || (select count(*) from userarchivejokers where user_draw_id=120)"));
        assertEquals(-1, columnRow(archiveList(activity), "120", "1"));
    }

    @Test
    public void theListShowsTenDrawsThenFiveMoreWhenScrolledToTheEnd() {
        MainActivityFragment activity = install("1001").get();
        StartApp.openScreen(activity, 2);
        addColumn(activity, "120", "13", "18", "40", "41", "42", "43");
        ListView list = archiveList(activity);
        columnMenu(list, columnRow(list, "120", "1"), R.id.action_UserArchiveCopyColumn);
        PopupWindow copy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((SeekBar) copy.getContentView().findViewById(R.id.value_seek_bar)).setProgress(11); // draws 121..132
        copy.getContentView().findViewById(R.id.value_confirm_button).performClick();
        StartApp.settle();
        list = archiveList(activity);
        // At first, only the ten newest draws are listed, newest first; 120 to 122 are held back.
        assertEquals("132 131 130 129 128 127 126 125 124 123", draws(list));

        // Selecting the last row and laying the list out at 600 px high, shorter than
        // archiveList's 4000, reaches the end of the list and loads more. Only three draws are
        // left, so the next assertion expects 13 in all.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        StartApp.settle();
        assertEquals("132 131 130 129 128 127 126 125 124 123 122 121 120", draws(archiveList(activity)));
    }

    @Test
    public void aNumberOutOfRangeOrRepeatedIsRefused() {
        MainActivityFragment activity = install("1001").get();
        StartApp.openScreen(activity, 2);
        // 61 gets the out-of-range error on the sixth field, and OK stays disabled while any field
        // has an error.
        AlertDialog dialog = fillAddDialog(activity, "120", "13", "18", "40", "41", "42", "61");
        EditText last = dialog.findViewById(R.id.numberField6);
        assertEquals(activity.getString(R.string.error_number_out_of_ranges), String.valueOf(last.getError()));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // 13 repeats the first field, so the error changes to the duplicate message.
        last.setText("13");
        assertEquals(activity.getString(R.string.error_number_double), String.valueOf(last.getError()));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // A valid, unused number clears the error.
        last.setText("43");
        assertNull(last.getError());
    }

    @Test
    public void columnsSyncedOnOneInstallComeDownOnAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // install B of the same account, installed and opened again: its usage statistics make it known to the backend
        close(install("2002"));
        // Starting B a second time without install keeps its pseudo id from the preferences.
        close(StartApp.start());
        // B's data is kept and cleared, so A starts as a fresh install on the same machine.
        Map<String, Object> stateB = saveAndWipe(app);

        // install A, the same: then a new column, selected and synced
        close(install("1001"));
        ActivityController<MainActivityFragment> a = StartApp.start();
        MainActivityFragment activity = a.get();
        StartApp.openScreen(activity, 2);
        addColumn(activity, "120", "13", "18", "40", "41", "42", "43");
        devicesButton(activity).performClick(); // selection mode
        ListView list = archiveList(activity);
        int row = columnRow(list, "120", "1");
        // In selection mode, a tap on a row selects its column instead of opening its details.
        list.performItemClick(rowView(list, row), row, row);
        // With a column selected, the devices button opens a dialog whose negative button syncs
        // the selection, as the toast below confirms.
        devicesButton(activity).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        assertEquals(activity.getString(R.string.columnsSyncedAll), ShadowToast.getTextOfLatestToast());
        close(a);
        // A's data is wiped and not kept, so only B's restored data is present next.
        saveAndWipe(app);

        // install B again: one pending column, downloaded with a long press
        restore(app, stateB);
        activity = StartApp.start().get();
        StartApp.openScreen(activity, 2);
        // B does not list the column before it is downloaded.
        assertEquals(-1, columnRow(archiveList(activity), "120", "1"));
        // The count on the devices item shows one column waiting on the backend.
        assertEquals("1", ((TextView) menuItem(activity, R.id.menuDevices).getActionView().findViewById(R.id.devicesCountText)).getText().toString());
        devicesButton(activity).performLongClick();
        StartApp.settle();
        // min(is_sync) of 1 means every downloaded number is marked as synced.
        assertEquals("13,18,40,41,42,43 1", query(activity, "select group_concat(user_draw_number) || ' ' || min(is_sync) from (select * from userarchivenumbers where user_draw_id=120 and user_draw_column=1 order by user_draw_number)"));
        list = archiveList(activity);
        row = columnRow(list, "120", "1");
        // Hits are worked out again on B against its own draw data: 13 and 18.
        assertEquals("13 18", numbers(list, row, true));
        assertNotNull(((ImageView) rowView(list, row).findViewById(R.id.cardIconImage)).getDrawable());
    }

    @Test
    public void tapsShowTheDrawDetailsOrOpenTheColumnInTheGeneratorOrStatisticsAndTheMenuShowsHistoryOrTheUnlockDialog() throws Exception {
        MainActivityFragment activity = install("1001").get();
        StartApp.openScreen(activity, 2);
        // Column 2 of draw 119 shares 13 and 18 with column 1 of draw 120, so the history below
        // finds it; column 1 of draw 119 shares none.
        addColumn(activity, "119", "1", "2", "3", "4", "5", "6");
        addColumn(activity, "119", "13", "18", "1", "2", "3", "4");
        addColumn(activity, "120", "13", "18", "40", "41", "42", "43");
        Application app = RuntimeEnvironment.getApplication();

        ListView list = archiveList(activity);
        tap(list, columnRow(list, "120", "1"));
        View details = shadowOf(app).getLatestPopupWindow().getContentView();
        // Only the part before the first comma of the heading is compared.
        assertEquals(activity.getString(R.string.drawLabel) + ":120", ((TextView) details.findViewById(R.id.headingText)).getText().toString().split(",")[0]);
        assertEquals(activity.getString(R.string.columnLabel) + ":1", ((TextView) details.findViewById(R.id.rangeText)).getText().toString());

        // the draw's summary row offers the generator (0) or the statistics (1) with the draw's numbers
        StartApp.openScreen(activity, 2);
        list = archiveList(activity);
        tap(list, summaryRow(list, "120"));
        // Item 0 of the summary dialog opens the generator, item 1 the statistics.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StartApp.settle();
        assertEquals(GenerateMainFragment.class, activity.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
        assertTrue(StartApp.visibleTexts(activity.findViewById(R.id.frame_container)).contains("Your numbers\n13\n"));
        StartApp.openScreen(activity, 2);
        list = archiveList(activity);
        tap(list, summaryRow(list, "120"));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StartApp.settle();
        assertEquals(NumbersStatsFragment.class, activity.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
        assertTrue(StartApp.visibleTexts(activity.findViewById(R.id.frame_container)).contains("Selected: \n6\n"));
        assertTrue(StartApp.visibleTexts(activity.findViewById(R.id.frame_container)).contains("Sum \n197\n")); // 13+18+40+41+42+43

        // history: the user's columns of other draws holding some of the numbers (the code leaves out every column 1), then the past draws
        StartApp.openScreen(activity, 2);
        list = archiveList(activity);
        columnMenu(list, columnRow(list, "120", "1"), R.id.action_UserArchiveColumnConcurentHistoryUserArchive);
        String history = StartApp.visibleTexts(shadowOf(app).getLatestPopupWindow().getContentView());
        // The row shows the shared count 2, the draw 119, the shared numbers 13,18, the column's
        // other numbers, then the other column's numbers.
        assertTrue(history, history.contains("\n2\n119\n13,18 40,41,42,43 1,2,3,4\n"));
        columnMenu(list, columnRow(list, "120", "1"), R.id.action_UserArchiveColumnConcurentHistoryDraws);
        history = StartApp.visibleTexts(shadowOf(app).getLatestPopupWindow().getContentView());
        assertEquals("4,8,33,40,43,56", query(activity, "select group_concat(draw_number) from (select draw_number from drawsnumbers where draw_id=115 order by draw_number)"));
        // Draw 115 shares 40 and 43; the row lists them, then the column's other numbers, then the
        // draw's other numbers.
        assertTrue(history, history.contains("\n115\n07-Feb-24\n40,43 13,18,41,42 4,8,33,56\n"));

        // an analysis shows the unlock dialog at level 1; at level 4 (three rewarded videos) it opens the column's pairs,
        // counted in the draws before the column's
        columnMenu(list, columnRow(list, "120", "1"), R.id.menuAllPairs);
        View unlock = shadowOf(app).getLatestPopupWindow().getContentView();
        // At level 1, the analysis opens the unlock popup with its remove-ads button instead of
        // the pairs.
        assertNotNull(unlock.findViewById(R.id.removeAdsButton));
        StartApp.watchRewardedVideos(unlock, 3);
        columnMenu(list, columnRow(list, "120", "1"), R.id.menuAllPairs);
        String pairs = StartApp.visibleTexts(shadowOf(app).getLatestPopupWindow().getContentView());
        // The pairs view lists the column's six numbers and the row StartApp.pairRow builds for
        // the pair 13,42 with draw 120.
        assertTrue(pairs, pairs.contains("\n13\n18\n40\n41\n42\n43\n") && pairs.contains(StartApp.pairRow(activity, 13, 42, 120)));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Starts the app as an install of the account player@example.com whose device pseudo id is pseudoId. */
    private static ActivityController<MainActivityFragment> install(String pseudoId) {
        // The account is added only if none exists, so every install in one test uses the same
        // account and only the pseudo id differs.
        Application app = RuntimeEnvironment.getApplication();
        if (AccountManager.get(app).getAccounts().length == 0)
            shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
        // commit writes at once, so the app reads this pseudo id when it starts on the next line.
        app.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0).edit().putString("device_pseudo_id", pseudoId).commit();
        return StartApp.start();
    }

    private static void close(ActivityController<MainActivityFragment> controller) {
        // Runs the lifecycle down in order, then settles so work queued on shutdown finishes
        // before the data is saved.
        controller.pause().stop().destroy();
        StartApp.settle();
    }

    /** Keeps the app's data (preferences and database) and removes it, as for another install on the same machine. */
    private static Map<String, Object> saveAndWipe(Application app) throws Exception {
        Map<String, Object> state = new HashMap<>();
        File prefsDir = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        // Each preferences file is stored under "prefs:" plus its name without ".xml", the name
        // getSharedPreferences takes.
        for (String file : prefsDir.list()) {
            SharedPreferences prefs = app.getSharedPreferences(file.replace(".xml", ""), 0);
            // getAll's map is copied so the snapshot outlives the clear that follows.
            state.put("prefs:" + file.replace(".xml", ""), new HashMap<>(prefs.getAll()));
            prefs.edit().clear().commit();
        }
        File db = app.getDatabasePath(DB);
        // The whole database file is read into memory before it is deleted.
        state.put("db", Files.readAllBytes(db.toPath()));
        app.deleteDatabase(DB);
        return state;
    }

    @SuppressWarnings("unchecked")
    private static void restore(Application app, Map<String, Object> state) throws Exception {
        for (Map.Entry<String, Object> entry : state.entrySet()) {
            // Only the preference entries are replayed here; the "db" entry is written after the
            // loop.
            if (!entry.getKey().startsWith("prefs:")) continue;
            // substring(6) strips the six-character "prefs:" prefix.
            SharedPreferences.Editor editor = app.getSharedPreferences(entry.getKey().substring(6), 0).edit();
            for (Map.Entry<String, ?> value : ((Map<String, ?>) entry.getValue()).entrySet()) {
                Object v = value.getValue();
                // A value of any type other than these six is not restored.
                if (v instanceof String) editor.putString(value.getKey(), (String) v);
                else if (v instanceof Boolean) editor.putBoolean(value.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(value.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(value.getKey(), (Long) v);
                else if (v instanceof Float) editor.putFloat(value.getKey(), (Float) v);
                else if (v instanceof Set) editor.putStringSet(value.getKey(), (Set<String>) v);
            }
            editor.commit();
        }
        File db = app.getDatabasePath(DB);
        // The databases folder may be gone after the wipe, so it is made before the write.
        db.getParentFile().mkdirs();
        // Writes B's bytes back so the next start opens B's database.
        Files.write(db.toPath(), (byte[]) state.get("db"));
    }

    /**
     * Fills the add dialog without confirming it, so the tests can read the field errors and the
     * OK state.
     */
    private static AlertDialog fillAddDialog(MainActivityFragment activity, String drawId, String... numbers) {
        StartApp.tapOption(activity, R.id.actionBar_addNewUserColumn);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.drawField)).setText(drawId);
        for (int i = 0; i < numbers.length; i++) ((EditText) dialog.findViewById(NUMBER_FIELDS[i])).setText(numbers[i]);
        return dialog;
    }

    private static void addColumn(MainActivityFragment activity, String drawId, String... numbers) {
        // Confirms with OK; the toast and the new list row appear only after the settle.
        fillAddDialog(activity, drawId, numbers).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    private static ListView archiveList(MainActivityFragment activity) {
        ListView list = activity.findViewById(R.id.user_archive_list_main_layout);
        // A 4000 px high layout makes many rows child views, which rowView and numbers need.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The list position of a draw's column (column rows carry no summary title), or -1. */
    private static int columnRow(ListView list, String drawId, String columnId) {
        for (int i = 0; i < list.getCount(); i++) {
            ItemData item = (ItemData) list.getItemAtPosition(i);
            if (drawId.equals(item.getName()) && columnId.equals(item.getCategory()) && item.getTitle().length() == 0) return i;
        }
        return -1;
    }

    /** The draws the list shows columns for, in list order. */
    private static String draws(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ItemData item = (ItemData) list.getItemAtPosition(i);
            // Draws are taken from column rows only, each once, in the order of their first row.
            if (item.getTitle().length() == 0 && !shown.contains(item.getName())) shown.add(item.getName());
        }
        return String.join(" ", shown);
    }

    private static View rowView(ListView list, int position) {
        // getChildAt counts from the first visible row and gives null for a row that is not laid
        // out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The numbers a column row shows, or only those marked as hits. */
    private static String numbers(ListView list, int position, boolean hitsOnly) {
        View row = rowView(list, position);
        List<String> shown = new ArrayList<>();
        // Reads the cells cardChoice1 to cardChoice15 by name. Shown numbers are the visible
        // cells, and a hit is a cell with a background.
        for (int i = 1; i <= 15; i++) {
            TextView cell = row.findViewById(row.getResources().getIdentifier("cardChoice" + i, "id", row.getContext().getPackageName()));
            if (cell.getVisibility() == View.VISIBLE && (!hitsOnly || cell.getBackground() != null)) shown.add(cell.getText().toString());
        }
        return String.join(" ", shown);
    }

    /** The summary row that closes a draw's columns (it carries a title), or -1. */
    private static int summaryRow(ListView list, String drawId) {
        for (int i = 0; i < list.getCount(); i++) {
            ItemData item = (ItemData) list.getItemAtPosition(i);
            // The first row of the draw with a title is its summary row.
            if (drawId.equals(item.getName()) && item.getTitle().length() != 0) return i;
        }
        return -1;
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(rowView(list, position), position, position);
        // Lets delayed main-thread work run for a second before settling, so the popup or dialog
        // from the tap exists.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StartApp.settle();
    }

    /** Long-presses a column row and picks an item of its popup menu. */
    private static void columnMenu(ListView list, int position, int itemId) {
        // Calls the long-click listener directly and then picks the item through the popup's click
        // listener, as a user would do.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, position), position, position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        StartApp.settle();
    }

    private static android.view.MenuItem menuItem(MainActivityFragment activity, int id) {
        return StartApp.options(activity).findItem(id);
    }

    private static ImageButton devicesButton(MainActivityFragment activity) {
        // The devices item's action view holds both this button and the count text.
        return menuItem(activity, R.id.menuDevices).getActionView().findViewById(R.id.devicesButton);
    }

    private static String query(MainActivityFragment activity, String sql) {
        // Opens the database by its file name and reads column 0 of the first row; each SQL
        // statement in these tests yields one row.
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }
}
