/*
 * Exports the most recent archived draws as CSV rows on a background thread. The click listener
 * passes the selected draw count, which becomes the SQL limit on draws grouped by id and ordered
 * newest first. For each draw, the task loads the numbers and bonuses into a reused AnswerSet,
 * asks DrawStatsLoader2 to generate the candidate against the same open database, and formats it with
 * ResultPanel.ShareTextBuilder.buildRow. The keep-screen-on flag is set in onPreExecute and cleared in onPostExecute,
 * unless the "drawArchiveScreenOn" preference is "1". The finished data is written, shared and
 * followed by an orientation lock.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

//export draws task
class DrawExportTask extends AsyncTask<Integer, Integer, CsvExport.ExportData> {

    //field data
    final ProgressDialog progressDialog;
    //task behavior
    boolean manageScreenLock;
    /**
     * Gives access to the activity for resources, preferences and opening the archive database.
     */
    final DrawExportClickListener outer;
    //data to work with
    LotteryConfig drawSet;
    //data cache file name
    String dbName;
    /**
     * Used both inside the SQL replace and in split, so the concatenated numbers can be cut apart
     * again. For example, group_concat gives "3,17,42", a ";" separator turns it into "3;17;42",
     * and split returns three values.
     */
    String separator;
    boolean multiLineHeaders;
    /**
     * Passed to buildCsvText for every row; the header does not use it.
     */
    boolean addLeadingZeros;

    //constructor
    DrawExportTask(DrawExportClickListener outer, LotteryConfig drawSet, String dbName, String separator, boolean multiLineHeaders, boolean addLeadingZeros, ProgressDialog progressDialog) {

        super();

        //exchange data
        this.outer = outer;
        this.progressDialog = progressDialog;

        //actual data to use
        this.drawSet = drawSet;

        //data cache name
        this.dbName = dbName;
        this.separator = separator;
        this.multiLineHeaders = multiLineHeaders;
        this.addLeadingZeros = addLeadingZeros;

        //get screen lock flag
        manageScreenLock = !AppUtils.getPreferences(outer.activity).getString("drawArchiveScreenOn", "").equals("1");
    }

    //basic work
    @Override
    protected CsvExport.ExportData doInBackground(Integer... params) {

        //init cached data to obtain candidate games
        DrawStatsLoader2 compute = new DrawStatsLoader2(outer.activity, dbName, drawSet);

        //draw data
        AnswerSet candidate = new AnswerSet(drawSet);

        //open local cached draws
        SQLiteDatabase db = outer.activity.openOrCreateDatabase(dbName, drawSet.settings.cachedValue, null);

        //populate list with draw id, draw title (if exists), date, time(if exists) and cached draw numbers and bonuses
        Cursor cursor = db.rawQuery(
                "select" +
                        " a.draw_id," +
                        " a.draw_date," +
                        " ifnull(a.draw_id_title, a.draw_id) drawTitle," +
                        " ifnull(a.draw_time, '') drawTime," +
                        " replace(group_concat(a.draw_number), ',', '" + separator + "') drawNumbers" +

                        //add number bonuses
                        (drawSet.settings.isExpanded ?
                                ", ifnull((select" +
                                        " replace(group_concat(b.draw_number_joker), ',', '" + separator + "')" +
                                        " from drawsjokers b" +
                                        " where b.draw_id = a.draw_id" +
                                        " order by b.draw_number_joker asc), '')" :
                                ", ''") +
                        " drawBonus" +
                        " from " + "drawsnumbers" + " a" +

                        //process draws
                        " group by a.draw_id, a.draw_date, a.draw_time, a.draw_id_title" +

                        //recent to old
                        " order by a.draw_date desc, a.draw_time desc" +

                        //limit to the selected draw count
                        " limit " + String.valueOf(params[0]) + ";", null);

        //add header for the draw time, if any
        String timeHeader = (drawSet.settings.debugMode ? separator + outer.activity.getResources().getString(StringIds.drawTimeHeader) : "");

        //prepare the header
        String preHeader =

                //draw id and draw title and draw date
                outer.activity.getResources().getString(StringIds.drawHeader) + separator + outer.activity.getResources().getString(StringIds.drawDateHeader) + separator + outer.activity.getResources().getString(StringIds.drawHeader)

                        //draw time if exists
                        + timeHeader;

        //init class to exchange the data
        CsvExport.ExportData data = new CsvExport.ExportData();

        //copy collected numbers to data object
        data.header = preHeader + separator +

                //draw data to share
                ResultPanel.ShareTextBuilder.buildHeader(
                        outer.activity,
                        drawSet,
                        2,
                        drawSet.settings.stepCount,
                        0,
                        separator,
                        "\"" + outer.activity.getResources().getString(StringIds.csvNumbersHeader).replaceAll(" ", (multiLineHeaders ? System.getProperty("line.separator") : " ")) + "\"",
                        multiLineHeaders);

        //until task is not cancelled recreate the game combinations for the corresponding draw ids and save the results to CSV
        try {
        while (!isCancelled() && cursor.moveToNext()) {

            //set draw id
            candidate.drawId = cursor.getInt(cursor.getColumnIndex("draw_id"));

            //copy collected numbers to draw data
            String[] collectedNumbers = cursor.getString(cursor.getColumnIndex("drawNumbers")).split(java.util.regex.Pattern.quote(separator));
            // The same AnswerSet is reused for every draw, so the array is rebuilt to this draw's
            // number count and replaces the previous draw's numbers.
            candidate.progress.cells = new AnswerSet.DrawRow[collectedNumbers.length];
            for (int x = 0; x < candidate.progress.cells.length; x++) {
                candidate.progress.cells[x] = new AnswerSet.DrawRow();
                // Integer.valueOf throws NumberFormatException for a piece that is not a number,
                // and nothing here catches it.
                candidate.progress.cells[x].number = Integer.valueOf(collectedNumbers[x]);
            }

            //copy collected bonuses to draw data
            if (drawSet.settings.isExpanded) {

                //extract collected bonuses
                String bonusText = cursor.getString(cursor.getColumnIndex("drawBonus"));
                String[] collectedJokers = bonusText.isEmpty() ? new String[0] : bonusText.split(java.util.regex.Pattern.quote(separator));

                //copy bonus numbers
                candidate.progress.extraCells = new AnswerSet.DrawRow[collectedJokers.length];
                // Bonuses are loaded only when the configuration is expanded; the SQL returns an
                // empty bonus column otherwise.
                for (int x = 0; x < candidate.progress.extraCells.length; x++) {
                    candidate.progress.extraCells[x] = new AnswerSet.DrawRow();
                    candidate.progress.extraCells[x].number = Integer.valueOf(collectedJokers[x]);
                }
            }

            //add row to data list
            data.rows.add(
                    candidate.drawId + separator
                            + cursor.getString(cursor.getColumnIndex("draw_date")) + separator
                            + cursor.getString(cursor.getColumnIndex("drawTitle"))
                            + (timeHeader.length() > 0 ? separator + cursor.getString(cursor.getColumnIndex("drawTime")) : "") + separator
                            + ResultPanel.ShareTextBuilder.buildRow(
                            drawSet,
                            compute.generateCandidate(db, candidate, false, true, this),
                            2,
                            true,
                            addLeadingZeros,
                            separator,
                            "",
                            outer.activity.getResources().getStringArray(ResourceIds.csvValueLabels)) + (cursor.isLast() ? "" : "\r\n")
            );

            //report progress
            publishProgress(cursor.getPosition() + 1);
        }
        } finally {

            //close cursor and database
            cursor.close();
            // The database stays open for the whole loop because generateCandidate receives it for
            // every draw; it is closed once the loop ends.
            db.close();
        }

        // Each row holds the draw id, date, title (the query falls back to the id), the time only
        // when debugMode added the time header, and then the generated candidate; the last row has
        // no CRLF. After cancellation the loop stops early, but onPostExecute is not called.
        return data;
    }

    //update progress to the visual component
    @Override
    protected void onProgressUpdate(Integer... values) {

        //call super
        super.onProgressUpdate(values);

        //report progress
        progressDialog.setProgress(values[0]);
    }

    //final result of work
    @Override
    protected void onPostExecute(CsvExport.ExportData data) {

        //dismiss dialog
        progressDialog.dismiss();

        //if data available
        if (data != null && data.rows.size() > 0) {

            //attach a name for export file
            data.fileName = DataInfoHelper.buildExportFileName(true, "ext_data_");

            //show open dialog alert
            DataInfoHelper.shareExportedFile(
                    outer.activity,
                    outer.activity.getResources().getString(StringIds.shareExportTitle),
                    CsvExport.writeCsv(data, false));
        }

        //update orientation for dialog
        ViewUtils.setOrientationLocked(outer.activity, true);

        //clear the screen lock flag
        if (manageScreenLock) {

            //clear flag
            ViewUtils.setKeepScreenOn(outer.activity, false);
        }
    }

    //task cancelled
    @Override
    protected void onCancelled(CsvExport.ExportData data) {

        //update orientation for dialog
        ViewUtils.setOrientationLocked(outer.activity, true);

        //clear the screen lock flag
        if (manageScreenLock) {

            //clear flag
            ViewUtils.setKeepScreenOn(outer.activity, false);
        }
    }

    //initialize data
    @Override
    protected void onPreExecute() {

        //show progress dialog
        progressDialog.show();

        //set screen lock flag
        if (manageScreenLock) {

            //set flag
            ViewUtils.setKeepScreenOn(outer.activity, true);
        }
    }
}
