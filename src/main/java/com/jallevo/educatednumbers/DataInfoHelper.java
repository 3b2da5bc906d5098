/*
 * Logic of the data screen (DataInfoFragment): backup of the user archive to a CSV file in the
 * downloads folder and its restore through the document picker, clearing the archive, the counts
 * shown on the buttons, and the export file naming and sharing used by every CSV export. Also reads
 * the last draw of each draw table for the incremental draw update (loadDrawStats).
 *
 * Backup file: a header line, then one line per archive column
 * "drawId;column;date;shared;n1-n2-...;j1-j2-..." (the jokers part may be empty).
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DataInfoHelper {

    /**
     * With buildExportFileName(true, BACKUP_PREFIX) this gives "user_column_numbers.csv", the one
     * fixed name the backup is written under.
     */
    static final String BACKUP_PREFIX = "user_column_";
    /**
     * Column order of each backup line; on restore, importCsv skips this header line because
     * "drawId" fails the integer check on the first field.
     */
    private static final String BACKUP_HEADER = "drawId;column;date;shared;numbers;jokers";
    /**
     * The order here fixes the positions in the DrawStats lists: entry one is drawsnumbers, entry
     * two the _A table, entry three the _B table.
     */
    private static final String[] DRAW_TABLES = {"drawsnumbers", "drawsNumbersAdditional_A", "drawsNumbersAdditional_B"};

    /** Last draw id and date of each draw table, comma separated, in the order of DRAW_TABLES. */
    public static class DrawStats {
        /**
         * One entry per table, e.g. "120,118,0" when the third table has no rows.
         */
        public String lastDrawIdList;
        /**
         * An empty table gives an empty entry, so two commas can follow each other here.
         */
        public String lastDrawDateList;
    }

    private final Activity activity;
    private final String dbName;
    private final AppSettings settings;
    private final View rootView;
    private final boolean extendedStats;

    public DataInfoHelper(Activity activity, String dbName, AppSettings settings, View rootView, boolean extendedStats) {
        this.activity = activity;
        this.dbName = dbName;
        this.settings = settings;
        this.rootView = rootView;
        this.extendedStats = extendedStats;
    }

    /** Export files keep one name per prefix, so a later share finds the file written before. */
    public static String buildExportFileName(boolean csv, String prefix) {
        // The name depends only on prefix and type, e.g. csv true with BACKUP_PREFIX gives
        // "user_column_numbers.csv", csv false gives "user_column_numbers.txt".
        return prefix + "numbers" + (csv ? ".csv" : ".txt");
    }

    public static File getDownloadFile(String fileName) {
        // Only builds the path in the public Downloads folder; the file is neither created nor
        // checked here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    /** Offers the file to the apps that take a text file (mail, drive, messengers). */
    public static void shareExportedFile(Object contextObject, String title, File file) {
        // Callers pass an Activity or other Context; any other object throws ClassCastException
        // here.
        Context context = (Context) contextObject;
        // showExportOptions passes null for an empty archive, so the user gets the no-data toast
        // instead of a share sheet.
        if (file == null || !file.exists()) {
            Toast.makeText(context, context.getResources().getString(StringIds.noDataToExport), Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri;
        try {
            // The authority must match a FileProvider declared for this package; FileProvider
            // throws IllegalArgumentException for a file outside its configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // Falls back to a plain file URI for the same file.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // Lets the receiving app read the content URI without holding a storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /** Writes the user archive to the backup file and shares it; the three buttons wait meanwhile. */
    public void showExportOptions(final Button backupButton, final Button restoreButton, final Button clearButton) {
        // The backup goes to the public Downloads folder, so storage permission is asked for
        // first.
        AppUtils2.PermissionHelper.requestStoragePermission(activity);
        // Disabled so no second backup, restore or clear can start on the same archive while this
        // write runs.
        setButtonsEnabled(false, backupButton, restoreButton, clearButton);
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                CsvExport.ExportData data = new CsvExport.ExportData();
                data.fileName = buildExportFileName(true, BACKUP_PREFIX);
                // The header carries its own CRLF while readArchiveRows leaves the last row
                // without one, so the file ends without a line break.
                data.header = BACKUP_HEADER + "\r\n";
                data.rows = readArchiveRows(activity, settings, dbName);
                // An empty archive returns null without writing a file; onPostExecute then shows
                // the no-data toast.
                return data.rows.isEmpty() ? null : CsvExport.writeCsv(data, true);
            }

            @Override
            protected void onPostExecute(File file) {
                // Enabled here, then loadStatsAsync disables all three again until the fresh count
                // arrives and enables backup and clear only for a non-empty archive.
                setButtonsEnabled(true, backupButton, restoreButton, clearButton);
                shareExportedFile(activity, activity.getResources().getString(StringIds.shareExportTitle), file);
                loadStatsAsync(backupButton, restoreButton, clearButton);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** One line per archive column, each ending with CRLF except the last. */
    static ArrayList<String> readArchiveRows(Context context, AppSettings settings, String dbName) {
        ArrayList<String> rows = new ArrayList<>();
        SQLiteDatabase db = AppUtils.openDatabase(context, settings, dbName);
        try {
            // Groups non-deleted number rows by draw and column, one result row per column:
            // group_concat joins the numbers with '-' (e.g. "3-17-25"), max() picks one date and
            // shared flag per group, and the subquery joins that column's non-deleted jokers,
            // giving null when it has none.
            Cursor cursor = db.rawQuery("select n.user_draw_id, n.user_draw_column, max(n.user_date) user_date, max(n.is_shared) is_shared,"
                    + " group_concat(n.user_draw_number, '-') numbers,"
                    + " (select group_concat(j.user_draw_number_joker, '-') from userarchivejokers j"
                    + "   where j.user_draw_id = n.user_draw_id and j.user_draw_column = n.user_draw_column and j.user_deleted = 0) jokers"
                    + " from userarchivenumbers n where n.user_deleted = ?"
                    + " group by n.user_draw_id, n.user_draw_column order by n.user_draw_id, n.user_draw_column", new String[]{"0"});
            while (cursor.moveToNext()) {
                // A null jokers value becomes an empty last field, so such a line ends in ';',
                // e.g. "12;1;<date>;0;3-17-25;".
                String jokers = cursor.getString(cursor.getColumnIndex("jokers"));
                rows.add(cursor.getString(cursor.getColumnIndex("user_draw_id")) + ";"
                        + cursor.getString(cursor.getColumnIndex("user_draw_column")) + ";"
                        + cursor.getString(cursor.getColumnIndex("user_date")) + ";"
                        + cursor.getString(cursor.getColumnIndex("is_shared")) + ";"
                        + cursor.getString(cursor.getColumnIndex("numbers")) + ";"
                        + (jokers == null ? "" : jokers));
            }
            cursor.close();
        } catch (SQLiteException e) {
            AppUtils.logError("user archive backup", e.toString());
        } finally {
            // In finally so the database is closed on the error path too.
            db.close();
        }
        // Appends CRLF to every row but the last: with three rows, rows 0 and 1 get it and row 2
        // does not; an empty list skips the loop since size - 1 is -1.
        for (int i = 0; i < rows.size() - 1; i++) {
            rows.set(i, rows.get(i) + "\r\n");
        }
        return rows;
    }

    /**
     * Reads a backup file chosen in the document picker into the user archive. A column that is
     * already in the archive (same draw and column) is replaced; the drawer counts are refreshed.
     */
    public static void importCsv(Activity activity, AppSettings settings, String dbName, View rootView, boolean extendedStats,
                                 ArrayList<NumberBall> drawerItems, ListView drawerList, Intent resultData) {
        if (resultData == null || resultData.getData() == null) return;
        // Counts accepted lines; set to -1 on any caught error, which picks the alert below
        // instead of the toast.
        int imported = 0;
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(resultData.getData());
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            // One transaction for the whole file: the deletes and inserts of every line are
            // committed together, and an error discards all of them.
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                // Limit -1 keeps trailing empty fields, so "12;1;d;0;3-17-25;" gives six fields
                // with fields[5] equal to "".
                String[] fields = line.trim().split(";", -1);
                // Lines with fewer than five fields or a non-integer draw id or column, such as
                // the header or a blank line, are skipped and not counted.
                if (fields.length < 5 || !SpanUtils.isInteger(fields[0]) || !SpanUtils.isInteger(fields[1])) continue;
                // Any value other than "1" is stored as not shared.
                String shared = "1".equals(fields[3]) ? "1" : "0";
                // Removes every existing row of this draw and column, including rows marked
                // deleted, before inserting; if the file holds the same draw and column twice,
                // only its later line remains.
                db.execSQL("delete from userarchivenumbers where user_draw_id=? and user_draw_column=?;", new Object[]{fields[0], fields[1]});
                db.execSQL("delete from userarchivejokers where user_draw_id=? and user_draw_column=?;", new Object[]{fields[0], fields[1]});
                // Parts that are not integers are dropped; an empty numbers field inserts nothing,
                // yet the line still counts as imported.
                for (String number : fields[4].split("-")) {
                    if (SpanUtils.isInteger(number)) {
                        // Each row is stored as not deleted and as user input, with is_sync and
                        // is_combination_calc at 0 and the date exactly as read.
                        db.execSQL("insert into userarchivenumbers (user_draw_id, user_draw_number, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) values (?, ?, ?, ?, 0, 1, ?, 0, 0);",
                                new Object[]{fields[0], number, fields[1], fields[2], shared});
                    }
                }
                // A line with exactly five fields has no jokers part.
                if (fields.length > 5) {
                    for (String joker : fields[5].split("-")) {
                        if (SpanUtils.isInteger(joker)) {
                            db.execSQL("insert into userarchivejokers (user_draw_id, user_draw_number_joker, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) values (?, ?, ?, ?, 0, 1, ?, 0, 0);",
                                    new Object[]{fields[0], joker, fields[1], fields[2], shared});
                        }
                    }
                }
                // Counts lines (columns), not numbers.
                imported++;
            }
            // Reached only after every line was read; the error path skips it, so endTransaction
            // there rolls the whole file back.
            db.setTransactionSuccessful();
            db.endTransaction();
            reader.close();
        } catch (IOException | SecurityException | SQLiteException e) {
            AppUtils.logError("user archive restore", e.toString());
            // Ends the open transaction without setTransactionSuccessful, so no change from this
            // file is kept.
            if (db.inTransaction()) db.endTransaction();
            imported = -1;
        } finally {
            db.close();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        // On failure only the generic alert appears; drawer and button counts are not refreshed.
        if (imported < 0) {
            ViewUtils.showAlertDialog(activity, activity.getString(R.string.unknownProblemTitle),
                    activity.getString(R.string.unknownProblemText), 0, activity.getString(R.string.wordAcceptValueWindowButton));
            return;
        }
        // The message's placeholder is filled with the number of imported lines.
        Toast.makeText(activity, MessageFormat.format(activity.getString(R.string.dataRestoredMsg), imported), Toast.LENGTH_LONG).show();
        ControlsHelper.refreshColumnCounts(activity, settings, dbName, drawerItems, drawerList, "", "");
        // This method is static, so a new helper is built to refresh the counts on the three
        // buttons found in rootView.
        new DataInfoHelper(activity, dbName, settings, rootView, extendedStats).loadStatsAsync(
                (Button) rootView.findViewById(R.id.btnBackup), (Button) rootView.findViewById(R.id.btnRestore),
                (Button) rootView.findViewById(R.id.btnDeleteUserArchive));
    }

    /** Asks before deleting every column of the user archive. */
    public static void confirmClearData(final Activity activity, final AppSettings settings, final String dbName, final View rootView,
                                        final boolean extendedStats, final ArrayList<NumberBall> drawerItems, final ListView drawerList) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delUserListItemTitle))
                .setMessage(activity.getString(R.string.dataClearConfirmMsg))
                .setNegativeButton(activity.getString(R.string.Cancel), null)
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
                        // Deletes every row of both tables, rows marked deleted included, on the
                        // UI thread and outside a transaction.
                        db.execSQL("delete from userarchivenumbers;");
                        db.execSQL("delete from userarchivejokers;");
                        db.close();
                        ControlsHelper.refreshColumnCounts(activity, settings, dbName, drawerItems, drawerList, "", "");
                        new DataInfoHelper(activity, dbName, settings, rootView, extendedStats).loadStatsAsync(
                                (Button) rootView.findViewById(R.id.btnBackup), (Button) rootView.findViewById(R.id.btnRestore),
                                (Button) rootView.findViewById(R.id.btnDeleteUserArchive));
                    }
                })
                .create().show();
    }

    /**
     * On the first visit of the data screen, explains it in an alert and lets the update button
     * blink, since the draw update is what most visits are for.
     */
    public static void showIntroInfo(Activity activity, Button updateButton, View rootView) {
        SharedPreferences preferences = AppUtils.getPreferences(activity);
        // The flag is stored before the alert shows, so the intro appears once even if the screen
        // is left right away.
        if (preferences.getBoolean("dataInfoIntroShown", false)) return;
        preferences.edit().putBoolean("dataInfoIntroShown", true).apply();
        ViewUtils.showAlertDialog(activity, activity.getString(R.string.screenDataInfo),
                activity.getString(R.string.dataInfoIntroMsg), 0, activity.getString(R.string.wordAcceptValueWindowButton));
        ViewUtils.createBlinkAnimator(updateButton).start();
    }

    /**
     * Counts the archive columns in the background; backup and clear are enabled only for a
     * non-empty archive and show the count, restore stays enabled.
     */
    public void loadStatsAsync(final Button backupButton, final Button restoreButton, final Button clearButton) {
        // All three stay disabled until the count below is known.
        setButtonsEnabled(false, backupButton, restoreButton, clearButton);
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int columns = 0;
                SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
                try {
                    // Counts distinct draw and column pairs of non-deleted numbers, the same
                    // grouping readArchiveRows writes one line for, so the count matches the
                    // backup's data lines.
                    Cursor cursor = db.rawQuery("select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers where user_deleted = ?)", new String[]{"0"});
                    if (cursor.moveToFirst()) columns = cursor.getInt(0);
                    cursor.close();
                } catch (SQLiteException e) {
                    AppUtils.logError("data info counts", e.toString());
                } finally {
                    db.close();
                }
                // Stays 0 on an SQL error, which disables backup and clear.
                return columns;
            }

            @Override
            protected void onPostExecute(Integer columns) {
                String count = MessageFormat.format(activity.getString(R.string.dataColumnsCount), columns);
                // baseText returns the label without earlier counts, so each refresh replaces the
                // second line instead of adding another.
                backupButton.setText(baseText(backupButton) + "\n" + count);
                clearButton.setText(baseText(clearButton) + "\n" + count);
                backupButton.setEnabled(columns > 0);
                clearButton.setEnabled(columns > 0);
                // Restore stays enabled for an empty archive, since it is the way to fill it.
                restoreButton.setEnabled(true);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The update button needs the server and a Firebase token; the draw re-insert needs neither. */
    public static void bindButtons(Activity activity, View rootView, String serverUrl, String firebaseToken) {
        View updateButton = rootView.findViewById(R.id.doInternetUpdate);
        if (updateButton != null) {
            // Enabled only when both strings are non-null and non-empty; a layout without this
            // button is left alone.
            updateButton.setEnabled(serverUrl != null && serverUrl.length() > 0
                    && firebaseToken != null && firebaseToken.length() > 0);
        }
    }

    /** Last draw id and date of each draw table ("0" and "" for an empty table). */
    public static DrawStats loadDrawStats(SQLiteDatabase db, AppSettings settings) {
        DrawStats stats = new DrawStats();
        // Each entry gets a leading comma, and the first comma is cut at the end.
        String ids = "";
        String dates = "";
        for (String table : DRAW_TABLES) {
            String id = "0";
            String date = "";
            try {
                // ifnull turns an empty table's null maxima into "0" and "".
                Cursor cursor = db.rawQuery("select ifnull(max(draw_id), 0), ifnull(max(draw_date), '') from " + table, null);
                if (cursor.moveToFirst()) {
                    id = cursor.getString(0);
                    date = cursor.getString(1);
                }
                cursor.close();
            } catch (SQLiteException e) {
                AppUtils.logDebug("loadDrawStats " + table, e.toString());
            }
            ids += "," + id;
            dates += "," + date;
        }
        // DRAW_TABLES is not empty, so the string starts with a comma to drop, e.g. ",120,0,0"
        // becomes "120,0,0".
        stats.lastDrawIdList = ids.substring(1);
        stats.lastDrawDateList = dates.substring(1);
        return stats;
    }

    /** The button's own label, kept in its tag the first time so added lines are not repeated. */
    private static String baseText(Button button) {
        // The label is stored only while the tag is null; later calls return it even after setText
        // has appended a count line.
        if (button.getTag() == null) button.setTag(button.getText().toString());
        return (String) button.getTag();
    }

    private static void setButtonsEnabled(boolean enabled, Button... buttons) {
        for (Button button : buttons) {
            // Null buttons are skipped.
            if (button != null) button.setEnabled(enabled);
        }
    }
}
