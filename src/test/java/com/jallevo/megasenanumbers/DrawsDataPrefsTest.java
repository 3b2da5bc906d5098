/*
 * Drives the draws list, the data screen and the preferences through their views, menus and
 * dialogs, then checks the results in the app's SQLite database, the files in Downloads and the
 * shared preferences. Every test begins with StartApp.start, which leaves an app past its first
 * run with the draws imported, and the backend runs for the whole class. The helpers at the end
 * hold the shared steps: opening a menu dialog, clicking and then settling, reaching a list row
 * and its popup menu, storing archive columns, and reading one value back with a SQL query.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The draws list (drawer 3), the data screen (drawer 9) and the preferences (drawer 10), driven as a user
 * after the first start has imported the draws (asset draws 1-110, the backend's 111-120; the newest is 120 of
 * 2024-02-24).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawsDataPrefsTest {
    /**
     * The database file every query and insert here opens, the same name the app stores its draws
     * under.
     */
    private static final String DB = "jallevo.megasenanumbers.db";

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aDrawsPairsOpenAtLevelFourAndAnAddedDrawIsListedFoundBySearchAndDeleted() throws Exception {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.watchRewardedVideos(StartApp.openUnlockDialog(activity), 3); // level 4: a draw's pairs, counted in the draws before it
        StartApp.openScreen(activity, 3);
        // The option titles in order, so adding, hiding or reordering an action bar item changes
        // this string.
        assertEquals("[Menu, Add draw, Filter, Check for new draws, Export CSV]", StartApp.visibleTitles(StartApp.options(activity)).toString());
        // Row 0 is the newest draw; its pairs popup must include the row StartApp.pairRow builds
        // for numbers 18 and 25 in draw 120.
        rowMenu(activity, 0, R.id.menuAllPairs);
        assertTrue(StartApp.visibleTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains(StartApp.pairRow(activity, 18, 25, 120)));
        AlertDialog add = menuDialog(activity, R.id.actionBar_addNewDraw);
        // Draw 121 follows the newest stored draw, 120, and the six numbers are distinct and in
        // range, so the form accepts it.
        fillDraw(add, "121", 3, 9, 17, 28, 41, 55);
        click(add.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Draw saved.", ShadowToast.getTextOfLatestToast());
        // The inner order by sorts the draw's rows, so group_concat gives the numbers ascending;
        // the date comes back year first though the form took the day first, and min(user_input)
        // is 1.
        assertEquals("3,9,17,28,41,55 2024-02-28 1", query(activity, "select group_concat(draw_number) || ' ' || max(draw_date) || ' ' || min(user_input)"
                + " from (select * from drawsnumbers where draw_id = 121 order by draw_number)"));
        // The new draw is listed first, above the draw that was newest.
        assertTrue(StartApp.visibleTexts(row(activity, 0)).startsWith("121\n"));
        deleteRow(activity, 1);   // draw 120 came with the data: refused while the preference does not allow it
        assertEquals("Draws that came with the app cannot be deleted.", shadowOf(latestDialog()).getMessage().toString());
        click(latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE));

        AlertDialog filter = menuDialog(activity, R.id.actionBar_search);
        ((EditText) filter.findViewById(R.id.filterNumbers)).setText("55,41,28,17,9,3");
        ((CheckBox) filter.findViewById(R.id.filterExactMatch)).setChecked(true);
        // The date fields take day-month-year; both bounds must show no error before the filter is
        // applied.
        EditText from = filter.findViewById(R.id.filterDateFrom), to = filter.findViewById(R.id.filterDateTo);
        from.setText("04-01-2023");   // the first draw's date and the newest one's are in range
        to.setText("28-02-2024");
        assertNull(from.getError());
        assertNull(to.getError());
        click(filter.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, list(activity).getAdapter().getItemCount());   // no other draw holds these six numbers
        assertTrue(StartApp.visibleTexts(row(activity, 0)).startsWith("121\n"));
        deleteRow(activity, 0);
        // The positive button confirms; the count below proves the rows left the database, not
        // just the list.
        click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0", query(activity, "select count(*) from drawsnumbers where draw_id = 121"));
        // The list keeps its filter after the delete, so with the one match gone it is empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void wrongDrawEntryIsRefusedWithTheMessage() {
        MainActivityFragment activity = StartApp.start().get();
        StartApp.openScreen(activity, 3);
        AlertDialog add = menuDialog(activity, R.id.actionBar_addNewDraw);
        Button addButton = add.getButton(AlertDialog.BUTTON_POSITIVE);
        // The sixth number repeats the second, so that field gets the duplicate error and Add
        // stays disabled.
        fillDraw(add, "121", 3, 9, 17, 28, 41, 9);
        assertEquals("Number entered twice", number(add, 6).getError().toString());
        assertFalse(addButton.isEnabled());
        // 61 is one past the top of the 1-60 range.
        number(add, 6).setText("61");
        assertEquals("Number out of range", number(add, 6).getError().toString());
        assertFalse(addButton.isEnabled());
        // With a valid sixth number only the draw id is left to refuse.
        number(add, 6).setText("55");
        ((EditText) add.findViewById(R.id.drawIdInput)).setText("120");   // the newest stored draw
        // A draw id no higher than the newest stored draw is refused.
        assertEquals("Invalid draw number", ((EditText) add.findViewById(R.id.drawIdInput)).getError().toString());
        assertFalse(addButton.isEnabled());
        ((EditText) add.findViewById(R.id.drawIdInput)).setText("121");
        // Add turns on only once every field is valid; the form checks as the text changes,
        // without Add being pressed.
        assertTrue(addButton.isEnabled());
    }

    @Test
    public void dataScreenCountsTheArchiveColumnsAndInsertsTheDrawsAgain() {
        MainActivityFragment activity = StartApp.start().get();
        // Three columns of six numbers: 18 archive rows.
        storeColumns(activity);
        StartApp.openScreen(activity, 9);
        // Columns are counted as distinct draw and column pairs, not rows: the 18 rows make 3.
        assertEquals("3", query(activity, "select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers)"));
        // Both buttons carry the same column count on their second line.
        assertEquals("Backup\n(3 columns)", ((Button) activity.findViewById(R.id.btnBackup)).getText().toString());
        assertEquals("Delete user archive\n(3 columns)", ((Button) activity.findViewById(R.id.btnDeleteUserArchive)).getText().toString());

        // The count before inserting again; it must match afterwards, so the draws are not added
        // twice.
        String draws = query(activity, "select count(*) from drawsnumbers");
        activity.findViewById(R.id.btnReInsertDrawData).performClick();
        ShadowLooper.idleMainLooper(); // the import screen, its import running by itself
        TextView message = activity.findViewById(R.id.restrictedText);
        // On a repeated import the restricted message shows and both first-run buttons stay
        // hidden.
        assertTrue(message.isShown());
        assertEquals(activity.getString(R.string.restrictedViewMessage), message.getText().toString());
        assertFalse(activity.findViewById(R.id.btnInsertInitialData).isShown());
        assertFalse(activity.findViewById(R.id.btnUseWithoutData).isShown());
        StartApp.settle();
        // When the import ends the app returns to the generator.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof GenerateMainFragment);
        assertEquals(draws, query(activity, "select count(*) from drawsnumbers"));
        assertTrue(AppUtils.getPreferences(activity).getBoolean("hasAcceptedPrivacyPolicy", false)); // as accepted on the first run
    }

    @Test
    public void backupRestoredAfterClearingBringsTheColumnsBack() {
        MainActivityFragment activity = StartApp.start().get();
        storeColumns(activity);
        // The archive text before the backup, compared again after the restore.
        String columns = archive(activity);
        StartApp.openScreen(activity, 9);
        activity.findViewById(R.id.btnBackup).performClick();
        StartApp.settle();
        // The backup is written under this fixed name in the public Downloads folder.
        File backup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "user_column_numbers.csv");
        assertTrue(backup.exists());
        StartApp.openScreen(activity, 0);   // the generator's popup menu shares the same file
        // Earlier starts are dropped so the next one read is the share that the export starts.
        shadowOf(activity).clearNextStartedActivities();
        // Tapping the history title opens the popup menu whose CSV export item is run next.
        activity.findViewById(R.id.historyTitle).performClick();
        StartApp.settle();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.itemCsvExport, 0);
        // The started intent carries the share intent in EXTRA_INTENT; its subject must be the
        // backup file's name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backup.getName(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        StartApp.openScreen(activity, 9);

        activity.findViewById(R.id.btnDeleteUserArchive).performClick();
        StartApp.settle();
        // Confirms the delete; the archive query then gives the empty string from ifnull and the
        // button shows 0 columns.
        click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", archive(activity));
        assertEquals("Backup\n(0 columns)", ((Button) activity.findViewById(R.id.btnBackup)).getText().toString());

        activity.findViewById(R.id.btnRestore).performClick();
        StartApp.settle();
        // Restore opens the document picker; startedIntent skips other starts until it finds that
        // action.
        Intent picker = startedIntent(activity, Intent.ACTION_OPEN_DOCUMENT);
        // The picker's answer is faked with the backup file's Uri, as if the user had chosen it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        StartApp.settle();
        // Draws, columns, dates, shared flags and numbers must all come back as they were.
        assertEquals(columns, archive(activity));
        assertEquals("Backup\n(3 columns)", ((Button) activity.findViewById(R.id.btnBackup)).getText().toString());
    }

    @Test
    public void savedColumnCountSoundAndCsvSeparatorAreUsedByTheGeneratorAndTheDrawExport() throws Exception {
        MainActivityFragment activity = StartApp.start().get();
        ArrayList<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Records every media player created from here on, so the sounds played can be counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // Robolectric needs media info for the default notification sound before playing it: 500
        // ms long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Settings.System.DEFAULT_NOTIFICATION_URI, null), new ShadowMediaPlayer.MediaInfo(500, 0));
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        StartApp.openScreen(activity, 10);
        // Ticks the play-sound option; the second click further down unticks it.
        activity.findViewById(R.id.playSoundCheckBox).performClick();
        ((SeekBar) activity.findViewById(R.id.columnsCountSeekBar)).setProgress(2);   // shown as 3 columns
        RadioGroup separators = activity.findViewById(R.id.csvFieldSeparatorGroup);
        // The pipe button is found by its label rather than by an id.
        for (int i = 0; i < separators.getChildCount(); i++) {
            if ("|".equals(((Button) separators.getChildAt(i)).getText().toString())) separators.getChildAt(i).performClick();
        }
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        StartApp.settle();
        // Save leads to the generator, which shows and makes the 3 columns; the preferences show 3 again
        assertEquals("3", ((TextView) activity.findViewById(R.id.countColumnsToGenerate)).getText().toString());
        // One generation with the saved settings: 3 columns and one sound.
        activity.findViewById(R.id.buttonGenerateFab).performClick();
        StartApp.settle();
        assertEquals(1 + 3, ((ViewGroup) activity.findViewById(R.id.duplicatesLayout)).getChildCount());   // a title and the columns
        assertEquals(1, sounds.size());   // the default notification sound, once
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sounds.get(0).getState());   // played to its end
        StartApp.openScreen(activity, 10);
        assertEquals("3", ((TextView) activity.findViewById(R.id.columnsCountText)).getText().toString());
        // Unticks the sound and saves, leaving the column count and separator as they were.
        activity.findViewById(R.id.playSoundCheckBox).performClick();
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        StartApp.settle();
        activity.findViewById(R.id.buttonGenerateFab).performClick();
        StartApp.settle();
        assertEquals(1, sounds.size());   // cleared: no sound

        StartApp.openScreen(activity, 3);
        // Export from the draws list's menu, confirmed with the positive button.
        click(menuDialog(activity, R.id.actionBar_exportData).getButton(AlertDialog.BUTTON_POSITIVE));
        // The export is written under this fixed name in Downloads.
        File export = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ext_data_numbers.csv");
        String csv = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
        // the ten newest draws, newest first: id, date, title, then the numbers
        assertTrue(csv, csv.contains("\n120|2024-02-24|120|") || csv.startsWith("120|2024-02-24|120|"));
        // 111 in and 110 out: the export holds exactly the ten newest draws, 111 to 120.
        assertTrue(csv, csv.contains("\n111|"));
        assertFalse(csv, csv.contains("\n110|"));
        // No ';' may appear anywhere, so only the chosen '|' separates the fields.
        assertFalse(csv, csv.contains(";"));

        // a separator of one's own stays when the preferences are saved again
        StartApp.openScreen(activity, 10);
        // Picks the own-separator radio and types '#' into its field.
        activity.findViewById(R.id.csvCustomSeparatorRadio).performClick();
        ((EditText) activity.findViewById(R.id.csvCustomSeparatorEdit)).setText("#");
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        StartApp.settle();
        // The screen is opened and saved again untouched; '#' must survive, so the screen has to
        // load the own separator back into the form.
        StartApp.openScreen(activity, 10);
        activity.findViewById(R.id.btnSaveUsrPref).performClick();
        StartApp.settle();
        assertEquals("#", AppUtils.getPreferences(activity).getString("usrPrefsExportToCsvFieldSeparator", ""));
    }

    // ---- helpers: a user's taps, and the data the checks are computed on

    private static AlertDialog menuDialog(MainActivityFragment activity, int itemId) {
        // The dialog returned is the latest one Robolectric recorded, the one the tapped item
        // opened.
        StartApp.tapOption(activity, itemId);
        return latestDialog();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        // StartApp.settle follows each click so the checks see what the click started.
        view.performClick();
        StartApp.settle();
    }

    private static EditText number(AlertDialog add, int position) {
        // position is 1-based: 1 gives numberInput1; 0 or 7 throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.numberInput1, R.id.numberInput2, R.id.numberInput3, R.id.numberInput4, R.id.numberInput5, R.id.numberInput6};
        return add.findViewById(ids[position - 1]);
    }

    /** The add-draw form: the day after the newest draw (2024-02-28), the draw id and six numbers. */
    private static void fillDraw(AlertDialog add, String drawId, int... numbers) {
        ((EditText) add.findViewById(R.id.drawDateInput)).setText("28-02-2024");
        ((EditText) add.findViewById(R.id.drawIdInput)).setText(drawId);
        // Fills from numberInput1 on; fewer than six numbers leave the other fields as they were,
        // more than six throw.
        for (int i = 0; i < numbers.length; i++) number(add, i + 1).setText(String.valueOf(numbers[i]));
    }

    private static RecyclerView list(MainActivityFragment activity) {
        return activity.findViewById(R.id.drawList);
    }

    /** Scrolls the list to the row (an insert above the shown rows stays out of view) and returns it. */
    private static View row(MainActivityFragment activity, int position) {
        list(activity).scrollToPosition(position);
        StartApp.settle();
        // findViewHolderForAdapterPosition is null for a row not laid out, hence the scroll and
        // settle first.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-press on the row, then "Delete" in its menu: the confirmation (or refusal) shows. */
    private static void deleteRow(MainActivityFragment activity, int position) {
        rowMenu(activity, position, R.id.menuDelete);
    }

    private static void rowMenu(MainActivityFragment activity, int position, int itemId) {
        // The row's popup is taken as the latest popup menu Robolectric recorded, and the item
        // runs through that menu as a tap would.
        row(activity, position).performLongClick();
        StartApp.settle();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        StartApp.settle();
    }

    private static Intent startedIntent(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        // Each call takes the next recorded start off the queue, so starts passed over here are
        // gone for later reads.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(started.intent.getAction())) return started.intent;
        }
        throw new AssertionError("no " + action + " started");
    }

    /** Three stored columns: draw 121 columns 1 and 2 (the second one published), draw 122 column 1. */
    private static void storeColumns(Activity activity) {
        // Each array is draw id, column, shared flag, then six numbers; the loop from index 3
        // inserts one row per number, six per column.
        int[][] columns = {{121, 1, 0, 1, 2, 3, 4, 5, 6}, {121, 2, 1, 7, 14, 21, 28, 35, 42}, {122, 1, 0, 10, 20, 30, 40, 50, 60}};
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        for (int[] c : columns) {
            for (int i = 3; i < c.length; i++) {
                // All rows get the same date and user_input 1, and is_shared comes from the
                // array's third value.
                db.execSQL("insert into userarchivenumbers (user_draw_id, user_date, user_draw_number, user_draw_column, user_deleted, user_input,"
                        + " is_sync, is_shared, is_combination_calc) values (?, '2024-02-27', ?, ?, 0, 1, 0, ?, 0)", new Object[]{c[0], c[i], c[1], c[2]});
            }
        }
        db.close();
    }

    /** The archive's columns as "draw column date shared numbers", one a line. */
    private static String archive(Activity activity) {
        // One line per draw and column, numbers ascending from the inner order by; ifnull turns an
        // empty archive into the empty string instead of null.
        return query(activity, "select ifnull(group_concat(line, char(10)), '') from (select user_draw_id || ' ' || user_draw_column || ' ' || max(user_date)"
                + " || ' ' || max(is_shared) || ' ' || group_concat(user_draw_number) line from (select * from userarchivenumbers order by user_draw_number)"
                + " group by user_draw_id, user_draw_column order by user_draw_id, user_draw_column)");
    }

    /**
     * Reads the first row's first column as text, so callers write queries that give one value,
     * such as a count or a group_concat; the database is opened and closed on every call.
     */
    private static String query(Activity activity, String sql) {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
}
