/*
 * Builds the CSV export dialogs and writes CSV files to the download directory.
 * showStatsExportDialog looks for the statistics position whose row label is hidden and whose bold
 * field has a visible container. It then reads four column headers and the saved separator, and
 * passes the list adapter to StatsExportClickListener. showDrawExportDialog sizes a range bar from
 * the archive's draw count and passes the separator, checkbox and range controls to
 * DrawExportClickListener. Both listeners run background tasks that fill an ExportData and hand it
 * to writeCsv, which exportListCsv also calls directly with values read from preferences.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

// CSV export helpers for the draw archive, statistics, user columns and drawn numbers list
public class CsvExport {

    //region show stats export dialog
    public static void showStatsExportDialog(final Context context, NumberSelector helper, final View view) {

        //obtain labels IDs cross-reference map
        Map<Integer, Integer> map = NumberSelector.buildIdMap();

        //obtain title ids
        Map<Integer, Integer> titles = NumberSelector.primaryLabels();

        //holds ids of selected fields
        int[] selection = null;

        //file name part of the selected position
        String primaryPosition = null;
        // Stays -1 unless a matching position is found, and both the file name part and the export
        // depend on it; if several positions match, the last one the loops visit wins.
        int position = -1;

        //obtain labels of selected fields and their titles
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {

            //get text label
            TextView label = (TextView) view.findViewById(entry.getKey());

            //if bold continue
            if (label != null && label.getTypeface() != null && label.getTypeface().getStyle() == Typeface.BOLD) {

                //get container
                View container = view.findViewById(entry.getValue());

                //get values to export
                if (container != null && container.getVisibility() == View.VISIBLE) {

                    // Reverse lookup: collects every position key in the title map whose container
                    // id equals the container of the bold field found above.
                    for (Map.Entry<Integer, Integer> title : titles.entrySet()) {
                        // Integer values are compared with equals, because == would compare boxed
                        // object identities and can fail for ids outside the small cached range.
                        if (title.getValue().equals(entry.getValue())) {

                            //get title
                            View load = view.findViewById(NumberSelector.rowLabelId(title.getKey()));

                            //if hidden continue
                            if (load.getVisibility() == View.GONE) {
                                // A position whose row label is GONE is treated as the selected
                                // position. The file part is lowercased and then every character
                                // outside letters, digits, dot and hyphen becomes "_". For
                                // example, "Ball 2" plus "Hot Count" gives "Ball 2_Hot Count",
                                // which becomes "ball_2_hot_count".
                                position = title.getKey();

                                //build the file name part from the position label and the selected field label
                                primaryPosition = (NumberSelector.PositionLabels.labelFor(context, position) + "_" + label.getText().toString()).toLowerCase().replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
                            }
                        }
                    }
                }
            }
        }

        //if position selected
        if (position > -1) {

            //get primary holder
            NumberSelector.DrawViews primary = helper.buildHolder(view, position);

            //load all items from List and Totals
            ListAdapter adapter = primary.listView.getAdapter();

            // A null or empty adapter gives the same "no data" toast as finding no position. The
            // four headers are the texts of the three primary label ids, and the fourth repeats
            // the third with the unit appended; StatsExportTask reads exactly headers[0] to
            // headers[3].
            if (adapter != null && adapter.getCount() > 0) {

                //get labels ids
                selection = NumberSelector.getPrimaryIds(position);

                //initialize headers
                String[] headers = {
                        ((TextView) view.findViewById(selection[0])).getText().toString(),
                        ((TextView) view.findViewById(selection[1])).getText().toString(),
                        ((TextView) view.findViewById(selection[2])).getText().toString(),
                        ((TextView) view.findViewById(selection[2])).getText().toString() + " (" + context.getResources().getString(StringIds.statsDetailUnit) + ")"
                };

                //request permission to write to storage
                AppUtils2.PermissionHelper.requestStoragePermission((Activity) context);

                //update orientation
                ViewUtils.setOrientationLocked(context, false);

                //init dialog builder
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);
                // The title and the positive button use the same string, so the dialog's export
                // action is labelled like its title.
                aBuilder.setTitle(context.getString(StringIds.exportCsvTitle));
                aBuilder.setIcon(DrawableIds.exportIcon);

                //add view to dialog
                LayoutInflater factory = LayoutInflater.from(context);
                // Inflated with a null parent because the AlertDialog supplies the container when
                // setView is called.
                final View dialogView = factory.inflate(LayoutIds.exportCsvDialog, null);

                //add view to dialog
                aBuilder.setView(dialogView);

                //hide all unused components
                dialogView.findViewById(ViewIds.exportRangeTitle).setVisibility(View.GONE);
                // Statistics export has no draw range, draw limit or header and zero options, so
                // only the separator group stays visible; StatsExportTask receives only the
                // separator.
                dialogView.findViewById(ViewIds.exportRangeSeekBar).setVisibility(View.GONE);
                dialogView.findViewById(ViewIds.exportDrawLimitLabel).setVisibility(View.GONE);
                dialogView.findViewById(ViewIds.exportOptionsTitle).setVisibility(View.GONE);
                dialogView.findViewById(ViewIds.exportMultiLineHeadersBox).setVisibility(View.GONE);
                dialogView.findViewById(ViewIds.exportLeadingZerosBox).setVisibility(View.GONE);

                //get preferences
                SharedPreferences preferences = AppUtils.getPreferences(context);

                //get separator from preferences
                RadioGroup group = (RadioGroup) dialogView.findViewById(ViewIds.exportSeparatorGroup);
                // The same preference key is read by the draw dialog and by exportListCsv, so all
                // exports share one saved separator, defaulting to the resource string.
                String separator = preferences.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(StringIds.defaultFieldSeparator));
                // A value of -1 means no radio button text matched the saved separator, and the
                // check below then falls back to the first child of the group.
                int radioId = SettingsScreen.findRadioIdByText(group, separator);

                //check selected radio box
                group.check(radioId > -1 ? radioId : group.getChildAt(0).getId());

                //add exportClickListener
                aBuilder.setPositiveButton(context.getString(StringIds.exportCsvTitle), new StatsExportClickListener(context, adapter, headers, primaryPosition, dialogView, group));

                //if cancelled, close the dialog
                aBuilder.setNegativeButton(context.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                //create dialog
                AlertDialog alert = aBuilder.create();

                //show dialog
                alert.show();
            } else {

                //show toast message
                AppUtils.showToast(context, context.getResources().getString(StringIds.noDataToExport), Toast.LENGTH_LONG, false);
            }
        } else {

            //show toast message
            AppUtils.showToast(context, context.getResources().getString(StringIds.noDataToExport), Toast.LENGTH_LONG, false);
        }
    }
    //endregion

    //region show draw export dialog
    //create a interface for selecting draws from archive as csv
    public static void showDrawExportDialog(final Activity activity, final LotteryConfig drawSet, final String dbName) {

        //update orientation
        ViewUtils.setOrientationLocked(activity, false);

        //request permission to write to storage
        AppUtils2.PermissionHelper.requestStoragePermission(activity);

        //init dialog Builder
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(StringIds.exportCsvTitle));
        builder.setIcon(DrawableIds.exportIcon);

        //add view to dialog
        LayoutInflater factory = LayoutInflater.from(activity);
        final View dialogView = factory.inflate(LayoutIds.exportCsvDialog, null);

        //add view to dialog
        builder.setView(dialogView);

        //get max draw count
        SQLiteDatabase db = activity.openOrCreateDatabase(dbName, drawSet.settings.cachedValue, null);
        // An aggregate count always returns exactly one row, so moveToFirst always has a row to
        // read; the result is the number of distinct draws in the archive.
        Cursor cursor = db.rawQuery("select count(distinct draw_id) from drawsnumbers;", null);

        // Obtain the number and populate it in range seek bar
        final RangeSeekBar rangeBar = (RangeSeekBar) dialogView.findViewById(ViewIds.exportRangeSeekBar);
        cursor.moveToFirst();
        // The range runs from 0 to the archive's draw count, and only the selected maximum is
        // later used as the number of most recent draws to export.
        rangeBar.setRangeValues(0, cursor.getInt(0));
        // Ten draws are preselected; the change listener below applies the layout time limit only
        // after the user moves the bar.
        rangeBar.setSelectedMaxValue(10);
        // The cursor and database are closed before the dialog is shown; DrawExportTask opens its
        // own connection when the export starts.
        cursor.close();
        db.close();

        //set draw count limit
        final TextView label = (TextView) dialogView.findViewById(ViewIds.exportDrawLimitLabel);
        // The draw limit value is substituted into the message's MessageFormat placeholder as a
        // string.
        label.setText(MessageFormat.format(activity.getResources().getString(StringIds.drawLimitMessage), String.valueOf(drawSet.layout.timeLimit)));

        //get preferences
        SharedPreferences preferences = AppUtils.getPreferences(activity);

        //get separator from preferences
        final RadioGroup group = (RadioGroup) dialogView.findViewById(ViewIds.exportSeparatorGroup);
        String separator = preferences.getString("usrPrefsExportToCsvFieldSeparator", activity.getResources().getString(StringIds.defaultFieldSeparator));
        // As in the statistics dialog, -1 means no radio button text matched, and the first child
        // is checked instead.
        int formatWasFound = SettingsScreen.findRadioIdByText(group, separator);

        //check selected radio box
        group.check(formatWasFound > -1 ? formatWasFound : group.getChildAt(0).getId());

        //get check box for multi-line / single line header
        final CheckBox addNewLine = (CheckBox) dialogView.findViewById(ViewIds.exportMultiLineHeadersBox);
        // Checkbox states start from preferences and are read again only when the positive button
        // is clicked; this method never writes them back.
        addNewLine.setChecked(preferences.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false));

        //get check box for leading zeros data
        final CheckBox addZeros = (CheckBox) dialogView.findViewById(ViewIds.exportLeadingZerosBox);
        addZeros.setChecked(preferences.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false));

        //add export ClickListener
        builder.setPositiveButton(activity.getString(StringIds.exportCsvTitle), new DrawExportClickListener(activity, drawSet, dbName, dialogView, group, addNewLine, addZeros, rangeBar));

        //if cancelled, close the dialog
        builder.setNegativeButton(activity.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        //Create the alert dialog
        final AlertDialog alertDialog = builder.create();

        //Show dialog
        alertDialog.show();

        //set button enable flags
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled((Integer) rangeBar.getSelectedMaxValue() > 0);

        //add range value change listener
        rangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            // Runs on each range change. A positive timeLimit caps the selected maximum: with a
            // limit of 50, dragging to 80 resets it to 50 and makes the limit label blink, while a
            // limit of 0 means no cap. The positive button is then enabled only for a maximum
            // above 0, the same rule applied right after show(), which must come first because
            // getButton returns the button only after the dialog is shown.
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer mins, Integer maxs) {

                //apply limitations
                if (drawSet.layout.timeLimit > 0 && maxs > drawSet.layout.timeLimit) {
                    ((RangeSeekBar) rangeSeekBar).setSelectedMaxValue(drawSet.layout.timeLimit);
                    ViewUtils.createBlinkAnimator(label).start();
                }

                //update button enable flags
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled((Integer) rangeSeekBar.getSelectedMaxValue() > 0);
            }
        });
    }
    //endregion

    //region export user columns file to other compatible files
    static void shareUserColumnsFile(final Context context) {

        //get file from download directory
        File userColumns = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DataInfoHelper.buildExportFileName(true, "user_column_"));

        //if exists
        if (userColumns.exists()) {

            //share file using helper
            DataInfoHelper.shareExportedFile(context, context.getResources().getString(StringIds.shareExportTitle), userColumns);
        } else {

            //show toast message
            AppUtils.showToast(context, context.getResources().getString(StringIds.noDataToExport), Toast.LENGTH_LONG, true);
        }
    }
    //endregion

    //region export drawn list of numbers
    //export list of drawn numbers
    static void exportListCsv(Context context, LotteryConfig drawSet, ArrayList<DrawResult> drawResults, int position) {

        //get preferences
        SharedPreferences preferences = AppUtils.getPreferences(context);

        //get separator from preferences
        String separator = preferences.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(StringIds.defaultFieldSeparator));
        // These keys match the draw dialog's checkboxes, but here the saved values are used
        // directly and no dialog is shown.
        boolean addnewLine = preferences.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false);
        boolean addZeros = preferences.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false);

        //init class to exchange the data
        ExportData data = new ExportData();

        //copy collected numbers to data object
        data.header = ResultPanel.ShareTextBuilder.buildHeader(
                context,
                drawSet,
                position,
                drawSet.settings.initialLevel,
                drawSet.settings.levelCount,
                separator,
                "\"" + context.getResources().getString(StringIds.csvNumbersHeader).replaceAll(" ", (addnewLine ? System.getProperty("line.separator") : " ")) + "\"",
                addnewLine);

        //add drawn numbers rows
        for (int x = 0; x < drawResults.size(); x++) {
            // Each result becomes one CSV line from buildCsvText, with CRLF between lines but none
            // after the last; three results give two line breaks. The file name uses the
            // "user_column_" prefix, the same name shareUserColumnsFile looks for, and writeCsv is
            // called with replace set so any previous file is deleted first.
            data.rows.add(
                    ResultPanel.ShareTextBuilder.buildRow(
                            drawSet,
                            drawResults.get(x),
                            position,
                            true,
                            addZeros,
                            separator,
                            context.getResources().getString(StringIds.csvNumberFiller),
                            context.getResources().getStringArray(ResourceIds.csvValueLabels)) + (x + 1 == drawResults.size() ? "" : "\r\n"));
        }

        //assign file name
        data.fileName = DataInfoHelper.buildExportFileName(true, "user_column_");

        // Export data to CSV
        CsvExport.writeCsv(data, true);
    }
    //endregion

    //region writer flush objects to disk
    //write csv file
    static File writeCsv(ExportData data, boolean replace) {

        //create file to exchange data
        File exportDatabaseFile = DataInfoHelper.getDownloadFile(data.fileName);

        //delete file
        if (replace && exportDatabaseFile.exists()) {

            //delete first
            exportDatabaseFile.delete();
        }

        //open a csv output stream for exchange
        FileOutputStream fos = null;
        // The writer and the byte stream are kept in separate variables so the finally block can
        // close each one on its own, even when opening the writer failed after the stream was
        // created.
        OutputStreamWriter writer = null;

        //init writer
        try {

            //try to write using this object
            fos = new FileOutputStream(exportDatabaseFile);
            // OutputStreamWriter without a charset argument encodes with the platform default
            // charset.
            writer = new OutputStreamWriter(fos);

            //append header
            if (data.header != null && data.header.length() > 0) {
                // The header is written exactly as given; any line break between it and the first
                // row must already be part of it, which is why StatsExportTask ends its header
                // with CRLF.
                writer.append(data.header);
            }

            //add rows to file
            for (int x = 0; x < data.rows.size(); x++) {
                // Rows are written back to back with nothing added between them, so each row must
                // carry its own line ending, which callers leave off the last row.
                writer.append(data.rows.get(x));
            }
        } catch (IOException e) {

            // Write failures are only logged; the method still returns the file, which may be
            // missing or partly written.
            AppUtils.logError("export draw data to CSV", e.toString());
        } finally {

            //flush data
            try {

                if (writer != null) {
                    // Closing the writer flushes its buffered characters into the stream; without
                    // this the appended text could be lost.
                    writer.close();
                }
            } catch (IOException e) {

                AppUtils.logError("export draw data to CSV", e.toString());
            }
            try {

                if (fos != null) {
                    // Closing the stream again after the writer has closed it has no further
                    // effect, as the Closeable contract requires.
                    fos.close();
                }
            } catch (IOException e) {

                AppUtils.logError("export draw data to CSV", e.toString());
            }
        }

        // Callers pass this file straight to the share helper whether or not the write succeeded.
        return exportDatabaseFile;
    }
    //endregion

    //region draw object
    //Data exchange
    static class ExportData {

        //field data
        String header;
        /**
         * Starts as an empty list so producers can add rows directly, and consumers treat an empty
         * list as "no data".
         */
        ArrayList<String> rows = new ArrayList<>();
        /** The combinations export's name for the same list of rows. */
        final ArrayList<String> lines = rows;

        //obtained file
        String fileName;
    }
    //endregion
}
