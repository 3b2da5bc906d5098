/*
 * Builds the statistics CSV on a background thread from the Record items of the list adapter,
 * using the separator and four headers chosen in the export dialog. Each row publishes progress as
 * its index plus one, matching the progress maximum of adapter.getCount() set by
 * StatsExportClickListener. onPostExecute runs on the UI thread: it names the file from the
 * prefix, writes it with writeCsv and shares it, or shows a "no data" toast. It then locks
 * orientation again, which the dialog unlocked.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListAdapter;
import android.widget.Toast;

//export statistics task
class StatsExportTask extends AsyncTask<Void, Integer, CsvExport.ExportData> {

    //field data
    final ProgressDialog progressDialog;
    /**
     * Gives access to the listener's context for resources, the toast and sharing.
     */
    final StatsExportClickListener outer;

    //data to work with
    ListAdapter adapter;
    String[] headers;
    String fileNamePrefix;
    String separator;

    //constructor
    StatsExportTask(StatsExportClickListener outer, ListAdapter adapter, String[] headers, String fileNamePrefix, String separator, ProgressDialog progressDialog) {

        super();

        //exchange data
        this.outer = outer;
        this.progressDialog = progressDialog;

        //actual data to use
        this.adapter = adapter;
        this.headers = headers;
        // The dialog's file name part is wrapped here, so "ball_2_hot_count" becomes
        // "ext_stats_ball_2_hot_count_" before buildExportFileName adds its own part.
        this.fileNamePrefix = "ext_stats_" + fileNamePrefix + "_";
        this.separator = separator;
    }

    //basic work
    @Override
    protected CsvExport.ExportData doInBackground(Void... params) {

        //init class to exchange the data
        CsvExport.ExportData data = new CsvExport.ExportData();

        //copy collected numbers to data object
        data.header = headers[0] + separator + headers[1] + separator + headers[2] + separator + headers[3] + "\r\n";

        //add numbers entries
        for (int x = 0; x < adapter.getCount(); x++) {

            //get item
            Record record = (Record) adapter.getItem(x);

            //get value
            String value = ((record.getSubtitle() != null) ? record.getSubtitle() : String.valueOf(record.getNumber()));

            //replace any special characters
            if (value.contains(",") || value.contains(";")) {
                // Commas and semicolons in the first column are turned into hyphens whatever
                // separator was chosen, so a label such as "1,2" becomes "1-2" and cannot split
                // into extra columns; the stat columns are written as they are.
                value = value.replaceAll(",", "-").replaceAll(";", "-");
            }

            //add row to data list
            data.rows.add((value + separator
                            + record.getPosition() + separator
                            + record.getColorRes() + separator
                            + record.getTitle() + ((x + 1 == adapter.getCount()) ? "" : "\r\n")
            ));

            //report progress
            publishProgress(x + 1);
        }

        // Holds one row per adapter item, with CRLF after every row except the last.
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
            data.fileName = DataInfoHelper.buildExportFileName(true, fileNamePrefix);

            //share exported file
            DataInfoHelper.shareExportedFile(
                    outer.context,
                    outer.context.getResources().getString(StringIds.shareExportTitle),
                    CsvExport.writeCsv(data, false));
        } else {

            //show toast message
            AppUtils.showToast(outer.context, outer.context.getResources().getString(StringIds.noDataToExport), Toast.LENGTH_LONG, false);
        }

        //update orientation for dialog
        ViewUtils.setOrientationLocked(outer.context, true);
    }

    //work cancelled
    @Override
    protected void onCancelled() {

        //call super
        super.onCancelled();

        //update orientation for dialog
        ViewUtils.setOrientationLocked(outer.context, true);
    }

    //initialize data
    @Override
    protected void onPreExecute() {

        //show progress dialog
        progressDialog.show();
    }
}
