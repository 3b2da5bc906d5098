/*
 * Handles the positive button of the statistics export dialog. It reads the text of the checked
 * separator radio button at click time and builds a horizontal progress dialog whose maximum is
 * the adapter count. It then starts a StatsExportTask on the thread pool executor, so it can run
 * alongside other AsyncTasks. The progress dialog's cancel button cancels the task and closes the
 * dialog.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

//export statistics click listener
class StatsExportClickListener implements DialogInterface.OnClickListener {

    //data exchange
    final Context context;
    final ListAdapter adapter;
    final String[] headers;
    final String fileNamePrefix;
    final View view;
    /**
     * The separator is read from the checked button's text, so the radio labels themselves are the
     * separator characters.
     */
    final RadioGroup group;

    //constructor
    StatsExportClickListener(Context context, ListAdapter adapter, String[] headers, String fileNamePrefix, View view, RadioGroup group) {

        super();

        //exchange data
        this.context = context;
        this.adapter = adapter;
        this.headers = headers;
        this.fileNamePrefix = fileNamePrefix;
        this.view = view;
        this.group = group;
    }

    //set ClickListener for the elements
    @Override
    public void onClick(DialogInterface dialog, int which) {

        //create dialog
        final ProgressDialog progressDialog = new ProgressDialog(context);

        //create statistics task
        final StatsExportTask task = new StatsExportTask(
                this,
                adapter,
                headers,
                fileNamePrefix,
                ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString(),
                progressDialog);

        //configure dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(context.getString(StringIds.exportCsvTitle));
        progressDialog.setMessage(context.getResources().getString(StringIds.exportInProgress));
        progressDialog.setIndeterminate(false);
        // Back and outside touches cannot close the progress dialog; the negative button is the
        // only way to stop the export.
        progressDialog.setCancelable(false);

        //set maximum progress
        progressDialog.setMax(adapter.getCount());

        //set cancel button event listener
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no file
                // is written or shared. StatsExportTask's loop does not check isCancelled, so
                // building rows may still run to the end.
                task.cancel(true);
                progressDialog.dismiss();
            }
        });

        //run export task
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
