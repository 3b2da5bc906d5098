package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.NumberScreenViews;
import com.jallevo.educatednumbers.ViewIds;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The generator screen (drawer 0, the screen the app starts on) makes the asked number of columns that pass
 * the filter panel's criteria, keeps the marked and standard numbers, stops on cancel or when nothing can pass, stores a column in
 * the user archive and opens the statistics popups.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {
    private MainActivityFragment activity;
    private View root;
    private NumberScreenViews slots;

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void startOnTheGenerator() {
        // a device has an ANDROID_ID (publishing a stored column derives the device id from it); Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e71b2d4f806");
        activity = StartApp.start().get();
        root = activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        slots = new NumberScreenViews(MainActivityFragment.settings, activity, root);
    }

    @Test
    public void generatesTheAskedColumnsThatPassTheCriteriaAndKeepTheMarkedAndStandardNumbers() {
        useStandardNumbers(2, 4, 11, 13);
        markNumber(0, 25);   // drawn in draw 101, the first one outside the hot/cold window of the last 20 draws
        markNumber(1, 26);   // refused: the four standard numbers and the marked one leave one number to generate
        assertEquals(MessageFormat.format(activity.getString(R.string.numbersStatsSelectMaxNumberAdvice), 6, 5), ShadowToast.getTextOfLatestToast());
        oddNumbers(4);
        setColumnCount(3);
        click(R.id.buttonGenerateFab);

        List<int[]> columns = listedColumns();
        assertEquals(3, columns.size());
        for (int[] column : columns) {
            assertEquals(6, column.length);
            int odd = 0;
            for (int i = 0; i < column.length; i++) {
                assertTrue(column[i] >= 1 && column[i] <= 60);
                if (i > 0) assertTrue(column[i] > column[i - 1]);
                if (column[i] % 2 != 0) odd++;
            }
            assertEquals(4, odd);
            for (int kept : new int[]{2, 4, 11, 13, 25}) assertTrue(Arrays.toString(column), Arrays.binarySearch(column, kept) >= 0);
        }
        // the slots show the last column, each number with its delay, total and count in the last 20 draws (hot/cold)
        // before the next draw; the result panel its sum and odd count
        int[] shown = columns.get(2);
        int nextDraw = Integer.parseInt(text(root, R.id.txtViewDrawIDToStoreCol));
        SQLiteDatabase db = database();
        assertEquals(nextDraw, queryInt(db, "select max(draw_id)+1 from drawsnumbers"));
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            assertEquals(String.valueOf(shown[i]), slots.titleViews[i].getText().toString());
            int last = queryInt(db, "select ifnull(max(draw_id),0) from drawsnumbers where draw_number=" + shown[i]);
            assertEquals(String.valueOf(nextDraw - 1 - last), slots.mainTextViews[i].getText().toString());
            assertEquals(String.valueOf(queryInt(db, "select count(*) from drawsnumbers where draw_number=" + shown[i])), slots.tertiaryViews[i].getText().toString());
            assertEquals(String.valueOf(queryInt(db, "select count(*) from drawsnumbers where draw_number=" + shown[i] + " and draw_id>" + (nextDraw - 20))),
                    slots.secondaryViews[i].getText().toString());
            sum += shown[i];
        }
        db.close();
        assertEquals(String.valueOf(sum), text(root, R.id.metric1Text));
        assertEquals("4", text(root, R.id.metric5Text));
    }

    @Test
    public void aCriterionNoColumnMeetsEndsWithTheMessageAndCancelStopsTheRun() {
        // every column keeps the even 2, so none has 6 odd numbers
        markNumber(0, 2);
        oddNumbers(6);
        ShadowToast.reset();
        click(R.id.buttonGenerateFab);
        assertEquals(activity.getString(R.string.statsNoRecordsToShow), ShadowToast.getTextOfLatestToast());
        assertEquals(0, listedColumns().size());
        assertEquals("Generate", text(root, R.id.buttonGenerateFab));

        // without the criterion, as many columns as the picker allows; the same button cancels at once
        ((CheckBox) activity.findViewById(R.id.panel17Check4)).setChecked(false);
        int most = setColumnCount(Integer.MAX_VALUE);
        ShadowToast.reset();
        root.findViewById(R.id.buttonGenerateFab).performClick();
        assertEquals(activity.getString(R.string.cancel), text(root, R.id.buttonGenerateFab));
        click(R.id.buttonGenerateFab);
        assertEquals("Generate", text(root, R.id.buttonGenerateFab));
        assertTrue(listedColumns().size() < most);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storesTheColumnForOneDrawAndForSeveral() {
        setColumnCount(1);
        click(R.id.buttonGenerateFab);
        String[] numbers = new String[6];
        for (int i = 0; i < 6; i++) numbers[i] = slots.titleViews[i].getText().toString();
        String column = String.join(",", numbers);
        int nextDraw = Integer.parseInt(text(root, R.id.txtViewDrawIDToStoreCol));

        click(R.id.addColumnButton);
        SQLiteDatabase db = database();
        assertEquals(column, archived(db, nextDraw, 1));
        assertEquals("1", text(root, R.id.txtViewNextDrawColCount));

        // long click: the same column for 3 consecutive draws (the seek bar's 1 + 2)
        root.findViewById(R.id.addColumnButton).performLongClick();
        StartApp.settle();
        View popup = latestPopup();
        ((SeekBar) popup.findViewById(R.id.value_seek_bar)).setProgress(1);
        popup.findViewById(R.id.value_confirm_button).performClick();
        StartApp.settle();
        assertEquals(column, archived(db, nextDraw, 2));
        assertEquals(column, archived(db, nextDraw + 1, 1));
        assertEquals(column, archived(db, nextDraw + 2, 1));
        assertEquals(0, queryInt(db, "select count(*) from userarchivenumbers where user_draw_id=" + (nextDraw + 3)));
        db.close();
    }

    @Test
    public void statsPopupsShowValuesFromTheDraws() {
        setColumnCount(1);
        click(R.id.buttonGenerateFab);
        int[] column = new int[6];
        for (int i = 0; i < 6; i++) column[i] = Integer.parseInt(slots.titleViews[i].getText().toString());
        SQLiteDatabase db = database();

        // the column's history in the draws: first the latest of the draws sharing the most numbers with it
        click(R.id.allNumbersStatsLastAppearPlusVersion);
        String in = Arrays.toString(column).replace("[", "(").replace("]", ")");
        int most = queryInt(db, "select max(c) from (select count(*) c from drawsnumbers where draw_number in " + in + " group by draw_id)");
        int draw = queryInt(db, "select max(draw_id) from (select draw_id from drawsnumbers where draw_number in " + in + " group by draw_id having count(*)=" + most + ")");
        RecyclerView rows = (RecyclerView) latestPopup().findViewById(R.id.recyclerView);
        assertTrue(StartApp.visibleTexts(rows.getChildAt(0)).startsWith(draw + "\n"));

        // a slot's delay: the number's delay and total, and how often each delay came before
        slots.mainTextViews[0].performClick();
        StartApp.settle();
        View popup = latestPopup();
        assertEquals(String.valueOf(column[0]), text(popup, R.id.valueText));
        assertEquals(slots.mainTextViews[0].getText().toString(), text(popup, R.id.valueFirst));
        assertEquals(slots.tertiaryViews[0].getText().toString(), text(popup, R.id.valueSecond));
        int delays = queryInt(db, "select count(distinct delay_number) from drawsnumbers where draw_number=" + column[0]);
        assertEquals(Math.min(delays, MainActivityFragment.settings.layout.rowLimit),
                ((RecyclerView) popup.findViewById(R.id.popupRecyclerView)).getAdapter().getItemCount());
        db.close();

        // couples need a higher level: the purchase dialog opens instead
        click(R.id.statsCouplesAllContainer);
        assertTrue(latestPopup().findViewById(R.id.removeAdsButton).isShown());
    }

    /** Long-click on a number slot, type the number and tick "keep it in every column". */
    private void markNumber(int slot, int number) {
        slots.titleViews[slot].performLongClick();
        StartApp.settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        find(content, EditText.class).setText(String.valueOf(number));
        find(content, CheckBox.class).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals(String.valueOf(number), slots.titleViews[slot].getText().toString());
    }

    /** Custom numbers window: saves a selection of these standard numbers and uses it, which ticks "limited by standard". */
    private void useStandardNumbers(int... numbers) {
        click(R.id.txtViewuseCustomFromStatsTitle);
        View popup = latestPopup();
        for (int number : numbers) {
            ((EditText) popup.findViewById(ViewIds.primaryStandardInput)).setText(String.valueOf(number));
            popup.findViewById(ViewIds.primaryStandardAddButton).performClick();
        }
        popup.findViewById(ViewIds.saveSelectionButton).performClick();
        StartApp.settle();
        ((RecyclerView) popup.findViewById(ViewIds.selectionList)).getChildAt(0).performClick();
        popup.findViewById(ViewIds.selectSelectionButton).performClick();
        StartApp.settle();
        assertTrue(((CheckBox) root.findViewById(R.id.cbLimitedByStandard)).isChecked());
    }

    /** Filter panel: exactly this many odd numbers in a column. */
    private void oddNumbers(int count) {
        ((CheckBox) activity.findViewById(R.id.panel17Check4)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.panel17Seek2)).setProgress(count);
    }

    /** Sets the count through the columns picker (capped by its seek bar); returns the count set. */
    private int setColumnCount(int count) {
        click(R.id.countColumnsToGenerate);
        View popup = latestPopup();
        SeekBar seekBar = (SeekBar) popup.findViewById(R.id.value_seek_bar);
        assertEquals(text(root, R.id.countColumnsToGenerate), String.valueOf(seekBar.getProgress() + 1));   // opens at the count set
        seekBar.setProgress(Math.min(count - 1, seekBar.getMax()));
        popup.findViewById(R.id.value_confirm_button).performClick();
        StartApp.settle();
        assertEquals(String.valueOf(seekBar.getProgress() + 1), text(root, R.id.countColumnsToGenerate));
        return seekBar.getProgress() + 1;
    }

    /** The columns listed under the generate button ("1.  n  n  n ..."). */
    private List<int[]> listedColumns() {
        List<int[]> columns = new ArrayList<>();
        LinearLayout list = (LinearLayout) root.findViewById(R.id.duplicatesLayout);
        for (int i = 1; i < list.getChildCount(); i++) {
            String[] parts = ((TextView) list.getChildAt(i)).getText().toString().trim().split("\\s+");
            int[] column = new int[parts.length - 1];
            for (int j = 1; j < parts.length; j++) column[j - 1] = Integer.parseInt(parts[j]);
            columns.add(column);
        }
        return columns;
    }

    private static String archived(SQLiteDatabase db, int drawId, int column) {
        Cursor cursor = db.rawQuery("select group_concat(user_draw_number) from (select user_draw_number from userarchivenumbers"
                + " where user_draw_id=? and user_draw_column=? order by rowid)", new String[]{String.valueOf(drawId), String.valueOf(column)});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        StartApp.settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private SQLiteDatabase database() {
        return activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
    }

    private static int queryInt(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        return value;
    }
}
